package com.solderio.play.clevercrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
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
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

/** Host set-up and the player's moves shared by the game's tests, on the 800x480 design screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameTestSupport {
	@SuppressWarnings("unchecked")
	static final Class<? extends Activity>[] LEVELS = new Class[] {CrowMain.class, CrowTwo.class, CrowThree.class, CrowFour.class};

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

	/** Opens the screen by its class alone, with no extras. */
	static <T extends Activity> ActivityController<T> open(Class<T> screen) {
		return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** Starts the screen that the last one asked for, as the system would. */
	static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return start(screen, next);
	}

	/** Starts the game at level 1, as the launcher does, then opens the given level. */
	static <T extends Activity> T startLevel(Class<T> screen) {
		Activity first = open(CrowMain.class).get();
		if (screen == CrowMain.class) {
			return screen.cast(first);
		}
		return start(screen, new Intent(first, screen)).get();
	}

	static int[] stoneIds(Activity level) {
		return level instanceof CrowMain ? new int[] {R.id.one_l, R.id.two_l, R.id.three_l, R.id.four_l, R.id.five_l,
				R.id.six_l, R.id.seven_l, R.id.eight_l, R.id.nine_l} : new int[] {R.id.one_t, R.id.two_t,
				R.id.three_t, R.id.four_t, R.id.five_t, R.id.six_t, R.id.seven_t, R.id.eight_t, R.id.nine_t};
	}

	/** The one stone in the bottle, or null when there is none. */
	static View droppedStone(Activity level) {
		View dropped = null;
		for (int id : stoneIds(level)) {
			View stone = level.findViewById(id);
			if (!stone.isClickable()) {
				assertNull("more than one stone in the bottle", dropped);
				dropped = stone;
			}
		}
		return dropped;
	}

	static int droppedCount(Activity level) {
		int count = 0;
		for (int id : stoneIds(level)) {
			count += level.findViewById(id).isClickable() ? 0 : 1;
		}
		return count;
	}

	/** The crow's call, each level's own player. */
	static MediaPlayer crowCall(Activity level) {
		if (level instanceof CrowMain) {
			return ((CrowMain) level).crowSound;
		} else if (level instanceof CrowTwo) {
			return ((CrowTwo) level).crowSound;
		} else if (level instanceof CrowThree) {
			return ((CrowThree) level).crowPlayer;
		}
		return ((CrowFour) level).crowPlayer;
	}

	static ButtonPosition at(int left, int top) {
		ButtonPosition position = new ButtonPosition();
		position.left = left;
		position.top = top;
		return position;
	}

	/** Lets real time pass, as the level's Timer ticks in it, until the condition holds (5 s at most). */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int waited = 0; !condition.getAsBoolean() && waited < 5000; waited += 50) {
			Thread.sleep(50);
			idle();
		}
		assertTrue("waited 5 s in vain", condition.getAsBoolean());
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
		lastX = at[0] + 10;
		lastY = at[1] + 10;
		touch(level, MotionEvent.ACTION_DOWN, lastX, lastY);
	}

	/** Moves the finger by (dx, dy). */
	final void moveBy(Activity level, int dx, int dy) {
		lastX += dx;
		lastY += dy;
		touch(level, MotionEvent.ACTION_MOVE, lastX, lastY);
	}

	/** Moves the finger so that the crow's far corner, where it looks for stones, lies at the point. */
	final void moveCrowCornerTo(Activity level, int left, int top) {
		moveBy(level, left - (lastX - 10 + 132), top - (lastY - 10 + 92));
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
			// from the middle of the stone's catch box outwards: 50, 51, 49, 52, 48, ...
			for (int i = 0; i < 99; i++) {
				for (int j = 0; j < 99; j++) {
					ButtonPosition spot = at(key.left + 50 + (i + 1) / 2 * (i % 2 == 0 ? -1 : 1),
							key.top + 50 + (j + 1) / 2 * (j % 2 == 0 ? -1 : 1));
					Button stone = BoardLayout.findButtonAt(spot);
					if (stone != null && stone.isClickable() && stone.getVisibility() == View.VISIBLE && !BoardLayout.isNearCrow(spot)) {
						return new int[] {spot.left, spot.top};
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
