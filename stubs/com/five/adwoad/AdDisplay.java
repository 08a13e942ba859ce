// Stand-in for the ad SDK's full-screen ad: prepareAd answers the listener as a served ad would
// (received, then loaded); displayAd and dismiss show nothing.
package com.five.adwoad;

import android.app.Activity;

public class AdDisplay {
	private final FullScreenAdListener listener;

	public AdDisplay(Activity activity, String publisherId, boolean testMode, FullScreenAdListener listener) {
		this.listener = listener;
	}

	public void setDesireAdForm(byte form) {
	}

	public void setDesireAdType(byte type) {
	}

	public void prepareAd() {
		listener.onReceiveAd();
		listener.onLoadAdComplete();
	}

	public void displayAd() {
	}

	public void dismiss() {
	}
}
