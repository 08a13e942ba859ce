package com.solderio.play.clevercrow;

import java.util.TimerTask;

final class CrowTwoFinishTask extends TimerTask {
	private CrowTwo two;

	CrowTwoFinishTask(CrowTwo two) {
		super();
		this.two = two;
	}

	@Override
	public final void run() {
		// Scheduled 2000 ms after the bottle is full; opens the result screen.
		CrowTwo.openSuccess(two);
	}
}
