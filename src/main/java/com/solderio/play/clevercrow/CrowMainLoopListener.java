/*
 * On each completion calls CrowMain.clearCrowSoundPlaying, then restarts crowSound, so the clip
 * repeats only while crowActive is true and crowSound exists.
 */
package com.solderio.play.clevercrow;

import android.media.MediaPlayer;

final class CrowMainLoopListener implements MediaPlayer.OnCompletionListener {
	private CrowMain main;

	CrowMainLoopListener(CrowMain main) {
		this.main = main;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		CrowMain.clearCrowSoundPlaying(main);
		if (main.crowActive) {
			if (main.crowSound != null) {
				main.crowSound.start();
			}
		}
	}
}
