package com.solderio.play.clevercrow;

import java.util.TimerTask;

final class CrowThreeSuccessTask extends TimerTask {
	private CrowThree three;

	CrowThreeSuccessTask(CrowThree three) {
		super();
		this.three = three;
	}

	@Override
	public final void run() {
		// Scheduled 2000 ms after the bottle is full; opens the result screen.
		CrowThree.showSuccess(three);
	}
}
