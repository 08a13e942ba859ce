/*
 * Runs the fourth level of a crow game in which nine stones are shown one at a time and each
 * dropped stone moves to the next bottle slot from BoardLayout.crowPositions. onCreate loads the
 * best time through ConfigXML, calls startGame and installs its handler for the confirm and
 * success screens. startGame resets the stopwatch, positions the bottle, crow and stones, and
 * starts a repeating tick task. When the last slot is filled, dropStone stops the stopwatch, plays
 * a clap, schedules the finish task and stores a new lowest time in seconds under "maxSpeedTwo".
 * onPause and onResume stop and restart the music and shift the stopwatch base so paused time is
 * not counted.
 */
package com.solderio.play.clevercrow;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.RelativeLayout;

import com.five.adwoad.AdwoAdView;

import java.util.Map;
import java.util.Timer;

public class CrowFour extends Activity implements OnTouchListener 
{
	/**
	 * Times in whole seconds, static so openSuccess can pass them on; a maxSpeed of 0 means no
	 * best time is recorded yet.
	 */
	static int maxSpeed = 0, currentSpeed = 0;	
	/**
	 * Array order is the reveal order: stone i is placed at slot i of
	 * BoardLayout.buildSlotLayout().
	 */
	private int[] stoneIds = new int[] {R.id.one_t, R.id.two_t, R.id.three_t, R.id.four_t, R.id.five_t, R.id.six_t,
			R.id.seven_t, R.id.eight_t, R.id.nine_t};
	Timer timer;
	/**
	 * Index of the next stone showNextStone will reveal; it returns to 0 after the ninth.
	 */
	private int stoneIndex = 0;
	int heldStoneId = 0;
	/**
	 * Number of stones already in the bottle, which is also the index of the next slot in
	 * BoardLayout.crowPositions.
	 */
	int stonesInWater = 0;
	/**
	 * Set in startGame and read in dropStone to place the crow beside the bottle once the level is
	 * won.
	 */
	static ButtonPosition crowPosition = new ButtonPosition();
	boolean crowActive = false;
	private int screenHeight = 0, screenWidth = 0;
	Button bottleButton, mouseButton, heldStone;
	int stoneWidth = 23, stoneHeight = 23, crowWidth = 132, crowHeight = 92;
	int dragOffsetX = 35, dragOffsetY = 39, backgroundFrame = 0;
	MediaPlayer crowPlayer = null;
	Chronometer stopwatch = null;
	/**
	 * Stopwatch base minus the clock at pause time, so it is zero or negative.
	 */
	private long pausedElapsed = 0;
	/**
	 * Set by markSkipResume so the next onResume leaves the stopwatch stopped.
	 */
	boolean skipResume = false;
	RelativeLayout gridLayout;
	private boolean paused = false;
	private View.OnTouchListener crowTouchListener;
	private Button crowButton;
	Handler uiHandler = new CrowFourHandler(this);
	private AdwoAdView adView = null;	
	private RelativeLayout adLayout;
	private RelativeLayout.LayoutParams adLayoutParams = null;
	/**
	 * A level of 1 restarts the level but keeps the current music; any other value recreates the
	 * background player.
	 */
	final void startGame(int level)
	{
		stopwatch = (Chronometer)findViewById(R.id.chronometer);
		stopwatch.setBase(SystemClock.elapsedRealtime());
		stopwatch.start();

		// Level 1 comes from restartGame and keeps the music that is playing; onCreate passes 0,
		// which builds a new looping player.
		if(level != 1)
		{
			try
			{
				
				// The old player is stopped first so two background tracks never play at once.
				PlayBackGround.stopBackground();
				
				if(PlayBackGround.bgEnabled)
				{
					PlayBackGround.bgMediaPlayer  = MediaPlayer.create(this, R.raw.bg);
					PlayBackGround.bgMediaPlayer.setLooping(true);
					PlayBackGround.bgMediaPlayer.start();
				}
			}
			catch(Exception ex)
			{
				Log.v("crow", "ex:");
			}
		}
		
		stonesInWater = 0;
		// Cleared so the crow sound can be started again in the new round.
		crowSoundPlaying = false;
		
		bottleButton = (Button)findViewById(R.id.bottel);
			
		ViewGroup.LayoutParams bottleParams = bottleButton.getLayoutParams();
		// Position and size are only replaced when the bottle sits in a RelativeLayout; otherwise
		// it keeps its layout.
		if (bottleParams instanceof RelativeLayout.LayoutParams) 
		{
			RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(bottleParams);
			// Placed from the right part of the screen, for example 800x480 gives left 500 and top
			// 380.
			rlParams.leftMargin = screenWidth / 2 + 100;
			rlParams.topMargin = screenHeight - 100;
			
			rlParams.width = 136;
			rlParams.height = 100;
			bottleButton.setLayoutParams(rlParams);
		}	
		
		bottleButton.setBackgroundResource(R.drawable.bottel0);    	

		
		mouseButton = (Button)findViewById(R.id.mouse);
			
		ViewGroup.LayoutParams mouseParams = mouseButton.getLayoutParams();
		if (mouseParams instanceof RelativeLayout.LayoutParams) 
		{
			RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(mouseParams);
			rlParams.leftMargin = screenWidth / 2 + 141;
			rlParams.topMargin = screenHeight - 102;
			
			rlParams.width = 46;
			rlParams.height = 10;
			mouseButton.setLayoutParams(rlParams);
			mouseButton.setVisibility(Button.INVISIBLE);
		}	

		// For 800x480 the crow anchor becomes left 550, top 380, which dropStone later shifts by
		// the BoardLayout offsets.
		crowPosition.left = screenWidth / 2 + 150;
		crowPosition.top = screenHeight - 100;
		
		

		// layoutStones hides all nine stones at their slots, then showNextStone reveals only the
		// first.
		layoutStones();
		showNextStone();
		
		crowTouchListener = new CrowFourTouchListener(this);
		
		
    	crowButton = (Button)findViewById(R.id.btn_crow);
    	crowButton.setOnTouchListener(crowTouchListener);
    	crowButton.setBackgroundResource(R.drawable.crow);
    	crowFlipped = false;
    	
		// The mouse button's layout params are copied as a template, but the new params are
		// applied to the crow, centered on the screen.
		ViewGroup.LayoutParams mouseParams2 = mouseButton.getLayoutParams();
		if (mouseParams2 instanceof RelativeLayout.LayoutParams) 
		{
			RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(mouseParams2);
			rlParams.leftMargin = screenWidth / 2;
			rlParams.topMargin = screenHeight / 2;
			
			rlParams.height = crowHeight;
			rlParams.width = crowWidth;
			crowButton.setLayoutParams(rlParams);
		}
		
		// Cancelling the old timer keeps a restart from leaving two tick tasks running.
		if(timer != null)
		{
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		// First tick after 1 second, then one every 1.5 seconds until the timer is cancelled.
		timer.schedule(new CrowFourTickTask(this),1000,1500); 
		
		ViewGroup.LayoutParams mouseParams3 = mouseButton.getLayoutParams();
		if (mouseParams3 instanceof RelativeLayout.LayoutParams) 
		{
			RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(mouseParams3);
			rlParams.leftMargin = screenWidth / 2 + 20;
			rlParams.topMargin = screenHeight / 2 - 175;
			
			rlParams.height = 142;
			rlParams.width = 142;
		}		
	}
	
	// Restarts the level without restarting the background music.
	static void restartGame(CrowFour four)
	{
		four.startGame(1);
	}
	
	// Flips the crow image between its left and right facing drawable.
	static void toggleCrowImage(CrowFour four, View view)
	{
		// A null view is ignored; crowFlipped records which of the two images is showing.
		if(view != null)
		{
			if(!four.crowFlipped)
			{
				view.setBackgroundResource(R.drawable.crow_r);
			}
			else
			{
				view.setBackgroundResource(R.drawable.crow);
			}
			four.crowFlipped = !four.crowFlipped;
		}
	}
	
	final void playEasyClap()
	{
		MediaPlayer mediaPlayer = null;
		try
		{
			mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.clap1);
			// Each clap player releases itself when playback ends, and the catch block releases it
			// if starting fails.
			mediaPlayer.setOnCompletionListener(MediaPlayer::release);
			Log.v("crow", "playEasyClap:" + mediaPlayer);
			mediaPlayer.start();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			if(mediaPlayer != null)
			{
				mediaPlayer.stop();
				mediaPlayer.release();				
			}		
		}				
	}	
	
	// Moves a stone into the bottle; once all stones are in, the level ends and the time is recorded.
	static void dropStone(CrowFour four, Button button)
	{
		if(button != null)
		{
			// Moves a stone only while free slots remain; the first drop uses crowPositions.get(0)
			// and then raises the count to 1.
			if(four.stonesInWater < BoardLayout.crowPositions.size())
			{
				Button stone = (Button)four.findViewById(button.getId());
				ViewGroup.LayoutParams stoneParams = stone.getLayoutParams();
				if(stoneParams instanceof RelativeLayout.LayoutParams)
				{
					RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(stoneParams);
					rlParams.leftMargin = ((ButtonPosition)BoardLayout.crowPositions.get(four.stonesInWater)).left;
					rlParams.topMargin = ((ButtonPosition)BoardLayout.crowPositions.get(four.stonesInWater)).top;
					rlParams.width = four.stoneWidth;
					rlParams.height = four.stoneHeight;
					stone.setLayoutParams(rlParams);
				}
				// A non-clickable stone counts as placed, so showNextStone will not move it back
				// to its starting slot.
				stone.setClickable(false);
				MediaPlayer mediaPlayer = null;
				try
				{
					mediaPlayer = MediaPlayer.create(four.getApplicationContext(), R.raw.water);
					mediaPlayer.setOnCompletionListener(four.waterSoundListener);
					Log.v("crow", "playStoneInWater:" + mediaPlayer);
					mediaPlayer.start();
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					if(mediaPlayer != null)
					{
						mediaPlayer.stop();
						mediaPlayer.release();
					}
				}
				// The next stone is revealed before the count goes up, so the slot for this drop
				// is the one read above.
				four.showNextStone();
				four.stonesInWater++;
			}
			// The bottle image changes as the water rises: after 3 stones, after 6 stones, and
			// when every slot is filled.
			if(four.stonesInWater == 3)
			{
				four.bottleButton.setBackgroundResource(R.drawable.bottel1);
				four.playEasyClap();
			}
			if(four.stonesInWater == 6)
			{
				four.bottleButton.setBackgroundResource(R.drawable.bottel2);
				four.playEasyClap();
			}
			if(four.stonesInWater == BoardLayout.crowPositions.size())
			{
				four.bottleButton.setBackgroundResource(R.drawable.bottel3);
				Button crow = (Button)four.findViewById(R.id.btn_crow);
				crow.setOnTouchListener(null);
				ViewGroup.LayoutParams crowParams = crow.getLayoutParams();
				if(crowParams instanceof RelativeLayout.LayoutParams)
				{
					RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(crowParams);
					// Places the crow beside the full bottle using the anchor from startGame and
					// the BoardLayout offsets.
					rlParams.leftMargin = crowPosition.left + BoardLayout.crowHalfWidth + 15;
					rlParams.topMargin = crowPosition.top - BoardLayout.crowBaseY + 8;
					rlParams.width = four.crowWidth;
					rlParams.height = four.crowHeight;
					crow.setLayoutParams(rlParams);
				}
				four.stopwatch.stop();
				MediaPlayer mediaPlayer = null;
				try
				{
					mediaPlayer = MediaPlayer.create(four.getApplicationContext(), R.raw.clap2);
					mediaPlayer.setOnCompletionListener(four.clapListener);
					Log.v("crow", "playGreatClap:" + mediaPlayer);
					mediaPlayer.start();
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					if(mediaPlayer != null)
					{
						mediaPlayer.stop();
						mediaPlayer.release();
					}
				}
				Timer finishTimer = new Timer();
				// Runs once after 2 seconds and is given the timer it runs on.
				finishTimer.schedule(new CrowFourFinishTask(four, finishTimer), 2000);
				// Turning crowActive off stops playCrowSound from starting the sound again after
				// the level ends.
				four.crowActive = false;
				if(four.crowPlayer != null)
				{
					if(four.crowPlayer.isPlaying())
					{
						four.crowPlayer.stop();
					}
					four.crowPlayer.release();
				}
				four.crowPlayer = null;
				// Whole seconds since the base, truncated, so 47.8 seconds is stored as 47.
				currentSpeed = (int)((SystemClock.elapsedRealtime() - four.stopwatch.getBase()) / 1000);
				Log.v("crow", "currentSpeed:" + currentSpeed);
				// A lower time is better; 0 means no earlier record, so the first finish always
				// becomes the best time.
				if(maxSpeed == 0)
				{
					maxSpeed = currentSpeed;
					ConfigXML.getInstance(four.getApplicationContext()).putString("maxSpeedTwo", String.valueOf(currentSpeed));
				}
				else if(currentSpeed < maxSpeed)
				{
					maxSpeed = currentSpeed;
					ConfigXML.getInstance(four.getApplicationContext()).putString("maxSpeedTwo", String.valueOf(currentSpeed));
				}
			}
		}
	}
	
	static boolean markSkipResume(CrowFour four)
	{
		four.skipResume = true;
		return true;
	}
		
	private void layoutStones() 
	{	
		// Every stone is hidden and clickable again at its slot, and buttonsByPosition is rebuilt
		// to map each slot to its stone.
		Map slots = BoardLayout.buildSlotLayout();
		BoardLayout.buttonsByPosition.clear();
		
		this.stoneIndex = 0;
		
		for(int index = 0;index < this.stoneIds.length;index++)
		{
			ButtonPosition slot = (ButtonPosition)slots.get(index);
			Button button = (Button)findViewById(this.stoneIds[index]);
			ViewGroup.LayoutParams params = button.getLayoutParams();
			if(params instanceof RelativeLayout.LayoutParams) 
			{
			     RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(params);
			     rlParams.leftMargin = slot.left;
			     rlParams.topMargin = slot.top;
			     rlParams.width = stoneWidth;
			     rlParams.height = stoneHeight;
			     button.setLayoutParams(rlParams);
			}	
			button.setVisibility(Button.INVISIBLE);
			button.setClickable(true);
			BoardLayout.buttonsByPosition.put(slot, button);
		}
	}
	
	// Shows the next background frame, wrapping around after five frames.
	static void nextBackgroundFrame(CrowFour four)
	{
		// The frame counter runs 0 to 4; at 5 it shows the first frame again and resets, so the
		// next call shows frame 1.
		if(four.backgroundFrame < 5)
		{
			// background frames are consecutive drawable ids from kutoobgfour0
			four.gridLayout.setBackgroundResource(four.backgroundFrame + R.drawable.kutoobgfour0);
		}
		else
		{
			four.gridLayout.setBackgroundResource(R.drawable.kutoobgfour0);
			four.backgroundFrame = 0;
		}
		four.backgroundFrame++;
	}

	final void showNextStone() 
	{	
		Map slots = BoardLayout.buildSlotLayout();
		// The map is cleared first, so afterwards it holds only the stone revealed by this call.
		BoardLayout.buttonsByPosition.clear();
		
		if(this.stoneIndex < this.stoneIds.length)
		{
			ButtonPosition slot = (ButtonPosition)slots.get(this.stoneIndex);            
			Button button = (Button)findViewById(this.stoneIds[this.stoneIndex]);
			// Stones already dropped into the bottle are no longer clickable and keep their place
			// in the bottle.
			if(button.isClickable())
			{				
				ViewGroup.LayoutParams params = button.getLayoutParams();
				if(params instanceof RelativeLayout.LayoutParams) 
				{
				     RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(params);
				     rlParams.leftMargin = slot.left;
				     rlParams.topMargin = slot.top;
				     rlParams.width = stoneWidth;
				     rlParams.height = stoneHeight;
				     button.setLayoutParams(rlParams);
				}	
			}
			button.setVisibility(Button.VISIBLE);
			BoardLayout.buttonsByPosition.put(slot, button);
			this.stoneIndex++;
		}
		else
		{
			// Past the ninth stone nothing is revealed and the index goes back to 0.
			this.stoneIndex = 0;
		}   	
	}
	
	static void showBestWishes(CrowFour four)
	{
		// The tick timer is cancelled before the background is replaced with the bestwishes image.
		if(four.timer != null)
		{
			four.timer.cancel();
			four.timer = null;
		}
		four.gridLayout.setBackgroundResource(R.drawable.bestwishes);
	}
	
	static void openSuccess(CrowFour four)
	{
		Intent intent = new Intent();
		intent.setClass(four, SuccessActivity.class);
		// Passes both times in seconds and level 4 to the success screen.
		intent.putExtra("currentSpeed", currentSpeed);
		intent.putExtra("maxSpeed", maxSpeed);
		intent.putExtra("level", 4);
		four.startActivity(intent);
	}
	
	static boolean resetCrowSound(CrowFour four)
	{
		// Clears the flag so playCrowSound may start the sound again; startGame clears it too.
		four.crowSoundPlaying = false;
		return false;
	}

	MediaPlayer.OnCompletionListener waterSoundListener = new CrowFourHideListener(this);
	MediaPlayer.OnCompletionListener clapListener = new CrowFourClapListener(this);

	boolean crowFlipped = false;
	
	@Override
	public boolean onTouch(View view, MotionEvent event) 
	{
		// Touches on views that use this listener go to the activity's own onTouchEvent.
		return this.onTouchEvent(event); 
	}

	boolean crowSoundPlaying = false;
    public final void playCrowSound()
    {
    	// Plays only while crowActive is set and no earlier start is still marked as playing.
    	if(crowActive)
    	{
	    	if(!crowSoundPlaying)
	    	{ 
	    		crowSoundPlaying = true;
	    		try
	    		{
	    			// An existing player is reused; a new one is created only after dropStone or a
	    			// failed start has released it.
	    			if(crowPlayer != null)
	    			{
	    				crowPlayer.start();
	    			}
	    			else
	    			{
	    				crowPlayer = MediaPlayer.create(CrowFour.this.getApplicationContext(), R.raw.crow);
	    				crowPlayer.setOnCompletionListener(crowSoundListener);
	    				crowPlayer.start();
	    			}
	    		}
	    		catch(Exception ex)
	    		{
	    			// After a failure the player is released and set to null, so the next call
	    			// builds a fresh one.
	    			ex.printStackTrace();
		    		if(crowPlayer != null)
		    		{
			    		crowPlayer.stop();
			    		crowPlayer.release();
			    		crowPlayer = null;
		    		}		    			
	    		}
	    	}
    	}
    }	
	private MediaPlayer.OnCompletionListener crowSoundListener = new CrowFourLoopListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	    		 WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    this.setContentView(R.layout.four);     

	    DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm); 
        
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
	    
        // Registering here lets ConfirmActivity.exitApp and backToMain finish this level.
        ConfirmActivity.activities.add(this); 
        
        gridLayout = (RelativeLayout)findViewById(R.id.gridMainPageGridView);
        gridLayout.setBackgroundResource(R.drawable.kutoobgfour0);
        
        // Swaps the values so screenWidth is the longer side, matching the landscape layout math
        // in startGame.
        if(screenHeight > screenWidth)
        {
	        screenHeight = dm.widthPixels;
	        screenWidth = dm.heightPixels;        	
        }


		final ConfigXML config = ConfigXML.getInstance(this.getApplicationContext());				
		// "-1" marks a missing setting; on first run "0" is written, which means no best time yet.
		maxSpeed = Integer.parseInt(config.getValue("maxSpeedTwo", "-1"));
		
		if(maxSpeed == -1)
		{
			ConfigXML.getInstance(this.getApplicationContext()).putString("maxSpeedTwo", "0");		
			maxSpeed = 0;		
		}

        
		
        // Called with 0 so a new background music player is created.
        startGame(0);
        
        // Both screens send their messages to this level's handler from now on.
        SuccessActivity.gameHandler = uiHandler;
        ConfirmActivity.handler = uiHandler;
		
		
	    adLayout = (RelativeLayout) findViewById(R.id.adViewLayoutFour);
		adLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);		
			 adView = new AdwoAdView(this, "YOUR_ADWO_PUBLISHER_ID", false, 30);
			adLayout.addView(adView, adLayoutParams);
		
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// Stops the music, the stopwatch, the tick timer and the crow player so none of them
		// outlive the screen.
		PlayBackGround.stopBackground();	
		stopwatch.stop();
		if(timer != null)
		{
			timer.cancel();
			timer = null;
		}
		if(crowPlayer != null)
		{
			crowPlayer.release();
			crowPlayer = null;
		}
		Log.v("crow", "crow main ondestroy");		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back opens the confirm dialog and Menu opens the settings, each told it came from level
		// 4.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{ 
			Intent intent=new Intent();  
	        intent.setClass(CrowFour.this, ConfirmActivity.class); 
	        intent.putExtra("which", 4);	        
	        startActivity(intent); 			
		}
		else if(keyCode == KeyEvent.KEYCODE_MENU)
		{
			Intent intent=new Intent();  
	        intent.setClass(CrowFour.this, SettingActivity.class); 
	        intent.putExtra("which", 4);	        
	        startActivity(intent); 				
		}
		else if(keyCode == KeyEvent.KEYCODE_HOME)
		{	
			ConfirmActivity.exitApp(this.getApplicationContext());
		}		
		return false; 
	}  
	
	public void onPause() 
	{
		super.onPause();	
		paused = true;
		PlayBackGround.stopBackground();	
		stopwatch.stop();
		// For example, base 1000 at clock 5000 gives -4000; resuming at clock 9000 sets base 5000,
		// so the stopwatch shows 4 seconds again.
		pausedElapsed = stopwatch.getBase() - SystemClock.elapsedRealtime();
		
	}
	
	public void onResume()
	{
		super.onResume();	
		if(paused)
		{
			// Pausing stopped the music, so a new looping player is created only if background
			// music is enabled.
			if(PlayBackGround.bgEnabled)
			{
				PlayBackGround.bgMediaPlayer  = MediaPlayer.create(this, R.raw.bg);
				PlayBackGround.bgMediaPlayer.setLooping(true);
				PlayBackGround.bgMediaPlayer.start();
			}	
			paused = false;
		}
		// Once markSkipResume has run, this resume leaves the stopwatch stopped and clears the
		// flag.
		if(!skipResume)
		{
			stopwatch.setBase(SystemClock.elapsedRealtime() + pausedElapsed);
			stopwatch.start();
		}
		else
		{
			skipResume = false;
		}
	}
}
