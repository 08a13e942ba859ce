/*
 * On clip completion, releases the finished MediaPlayer before asking CrowThree to play the easy
 * clap; any exception from that call is swallowed.
 */
package com.solderio.play.clevercrow;

import android.media.MediaPlayer;

final class CrowThreeClapListener implements MediaPlayer.OnCompletionListener {
	private CrowThree three;

	CrowThreeClapListener(CrowThree three) {
		this.three = three;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		mp.release();
		try {
			three.playEasyClap();
		} catch (Exception ex) {
		}
	}
}
