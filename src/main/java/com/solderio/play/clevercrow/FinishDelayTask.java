package com.solderio.play.clevercrow;

import java.util.Timer;
import java.util.TimerTask;

final class FinishDelayTask extends TimerTask {
	private CrowMain main;
	private Timer timer;

	FinishDelayTask(CrowMain main, Timer timer) {
		super();
		this.main = main;
		this.timer = timer;
	}

	@Override
	public final void run() {
		// Scheduled 2000 ms after the bottle is full; opens the result screen, then ends the
		// thread of the one-shot timer that ran it.
		CrowMain.showSuccess(main);
		timer.cancel();
	}
}
