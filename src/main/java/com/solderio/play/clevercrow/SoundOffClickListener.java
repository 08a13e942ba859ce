/*
 * Disables background music and closes the settings screen; the current player keeps running, but
 * later music starts check the flag.
 */
package com.solderio.play.clevercrow;

import android.view.View;

final class SoundOffClickListener implements View.OnClickListener {

	private SettingActivity settingActivity;
	
	SoundOffClickListener(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}
	
	@Override
	public final void onClick(View arg0) {
		PlayBackGround.bgEnabled = false;
		settingActivity.finish();
	}

}
