package com.solderio.play.clevercrow;

import android.media.MediaPlayer;

final class CrowFourHideListener implements MediaPlayer.OnCompletionListener {
	private CrowFour four;

	CrowFourHideListener(CrowFour four) {
		this.four = four;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// 4 is View.INVISIBLE: the button is hidden but keeps its space.
		four.mouseButton.setVisibility(4);
		mp.release();
	}
}
