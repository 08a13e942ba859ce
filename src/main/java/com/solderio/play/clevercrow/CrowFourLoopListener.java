package com.solderio.play.clevercrow;

import android.media.MediaPlayer;

final class CrowFourLoopListener implements MediaPlayer.OnCompletionListener {
	private CrowFour four;

	CrowFourLoopListener(CrowFour four) {
		this.four = four;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		CrowFour.resetCrowSound(four);
		// Replays crowPlayer after each completion, but only while crowActive is true and the player
		// exists.
		if (four.crowActive) {
			if (four.crowPlayer != null) {
				four.crowPlayer.start();
			}
		}
	}
}
