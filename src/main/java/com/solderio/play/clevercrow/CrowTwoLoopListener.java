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
		// Replays crowSound only while playing is true and the player exists.
		if (two.playing) {
			if (two.crowSound != null) {
				two.crowSound.start();
			}
		}
	}
}
