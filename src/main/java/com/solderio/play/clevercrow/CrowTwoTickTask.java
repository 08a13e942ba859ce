/*
 * Each run posts message 100 to CrowTwo's handler, moving the work off the Timer thread onto the
 * handler's.
 */
package com.solderio.play.clevercrow;

import java.util.TimerTask;

final class CrowTwoTickTask extends TimerTask {
	private CrowTwo two;

	CrowTwoTickTask(CrowTwo two) {
		super();
		this.two = two;
	}

	@Override
	public final void run() {
		two.handler.sendEmptyMessage(100);
	}
}
