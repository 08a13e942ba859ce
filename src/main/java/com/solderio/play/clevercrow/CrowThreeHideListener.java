package com.solderio.play.clevercrow;

import android.media.MediaPlayer;

final class CrowThreeHideListener implements MediaPlayer.OnCompletionListener {
	private CrowThree three;

	CrowThreeHideListener(CrowThree three) {
		this.three = three;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// 4 is View.INVISIBLE: hidden but still occupying layout space.
		three.mouseButton.setVisibility(4);
		mp.release();
	}
}
