package com.solderio.play.clevercrow;

import java.util.TimerTask;

final class FinishDelayTask extends TimerTask {
	private CrowMain main;

	FinishDelayTask(CrowMain main) {
		super();
		this.main = main;
	}

	@Override
	public final void run() {
		// Scheduled 2000 ms after the bottle is full; opens the result screen.
		CrowMain.showSuccess(main);
	}
}
