package com.solderio.play.clevercrow;

import android.media.MediaPlayer;

final class CrowThreeLoopListener implements MediaPlayer.OnCompletionListener {

	private CrowThree crowThree;
	
	CrowThreeLoopListener(CrowThree crowThree) {
		this.crowThree = crowThree;
	}
	
	@Override
	public final void onCompletion(MediaPlayer arg0) {
		// Clears the playing flag so the next drag can call again; the sound resumes only while the
		// game is still running.
		CrowThree.resetCrowPlaying(crowThree);	
		
		if(crowThree.crowActive && crowThree.crowPlayer != null) {				
			crowThree.crowPlayer.start();
		}
	}
}
