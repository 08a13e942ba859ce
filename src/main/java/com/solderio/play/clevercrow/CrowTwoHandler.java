package com.solderio.play.clevercrow;

import android.os.Handler;
import android.os.Message;

final class CrowTwoHandler extends Handler {
	private CrowTwo two;

	CrowTwoHandler(CrowTwo two) {
		super();
		this.two = two;
	}

	@Override
	public final void handleMessage(Message msg) {
		// 100 advances the sun frame; 2 restarts the level and keeps onResume from re-basing the fresh
		// clock. Other codes are ignored.
		switch (msg.what) {
			case 100: {
				CrowTwo.advanceFrame(two);
				break;
			}
			case 2: {
				CrowTwo.restartGame(two);
				CrowTwo.markSkipResume(two);
				break;
			}
		}
	}
}
