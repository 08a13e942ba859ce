/*
 * On clip completion, hides CrowTwo's mouseButton (INVISIBLE keeps its layout space) and then
 * releases the finished MediaPlayer.
 */
package com.solderio.play.clevercrow;

import android.media.MediaPlayer;
import android.view.View;

final class CrowTwoHideListener implements MediaPlayer.OnCompletionListener {
	private CrowTwo two;

	CrowTwoHideListener(CrowTwo two) {
		this.two = two;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		two.mouseButton.setVisibility(View.INVISIBLE);
		mp.release();
	}
}
