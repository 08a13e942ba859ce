/*
 * Lets the finger drag the crow button across the board, carrying a board button with it. On
 * ACTION_MOVE of btn_crow, the crow is laid out at the raw touch point minus the grab offset saved
 * at ACTION_DOWN. Its image toggles when the touch moves more than 6 pixels. A board button is
 * looked up at a point offset by the crow's size. A clickable button found there is locked through
 * heldStoneId and laid out beside the crow using dragOffsetX/Y. Once BoardLayout.isNearCrow
 * accepts the point, the mouse button is shown, the lock is cleared and the stone is dropped. Down
 * and up events clear crowActive, and each handled move sets it and plays the crow sound.
 */
package com.solderio.play.clevercrow;

import android.view.MotionEvent;
import android.view.View;

final class CrowFourTouchListener implements View.OnTouchListener{
    /**
     * Grab point inside the crow at touch-down: x from the view-relative event, y from raw y minus
     * the view's top.
     */
    private int[] downOffset;
    private CrowFour four;
    /**
     * Raw position of the previous move, used for the 6-pixel turn test.
     */
    private int lastX;
    private int lastY;
    
    CrowFourTouchListener(CrowFour four){
        this.four = four;
        downOffset = new int[]{0,0};
        lastX = 0;
        lastY = 0;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        int newX = (int)event.getRawX();
        int newY = (int)event.getRawY();
        // A stored 0 counts as unset and takes the current value, so a real coordinate of 0 is
        // treated the same way.
        if (lastX == 0) {
            lastX = newX;
        }
        
        if (lastY == 0) {
            lastY = newY;
        }
        
        // A new probe point is made for each event, but it is only filled in on crow moves.
        ButtonPosition pos = new ButtonPosition();
        
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downOffset[0] = (int)event.getX();
                downOffset[1] = newY - view.getTop();
                four.crowActive = false;
                break;
            case MotionEvent.ACTION_UP:
                four.crowActive = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (view.getId() == R.id.btn_crow) {
                    // If moved more than 6 pixels, turn the crow.
                    if (!(newX - 6 <= lastX && newX + 6 >= lastX && newY - 6 <= lastY && newY + 6 >= lastY)) {
                        // E.g. last (100,200) to (107,200) is over 6 on x and turns; (106,206)
                        // does not.
                        CrowFour.toggleCrowImage(four, view);
                    }
                    
                    lastX = newX;
                    lastY = newY;
                    // The probe point lies one crow width and height past the crow's new top-left,
                    // e.g. raw x 300, crowWidth 80, grab x 20 gives left 360.
                    pos.left = newX + four.crowWidth - downOffset[0];
                    pos.top = newY + four.crowHeight - downOffset[1];
                    
                    // Check the button around crow
                    if (four.heldStoneId == 0) {
                        // A nonzero heldStoneId holds the locked button's id, so the search is
                        // skipped and that button keeps following.
                        four.heldStone = BoardLayout.findButtonAt(pos);
                    }
                    
                    if (four.heldStone != null) {
                        if (four.heldStone.isClickable()) {
                            four.heldStoneId = four.heldStone.getId();
                            // The button follow the crow move
                            four.heldStone.layout(newX - downOffset[0] + four.dragOffsetX,
                                            newY - downOffset[1] + four.dragOffsetY,
                            newX + four.heldStone.getWidth() - downOffset[0] + four.dragOffsetX,
                                            newY + four.heldStone.getHeight() - downOffset[1] + four.dragOffsetY);
                            four.heldStone.postInvalidate();
                            
                            // Held stone reached the crow
                            if (BoardLayout.isNearCrow(pos)) {
                                if (four.heldStoneId == four.heldStone.getId()) {
                                    four.mouseButton.setVisibility(View.VISIBLE);
                                    four.heldStoneId = 0;
                                    CrowFour.dropStone(four, four.heldStone);
                                }
                            }
                        }
                    }
                    
                    // The crow is laid out at the raw position minus the grab offset, so the
                    // finger stays on the same spot of it.
                    view.layout(newX - downOffset[0], newY - downOffset[1],
                            newX + view.getWidth() - downOffset[0],
                            newY - downOffset[1] + view.getHeight());
                    view.postInvalidate();
                    four.crowActive = true;
                    four.playCrowSound();
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed.
        return false;
    }
}
