// Stand-in for the ad SDK's full-screen ad callbacks.
package com.five.adwoad;

public interface FullScreenAdListener {
	void onReceiveAd();

	void onFailedToReceiveAd(ErrorCode errorCode);

	void onLoadAdComplete();

	void onAdDismiss();
}
