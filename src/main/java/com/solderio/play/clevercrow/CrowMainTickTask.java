/*
 * Each run posts message 100 to CrowMain's handler, moving the work off the Timer thread onto the
 * handler's.
 */
package com.solderio.play.clevercrow;

import java.util.TimerTask;

final class CrowMainTickTask extends TimerTask {
	private CrowMain main;

	CrowMainTickTask(CrowMain main) {
		super();
		this.main = main;
	}

	@Override
	public final void run() {
		main.handler.sendEmptyMessage(100);
	}
}
