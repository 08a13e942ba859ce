/*
 * On clip completion, hides CrowThree's mouseButton (INVISIBLE keeps its layout space) and then
 * releases the finished MediaPlayer.
 */
package com.solderio.play.clevercrow;

import android.media.MediaPlayer;
import android.view.View;

final class CrowThreeHideListener implements MediaPlayer.OnCompletionListener {
	private CrowThree three;

	CrowThreeHideListener(CrowThree three) {
		this.three = three;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		three.mouseButton.setVisibility(View.INVISIBLE);
		mp.release();
	}
}
