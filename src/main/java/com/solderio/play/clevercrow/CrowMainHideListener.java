/*
 * On clip completion, hides CrowMain's mouseButton, leaving its layout space in place, and then
 * releases the finished MediaPlayer.
 */
package com.solderio.play.clevercrow;

import android.media.MediaPlayer;
import android.view.View;

final class CrowMainHideListener implements MediaPlayer.OnCompletionListener {
	private CrowMain main;

	CrowMainHideListener(CrowMain main) {
		this.main = main;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		main.mouseButton.setVisibility(View.INVISIBLE);
		mp.release();
	}
}
