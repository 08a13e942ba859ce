/*
 * Completion callback for a clip; the MediaPlayer is released before the log call, so the player
 * handed in must not be touched once onCompletion returns.
 */
package com.solderio.play.clevercrow;

import android.media.MediaPlayer;
import android.util.Log;

final class CrowMainClapListener implements MediaPlayer.OnCompletionListener {
	private CrowMain main;

	CrowMainClapListener(CrowMain main) {
		this.main = main;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// Logs that the clip finished and frees its player.
		mp.release();
		try {
			Log.v("two", "onCompletionGreatClap:onCompletionGreatClap");
		} catch (Exception ex) {
			Log.v("two", "ex:" + ex);
		}
	}
}
