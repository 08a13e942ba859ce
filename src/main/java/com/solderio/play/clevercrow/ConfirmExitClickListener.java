/*
 * Click handler that ignores which view was clicked and calls ConfirmActivity.exitApp with the
 * context passed to its constructor.
 */
package com.solderio.play.clevercrow;

import android.content.Context;
import android.view.View;

final class ConfirmExitClickListener implements View.OnClickListener {
	private ConfirmActivity activity;
	private Context context;

	ConfirmExitClickListener(ConfirmActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		ConfirmActivity.exitApp(context);
	}
}
