package com.solderio.play.clevercrow;

import android.os.Handler;
import android.os.Message;

final class CrowFourHandler extends Handler {

	private CrowFour crowFour;
	
	CrowFourHandler(CrowFour crowFour) {
		this.crowFour = crowFour;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// 100 advances the background frame. 4 restarts the game and keeps onResume from re-basing
		// the fresh clock. 7 shows the best wishes after a win of the last level.
		switch (msg.what) { 
		case 100: CrowFour.nextBackgroundFrame(crowFour);
		break;
		case 4: 
				CrowFour.restartGame(crowFour);
				CrowFour.markSkipResume(crowFour);
		break;		 
		case 7: 
			CrowFour.showBestWishes(crowFour);
			break; 
		}
	}
}
