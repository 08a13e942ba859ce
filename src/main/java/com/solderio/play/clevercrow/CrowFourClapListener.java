/*
 * On clip completion, releases the finished MediaPlayer before asking CrowFour to play the easy
 * clap; any exception from that call is swallowed.
 */
package com.solderio.play.clevercrow;

import android.media.MediaPlayer;

final class CrowFourClapListener implements MediaPlayer.OnCompletionListener {
	private CrowFour four;

	CrowFourClapListener(CrowFour four) {
		this.four = four;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		mp.release();
		try {
			four.playEasyClap();
		} catch (Exception ex) {
		}
	}
}
