package com.solderio.play.clevercrow;

import java.util.TimerTask;

final class CrowFourFinishTask extends TimerTask {
	private CrowFour four;

	CrowFourFinishTask(CrowFour four) {
		super();
		this.four = four;
	}

	@Override
	public final void run() {
		// Scheduled 2000 ms after the bottle is full; opens the result screen.
		CrowFour.openSuccess(four);
	}
}
