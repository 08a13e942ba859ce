// Stand-in for the ad SDK's banner view: a plain empty View, no ads are fetched or shown.
package com.five.adwoad;

import android.content.Context;
import android.view.View;

public class AdwoAdView extends View {
	public AdwoAdView(Context context, String publisherId, boolean testMode, int refreshSeconds) {
		super(context);
	}
}
