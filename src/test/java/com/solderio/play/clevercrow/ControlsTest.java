/*
 * Robolectric tests of the controls around play: the back key's dialog, the menu key's sound
 * setting, pausing, leaving a level and stored best times. Each test chains real screens by taking
 * the intent the last one started with follow, from the static state reset by GameTestSupport's
 * @Before.
 */
package com.solderio.play.clevercrow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

public class ControlsTest extends GameTestSupport {

	/**
	 * Sends the key's down and up events, then drains the main looper so anything the key posted,
	 * such as a started screen, is in place before the test checks.
	 */
	static void pressKey(Activity screen, int key) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		idle();
	}

	@Test
	public void backKeyAsksToLeaveCancelRestartsTheLevelEnterEndsTheGame() throws Exception {
		Activity level = null;
		for (int number = 1; number <= 4; number++) {
			ActivityController<? extends Activity> controller = open(LEVELS[number - 1]);
			level = controller.get();
			carryStoneToBottle(level);
			pressKey(level, KeyEvent.KEYCODE_BACK);
			assertFalse(level.isFinishing());
			Intent asked = shadowOf(level).peekNextStartedActivity();
			assertEquals(number, asked.getIntExtra("which", 0));
			// the dialog covers the level, which pauses until the dialog is gone
			controller.pause();
			ConfirmActivity confirm = follow(level, ConfirmActivity.class).get();
			// With 3 s added to the clock, a base left unchanged by cancel would give clockSeconds
			// 3, so the 0 at the end shows the restart reset it.
			passTime(3000);
			confirm.findViewById(R.id.main_cancel_image).performClick();
			assertTrue(confirm.isFinishing());
			idle();
			controller.resume();
			assertEquals(0, droppedCount(level));
			assertEquals(0, clockSeconds(level));
		}
		pressKey(level, KeyEvent.KEYCODE_BACK);
		ConfirmActivity confirm = follow(level, ConfirmActivity.class).get();
		// Copied before the click, so the loop checks the screens open when enter was pressed,
		// whatever the click does to the list.
		List<Activity> open = new ArrayList<>(ConfirmActivity.activities);
		confirm.findViewById(R.id.main_enter_image).performClick();
		for (Activity screen : open) {
			assertTrue(screen.isFinishing());
		}
		// asked by its action alone, which today's Android refuses; the game logs the request
		assertTrue(ShadowLog.getLogsForTag("two").stream()
				.anyMatch(log -> log.msg.equals("com.solderio.play.clevercrow.PlayBackGround")));
		// The shadow records a killProcess call on the game's own pid.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void confirmWithoutLevelGoesBackToLevelOne() {
		// The dialog is started with no which extra, so cancel takes the fallback path: both
		// screens finish and CrowMain is started afresh.
		Activity level = startLevel(CrowMain.class);
		ConfirmActivity confirm = start(ConfirmActivity.class, new Intent(level, ConfirmActivity.class)).get();
		confirm.findViewById(R.id.main_cancel_image).performClick();
		assertTrue(confirm.isFinishing());
		assertTrue(level.isFinishing());
		follow(confirm, CrowMain.class);
	}

	@Test
	public void menuKeyTurnsTheMusicOnAndOffForEveryLevel() {
		// Expected track per level, indexed by number - 1: levels 1 and 4 play bg, 2 and 3 play
		// bgt.
		int[] music = {R.raw.bg, R.raw.bgt, R.raw.bgt, R.raw.bg};
		for (int number = 1; number <= 4; number++) {
			ActivityController<? extends Activity> controller = open(LEVELS[number - 1]);
			Activity level = controller.get();
			for (int choice : new int[] {R.id.main_soundopen, R.id.main_soundclose}) {
				pressKey(level, KeyEvent.KEYCODE_MENU);
				SettingActivity setting = follow(level, SettingActivity.class).get();
				setting.findViewById(choice).performClick();
				assertTrue(setting.isFinishing());
				assertEquals(choice == R.id.main_soundopen, PlayBackGround.bgEnabled);
				// The flag takes effect on resume, so the static player is read only after a pause
				// and resume.
				controller.pause().resume();
				MediaPlayer playing = PlayBackGround.bgMediaPlayer;
				if (choice == R.id.main_soundopen) {
					assertEquals(music[number - 1], shadowOf(playing).getSourceResId());
					assertTrue(playing.isLooping());
					assertTrue(playing.isPlaying());
				} else {
					assertNull(playing);
				}
			}
		}
	}

	@Test
	public void pauseStopsMusicAndClockAndResumeGoesOnWithoutThePausedTime() throws Exception {
		PlayBackGround.bgEnabled = true;
		ActivityController<CrowMain> controller = open(CrowMain.class);
		CrowMain level = controller.get();
		MediaPlayer music = PlayBackGround.bgMediaPlayer;
		assertTrue(music.isPlaying());
		showWindow(level);
		idleFor(5500);
		TextView clock = level.findViewById(R.id.chronometer);
		assertEquals("00:05", clock.getText().toString());

		controller.pause();
		// Pausing releases the player, END in the shadow's states, and drops the static reference.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		assertNull(PlayBackGround.bgMediaPlayer);
		idleFor(10000);
		assertEquals("00:05", clock.getText().toString());

		controller.resume();
		// After 10 paused seconds the clock still reads 5, so resume moved the base forward by the
		// paused time.
		assertEquals(5, clockSeconds(level));
		assertTrue(PlayBackGround.bgMediaPlayer.isPlaying());
		idleFor(1000);
		assertEquals("00:06", clock.getText().toString());
	}

	@Test
	public void aLevelThatIsLeftTicksNoMore() throws Exception {
		CrowMain one = open(CrowMain.class).destroy().get();
		CrowTwo two = open(CrowTwo.class).destroy().get();
		CrowFour four = open(CrowFour.class).destroy().get();
		idle();
		// The wait that follows is a real sleep because the level timers run on their own threads,
		// not on the looper.
		int[] frames = {one.scrollFrame, two.sunFrame, four.backgroundFrame};
		// long enough for ticks: every 390 ms on level 1, the first after 1 s on levels 2 and 4
		Thread.sleep(1700);
		idle();
		assertArrayEquals(frames, new int[] {one.scrollFrame, two.sunFrame, four.backgroundFrame});
	}

	@Test
	public void firstLaunchStoresNoRecordAndLaterLaunchesReadTheBestTimes() {
		// The -1 default would show a missing key; "0" shows the first run wrote a zero for both
		// keys.
		startLevel(CrowTwo.class);
		assertEquals("0", ConfigXML.getValue("maxSpeed", "-1"));
		assertEquals("0", ConfigXML.getValue("maxSpeedTwo", "-1"));

		ConfigXML.getInstance(RuntimeEnvironment.getApplication()).putString("maxSpeed", "7");
		ConfigXML.getInstance(RuntimeEnvironment.getApplication()).putString("maxSpeedTwo", "8");
		// Reached through CrowMain, so both levels load the stored keys: maxSpeed into
		// CrowMain.maxSpeed and maxSpeedTwo into CrowThree.maxSpeed.
		startLevel(CrowThree.class);
		assertEquals(7, CrowMain.maxSpeed);
		assertEquals(8, CrowThree.maxSpeed);
	}
}
