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
		// 100 updates stones; 3 lays them out before refreshing them. Other codes are ignored.
		switch (msg.what) {
			case 100: {
				three.updateStones();
				break;
			}
			case 3: {
				three.layoutStones();
				three.refreshStones();
				break;
			}
		}
	}
}
