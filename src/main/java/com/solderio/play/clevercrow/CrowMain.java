/*
 * Runs one round of a game where a crow drops nine stones into a bottle against a stopwatch, drawn
 * as absolutely positioned buttons in a RelativeLayout. onCreate reads the screen size in
 * landscape order, scales BoardLayout, loads the stored best time and calls startGame, which lays
 * out every view, restarts the stopwatch and starts a 390 ms tick task. Static helpers take the
 * activity as a parameter, so listener, task and handler objects can change its fields. dropStone
 * counts the dropped stones and, once the bottle is full, stops the clock, saves a lower best time
 * and schedules the finish. The lifecycle methods pause and resume the stopwatch and background
 * music, and the activity also receives full-screen ad callbacks.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.RelativeLayout;

import com.five.adwoad.AdDisplay;
import com.five.adwoad.AdwoAdView;
import com.five.adwoad.ErrorCode;
import com.five.adwoad.FullScreenAdListener;

import java.util.Map;
import java.util.Timer;

/**
 * Acts as the full-screen ad listener; onTouch only forwards to onTouchEvent.
 */
public class CrowMain  extends Activity implements FullScreenAdListener
,View.OnTouchListener
{
	
	/**
	 * Full-screen ad prepared in onCreate and shown from onLoadAdComplete.
	 */
	private AdDisplay adDisplay;
	
	private RelativeLayout adLayout;
	/**
	 * Wrap-content params for the banner added to adLayout.
	 */
	private RelativeLayout.LayoutParams adLayoutParams = null;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Goes before setContentView so the layout is inflated into a window that already has no
		// status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.crow);
		// Positions below are computed in pixels from these metrics.
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		screenHeight = dm.heightPixels; 
		screenWidth = dm.widthPixels; 
		ConfirmActivity.activities.add(this);
		// Forces landscape order so screenWidth is the longer side; for example, a 720 x 1280
		// portrait report becomes width 1280, height 720.
		if(screenHeight > screenWidth){
			screenHeight = dm.widthPixels;
			screenWidth = dm.heightPixels;		
		}
		Log.v("crow","==x:"+screenHeight);
		Log.v("crow","==y:"+screenWidth);
		// Must run before startGame, because placeStones reads BoardLayout's slot layout.
		BoardLayout.setScale(screenWidth,screenHeight);
		ConfigXML.getInstance(this.getApplicationContext()); 		
		// A stored -1 means no value was ever saved; it is turned into 0, which dropStone treats
		// as "no best time yet".
		maxSpeed = Integer.parseInt(ConfigXML.getValue("maxSpeed", "-1"));
		if(maxSpeed == -1){
			ConfigXML.getInstance(this.getApplicationContext()).putString("maxSpeed", "0");
			maxSpeed = 0;
		}
		startGame(0);	
		// Gives the other activities this activity's handler so they can post messages back to it.
		SuccessActivity.gameHandler = handler;
		ConfirmActivity.handler = handler;

		adLayout = (RelativeLayout) findViewById(R.id.adViewLayoutMain);
		adLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    adView = new AdwoAdView(this,"YOUR_ADWO_PUBLISHER_ID",false,30);
	    adLayout.addView(adView, adLayoutParams);
		adDisplay = new AdDisplay(this, "YOUR_ADWO_PUBLISHER_ID", false, this);
		adDisplay.setDesireAdForm((byte) 0);
		adDisplay.setDesireAdType((byte) 0);
		// Loading is asynchronous; the ad is shown when onLoadAdComplete fires.
		adDisplay.prepareAd();
	}

	/**
	 * Resets a round: stopwatch, counters, every view position and the tick timer. way 1
	 * (restartGame) leaves the background music running; any other value stops it and starts it
	 * again.
	 */
	final void startGame(int way)
	{
		stopwatch = (Chronometer)this.findViewById(R.id.chronometer);
		// Setting the base to now makes the chronometer read zero.
		stopwatch.setBase(SystemClock.elapsedRealtime());
		stopwatch.start();	
		if(way!=1){
        try{
        	PlayBackGround.stopBackground();
        	playBackground();
        }
        catch (Exception ex) {
			Log.v("crow","ex:");
		}
		}
		// Every stone starts outside the bottle and the crow sound is marked idle.
		stoneGot = 0;
		crowSoundPlaying = false;
		bottleButton = (Button) this.findViewById(R.id.bottel);
		ViewGroup.LayoutParams params_b = bottleButton.getLayoutParams();
		if (params_b instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams abp = new RelativeLayout.LayoutParams(
					params_b);
			// Each view copies only the template's size into new params, then sets margins and
			// size. On a 1280 x 720 screen the bottle sits at left 740, top 620.
			abp.leftMargin =screenWidth/2+100;
			abp.topMargin = screenHeight-100;
			abp.width = 136;
			abp.height = 100;
			bottleButton.setLayoutParams(abp);
		}			
		bottleButton.setBackgroundResource(R.drawable.bottel0);
		
		mouseButton = (Button) this.findViewById(R.id.mouse);
		ViewGroup.LayoutParams params_m= mouseButton.getLayoutParams();
		if (params_m instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams abp_m = new RelativeLayout.LayoutParams(
					params_m);
			abp_m.leftMargin =screenWidth/2+141;
			abp_m.topMargin = screenHeight-102;
			abp_m.width = 46;
			abp_m.height = 10;
			mouseButton.setLayoutParams(abp_m);
			// The mouse stays hidden; its params then serve as the template for the views below.
			mouseButton.setVisibility(View.INVISIBLE);
		}					
		// Shared reference point that dropStone uses to place the crow beside the filled bottle;
		// 790, 620 on a 1280 x 720 screen.
		crowPosition.left = screenWidth/2+150;
		crowPosition.top= screenHeight-100;
		placeStones();
		crowTouchListener = new CrowMainTouchListener(CrowMain.this);
		crowButton = (Button) this
		.findViewById(R.id.btn_crow);
		crowButton.setOnTouchListener(crowTouchListener);
		crowButton.setBackgroundResource(R.drawable.crow);
		crowFlipped = false;
		// Template for the crow's params; the crow itself starts at the screen centre.
		ViewGroup.LayoutParams params = mouseButton.getLayoutParams();
		if (params instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams abp = new RelativeLayout.LayoutParams(
					params);
			abp.leftMargin =screenWidth/2;
			abp.topMargin = screenHeight/2;
			abp.height = crowHeight;
			abp.width = crowWidth;
			crowButton.setLayoutParams(abp);
		}
		
		// Cancelling first keeps a restart from leaving two tick tasks running.
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		// The first tick comes 390 ms after the start, then one every 390 ms on the timer's own
		// thread.
		timer.schedule(new CrowMainTickTask(CrowMain.this), 390, 390);
				
		scrollButton = (Button) this
		.findViewById(R.id.btn_scroll);		
		scrollButton.setBackgroundResource(R.drawable.a0);
		ViewGroup.LayoutParams scrollParams = mouseButton.getLayoutParams();
		if (scrollParams instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams abp = new RelativeLayout.LayoutParams(
					scrollParams);
			// On a 1280 x 720 screen: 640 - 320 - 160 - 21 = 139 left and 360 - 180 - 55 = 125
			// top.
			abp.leftMargin =screenWidth/2-screenWidth/4-(screenWidth/8)-21;
			abp.topMargin = screenHeight/2-screenHeight/4-55;
			abp.height = this.scrollHeight;
			abp.width = this.scrollWidth;
			scrollButton.setLayoutParams(abp);
		}					
		
		houseButton = (Button) this
		.findViewById(R.id.btn_house);
		houseButton.setBackgroundResource(R.drawable.house);
		ViewGroup.LayoutParams houseParams = mouseButton.getLayoutParams();
		if (houseParams instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams abp = new RelativeLayout.LayoutParams(
					houseParams);
			// 160 left, 180 top on a 1280 x 720 screen, just right of and below the scroll.
			abp.leftMargin =screenWidth/2-screenWidth/4-(screenWidth/8);
			abp.topMargin = screenHeight/2-screenHeight/4;
			abp.height = this.houseHeight;
			abp.width = this.houseWidth;
			houseButton.setLayoutParams(abp);
		}						

		butterflyButton = (Button) this
		.findViewById(R.id.btn_butterfly);
		butterflyButton.setBackgroundResource(R.drawable.butterflya);
		ViewGroup.LayoutParams butterflyParams = mouseButton.getLayoutParams();
		if (butterflyParams instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams abp = new RelativeLayout.LayoutParams(
					butterflyParams);
			// 640 + 320 + 142 = 1102 left and 360 + 180 + 80 = 620 top on a 1280 x 720 screen.
			abp.leftMargin =screenWidth/2+screenWidth/4+screenWidth/9;
			abp.topMargin = screenHeight/2+screenHeight/4+screenHeight/9;
			abp.height = this.butterflyHeight;
			abp.width = this.butterflyWidth;
			butterflyButton.setLayoutParams(abp);
		}						
		
	}
	/**
	 * Static, so it is shared by every instance of the activity.
	 */
	public static ButtonPosition crowPosition = new ButtonPosition();

	private AdwoAdView adView = null;

	static void restartGame(CrowMain main) {
		main.startGame(1);
	}

	/**
	 * Toggles between the two crow images and flips crowFlipped with them; a null view changes
	 * neither.
	 */
	static void flipCrow(CrowMain main, View view) {
		if (view != null) {
			if (!main.crowFlipped) {
				view.setBackgroundResource(R.drawable.crow_r);
			} else {
				view.setBackgroundResource(R.drawable.crow);
			}
			main.crowFlipped = !main.crowFlipped;
		}
	}
	
	/**
	 * Places the nine stones on the slots from BoardLayout, re-enables clicks and rebuilds the
	 * slot-to-button map.
	 */
	private void placeStones() {
		Map<Integer, ButtonPosition> slots = BoardLayout
				.buildSlotLayout();
		// Cleared so a restart does not keep entries from the last round.
		BoardLayout.buttonsByPosition.clear();

		for (int i = 0; i < stonesButtonId.length; i++) {
			// slots must hold keys 0..8, one for each of the nine stone ids; a missing key fails
			// on slot below.
			ButtonPosition slot = slots.get(i);
			Button stoneButton = (Button) this
					.findViewById(stonesButtonId[i]);
			ViewGroup.LayoutParams params = stoneButton.getLayoutParams();
			if (params instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams abp = new RelativeLayout.LayoutParams(
						params);
				abp.leftMargin =slot.left;
				abp.topMargin = slot.top;
				abp.width = stoneWidth;
				abp.height = stoneHeight;
				stoneButton.setLayoutParams(abp);
			}
			stoneButton.setClickable(true);
			// The slot is the key, so a button can be looked up from its position.
			BoardLayout.buttonsByPosition.put(slot, stoneButton);
		}
		
	}

	/**
	 * stoneGot is both the count of dropped stones and the index of the next free bottle slot. The
	 * guard stops it from running past BoardLayout.crowPositions.size().
	 */
	static void dropStone(CrowMain main, Button button) {
		if (button != null) {
			if (main.stoneGot < BoardLayout.crowPositions.size()) {
				// The button is looked up again by id, so the view actually moved is the one in
				// this activity's layout.
				Button stoneButton = (Button) main.findViewById(button.getId());
				ViewGroup.LayoutParams params = stoneButton.getLayoutParams();
				if (params instanceof RelativeLayout.LayoutParams) {
					RelativeLayout.LayoutParams abp = new RelativeLayout.LayoutParams(
							params);
					abp.leftMargin = ((ButtonPosition) BoardLayout.crowPositions.get(main.stoneGot)).left;
					abp.topMargin = ((ButtonPosition) BoardLayout.crowPositions.get(main.stoneGot)).top;
					abp.width = main.stoneWidth;
					abp.height = main.stoneHeight;
					stoneButton.setLayoutParams(abp);
				}
				// A stone already in the bottle can no longer be clicked.
				stoneButton.setClickable(false);
				// Each drop makes its own player; waterCompletionListener receives its completion.
				MediaPlayer waterPlayer = null;
				try{
					waterPlayer = MediaPlayer.create(main.getApplicationContext(), R.raw.water);
					waterPlayer.setOnCompletionListener(main.waterCompletionListener);
					Log.v("crow","playStoneInWater:"+waterPlayer);
					waterPlayer.start();
				}catch(Exception ex){
					ex.printStackTrace();
					if(waterPlayer != null){
						waterPlayer.stop();
						waterPlayer.release();
					}
				}
				// Counted only when the stone was actually placed.
				main.stoneGot++;
			}
			// Bottle images change at 3 and 6 stones, each with a short clap.
			if (main.stoneGot == 3) {
				main.bottleButton.setBackgroundResource(R.drawable.bottel1);
				main.playEasyClap();
			}
			if (main.stoneGot == 6) {
				main.bottleButton.setBackgroundResource(R.drawable.bottel2);
				main.playEasyClap();
			}
			// Bottle full: the round ends here.
			if (main.stoneGot == BoardLayout.crowPositions.size()) {
				main.bottleButton.setBackgroundResource(R.drawable.bottel3);
				Button crow = (Button) main.findViewById(R.id.btn_crow);
				// Removing the listener stops any further dragging of the crow.
				crow.setOnTouchListener(null);
				ViewGroup.LayoutParams params = crow.getLayoutParams();
				if (params instanceof RelativeLayout.LayoutParams) {
					RelativeLayout.LayoutParams abp = new RelativeLayout.LayoutParams(
							params);
					// The crow is moved next to the bottle, offset from crowPosition by
					// BoardLayout's crow values.
					abp.leftMargin = crowPosition.left + BoardLayout.crowHalfWidth + 15;
					abp.topMargin = crowPosition.top - BoardLayout.crowBaseY + 8;
					abp.width = main.crowWidth;
					abp.height = main.crowHeight;
					crow.setLayoutParams(abp);
				}
				main.stopwatch.stop();
				MediaPlayer clapPlayer = null;
				try{
					clapPlayer = MediaPlayer.create(main.getApplicationContext(), R.raw.clap2);
					clapPlayer.setOnCompletionListener(main.clapCompletionListener);
					Log.v("crow","playGreatClap:"+clapPlayer);
					clapPlayer.start();
				}catch(Exception ex){
					ex.printStackTrace();
					if(clapPlayer != null){
						clapPlayer.stop();
						clapPlayer.release();
					}
				}
				// The timer is passed to its own task, and the task runs once after two seconds.
				Timer finishTimer = new Timer();
				finishTimer.schedule(new FinishDelayTask(main, finishTimer), 2000);
				// With crowActive false, playCrowSound returns at once.
				main.crowActive = false;
				if (main.crowSound != null) {
					if (main.crowSound.isPlaying()) {
						main.crowSound.stop();
					}
					main.crowSound.release();
				}
				main.crowSound = null;
				// Whole seconds since the base; 47,900 ms gives 47. onPause and onResume shift the
				// base, so paused time is not counted.
				currentSpeed = (int) ((SystemClock.elapsedRealtime() - main.stopwatch.getBase()) / 1000);
				Log.v("crow","currentSpeed:"+currentSpeed);
				// maxSpeed holds the lowest time so far and is saved only when there is none yet
				// (0) or the new time is lower.
				if (maxSpeed == 0) {
					maxSpeed = currentSpeed;
					ConfigXML.getInstance(main.getApplicationContext()).putString("maxSpeed", String.valueOf(currentSpeed));
				} else if (currentSpeed < maxSpeed) {
					maxSpeed = currentSpeed;
					ConfigXML.getInstance(main.getApplicationContext()).putString("maxSpeed", String.valueOf(currentSpeed));
				}
			}
		}
	}

	static boolean markSkipResume(CrowMain main) {
		main.skipResume = true;
		return true;
	}

	/**
	 * Advances both scenery animations by one step per call. The butterfly shows image a for steps
	 * 1 to 11 and image b on step 12, then resets its count.
	 */
	static void animateScenery(CrowMain main) {
		main.scrollFrame++;
		main.butterflyFrame++;
		if (main.butterflyFrame < 12) {
			main.butterflyButton.setBackgroundResource(R.drawable.butterflya);
		} else {
			main.butterflyButton.setBackgroundResource(R.drawable.butterflyb);
			main.butterflyFrame = 0;
		}
		if (main.scrollFrame < 12) {
			// scroll frames are consecutive drawable ids from a0
			main.scrollButton.setBackgroundResource(main.scrollFrame + R.drawable.a0);
		} else {
			main.scrollButton.setBackgroundResource(R.drawable.a0);
			main.scrollFrame = 0;
		}
	}

	/**
	 * Passes both times and level 1 to SuccessActivity as extras.
	 */
	static void showSuccess(CrowMain main) {
		Intent intent = new Intent();
		intent.setClass(main, SuccessActivity.class);
		intent.putExtra("currentSpeed", currentSpeed);
		intent.putExtra("maxSpeed", maxSpeed);
		intent.putExtra("level", 1);
		main.startActivity(intent);
	}

	static boolean clearCrowSoundPlaying(CrowMain main) {
		main.crowSoundPlaying = false;
		return false;
	}

	
	private View.OnTouchListener crowTouchListener ;
	private Button crowButton ;
	private Button houseButton ;

	private Timer timer  ;

	
	/**
	 * Index i matches slot key i in placeStones, so this order fixes which stone goes to which
	 * slot.
	 */
	private int[] stonesButtonId =new int[]{R.id.one_l,R.id.two_l,R.id.three_l,R.id.four_l,R.id.five_l,R.id.six_l,R.id.seven_l,R.id.eight_l,R.id.nine_l};

	int heldStoneId = 0;
	/**
	 * Also the index into BoardLayout.crowPositions for the next stone.
	 */
	int stoneGot = 0;
		
	boolean crowActive = false;
	
	private int screenHeight = 0;
    private int screenWidth = 0;
    
    /**
     * All sizes below are pixels, set directly as layout widths and heights.
     */
    int stoneWidth = 22;
    int stoneHeight = 22;
    
    int crowWidth = 132;
    int crowHeight = 92;
    
    int dragOffsetX = 35;
    int dragOffsetY = 39;
    
    
    
    private int scrollWidth = 142;
    private int scrollHeight = 142;
    private int houseWidth = 100;
    private int houseHeight = 100;
    private int butterflyWidth = 79;
    private int butterflyHeight = 79;
    
    /**
     * Static, so the values last as long as the process, across activity instances.
     */
    static int maxSpeed = 0;
    static int currentSpeed = 0;
    

	int scrollFrame = 0;
	
	int butterflyFrame = 0;
	
	 MediaPlayer crowSound = null;

	 Chronometer stopwatch = null;
	
	/**
	 * Elapsed time stored as a negative number (base minus now) so onResume can add it back.
	 */
	private long pausedElapsed = 0;
	
	/**
	 * Built with a reference to this activity; onCreate hands it to the other activities.
	 */
	Handler handler = new CrowMainHandler(CrowMain.this);
	    Button scrollButton ;
	    Button butterflyButton;
	    
	    Button bottleButton;
	    Button mouseButton;
		
		boolean crowFlipped = false;
		
		Button heldStone;
		
		private boolean paused = false;
		

		
		/**
		 * Back opens ConfirmActivity and Menu opens SettingActivity, each with which = 1; Home
		 * calls ConfirmActivity.exitApp.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) {

			if (keyCode == KeyEvent.KEYCODE_BACK) {

				Intent intent = new Intent();   
			    intent.setClass(CrowMain.this,ConfirmActivity.class);
			    intent.putExtra("which", 1);
			    startActivity(intent); 
			} else if (keyCode == KeyEvent.KEYCODE_HOME) {// home键
				ConfirmActivity.exitApp(this.getApplicationContext());
			} else if (keyCode == KeyEvent.KEYCODE_MENU) {
				Intent intent = new Intent();   
			    intent.setClass(CrowMain.this,SettingActivity.class);
			    intent.putExtra("which", 1);
			    startActivity(intent); 
			}
			// false for every key, so none is reported as handled here.
			return false;

		}
	        
		   /**
		    * Completion listeners for the water and final clap players created in dropStone.
		    */
		   MediaPlayer.OnCompletionListener waterCompletionListener = new CrowMainHideListener(CrowMain.this);
		   MediaPlayer.OnCompletionListener clapCompletionListener = new CrowMainClapListener(CrowMain.this);
		   
		   
		    /**
		     * Plays the short clap on a new player that releases itself when done; if anything
		     * throws, a created player is stopped and released.
		     */
		    final void playEasyClap(){
		      
				MediaPlayer mMediaPlayer = null;
				try{
					mMediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.clap1);
					mMediaPlayer.setOnCompletionListener(MediaPlayer::release);
					Log.v("crow","playEasyClap:"+mMediaPlayer);
				 	mMediaPlayer.start();
				}catch(Exception ex){
					ex.printStackTrace();
				    if(mMediaPlayer != null){
				    	mMediaPlayer.stop();
				        mMediaPlayer.release();
				    }
				}
		    }
		   
		   /**
		    * Set true when a crow sound starts and reset in startGame, so one sound plays at a
		    * time.
		    */
		   boolean crowSoundPlaying = false;
		   private CrowMainLoopListener crowCompletionListener = new CrowMainLoopListener(CrowMain.this);
		   /**
		    * Plays the crow call only while crowActive is true and no call is playing; one player
		    * is created lazily and reused for later calls.
		    */
		   public final void playCrowSound(){
			   if(!CrowMain.this.crowActive || crowSoundPlaying)
				   return;
			   else 
				   crowSoundPlaying = true;
				try{
					if(crowSound==null){
						crowSound = MediaPlayer.create(CrowMain.this.getApplicationContext(), R.raw.crow);
						crowSound.setOnCompletionListener(crowCompletionListener);
					}
					Log.v("crow","play:"+crowSound);
				 	crowSound.start();
				}catch(Exception ex){
					// A failed player is released and cleared, so the next call creates a new one.
					ex.printStackTrace();
				    if(crowSound != null){
				        crowSound.stop();
				        crowSound.release();
				        crowSound = null;
				    }
				}
			
		    }
		   
		   /**
		    * Creates a looping background player only when PlayBackGround.bgEnabled is set;
		    * callers stop any earlier player first.
		    */
		   private void playBackground(){
				Log.v("crow","PlayBackGround.playbgFlag"+PlayBackGround.bgEnabled);
				if(PlayBackGround.bgEnabled){						
					PlayBackGround.bgMediaPlayer = MediaPlayer.create(this, R.raw.bg);
					PlayBackGround.bgMediaPlayer.setLooping(true);
					PlayBackGround.bgMediaPlayer.start();				

				}

		   }

	@Override
		public void onDestroy() {
			super.onDestroy();
        	PlayBackGround.stopBackground();
        	// The timer is cancelled so no tick runs after the activity is destroyed.
        	stopwatch.stop();
        	if(timer!=null){
        		timer.cancel();
        		timer = null;
        	}
        	if(crowSound!=null){
        		crowSound.release();
        		crowSound = null;
        	}
        	if(adDisplay!=null){
	    		adDisplay.dismiss();
	    		adDisplay = null;
	    	}
        	Log.v("crow","crow main ondestroy");
		}
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return this.onTouchEvent(event);
	}
	@Override
	public void onAdDismiss() {
		
	}
	@Override
	public void onFailedToReceiveAd(ErrorCode errorCode) {
		
	}
	@Override
	public void onLoadAdComplete() {
		adDisplay.displayAd();
	}
	@Override
	public void onReceiveAd() {
		
	}
	
	/**
	 * When set, the next onResume leaves the stopwatch stopped and only clears the flag.
	 */
	boolean skipResume = false;
	@Override
    public void onPause() {
        super.onPause();
        PlayBackGround.stopBackground();
		paused = true;
        stopwatch.stop() ;
        // Example: base 10,000 ms, now 40,000 ms, stored -30,000.
        pausedElapsed = stopwatch.getBase() - SystemClock.elapsedRealtime();
        Log.v("crow", "pauseflag"+paused);
    }
	@Override
    public void onResume() {
        super.onResume();
        Log.v("crow", "pauseflag"+paused);
        // Music restarts only after a real pause; on the first resume startGame has already
        // started it.
        if(paused){
            playBackground();
        	paused = false;
        }
		
		// New base is now plus the stored value, so the clock shows 30 s again and runs on. On the
		// first resume the stored value is 0, so the clock restarts from zero.
		if(!skipResume){
			stopwatch.setBase(SystemClock.elapsedRealtime()+pausedElapsed);		
			stopwatch.start();
		}
		else{
			skipResume = false;
		}

    }	
	
}
