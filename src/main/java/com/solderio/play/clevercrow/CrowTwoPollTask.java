/*
 * Timer task that asks CrowTwo to play the easy clap each run, logging an exception's message so
 * it cannot stop the Timer.
 */
package com.solderio.play.clevercrow;

import android.util.Log;

import java.util.TimerTask;

final class CrowTwoPollTask extends TimerTask {
	private CrowTwo two;

	CrowTwoPollTask(CrowTwo two) {
		super();
		this.two = two;
	}

	@Override
	public final void run() {
		try {
			two.playEasyClap();
		} catch (Exception e) {
			Log.v("fileerr", "286" + e.getMessage());
		}
	}
}
