/*
 * Timer task that asks CrowThree to play the easy clap on each run, logging an exception's message
 * so it cannot escape and stop the Timer.
 */
package com.solderio.play.clevercrow;

import android.util.Log;

import java.util.TimerTask;

final class CrowThreePollTask extends TimerTask {
	private CrowThree three;

	CrowThreePollTask(CrowThree three) {
		super();
		this.three = three;
	}

	@Override
	public final void run() {
		try {
			three.playEasyClap();
		} catch (Exception e) {
			Log.v("fileerr", "286" + e.getMessage());
		}
	}
}
