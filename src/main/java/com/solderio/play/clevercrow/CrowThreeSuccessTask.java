package com.solderio.play.clevercrow;

import java.util.Timer;
import java.util.TimerTask;

final class CrowThreeSuccessTask extends TimerTask {
	private CrowThree three;
	private Timer timer;

	CrowThreeSuccessTask(CrowThree three, Timer timer) {
		super();
		this.three = three;
		this.timer = timer;
	}

	@Override
	public final void run() {
		// Scheduled 2000 ms after the bottle is full; opens the result screen, then ends the
		// thread of the one-shot timer that ran it.
		CrowThree.showSuccess(three);
		timer.cancel();
	}
}
