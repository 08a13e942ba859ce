/*
 * Timer task that asks CrowFour to play the easy clap on each run, logging an exception's message
 * so it cannot escape and stop the Timer.
 */
package com.solderio.play.clevercrow;

import android.util.Log;

import java.util.TimerTask;

final class CrowFourPollTask extends TimerTask {
	private CrowFour four;

	CrowFourPollTask(CrowFour four) {
		super();
		this.four = four;
	}

	@Override
	public final void run() {
		try {
			four.playEasyClap();
		} catch (Exception e) {
			Log.v("fileerr", "286" + e.getMessage());
		}
	}
}
