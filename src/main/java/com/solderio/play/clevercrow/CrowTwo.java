/*
 * Runs the second level, in which nine stone buttons are dragged to the crow one by one while a
 * chronometer times the round. startLevel lays out the bottle, mouse, crow, stones and sun from
 * the screen size, then starts the clock and a repeating tick timer. placeStone moves each
 * delivered stone into the next slot and changes the bottle image at three, six and all stones. On
 * the last stone it stops the clock, saves a better time and schedules the finish. Pausing stores
 * the elapsed time so that resuming continues the clock.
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
import android.widget.RelativeLayout.LayoutParams;

import com.five.adwoad.AdwoAdView;

import java.util.Map;
import java.util.Timer;

public class CrowTwo extends Activity implements OnTouchListener {	
	private Button crowButton;
	private OnTouchListener crowTouchListener;
	Button bottleButton;
	Button mouseButton;
	Button heldStone;
	Button sunButton;

	/**
	 * Ids of the nine stone buttons; button i is placed at slot i of
	 * BoardLayout.buildSlotLayout().
	 */
	private int buttonIds[] = {R.id.one_t,R.id.two_t,R.id.three_t,R.id.four_t,R.id.five_t,R.id.six_t,R.id.seven_t,R.id.eight_t,R.id.nine_t};
	int heldStoneId = 0;
	/**
	 * Count of stones already placed; it indexes the next slot in BoardLayout.crowPositions, and
	 * startLevel resets it to zero.
	 */
	int stonesDropped = 0;
	/**
	 * Gates playCrowSound; placeStone clears it when the level is won.
	 */
	boolean crowActive = false;
	/**
	 * onCreate swaps these if needed so that width is the longer side.
	 */
	private int screenHeight = 0;
	private int screenWidth = 0;
	int buttonWidth = 22;
	int buttonHeight = 22;
	int crowWidth = 132;
	int crowHeight = 92;
	int dragOffsetX = 35;
	int dragOffsetY = 39;
	int sunFrame = 0;
	/**
	 * Static, so it is shared by all instances; startLevel sets it and placeStone reads it to move
	 * the crow after the last stone.
	 */
	static ButtonPosition crowPosition = new ButtonPosition();
	MediaPlayer crowSound = null;
	Chronometer chronometer = null;
	/**
	 * Best and latest finish times in seconds. Lower is better, and maxSpeed 0 means no record
	 * yet.
	 */
	static int maxSpeed = 0;
	static int currentSpeed = 0;
	/**
	 * Negative elapsed clock time saved by onPause, so that onResume can rebuild the base.
	 */
	private long pausedElapsed = 0;
	/**
	 * Set through markSkipResume so that the next onResume leaves a freshly restarted clock alone;
	 * onResume then clears it.
	 */
	boolean skipResume = false;
	private boolean paused = false;
	Handler handler = new CrowTwoHandler(CrowTwo.this);
	private RelativeLayout adLayout;
	private LayoutParams adLayoutParams = null;
	private AdwoAdView adView = null;
	boolean crowFlipped = false;
	
	MediaPlayer.OnCompletionListener crowCompletionListener = new CrowTwoLoopListener(this);
	MediaPlayer.OnCompletionListener splashCompletionListener = new CrowTwoHideListener(CrowTwo.this);    
    MediaPlayer.OnCompletionListener clapCompletionListener = new CrowTwoClapListener(CrowTwo.this);
    
    /**
     * True while the crow sound is playing, so playCrowSound does not start it again; cleared
     * through clearCrowSoundPlaying.
     */
    boolean crowSoundPlaying = false;

	private Timer crowTimer;

	/**
	 * Resets the whole board for a round. Any level other than 1 restarts the background music
	 * when it is enabled; restartGame passes 1 and onCreate passes 0. The clock base is set to
	 * now, so the displayed time starts at zero.
	 */
	final void startLevel(int level) {
		chronometer = (Chronometer) this.findViewById(R.id.chronometer); 
		chronometer.setBase(SystemClock.elapsedRealtime());
		chronometer.start(); 
		if(level != 1){
			// Any exception while restarting the music is logged and ignored, so the board is
			// still laid out.
			try {
				PlayBackGround.stopBackground();
				if(PlayBackGround.bgEnabled) {
					PlayBackGround.bgMediaPlayer = MediaPlayer.create(CrowTwo.this, R.raw.bgt);	        		
					PlayBackGround.bgMediaPlayer.setLooping(true);	        		
					PlayBackGround.bgMediaPlayer.start();
				}
			} catch(Exception e) {
				Log.v("crow", "ex:");
			}
		}
		stonesDropped = 0;
		crowSoundPlaying = false;
		bottleButton = (Button) this.findViewById(R.id.bottel);		
		ViewGroup.LayoutParams layoutParams = bottleButton.getLayoutParams();
		if(layoutParams instanceof RelativeLayout.LayoutParams){			
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(layoutParams);
			// The bottle sits 100 px right of centre with its top 100 px above the bottom edge, at
			// 136 by 100.
			p.leftMargin = screenWidth / 2  + 100;
			p.topMargin = screenHeight - 100;
			p.width = 136;
			p.height = 100;
			bottleButton.setLayoutParams(p);
		}	
		bottleButton.setBackgroundResource(R.drawable.bottel0);
		mouseButton = (Button) this.findViewById(R.id.mouse);		
		layoutParams = mouseButton.getLayoutParams();
		if(layoutParams instanceof RelativeLayout.LayoutParams){			
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(layoutParams);
			p.leftMargin = screenWidth / 2  + 141;
			p.topMargin = screenHeight - (100 + 2);
			p.width = 46;
			p.height = 10;
			mouseButton.setLayoutParams(p);
			// The mouse starts hidden; its box is 41 px right of the bottle's left edge and 2 px
			// higher.
			mouseButton.setVisibility(View.INVISIBLE);
		}	
		// Reference point that placeStone combines with BoardLayout offsets to move the crow at
		// the end.
		crowPosition.left = screenWidth / 2 + 150; 
		crowPosition.top = screenHeight - 100;
		placeButtons();
		crowTouchListener = new CrowTwoTouchListener(CrowTwo.this);
		crowButton = (Button) this.findViewById(R.id.btn_crow);
		crowButton.setOnTouchListener(crowTouchListener);
		crowButton.setBackgroundResource(R.drawable.crow);
		// Reset together with the drawable just set, so flipCrow's toggle matches what is shown.
		crowFlipped = false;
		layoutParams = mouseButton.getLayoutParams();
		if(layoutParams instanceof RelativeLayout.LayoutParams){			
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(layoutParams);
			p.leftMargin = screenWidth / 2; 
			p.topMargin = screenHeight / 2;
			p.height = crowHeight;
			p.width = crowWidth;
			crowButton.setLayoutParams(p);
		}	
		// Any previous timer is cancelled first, so a restart never leaves two tick timers
		// running. The new timer fires after 1 s and then every 1.2 s on its own thread.
		if(crowTimer!=null){
	   		crowTimer.cancel();
	   		crowTimer = null;
	   	}
		crowTimer = new Timer(); 
	   	crowTimer.schedule(new CrowTwoTickTask(CrowTwo.this),1000,1200);
		sunButton = (Button) this.findViewById(R.id.btn_sun);
		sunButton.setBackgroundResource(R.drawable.suna);		
		layoutParams = mouseButton.getLayoutParams();
		if(layoutParams instanceof RelativeLayout.LayoutParams){			
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(layoutParams);
			p.leftMargin = screenWidth / 2  + 20;  
			p.topMargin = screenHeight / 2 - 175;
			p.height = 142;
			p.width = 142;
			sunButton.setLayoutParams(p);
		}	
	}

	/**
	 * Replays the level from scratch with level 1, which skips the music restart in startLevel.
	 */
	static void restartGame(CrowTwo two) {
		two.startLevel(1);
	}

	/**
	 * Swaps between the normal and mirrored crow drawables; a null view changes nothing, not even
	 * the flag.
	 */
	static void flipCrow(CrowTwo two, View view) {
		if(view != null) {
			if(!two.crowFlipped) {
				view.setBackgroundResource(R.drawable.crow_r);
			} else {
				view.setBackgroundResource(R.drawable.crow);
			}
			two.crowFlipped = !two.crowFlipped;
		}
	}

	/**
	 * Puts all nine stones back at their slots, marks them clickable and rebuilds
	 * BoardLayout.buttonsByPosition from scratch.
	 */
	private void placeButtons()	{
		Map<Integer,ButtonPosition> layout = BoardLayout.buildSlotLayout();
    	BoardLayout.buttonsByPosition.clear();
		ButtonPosition p;
		Button b;
    	for(int i=0;i<buttonIds.length;i++) {
    	    p = layout.get(i);
        	b = (Button) this.findViewById(buttonIds[i]);
    		ViewGroup.LayoutParams params = b.getLayoutParams();
			if(params instanceof RelativeLayout.LayoutParams){			
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(params);
	        	layoutParams.leftMargin = p.left;
	        	layoutParams.topMargin = p.top;
	        	layoutParams.width = buttonWidth;
	        	layoutParams.height = buttonHeight;
	        	b.setLayoutParams(layoutParams);
			}
        	b.setClickable(true);
        	BoardLayout.buttonsByPosition.put(p, b);
    	}
	}

	/**
	 * Moves a delivered stone into slot stonesDropped of BoardLayout.crowPositions, makes it
	 * unclickable, plays the splash and counts it; a null stone does nothing. No more than
	 * crowPositions.size() stones are moved.
	 */
	static void placeStone(CrowTwo two, Button stone) {
		if(stone != null) {
			if(two.stonesDropped < BoardLayout.crowPositions.size()) {
				Button b = (Button) two.findViewById(stone.getId());
				ViewGroup.LayoutParams params = b.getLayoutParams();
				if(params instanceof RelativeLayout.LayoutParams){
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(params);
					layoutParams.leftMargin = ((ButtonPosition) BoardLayout.crowPositions.get(two.stonesDropped)).left;
					layoutParams.topMargin = ((ButtonPosition) BoardLayout.crowPositions.get(two.stonesDropped)).top;
					layoutParams.width = two.buttonWidth;
					layoutParams.height = two.buttonHeight;
					b.setLayoutParams(layoutParams);
				}
				// Unclickable marks the stone as delivered, so resetButtons leaves it where it is.
				b.setClickable(false);
				MediaPlayer player = null;
				try {
					// Each splash gets its own player, which is stopped and released here if
					// starting fails.
					player = MediaPlayer.create(two.getApplicationContext(), R.raw.water);
					player.setOnCompletionListener(two.splashCompletionListener);
					Log.v("crow", "playStoneInWater:"+player);
					player.start();
				} catch(Exception e) {
					e.printStackTrace();
					if(player != null) {
						player.stop();
						player.release();
					}
				}
				two.resetButtons();
				two.stonesDropped++;
			}
			// The bottle image changes after the third and sixth stones, each time with a short
			// clap.
			if(two.stonesDropped == 3) {
				two.bottleButton.setBackgroundResource(R.drawable.bottel1);
				two.playEasyClap();
			}
			if(two.stonesDropped == 6) {
				two.bottleButton.setBackgroundResource(R.drawable.bottel2);
				two.playEasyClap();
			}
			if(two.stonesDropped == BoardLayout.crowPositions.size()) {
				two.bottleButton.setBackgroundResource(R.drawable.bottel3);
				Button crow = (Button) two.findViewById(R.id.btn_crow);
				// Removing the touch listener ends dragging once the last stone is in.
				crow.setOnTouchListener(null);
				ViewGroup.LayoutParams params = crow.getLayoutParams();
				if(params instanceof RelativeLayout.LayoutParams){
					// move the crow to the bottle's mouth to drink
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(params);
					layoutParams.leftMargin = crowPosition.left + BoardLayout.crowHalfWidth + 15;
					layoutParams.topMargin = crowPosition.top - BoardLayout.crowBaseY + 8;
					layoutParams.width = two.crowWidth;
					layoutParams.height = two.crowHeight;
					crow.setLayoutParams(layoutParams);
				}
				// Stopping the clock freezes the display; the finish time below is still computed
				// from the base.
				two.chronometer.stop();
				MediaPlayer player = null;
				try {
					player = MediaPlayer.create(two.getApplicationContext(), R.raw.clap2);
					player.setOnCompletionListener(two.clapCompletionListener);
					Log.v("crow", "playGreatClap:"+player);
					player.start();
				} catch(Exception e) {
					e.printStackTrace();
					if(player != null) {
						player.stop();
						player.release();
					}
				}
				// The finish task gets its own timer and runs once after 2 s.
				Timer finishTimer = new Timer();
				finishTimer.schedule(new CrowTwoFinishTask(two, finishTimer), 2000);
				// Clearing crowActive stops playCrowSound from starting the crow sound again.
				two.crowActive = false;
				if(two.crowSound != null) {
					if(two.crowSound.isPlaying()) {
						two.crowSound.stop();
					}
					two.crowSound.release();
				}
				two.crowSound = null;
				// Whole seconds since the clock base, truncated: 37500 ms gives 37.
				currentSpeed = (int) ((SystemClock.elapsedRealtime() - two.chronometer.getBase()) / 1000);
				Log.v("crow", "currentSpeed:"+currentSpeed);
				// Zero means no stored best, so the first win always saves. Later wins save only
				// when strictly faster, under the key maxSpeedTwo.
				if(maxSpeed == 0) {
					maxSpeed = currentSpeed;
					ConfigXML.getInstance(two.getApplicationContext()).putString("maxSpeedTwo", String.valueOf(currentSpeed));
				} else if(currentSpeed < maxSpeed) {
					maxSpeed = currentSpeed;
					ConfigXML.getInstance(two.getApplicationContext()).putString("maxSpeedTwo", String.valueOf(currentSpeed));
				}
			}
		}
	}

	static boolean markSkipResume(CrowTwo two) {
		two.skipResume = true;
		return true;
	}

	/**
	 * Works like placeButtons but repositions only stones that are still clickable, so delivered
	 * ones stay put. Every stone is still re-entered in buttonsByPosition at its slot key.
	 */
	final void resetButtons()	{
		Map<Integer,ButtonPosition> p = BoardLayout.buildSlotLayout();
		BoardLayout.buttonsByPosition.clear();
		ButtonPosition q;
		Button b;
		for (int i=0; i < buttonIds.length; i++) {
			q = p.get(i);
			b = (Button) this.findViewById(buttonIds[i]);
			if (b.isClickable()) {
				ViewGroup.LayoutParams params = b.getLayoutParams();
				if(params instanceof RelativeLayout.LayoutParams){			
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(params);
					layoutParams.leftMargin = q.left;
					layoutParams.topMargin = q.top;
					layoutParams.width = buttonWidth;
					layoutParams.height = buttonHeight;
					b.setLayoutParams(layoutParams);
				}
			}			
			BoardLayout.buttonsByPosition.put(q, b);

		}
	}

	/**
	 * Steps the sun frame: starting at 0 it runs 1, 2, 1, 2 and so on, because frame 2 steps back
	 * to 1 and frame 1 steps up again.
	 */
	static void advanceFrame(CrowTwo two) {
		// the sun animation frames are consecutive drawable ids
		if(two.sunFrame < 2) {
			two.sunFrame++;
			two.sunButton.setBackgroundResource(two.sunFrame + R.drawable.suna);
		} else {
			two.sunFrame--;
			two.sunButton.setBackgroundResource(two.sunFrame + R.drawable.suna);
		}
	}
	
	/**
	 * Uses a new player per call that releases itself on completion, or here if starting fails.
	 */
	final void playEasyClap(){
		MediaPlayer player = null;
		try {			
			player = MediaPlayer.create(getApplicationContext(), R.raw.clap1);
			player.setOnCompletionListener(MediaPlayer::release);
			Log.v("crow", "playEasyClap:"+player);
			player.start();
		} catch(Exception e) {
			e.printStackTrace();
			if(player != null) {
				 player.stop();
				 player.release();
			}
		}			
	}

	/**
	 * Opens the result screen with both times and level 2, which SuccessActivity reads from the
	 * extras.
	 */
	static void openSuccess(CrowTwo two) {
		Intent intent = new Intent();
		intent.setClass(two, SuccessActivity.class);
		intent.putExtra("currentSpeed", currentSpeed);
		intent.putExtra("maxSpeed", maxSpeed);
		intent.putExtra("level", 2);
		two.startActivity(intent);
	}

	static boolean clearCrowSoundPlaying(CrowTwo two) {
		two.crowSoundPlaying = false;
		return false;
	}
	
	/**
	 * Starts the crow sound only while the crow is active and the sound is not already playing.
	 * The player is created once and reused. If starting throws, the player is released and
	 * cleared so that the next call creates a fresh one.
	 */
	public final void playCrowSound(){		
		if(crowActive && !crowSoundPlaying){
			crowSoundPlaying = true;
			Log.v("crow", "..............:");
			try {
				if(crowSound == null){
					crowSound = MediaPlayer.create(getApplicationContext(), R.raw.crow); 
					crowSound.setOnCompletionListener(crowCompletionListener);
				}
				Log.v("crow", "play:"+crowSound);
				crowSound.start();
			} catch(Exception e) {
				e.printStackTrace();
				if(crowSound != null) {
					 crowSound.stop();
					 crowSound.release();
					 crowSound = null;
				}
			}
		}
	}
	 
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //full screen
        setContentView(R.layout.two);
        DisplayMetrics dm = new DisplayMetrics();   
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        ConfirmActivity.activities.add(CrowTwo.this);
        RelativeLayout mainLayout = (RelativeLayout) this.findViewById(R.id.gridMainPageGridView);
        mainLayout.setBackgroundResource(R.drawable.kutoobgb);
        // Portrait metrics are swapped so that screenWidth holds the longer side.
        if(screenHeight > screenWidth) {
        	screenHeight = dm.widthPixels;
        	screenWidth = dm.heightPixels;        	
        }
        ConfigXML.getInstance(getApplicationContext());
        // A missing key reads as -1; it is then stored as 0, which means no best time yet. A
        // non-numeric stored value makes parseInt throw.
        int v = Integer.parseInt(ConfigXML.getValue("maxSpeedTwo", "-1"));
        if(v == -1){
        	ConfigXML.getInstance(getApplicationContext()).putString("maxSpeedTwo", "0");
        	v = 0;
        }
        maxSpeed = v;
        // Level 0 is not 1, so the first start also restarts the background music.
        startLevel(0);
        // From now on, the result and confirm screens post their messages to this activity's
        // handler.
        SuccessActivity.gameHandler = handler;
        ConfirmActivity.handler = handler;		
        adLayout = (RelativeLayout)findViewById(R.id.adViewLayoutTwo);
        adLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		adView = new AdwoAdView(CrowTwo.this, "YOUR_ADWO_PUBLISHER_ID", false, 30);
		adLayout.addView(adView, adLayoutParams);
    }
 
    @Override
    public void onDestroy() {
    	super.onDestroy();   	  
    	PlayBackGround.stopBackground();
		chronometer.stop(); 
		if(crowTimer!=null){
	   		crowTimer.cancel();
	   		crowTimer = null;
	   	}
		if(crowSound != null) {
			crowSound.release();
			crowSound = null;
		}
		Log.v("crow", "crow main ondestroy");
    }
    
    /*
     * Back opens the confirm dialog, menu opens the settings
     * (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Both keys open a screen and tell it that level 2 launched it; false is returned for
    	// every key.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(CrowTwo.this, ConfirmActivity.class);
			intent.putExtra("which", 2);
			startActivity(intent);
		} else if(keyCode == KeyEvent.KEYCODE_MENU) {
			Intent intent = new Intent();
			intent.setClass(CrowTwo.this, SettingActivity.class);
			intent.putExtra("which", 2);
			startActivity(intent);			
		}
		return false;
	}

    /*
     * Stop the background music and pause the timer
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
	public void onPause() {
		super.onPause();		
		this.paused = true;
		PlayBackGround.stopBackground();
		chronometer.stop();
		// Stores base minus now, the negative elapsed time: a base of 10000 paused at 25000 stores
		// -15000.
		pausedElapsed = chronometer.getBase() - SystemClock.elapsedRealtime();
	}
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
	public void onResume() {
		super.onResume();
		// Music is recreated only after a real pause, and only if it is enabled.
		if(paused){				
			if(PlayBackGround.bgEnabled) {
				PlayBackGround.bgMediaPlayer = MediaPlayer.create(CrowTwo.this, R.raw.bgt);	        		
				PlayBackGround.bgMediaPlayer.setLooping(true);	        		
				PlayBackGround.bgMediaPlayer.start();
			}
			paused = false;
		}
		// Rebuilds the base from the saved offset: resuming at 60000 with -15000 sets the base to
		// 45000, so the clock shows 15 s again. On first launch the offset is 0, so the base
		// becomes now.
		if (!skipResume) {
			chronometer.setBase(SystemClock.elapsedRealtime() + this.pausedElapsed);
			chronometer.start();
		} else {
			skipResume = false;
		}
	}
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {    	
    	return onTouchEvent(event);
    }
}
