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
		// 100 updates buttons; 2 resets them before placing them. Other codes are ignored.
		switch (msg.what) {
			case 100: {
				two.updateButtons();
				break;
			}
			case 2: {
				two.resetButtons();
				two.placeButtons();
				break;
			}
		}
	}
}
