/*
 * Runs the third level of the crow game as a full-screen activity. Nine stone buttons are laid out
 * from BoardLayout's slot map, and each stone passed to dropStone moves into the next water slot
 * of the bottle until every slot is filled. A chronometer times the level, and pause and resume
 * keep its elapsed time. On completion the whole seconds are compared with the stored best time,
 * where lower is better. Static helpers take the activity as an argument so the listener, handler
 * and timer-task classes can drive it.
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

import com.five.adwoad.AdwoAdView;

import java.util.Map;
import java.util.Timer;

public class CrowThree extends Activity implements View.OnTouchListener{

	/**
	 * Resource ids of the nine stones; index i is paired with entry i of the slot layout in
	 * layoutStones and refreshStones.
	 */
	private int[] stoneIds = {R.id.one_t, R.id.two_t, R.id.three_t, R.id.four_t, R.id.five_t, R.id.six_t, R.id.seven_t,
			R.id.eight_t, R.id.nine_t};
	int heldStoneId = 0;
	
	
	/**
	 * Count of stones already in the bottle: it is both the index of the next water slot and the
	 * progress toward finishing, and startGame resets it to zero.
	 */
	int stonesInWater = 0;
	/**
	 * Static, so every instance shares it; startGame sets it to the crow's resting spot and
	 * dropStone places the crow from it at the end.
	 */
	static ButtonPosition crowPosition = new ButtonPosition();
	boolean crowActive = false;
	/**
	 * After onCreate these hold landscape sizes: it swaps them when the display reports portrait,
	 * so screenWidth is the longer side.
	 */
	private int screenHeight = 0;
	private int screenWidth = 0;
	int stoneWidth = 22;
	int stoneHeight = 22;
	int crowWidth = 132;
	int crowHeight = 92;
	int dragOffsetX = 35;
	int dragOffsetY = 39;
	int levelStep = 0;
	MediaPlayer crowPlayer = null;
	
	RelativeLayout mainLayout;
	private Button crowButton;
	private View.OnTouchListener touchListener;
	Chronometer timer = null;
	/**
	 * Chronometer base minus elapsed realtime at pause, a negative amount equal to the elapsed
	 * play time, which onResume adds back.
	 */
	private long pausedOffset = 0L;
	/**
	 * When set, the next onResume leaves the chronometer stopped and clears the flag.
	 */
	boolean skipTimerResume = false;
	Button bottleButton;
	Button mouseButton;
	Button levelIcon;
	Button heldStone;
	private boolean paused = false;
	
	/**
	 * Best (lowest) completion time in seconds, where 0 means no record yet; currentSpeed holds
	 * the last completion time.
	 */
	static int maxSpeed = 0;
	static int currentSpeed = 0;
	
	/**
	 * Published to SuccessActivity and ConfirmActivity in onCreate so those screens can post
	 * messages back to this activity.
	 */
	private Handler handler = new CrowThreeHandler(this);

	private RelativeLayout adLayout;
    private RelativeLayout.LayoutParams adLayoutParams = null;
	private AdwoAdView adView = null;
    
	/**
	 * 绑定棋子位置
	 */
	final void startGame(int level) {
		// Every position below is derived from the screen size, so onCreate must set it before
		// this runs.
		mainLayout.setBackgroundResource(R.drawable.kutoobg1);

		timer = (Chronometer) findViewById(R.id.chronometer);
		timer.setBase(SystemClock.elapsedRealtime());
		timer.start();
		// Music is restarted for any level except 1: onCreate passes 0, and restartGame passes 1,
		// so a restart keeps the music already playing.
		if (level != 1) {
			try {
				PlayBackGround.stopBackground();
				if (PlayBackGround.bgEnabled) {
					PlayBackGround.bgMediaPlayer = MediaPlayer.create(
							CrowThree.this, R.raw.bgt);
					PlayBackGround.bgMediaPlayer.setLooping(true);
					PlayBackGround.bgMediaPlayer.start();
				}
			} catch (Exception e) {
				Log.v("crow","ex:");
			}
		}
		stonesInWater = 0;
		crowPlaying = false;
		bottleButton = (Button) findViewById(R.id.bottel);
		ViewGroup.LayoutParams bottleViewLayoutParams = bottleButton.getLayoutParams();
		if (bottleViewLayoutParams instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					bottleViewLayoutParams);
			// The bottle sits 100 px right of centre and 100 px above the bottom edge, so on an
			// 800x480 screen it is at left 500, top 380.
			lp.leftMargin = screenWidth/2 + 100;
			lp.topMargin = screenHeight - 100;
			lp.width = 136;
			lp.height = 100;
			bottleButton.setLayoutParams(lp);
		}
		bottleButton.setBackgroundResource(R.drawable.bottel0);
		
		mouseButton =  (Button) findViewById(R.id.mouse);
		ViewGroup.LayoutParams mouseViewlp = mouseButton.getLayoutParams();
		if(mouseViewlp instanceof RelativeLayout.LayoutParams){
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mouseViewlp);
			lp.leftMargin = screenWidth/2 + 141;
			lp.topMargin = screenHeight - 102;
			lp.width = 46;
			lp.height = 10;
			mouseButton.setLayoutParams(lp);
			mouseButton.setVisibility(Button.INVISIBLE);
		}
		
		// Resting spot of the crow; on an 800x480 screen this is left 550, top 380.
		crowPosition.left = screenWidth/2 + 150;
		crowPosition.top = screenHeight - 100 ;
		mouseButton.setVisibility(Button.INVISIBLE);
		
		layoutStones();

		touchListener = new CrowThreeTouchListener(this);
		crowButton = (Button) findViewById(R.id.btn_crow);
		crowButton.setOnTouchListener(touchListener);
		crowButton.setBackgroundResource(R.drawable.crow);
		crowFlipped = false;
		ViewGroup.LayoutParams layoutParams =  mouseButton.getLayoutParams() ;
		if(layoutParams instanceof RelativeLayout.LayoutParams){
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(layoutParams);
			lp.leftMargin = screenWidth/2  ;
			lp.topMargin = screenHeight/2;
			lp.height = crowHeight;
			lp.width = crowWidth;
			crowButton.setLayoutParams(lp);
		}
	}

	static void restartGame(CrowThree three) {
		three.startGame(1);
	}

	/**
	 * Switches the crow between its normal and turned image.
	 */
	static void toggleCrowImage(CrowThree three, View view) {
		if (view != null) {
			if (!three.crowFlipped) {
				view.setBackgroundResource(R.drawable.crow_r);
			} else {
				view.setBackgroundResource(R.drawable.crow);
			}
			three.crowFlipped = !three.crowFlipped;
		}
	}

	/**
	 * Places every stone in its slot from a freshly built layout and makes all stones clickable
	 * again, undoing dropStone's marking. buttonsByPosition is cleared first so it maps only the
	 * current slots.
	 */
	private void layoutStones() {
		Map layout = BoardLayout.buildSlotLayout();
		BoardLayout.buttonsByPosition.clear();
		for (int i = 0 ; i < stoneIds.length;i++){
			// The map is raw, so i is boxed to an Integer key, and the layout must hold keys 0
			// through 8.
			ButtonPosition position = (ButtonPosition) layout.get(i);
			Button stone = (Button) findViewById(stoneIds[i]);
			Log.v("two", "btn_stone"+stone);
			ViewGroup.LayoutParams p = stone.getLayoutParams();
			
			if (p instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						p);
				lp.leftMargin = position.left;
				lp.topMargin = position.top;
				lp.width = stoneWidth;
				lp.height = stoneHeight;
				stone.setLayoutParams(lp);
			}
			stone.setClickable(true);
			BoardLayout.buttonsByPosition.put(position, stone);
		}
	}

	/**
	 * Moves a stone into the bottle, raises the water level and finishes the
	 * level once every water slot is filled.
	 */
	static void dropStone(CrowThree three, Button stone) {
		// Once stonesInWater equals the slot count, further drops move nothing, but the milestone
		// checks below still run.
		if (stone != null) {
			if (three.stonesInWater < BoardLayout.crowPositions.size()) {
				Button dropped = (Button) three.findViewById(stone.getId());
				ViewGroup.LayoutParams p = dropped.getLayoutParams();
				if (p instanceof RelativeLayout.LayoutParams) {
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(p);
					// The slot index is read before the increment below, so the first stone goes
					// to crowPositions entry 0.
					lp.leftMargin = ((ButtonPosition) BoardLayout.crowPositions.get(three.stonesInWater)).left;
					lp.topMargin = ((ButtonPosition) BoardLayout.crowPositions.get(three.stonesInWater)).top;
					lp.width = three.stoneWidth;
					lp.height = three.stoneHeight;
					dropped.setLayoutParams(lp);
				}
				// Being unclickable marks the stone as in the water, and refreshStones then skips
				// repositioning it.
				dropped.setClickable(false);
				MediaPlayer mp = null;
				try {
					mp = MediaPlayer.create(three.getApplicationContext(), R.raw.water);
					mp.setOnCompletionListener(three.waterDoneListener);
					Log.v("crow","playStoneInWater:"+mp);
					mp.start();
				} catch (Exception e) {
					e.printStackTrace();
					if (mp != null) {
						mp.stop();
						mp.release();
					}
				}
				// The refresh runs before the count is raised and re-lays the stones still on the
				// ground.
				three.refreshStones();
				three.stonesInWater++;
			}
			// After the third and sixth stone, the bottle and background images change and a short
			// clap plays.
			if (three.stonesInWater == 3) {
				three.bottleButton.setBackgroundResource(R.drawable.bottel1);
				three.playEasyClap();
				three.mainLayout.setBackgroundResource(R.drawable.kutoobg2);
			}
			if (three.stonesInWater == 6) {
				three.bottleButton.setBackgroundResource(R.drawable.bottel2);
				three.playEasyClap();
				three.mainLayout.setBackgroundResource(R.drawable.kutoobg3);
			}
			// When the level is complete, the crow's touch listener is removed so it can no longer
			// be dragged. The crow is moved onto the bottle, and the chronometer is stopped before
			// the time is read.
			if (three.stonesInWater == BoardLayout.crowPositions.size()) {
				three.bottleButton.setBackgroundResource(R.drawable.bottel3);
				Button crow = (Button) three.findViewById(R.id.btn_crow);
				crow.setOnTouchListener(null);
				ViewGroup.LayoutParams p = crow.getLayoutParams();
				if (p instanceof RelativeLayout.LayoutParams) {
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(p);
					lp.leftMargin = crowPosition.left + BoardLayout.crowHalfWidth + 15;
					lp.topMargin = crowPosition.top - BoardLayout.crowBaseY + 8;
					lp.width = three.crowWidth;
					lp.height = three.crowHeight;
					crow.setLayoutParams(lp);
				}
				three.timer.stop();
				MediaPlayer mp = null;
				try {
					mp = MediaPlayer.create(three.getApplicationContext(), R.raw.clap2);
					mp.setOnCompletionListener(three.clapDoneListener);
					Log.v("crow","playGreatClap:"+mp);
					mp.start();
				} catch (Exception e) {
					e.printStackTrace();
					if (mp != null) {
						mp.stop();
						mp.release();
					}
				}
				// java.util.Timer runs CrowThreeSuccessTask on its own thread after 2000 ms, and
				// the timer itself is handed to the task.
				Timer successTimer = new Timer();
				successTimer.schedule(new CrowThreeSuccessTask(three, successTimer), 2000L);
				three.crowActive = false;
				if (three.crowPlayer != null) {
					if (three.crowPlayer.isPlaying()) {
						three.crowPlayer.stop();
					}
					three.crowPlayer.release();
				}
				three.crowPlayer = null;
				// Gives whole seconds since the chronometer base, truncated: a base of 10000 ms
				// and a finish at 73500 ms give 63.
				currentSpeed = (int) ((SystemClock.elapsedRealtime() - three.timer.getBase()) / 1000L);
				Log.v("crow","currentSpeed:"+currentSpeed);
				// A stored 0 means no record, so the first finish becomes the best; after that
				// only a strictly smaller time replaces it and is written to ConfigXML.
				if (maxSpeed == 0) {
					maxSpeed = currentSpeed;
					ConfigXML.getInstance(three.getApplicationContext()).putString("maxSpeedTwo", String.valueOf(currentSpeed));
				} else if (currentSpeed < maxSpeed) {
					maxSpeed = currentSpeed;
					ConfigXML.getInstance(three.getApplicationContext()).putString("maxSpeedTwo", String.valueOf(currentSpeed));
				}
			}
		}
	}

	/**
	 * Makes the next onResume skip restarting the chronometer; always returns true.
	 */
	static boolean skipNextTimerResume(CrowThree three) {
		three.skipTimerResume = true;
		return true;
	}
	
	/**
	 * Like layoutStones, but it moves only stones that are still clickable, so dropped stones stay
	 * in their water slots; every stone is still re-entered into buttonsByPosition.
	 */
	final void refreshStones() {

		Map layout = BoardLayout.buildSlotLayout();
		BoardLayout.buttonsByPosition.clear();
		for (int i = 0; i < stoneIds.length; i++) {
			ButtonPosition position = (ButtonPosition) layout.get(i);
			Button stone = (Button) findViewById(stoneIds[i]);
			if(stone.isClickable() ){
				ViewGroup.LayoutParams p = stone.getLayoutParams();
				
				if(p instanceof RelativeLayout.LayoutParams){
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(p);
					lp.leftMargin = position.left;
					lp.topMargin = position.top;
					lp.width = stoneWidth;
					lp.height = stoneHeight;
					stone.setLayoutParams(lp);
				}
			}
			
			BoardLayout.buttonsByPosition.put(position, stone);
		}
	
	}

	/**
	 * Steps levelStep up to 2 and then back down, so from 0 the sequence is 1, 2, 1, 2; the icon
	 * uses the drawable id levelStep past suna.
	 */
	static void toggleLevelIcon(CrowThree three) {
		if (three.levelStep < 2) {
			three.levelStep++;
			three.levelIcon.setBackgroundResource(three.levelStep + R.drawable.suna);
		} else {
			three.levelStep--;
			three.levelIcon.setBackgroundResource(three.levelStep + R.drawable.suna);
		}
	}
	
	/**
	 * Each clap gets its own player: the completion listener releases it when playback ends, and
	 * this method stops and releases it if setup throws.
	 */
	final void playEasyClap() {
		MediaPlayer mp = null;
		try {
			mp = MediaPlayer.create(getApplicationContext(), R.raw.clap1);
			mp.setOnCompletionListener(MediaPlayer::release);
			Log.v("crow","playEasyClap:"+mp);
			mp.start();
		} catch (Exception e) {
			e.printStackTrace();
			if (mp != null) {
				mp.stop();
				mp.release();
			}
		}
	}

	/**
	 * Opens the success screen with the last and best times in seconds and level number 3.
	 */
	static void showSuccess(CrowThree three) {
		Intent success = new Intent();
		success.setClass(three, SuccessActivity.class);
		success.putExtra("currentSpeed", currentSpeed);
		success.putExtra("maxSpeed", maxSpeed);
		success.putExtra("level", 3);
		three.startActivity(success);
	}

	/**
	 * Clears crowPlaying so playCrowSound may start the cry again; always returns false.
	 */
	static boolean resetCrowPlaying(CrowThree three) {
		three.crowPlaying = false;
		return false;
	}
	
	private MediaPlayer.OnCompletionListener crowDoneListener = new CrowThreeLoopListener(this);
	
	/**
	 * Plays the cry only while the crow is active and no cry is running. The player is created
	 * once and reused. If setup fails, the player is released and nulled so the next call builds a
	 * new one.
	 */
	public final void playCrowSound(){
		if (crowActive && !crowPlaying  ) {
			crowPlaying = true;
			try {
				
				if (crowPlayer == null) {
					crowPlayer = MediaPlayer.create(getApplicationContext(), R.raw.crow);
					crowPlayer.setOnCompletionListener(crowDoneListener );
				}
				Log.v("crow","play:"+crowPlayer);
				crowPlayer.start();
				
			} catch (Exception e) {
				e.printStackTrace();
				if (crowPlayer != null) {
					crowPlayer.stop();
					crowPlayer.release();	
					crowPlayer = null;
				}
				
			}
			
		}
		
	}
	
	/**
	 * Order matters here: the layout is set before views are looked up, and the screen size and
	 * best time are read before startGame uses them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.three);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		screenHeight = dm.heightPixels; 
		screenWidth = dm.widthPixels; 
		ConfirmActivity.activities.add(this);
		mainLayout = (RelativeLayout)findViewById(R.id.gridMainPageGridView);
		
		// Forces landscape sizes, so a 480x800 report becomes width 800, height 480.
		if(screenHeight>screenWidth){
			screenHeight = dm.widthPixels ;
			screenWidth = dm.heightPixels ;
		}
		
		ConfigXML.getInstance(getApplicationContext());
		// A missing key yields -1, which is replaced by a stored 0, meaning no best time yet.
		maxSpeed = Integer.parseInt(ConfigXML.getValue("maxSpeedTwo", "-1" ));
		if(maxSpeed==-1){
			ConfigXML.getInstance(getApplicationContext()).putString("maxSpeedTwo", "0");
			maxSpeed = 0;
		}
		
		CrowThree.this.startGame(0);
		SuccessActivity.gameHandler = handler ;
		ConfirmActivity.handler = handler;
		adLayout = (RelativeLayout)findViewById(R.id.adViewLayoutThree);
        adLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adView = new AdwoAdView(this, "YOUR_ADWO_PUBLISHER_ID" ,false, 30);
        adLayout.addView(adView, adLayoutParams);
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PlayBackGround.stopBackground(); 
		timer.stop();
		if (crowPlayer != null) {
			crowPlayer.release();
			crowPlayer = null;
		}
		Log.v("crow","crow main ondestroy");
	}

	
	/**
	 * 返回键和菜单键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// 按下键盘上返回按钮　
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back opens the confirm screen and menu opens settings, both tagged with 3 for this
			// level; every key returns false, so none is reported as consumed.
			Intent confirm = new Intent();
			confirm.setClass(CrowThree.this, ConfirmActivity.class);
			confirm.putExtra("which", 3);
			startActivity(confirm);
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {// 按下键盘上菜单键
			Intent setting = new Intent();
			setting.setClass(CrowThree.this, SettingActivity.class);
			setting.putExtra("which", 3);
			startActivity(setting);
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			ConfirmActivity.exitApp(getApplicationContext());
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
		PlayBackGround.stopBackground(); 
		timer.stop();
		// For example, after 12 s of play the saved offset is -12000.
		pausedOffset = timer.getBase() - SystemClock.elapsedRealtime();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Music is recreated only after a real pause, because onPause stopped it; the first
		// onResume after onCreate finds paused false.
		if(paused){
			if (PlayBackGround.bgEnabled) {
				PlayBackGround.bgMediaPlayer = MediaPlayer.create(
						CrowThree.this, R.raw.bgt);
				PlayBackGround.bgMediaPlayer.setLooping(true);
				PlayBackGround.bgMediaPlayer.start();
			}
			paused=false;
		}
		if(!skipTimerResume){
			// Rebuilding the base from the offset makes the chronometer continue from its time at
			// pause and leaves out the paused interval; on the first resume the offset is 0.
			timer.setBase(SystemClock.elapsedRealtime() + pausedOffset);
			timer.start();
		}else{
			skipTimerResume=false;
		}
	}

	
	/**
	 * True while the turned crow image is shown; toggleCrowImage flips it.
	 */
	boolean crowFlipped = false;
	MediaPlayer.OnCompletionListener waterDoneListener = new CrowThreeHideListener (this);
	MediaPlayer.OnCompletionListener clapDoneListener = new CrowThreeClapListener(this);
	/**
	 * Prevents overlapping crow cries: playCrowSound sets it, and resetCrowPlaying and startGame
	 * clear it.
	 */
	boolean crowPlaying = false;

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Touches on views using this listener are passed to the activity's own onTouchEvent, and
		// its result is returned.
		return this.onTouchEvent(event);
	}
	
	
}
