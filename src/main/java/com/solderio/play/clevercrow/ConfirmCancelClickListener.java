/*
 * Routes a tap on the confirmation screen's cancel image to one of two static ConfirmActivity
 * helpers, chosen by the activity's which value as it stands at tap time.
 */
package com.solderio.play.clevercrow;

import android.view.View;

final class ConfirmCancelClickListener implements View.OnClickListener {
	private ConfirmActivity activity;

	ConfirmCancelClickListener(ConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Values 1 to 4 select that stage; 0 and any other value close the confirmation.
		switch (activity.which) {
			case 1: {
				// The stage number passed on is the matched value itself, so which 3 calls
				// finishAndNotify(activity, 3).
				ConfirmActivity.finishAndNotify(activity, 1);
				break;
			}
			case 2: {
				ConfirmActivity.finishAndNotify(activity, 2);
				break;
			}
			case 3: {
				ConfirmActivity.finishAndNotify(activity, 3);
				break;
			}
			case 4: {
				ConfirmActivity.finishAndNotify(activity, 4);
				break;
			}
			case 0: {
				ConfirmActivity.backToMain(activity);
				break;
			}
			default: {
				ConfirmActivity.backToMain(activity);
				break;
			}
		}
	}
}
