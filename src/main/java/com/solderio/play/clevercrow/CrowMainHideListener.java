package com.solderio.play.clevercrow;

import android.media.MediaPlayer;

final class CrowMainHideListener implements MediaPlayer.OnCompletionListener {
	private CrowMain main;

	CrowMainHideListener(CrowMain main) {
		this.main = main;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// 4 is View.INVISIBLE: the button is hidden but keeps its layout space.
		main.mouseButton.setVisibility(4);
		mp.release();
	}
}
