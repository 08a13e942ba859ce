/*
 * Plays the levels through the player's own moves: carrying stones with the crow, filling the
 * bottle, winning, and each level's own animation. fillBottle carries all nine stones, checks the
 * bottle drawable between carries, and adds time just before the last carry so the winning time is
 * known; the tests then follow the result screen's intents from level to level.
 */
package com.solderio.play.clevercrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PlayTest extends GameTestSupport {

	/** Fills the bottle, the last stone carried after the given seconds. */
	void fillBottle(Activity level, int seconds) {
		View bottle = level.findViewById(R.id.bottel);
		int[] stages = {R.drawable.bottel0, R.drawable.bottel1, R.drawable.bottel2};
		for (int stones = 1; stones <= 9; stones++) {
			// Checked before each carry: 0 to 2 stones in show bottel0, 3 to 5 bottel1, 6 to 8
			// bottel2, e.g. before stone 7, (7 - 1) / 3 = 2.
			assertEquals(stages[(stones - 1) / 3], drawableOf(bottle));
			if (stones == 9) {
				// Added just before the last carry, so the win recorded on the full bottle is
				// these seconds, as the result intent checks.
				passTime(seconds * 1000);
			}
			carryStoneToBottle(level);
			assertEquals(stones, droppedCount(level));
		}
		assertEquals(R.drawable.bottel3, drawableOf(bottle));
	}

	@Test
	public void fullBottleStopsClockKeepsBestTimeAndOpensResultThenNextLevel() throws Exception {
		Activity level = startLevel(CrowMain.class);
		for (int number = 1; number <= 4; number++) {
			showWindow(level);
			// Times fall 5, 4, 3, 2, so on the maxSpeedTwo key shared by levels 2 to 4 each new
			// time is below the one stored before.
			int seconds = 6 - number;
			fillBottle(level, seconds);

			View crow = level.findViewById(R.id.btn_crow);
			RelativeLayout.LayoutParams onBottle = (RelativeLayout.LayoutParams) crow.getLayoutParams();
			// Once full, the crow is set at a fixed place derived from crowPosition, and the drag
			// below must not move it.
			assertEquals(CrowMain.crowPosition.left + BoardLayout.crowHalfWidth + 15, onBottle.leftMargin);
			assertEquals(CrowMain.crowPosition.top - BoardLayout.crowBaseY + 8, onBottle.topMargin);
			press(level);
			moveBy(level, -40, -40);
			release(level);
			assertEquals(onBottle.leftMargin, crow.getLeft());

			TextView clock = level.findViewById(R.id.chronometer);
			String stopped = clock.getText().toString();
			// Two seconds of looper time leave the text as it was: the clock stopped with the last
			// stone.
			idleFor(2000);
			assertEquals(stopped, clock.getText().toString());
			assertEquals(String.valueOf(seconds), ConfigXML.getValue(number == 1 ? "maxSpeed" : "maxSpeedTwo", "-1"));

			Activity finished = level;
			// The result screen is started from a timer thread after a delay, so this waits in
			// real time.
			waitFor(() -> shadowOf(finished).peekNextStartedActivity() != null);
			Intent result = shadowOf(level).peekNextStartedActivity();
			assertEquals(seconds, result.getIntExtra("currentSpeed", -1));
			assertEquals(seconds, result.getIntExtra("maxSpeed", -1));
			assertEquals(number, result.getIntExtra("level", -1));
			SuccessActivity success = follow(level, SuccessActivity.class).get();
			assertEquals(String.valueOf(seconds), ((TextView) success.findViewById(R.id.currentspeed)).getText().toString());
			assertEquals(View.INVISIBLE, success.findViewById(R.id.timeover).getVisibility());
			View nextImage = success.findViewById(R.id.main_enter_image);
			if (number < 4) {
				assertTrue(nextImage.performClick());
				assertTrue(success.isFinishing());
				level = follow(success, LEVELS[number]).get();
			} else {
				// the last level won in time: best wishes, no next level and no second result screen
				assertFalse(nextImage.isEnabled());
				idle();
				assertEquals(R.drawable.bestwishes, drawableOf(level.findViewById(R.id.gridMainPageGridView)));
				assertNull(((CrowFour) level).timer);
				assertNull(shadowOf(level).getNextStartedActivity());
			}
		}
	}

	@Test
	public void crowCarriesStoneIntoBottleOnEveryLevel() throws Exception {
		for (Class<? extends Activity> screen : LEVELS) {
			Activity level = startLevel(screen);
			View crow = level.findViewById(R.id.btn_crow);
			View splash = level.findViewById(R.id.mouse);
			int[] stone = stoneSpot();
			assertNotNull(screen.getSimpleName(), stone);
			int[] bottle = bottleSpot();

			press(level);
			// A 4 px move leaves the crow drawable unchanged, while the long move next turns it to
			// crow_r and starts the call.
			moveBy(level, 4, 4);
			assertEquals(R.drawable.crow, drawableOf(crow));
			moveCrowCornerTo(level, stone[0], stone[1]);
			assertEquals(R.drawable.crow_r, drawableOf(crow));
			assertTrue(crowCall(level).isPlaying());
			// carried anywhere else, the stone follows the crow and stays out of the bottle
			moveCrowCornerTo(level, bottle[0] - 150, bottle[1] - 150);
			release(level);
			assertNull(droppedStone(level));
			// Looked up by the spot it was picked from, so the same stone is found although it now
			// lies elsewhere.
			View carried = BoardLayout.findButtonAt(at(stone[0], stone[1]));
			// A carried stone rests 35 and 39 px from the crow's top-left.
			assertEquals(crow.getLeft() + 35, carried.getLeft());
			assertEquals(crow.getTop() + 39, carried.getTop());
			idleFor(1100);
			assertFalse(crowCall(level).isPlaying());

			press(level);
			moveCrowCornerTo(level, bottle[0], bottle[1]);
			assertTrue(screen.getSimpleName(), crowCall(level).isPlaying());
			release(level);
			View dropped = droppedStone(level);
			assertNotNull(dropped);
			RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) dropped.getLayoutParams();
			// The first stone in the bottle takes the first spot in crowPositions.
			ButtonPosition first = (ButtonPosition) BoardLayout.crowPositions.get(0);
			assertEquals(first.left, place.leftMargin);
			assertEquals(first.top, place.topMargin);
			// The splash shows on a drop and is gone 1.1 s later.
			assertEquals(View.VISIBLE, splash.getVisibility());
			idleFor(1100);
			assertEquals(View.INVISIBLE, splash.getVisibility());
		}
	}

	@Test
	public void resultOverTheLimitShowsItAndReplayStartsTheLevelAgain() throws Exception {
		// A stored best of 17 s against a 20 s win: the record must stay 17, and 20 s is past
		// timeLimitOne, so the limit text shows and next is disabled.
		ConfigXML.getInstance(RuntimeEnvironment.getApplication()).putString("maxSpeed", "17");
		CrowMain level = startLevel(CrowMain.class);
		fillBottle(level, 20);
		assertEquals("17", ConfigXML.getValue("maxSpeed", "-1"));
		waitFor(() -> shadowOf(level).peekNextStartedActivity() != null);
		SuccessActivity success = follow(level, SuccessActivity.class).get();
		assertEquals("17", ((TextView) success.findViewById(R.id.maxspeed)).getText().toString());
		TextView limit = success.findViewById(R.id.timeover);
		assertEquals(View.VISIBLE, limit.getVisibility());
		assertEquals(String.valueOf(BoardLayout.timeLimitOne), limit.getText().toString());
		View nextImage = success.findViewById(R.id.main_enter_image);
		assertFalse(nextImage.isEnabled());
		// A click on the disabled image starts nothing and leaves the result screen open.
		nextImage.performClick();
		assertNull(shadowOf(success).getNextStartedActivity());
		assertFalse(success.isFinishing());

		// Cancel replays: the result closes and the same level comes back empty, with bottel0 and
		// the clock at zero, and still playable.
		success.findViewById(R.id.main_cancel_image).performClick();
		assertTrue(success.isFinishing());
		idle();
		assertEquals(0, droppedCount(level));
		assertEquals(R.drawable.bottel0, drawableOf(level.findViewById(R.id.bottel)));
		assertEquals(0, clockSeconds(level));
		carryStoneToBottle(level);
		assertEquals(1, droppedCount(level));
	}

	@Test
	public void levelTwoSunTurnsOnTicksAndGroundStonesMoveAfterEachDrop() throws Exception {
		CrowTwo level = startLevel(CrowTwo.class);
		View sun = level.findViewById(R.id.btn_sun);
		assertEquals(R.drawable.suna, drawableOf(sun));
		// Frames run 0, 1, 2, 1, so the sun swings back through sunb instead of wrapping to suna.
		waitFor(() -> level.sunFrame == 1);
		assertEquals(R.drawable.sunb, drawableOf(sun));
		waitFor(() -> level.sunFrame == 2);
		assertEquals(R.drawable.sunc, drawableOf(sun));
		waitFor(() -> level.sunFrame == 1);
		assertEquals(R.drawable.sunb, drawableOf(sun));

		for (int drop = 0; drop < 3; drop++) {
			Set<String> before = groundPlaces(level);
			carryStoneToBottle(level);
			Set<String> after = groundPlaces(level);
			// Each drop takes one stone off the ground and, by the failed containsAll, moves at
			// least one of those left.
			assertEquals(before.size() - 1, after.size());
			assertFalse(before.containsAll(after));
		}
	}

	/** Where the stones still on the ground lie. */
	static Set<String> groundPlaces(Activity level) {
		Set<String> places = new HashSet<>();
		for (int id : stoneIds(level)) {
			View stone = level.findViewById(id);
			RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) stone.getLayoutParams();
			if (stone.isClickable()) {
				places.add(id + "@" + at.leftMargin + "," + at.topMargin);
			}
		}
		return places;
	}

	@Test
	public void levelThreeBackgroundFollowsTheWater() throws Exception {
		CrowThree level = startLevel(CrowThree.class);
		View scene = level.findViewById(R.id.gridMainPageGridView);
		int[] backgrounds = {R.drawable.kutoobg1, R.drawable.kutoobg2, R.drawable.kutoobg3};
		for (int stones = 0; stones <= 6; stones++) {
			// stones / 3 picks the background: 0 to 2 dropped show kutoobg1, 3 to 5 kutoobg2, 6
			// kutoobg3.
			assertEquals(backgrounds[stones / 3], drawableOf(scene));
			if (stones < 6) {
				carryStoneToBottle(level);
			}
		}
	}

	@Test
	public void levelFourShowsOneStoneAtATimeAndStepsItsBackground() throws Exception {
		CrowFour level = startLevel(CrowFour.class);
		View scene = level.findViewById(R.id.gridMainPageGridView);
		// The background lags its frame count by one: frame 1 shows kutoobgfour0, frame 2
		// kutoobgfour1.
		waitFor(() -> level.backgroundFrame == 1);
		assertEquals(R.drawable.kutoobgfour0, drawableOf(scene));
		waitFor(() -> level.backgroundFrame == 2);
		assertEquals(R.drawable.kutoobgfour1, drawableOf(scene));

		for (int stones = 0; stones < 3; stones++) {
			int shown = 0;
			for (int id : stoneIds(level)) {
				View stone = level.findViewById(id);
				shown += stone.isClickable() && stone.getVisibility() == View.VISIBLE ? 1 : 0;
			}
			// Exactly one stone is on show before each carry, the next one appearing after the
			// drop.
			assertEquals(1, shown);
			carryStoneToBottle(level);
		}
	}
}
