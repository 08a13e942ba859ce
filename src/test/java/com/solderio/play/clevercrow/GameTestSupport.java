package com.solderio.play.clevercrow;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

/** Host set-up and the player's moves shared by the game's tests, on the 800x480 design screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameTestSupport {
	private int downX;
	private int downY;
	private int lastX;
	private int lastY;

	@Before
	public void resetHost() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// The game's statics outlive a test in this JVM: each test starts as a fresh install.
		PlayBackGround.bgEnabled = false;
		PlayBackGround.bgMediaPlayer = null;
		ConfirmActivity.activities.clear();
		Field instance = ConfigXML.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** Starts the screen that the last one asked for, as the system would. */
	static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", next);
		org.junit.Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
		return start(screen, next);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void passTime(long millis) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
	}

	/** Reports the screen's window as seen, which a Chronometer needs to tick its text. */
	static void showWindow(Activity screen) throws Exception {
		Object root = screen.getWindow().getDecorView().getViewRootImpl();
		Method visibility = root.getClass().getDeclaredMethod("dispatchAppVisibility", boolean.class);
		visibility.setAccessible(true);
		visibility.invoke(root, true);
		idle();
	}

	/** Seconds since a level's clock base. */
	static long clockSeconds(Activity level) {
		Chronometer clock = level.findViewById(R.id.chronometer);
		return (SystemClock.elapsedRealtime() - clock.getBase()) / 1000;
	}

	static int drawableOf(View view) {
		Drawable background = view.getBackground();
		return background == null ? 0 : shadowOf(background).getCreatedFromResId();
	}

	private static void touch(Activity level, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		level.getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
		idle();
	}

	/** Puts a finger on the crow, 10 px inside its corner. */
	final void press(Activity level) {
		idle();
		View crow = level.findViewById(R.id.btn_crow);
		int[] at = new int[2];
		crow.getLocationInWindow(at);
		downX = lastX = at[0] + 10;
		downY = lastY = at[1] + 10;
		touch(level, MotionEvent.ACTION_DOWN, downX, downY);
	}

	/** Moves the finger by (dx, dy). */
	final void moveBy(Activity level, int dx, int dy) {
		lastX += dx;
		lastY += dy;
		touch(level, MotionEvent.ACTION_MOVE, lastX, lastY);
	}

	/** Moves the finger so that the crow's far corner, where it looks for stones, lies at the point. */
	final void moveCrowCornerTo(Activity level, int left, int top) {
		View crow = level.findViewById(R.id.btn_crow);
		moveBy(level, left - (lastX - 10 + 132) , top - (lastY - 10 + 92));
	}

	final void release(Activity level) {
		touch(level, MotionEvent.ACTION_UP, lastX, lastY);
	}

	/** Where the crow's corner must be for a carried stone to fall into the bottle. */
	static int[] bottleSpot() {
		return new int[] {CrowMain.crowPosition.left + 100, CrowMain.crowPosition.top + 50};
	}

	/** A point where the crow finds a stone that it can pick up, away from the bottle. */
	static int[] stoneSpot() {
		for (Object entry : BoardLayout.buttonsByPosition.entrySet()) {
			ButtonPosition key = (ButtonPosition) ((Map.Entry) entry).getKey();
			for (int dy = 50; dy < 150; dy = dy < 100 ? 200 - dy : 199 - dy) {
				for (int dx = 50; dx < 150; dx = dx < 100 ? 200 - dx : 199 - dx) {
					ButtonPosition at = new ButtonPosition();
					at.left = key.left + dx - 50;
					at.top = key.top + dy - 50;
					Button stone = BoardLayout.findButtonAt(at);
					if (stone != null && stone.isClickable() && stone.getVisibility() == View.VISIBLE && !BoardLayout.isNearCrow(at)) {
						return new int[] {at.left, at.top};
					}
				}
			}
		}
		return null;
	}

	/** One whole carry: grab the crow, fly over a stone, then over the bottle, and let go. */
	final void carryStoneToBottle(Activity level) {
		int[] stone = stoneSpot();
		assertNotNull("no stone to pick up", stone);
		int[] bottle = bottleSpot();
		press(level);
		moveCrowCornerTo(level, stone[0], stone[1]);
		moveCrowCornerTo(level, bottle[0], bottle[1]);
		release(level);
	}
}
