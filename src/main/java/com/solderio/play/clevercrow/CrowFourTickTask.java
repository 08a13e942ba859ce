/*
 * On each timer firing, only posts empty message 100 to the game's uiHandler.
 */
package com.solderio.play.clevercrow;

import java.util.TimerTask;

final class CrowFourTickTask extends TimerTask {
    private CrowFour four;
    
    CrowFourTickTask(CrowFour four) {
        super();
        this.four = four;
    }
    
    @Override
    public final void run() {
        four.uiHandler.sendEmptyMessage(100);
    }
}
