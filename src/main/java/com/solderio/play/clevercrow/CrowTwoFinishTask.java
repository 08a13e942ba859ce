package com.solderio.play.clevercrow;

import java.util.Timer;
import java.util.TimerTask;

final class CrowTwoFinishTask extends TimerTask {
	private CrowTwo two;
	private Timer timer;

	CrowTwoFinishTask(CrowTwo two, Timer timer) {
		super();
		this.two = two;
		this.timer = timer;
	}

	@Override
	public final void run() {
		// Scheduled 2000 ms after the bottle is full; opens the result screen, then ends the
		// thread of the one-shot timer that ran it.
		CrowTwo.openSuccess(two);
		timer.cancel();
	}
}
