/*
 * Click handler that sets PlayBackGround.bgEnabled to true and then finishes the settings
 * activity, whichever view was clicked.
 */
package com.solderio.play.clevercrow;

import android.view.View;

final class SoundOnClickListener implements View.OnClickListener {
	private SettingActivity settings;

	SoundOnClickListener(SettingActivity settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(View v) {
		PlayBackGround.bgEnabled = true;
		settings.finish();
	}
}
