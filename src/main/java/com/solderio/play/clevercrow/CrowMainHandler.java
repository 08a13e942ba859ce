package com.solderio.play.clevercrow;

import android.os.Handler;
import android.os.Message;

final class CrowMainHandler extends Handler {
	
	private CrowMain main;
	
	CrowMainHandler(CrowMain main) {
		this.main = main;
	}
		
	@Override
	public final void handleMessage(Message msg) {
		// 100 advances the scenery frames. 1 restarts the game and keeps onResume from re-basing the
		// fresh clock.
		switch (msg.what) { 
			case 100: CrowMain.animateScenery(main);
			break;
			case 1: 
				CrowMain.restartGame(main);
				CrowMain.markSkipResume(main);
			break;
		}
	}
}
