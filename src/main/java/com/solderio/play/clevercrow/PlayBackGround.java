/*
 * Holds a single background music player in static fields shared by every activity, with a flag
 * for whether music is enabled. Activities create and start the player themselves; this service
 * only restarts or releases it.
 */
package com.solderio.play.clevercrow;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

public class PlayBackGround extends Service {
	
	public static boolean bgEnabled = false;
	public static MediaPlayer bgMediaPlayer;
	
	/**
	 * Stops and releases the player and clears the field; with no player it does nothing, so it
	 * can be called repeatedly.
	 */
	public static void stopBackground() {
    	if(bgMediaPlayer != null) {
			bgMediaPlayer.stop();
			bgMediaPlayer.release();
			bgMediaPlayer = null;
    	}
	}		
	
	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is not supported; returning null makes this a start-only service.
		return null;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Service#onDestroy()
	 */
	@Override
    public void onDestroy() {
		super.onDestroy();
		if(bgMediaPlayer != null) {
			bgMediaPlayer.stop();
			bgMediaPlayer.release();
			bgMediaPlayer = null;
		}
		Log.v("PlayBackGround", "PlayBackGround onDestroy bgMediaPlayer:"+bgMediaPlayer);
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.v("PlayBackGround", "PlayBackGround onStart bgMediaPlayer:"+bgMediaPlayer);
		if(bgEnabled && (bgMediaPlayer!=null)) {        		
			bgMediaPlayer.setLooping(true);	        		
			bgMediaPlayer.start();
		}
	}
}
