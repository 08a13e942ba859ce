/*
 * On a replay click, closes the success screen, then sends the shared gameHandler a message whose
 * code is this activity's level.
 */
package com.solderio.play.clevercrow;

import android.view.View;

final class ReplayClickListener implements View.OnClickListener {
    private SuccessActivity activity;
    
    ReplayClickListener(SuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
        SuccessActivity.gameHandler.sendEmptyMessage(this.activity.level);
    }
}
