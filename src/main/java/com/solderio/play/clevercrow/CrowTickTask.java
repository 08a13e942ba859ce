package com.solderio.play.clevercrow;

import java.util.TimerTask;

final class CrowTickTask extends TimerTask {
    private CrowFour crow;
    
    CrowTickTask(CrowFour one) {
        super();
        crow = one;
    }
    
    @Override
    public final void run() {
        // Runs on the timer thread; message 100 hands each tick to the UI handler.
        crow.uiHandler.sendEmptyMessage(100);
    }
}
