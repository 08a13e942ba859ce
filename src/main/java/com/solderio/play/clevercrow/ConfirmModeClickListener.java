package com.solderio.play.clevercrow;

import android.view.View;

final class ConfirmModeClickListener implements View.OnClickListener {
	private ConfirmActivity activity;

	ConfirmModeClickListener(ConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Values 1 to 4 select that stage; 0 and any other value close the confirmation.
		switch (activity.which) {
			case 1: {
				activity.selectStage(1);
				break;
			}
			case 2: {
				activity.selectStage(2);
				break;
			}
			case 3: {
				activity.selectStage(3);
				break;
			}
			case 4: {
				activity.selectStage(4);
				break;
			}
			case 0: {
				activity.closeConfirm();
				break;
			}
			default: {
				activity.closeConfirm();
				break;
			}
		}
	}
}
