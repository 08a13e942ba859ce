/*
 * On clip completion, releases the finished MediaPlayer before asking CrowTwo to play the easy
 * clap, swallowing any exception.
 */
package com.solderio.play.clevercrow;

import android.media.MediaPlayer;

final class CrowTwoClapListener implements MediaPlayer.OnCompletionListener {
	private CrowTwo two;

	CrowTwoClapListener(CrowTwo two) {
		this.two = two;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		mp.release();
		try {
			two.playEasyClap();
		} catch (Exception ex) {
		}
	}
}
