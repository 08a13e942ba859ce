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
		// Only logs that the clip finished; nothing else reacts to it.
		try {
			Log.v("two", "onCompletionGreatClap:onCompletionGreatClap");
		} catch (Exception ex) {
			Log.v("two", "ex:" + ex);
		}
	}
}
