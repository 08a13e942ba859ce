/*
 * Shows a full-screen dialog with two image buttons and keeps a static list of open screens so the
 * game can be closed all at once. Game screens such as CrowFour add themselves to that list in
 * their onCreate; the dialog adds itself too and removes itself in onDestroy. finishAndNotify
 * sends its message to the static handler, which a game screen installs in its onCreate.
 * backToMain finishes every listed screen and reopens CrowMain, while exitApp finishes them all,
 * stops the background service and kills the process.
 */
package com.solderio.play.clevercrow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;

public class ConfirmActivity extends Activity 
{
	/**
	 * Raw list shared by every screen that registers itself; backToMain and exitApp finish each
	 * entry and then clear the whole list.
	 */
	public static ArrayList activities = new ArrayList();
	int which;
	/**
	 * Addresses the music service by action string, so exitApp can stop it without holding a
	 * reference to it.
	 */
	private static Intent playIntent = new Intent("com.solderio.play.clevercrow.PlayBackGround");
	public static Handler handler;	
	private ImageView cancelImage,enterImage;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
    	super.onCreate(savedInstanceState);
    	
        // requestWindowFeature has to run before setContentView, otherwise the framework rejects
        // the request once content exists.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        this.setContentView(R.layout.item_dialog); 
        
        cancelImage = (ImageView) this.findViewById(R.id.main_cancel_image);
        enterImage = (ImageView) this.findViewById(R.id.main_enter_image);

        Intent intent = getIntent();
        // The calling screen passes its level here, for example CrowFour sends 4; a missing extra
        // gives 0.
        which = intent.getIntExtra("which", 0);
        
        final Context context = this.getApplicationContext();
        
        activities.add(this); 
 
        cancelImage.setOnClickListener(new ConfirmCancelClickListener(this));
        
        enterImage.setOnClickListener(new ConfirmExitClickListener(this, context));
    
    }
    
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	// A closed dialog leaves the shared list, which then holds no destroyed screen.
    	activities.remove(this);
    }
    
    // Closes the dialog and lets the game react to the chosen message.
    static void finishAndNotify(ConfirmActivity activity, int what)
    {
    	activity.finish();
    	// Relies on handler having been set by a game screen's onCreate before this dialog is
    	// used.
    	handler.sendEmptyMessage(what);
    }
    
    // Closes the dialog and every open game screen, then goes back to the main menu.
    static void backToMain(ConfirmActivity activity)
    {
    	activity.finish();
        Iterator iter = activities.iterator();  
        // Finishing inside the loop does not change the list at once, because each screen's
        // removal runs later in onDestroy.
        while(iter.hasNext())
        {
        	Activity openActivity = (Activity) iter.next();
        	if(openActivity != null)
        	{
        		Log.v("two", openActivity.getLocalClassName());
        		openActivity.finish();
        	}
        }  
        activities.clear();
        activity.startActivity(new Intent(activity, CrowMain.class));
    }
    
    public static void  exitApp(Context context)
    {
        Iterator iter = activities.iterator();  
        while(iter.hasNext())
        {
        	Activity activity = (Activity) iter.next();
        	if(activity != null)
        	{
        		Log.v("two", activity.getLocalClassName());
        		activity.finish();
        	}
        }  
        activities.clear();
        // A failure to stop the service is only logged, so the screens are still closed and the
        // process is still killed.
        try
        {
            Log.v("two",  playIntent.getAction());
            context.stopService(playIntent);
        }
        catch(Exception ex)
        {
        	Log.v("two", "ex:" + ex);
        }

    	// Killing the process ends everything left running, including static state such as this
    	// list and the handler.
    	int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }
}
