/*
 * Shows the sound settings as a full-screen screen without a title bar, holding two images: one
 * gets the sound-on listener, and the other turns background music off and closes the screen. Live
 * instances are kept in a static list, added in onCreate and removed in onDestroy.
 */
package com.solderio.play.clevercrow;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;

public class SettingActivity extends Activity {
	
	private ImageView soundOnView;
	private ImageView soundOffView;	
	private static ArrayList activities = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_dialog);		
				
		soundOnView = (ImageView) this.findViewById(R.id.main_soundopen);
		soundOffView = (ImageView) this.findViewById(R.id.main_soundclose);	
		activities.add(SettingActivity.this);		
		soundOnView.setOnClickListener(new SoundOnClickListener(SettingActivity.this));
		soundOffView.setOnClickListener(new SoundOffClickListener(SettingActivity.this));
	} 

	@Override
	public void onDestroy() {
		super.onDestroy();
		activities.remove(SettingActivity.this);
	}
}
