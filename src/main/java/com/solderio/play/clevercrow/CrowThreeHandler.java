package com.solderio.play.clevercrow;

import android.os.Handler;
import android.os.Message;

final class CrowThreeHandler extends Handler {
	private CrowThree three;

	CrowThreeHandler(CrowThree three) {
		super();
		this.three = three;
	}

	@Override
	public final void handleMessage(Message msg) {
		// 100 toggles the level icon; 3 restarts the level and keeps onResume from re-basing the fresh
		// clock. Other codes are ignored.
		switch (msg.what) {
			case 100: {
				CrowThree.toggleLevelIcon(three);
				break;
			}
			case 3: {
				CrowThree.restartGame(three);
				CrowThree.skipNextTimerResume(three);
				break;
			}
		}
	}
}
