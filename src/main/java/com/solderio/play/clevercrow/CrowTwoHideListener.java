package com.solderio.play.clevercrow;

import android.media.MediaPlayer;

final class CrowTwoHideListener implements MediaPlayer.OnCompletionListener {
	private CrowTwo two;

	CrowTwoHideListener(CrowTwo two) {
		this.two = two;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// 4 is View.INVISIBLE: hidden, but it keeps its layout space.
		two.mouseButton.setVisibility(4);
		mp.release();
	}
}
