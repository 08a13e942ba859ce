package com.solderio.play.clevercrow;

import android.media.MediaPlayer;

final class CrowThreeCompletionListener implements MediaPlayer.OnCompletionListener {

	private CrowThree crowThree;
	
	CrowThreeCompletionListener(CrowThree crowThree) {
		this.crowThree = crowThree;
	}
	
	@Override
	public final void onCompletion(MediaPlayer arg0) {
		// Success is shown before the crow sound resumes, and the sound resumes only while the
		// game is still running.
		CrowThree.openSuccess(crowThree);	
		
		if(crowThree.gameStarted && crowThree.crowPlayer != null) {				
			crowThree.crowPlayer.start();
		}
	}
}
