/*
 * Timer task that asks CrowMain to play the easy clap on each run, logging an exception's message
 * so it cannot escape and stop the Timer.
 */
package com.solderio.play.clevercrow;

import android.util.Log;

import java.util.TimerTask;

final class CrowMainPollTask extends TimerTask {
	private CrowMain main;

	CrowMainPollTask(CrowMain main) {
		super();
		this.main = main;
	}

	@Override
	public final void run() {
		try {
			main.playEasyClap();
		} catch (Exception e) {
			Log.v("fileerr", "286" + e.getMessage());
		}
	}
}
