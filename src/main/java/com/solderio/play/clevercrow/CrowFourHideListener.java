/*
 * On clip completion, hides CrowFour's mouseButton (INVISIBLE keeps its layout space) and then
 * releases the finished MediaPlayer.
 */
package com.solderio.play.clevercrow;

import android.media.MediaPlayer;
import android.view.View;

final class CrowFourHideListener implements MediaPlayer.OnCompletionListener {
	private CrowFour four;

	CrowFourHideListener(CrowFour four) {
		this.four = four;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		four.mouseButton.setVisibility(View.INVISIBLE);
		mp.release();
	}
}
