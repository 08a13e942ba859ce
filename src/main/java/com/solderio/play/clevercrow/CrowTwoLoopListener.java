package com.solderio.play.clevercrow;

import android.media.MediaPlayer;

final class CrowTwoLoopListener implements MediaPlayer.OnCompletionListener {
	private CrowTwo two;

	CrowTwoLoopListener(CrowTwo two) {
		this.two = two;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		CrowTwo.clearCrowSoundPlaying(two);
		// Replays crowSound only while crowActive is true and the player exists.
		if (two.crowActive) {
			if (two.crowSound != null) {
				two.crowSound.start();
			}
		}
	}
}
