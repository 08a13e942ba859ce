package com.solderio.play.clevercrow;

import java.util.Timer;
import java.util.TimerTask;

final class CrowFourFinishTask extends TimerTask {
	private CrowFour four;
	private Timer timer;

	CrowFourFinishTask(CrowFour four, Timer timer) {
		super();
		this.four = four;
		this.timer = timer;
	}

	@Override
	public final void run() {
		// Scheduled 2000 ms after the bottle is full; opens the result screen, then ends the
		// thread of the one-shot timer that ran it.
		CrowFour.openSuccess(four);
		timer.cancel();
	}
}
