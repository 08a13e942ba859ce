/*
 * Checks that the launcher's entry opens level one with its board in place, its clock running and
 * its scroll animating. launch finds the MAIN/LAUNCHER activity through the package manager and
 * starts whatever class the manifest names, which the test then expects to be CrowMain.
 */
package com.solderio.play.clevercrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends GameTestSupport {
	/** Starts the game as the phone's launcher does: the manifest's MAIN/LAUNCHER activity. */
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// get(0) takes the first match and throws if the manifest declares none.
		ActivityInfo launcher = context.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
		intent.setClassName(launcher.packageName, launcher.name);
		Class<? extends Activity> screen = Class.forName(launcher.name).asSubclass(Activity.class);
		return start(screen, intent).get();
	}

	@Test
	public void launcherStartsLevelOneWithStonesBottleCrowAndRunningClock() throws Exception {
		Activity level = launch();
		assertTrue(level instanceof CrowMain);

		Set<String> places = new HashSet<>();
		for (int id : stoneIds(level)) {
			RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) level.findViewById(id).getLayoutParams();
			places.add(at.leftMargin + "," + at.topMargin);
		}
		// Nine distinct "left,top" strings mean no two stones share a place.
		assertEquals(9, places.size());
		assertEquals(R.drawable.bottel0, drawableOf(level.findViewById(R.id.bottel)));
		assertEquals(R.drawable.crow, drawableOf(level.findViewById(R.id.btn_crow)));

		showWindow(level);
		idleFor(3500);
		assertEquals("00:03", ((TextView) level.findViewById(R.id.chronometer)).getText().toString());

		// The scroll shows frame a<n> after its n-th tick (a1 after the first), n counted by the level.
		int shown = ((CrowMain) level).scrollFrame;
		// Waited in real time, as the scroll ticks come from a timer thread; frame n must then
		// show the drawable named a plus n, e.g. a2.
		waitFor(() -> ((CrowMain) level).scrollFrame != shown);
		int frame = ((CrowMain) level).scrollFrame;
		int scroll = drawableOf(level.findViewById(R.id.btn_scroll));
		assertEquals("a" + frame, level.getResources().getResourceEntryName(scroll));
	}
}
