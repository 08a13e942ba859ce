/*
 * Drags the crow button on each move event and carries a stone with it. The listener looks for a
 * clickable stone near the crow and lays it out beside the crow, then hands it to CrowMain once
 * the crow gets close enough. The grip offset and the last raw position are kept between events,
 * and crowActive is true only after a move.
 */
package com.solderio.play.clevercrow;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class CrowMainTouchListener implements View.OnTouchListener {
	
	private CrowMain main;
	private int[] downOffset;
	private int lastX;
	private int lastY;
	
	CrowMainTouchListener(CrowMain main) {
		this.main = main;
		downOffset = new int[2];
		downOffset[0]=0;
		downOffset[1]=0;
		lastX = 0;
		lastY = 0;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
    	int action = event.getAction();
    	int currentX = (int) event.getRawX();
    	int currentY = (int) event.getRawY();    	
    	// Zero means no position has been seen yet, so the first event seeds the last position and
    	// cannot count as a jump.
    	if(lastX==0){
    		lastX = currentX;
    	}    	
    	if(lastY==0){
    		lastY = currentY;
    	}
    	ButtonPosition newPosition = new ButtonPosition();
    	switch(action){
    	
    	case MotionEvent.ACTION_DOWN: 
    		// Grip offset: x is measured inside the view, and y from the view's top to the raw
    		// finger y. Later moves subtract it so the crow does not snap under the finger.
    		downOffset[0] = (int)event.getX();
    		downOffset[1] = currentY - v.getTop();    		
    		main.crowActive = false;
    		break;
    		
    	case MotionEvent.ACTION_UP: 
    		main.crowActive = false;
    		break;
    		
    	case MotionEvent.ACTION_MOVE:	    	
    		if(v.getId() == R.id.btn_crow){
	    		// The crow flips only on jumps of more than 6 pixels on either axis since the last
	    		// move: from (100,200), a move to (107,200) flips it, and a move to (106,200) does
	    		// not.
	    		if(currentX - 6 > lastX || currentX+6 < lastX ||  currentY-6 > lastY || currentY + 6 < lastY){
	    			CrowMain.flipCrow(main, v);    				
	    		}
	    		lastX = currentX;
	    		lastY = currentY;
	    		// The probe point is the crow's new top-left shifted by the crow's size, and it is
	    		// used both for the stone search and for the isNearCrow test.
	    		newPosition.left = currentX - downOffset[0] + main.crowWidth;
	    		newPosition.top = currentY - downOffset[1] + main.crowHeight;	    		
	    		// heldStoneId 0 means no stone is held. Otherwise it holds the carried stone's id,
	    		// so the search is skipped while carrying.
	    		if(main.heldStoneId == 0) {
	    			main.heldStone = BoardLayout.findButtonAt(newPosition);
	    		} 
	    		if(main.heldStone != null && main.heldStone.isClickable()) {
	    			main.heldStoneId = main.heldStone.getId();
	    			main.heldStone.layout(currentX - downOffset[0] + main.dragOffsetX, currentY - downOffset[1] + main.dragOffsetY,   
	    					main.heldStone.getWidth() + currentX - downOffset[0] + main.dragOffsetX, main.heldStone.getHeight() + currentY + main.dragOffsetY - downOffset[1]);
	    			main.heldStone.postInvalidate();
	    			if(BoardLayout.isNearCrow(newPosition) && main.heldStoneId == main.heldStone.getId()) {
	    				main.mouseButton.setVisibility(View.VISIBLE);
	    				main.heldStoneId = 0;
	    				Log.v("crow", "closeToBotleMouse");
	    				CrowMain.dropStone(main, main.heldStone);
	    			}
	    		}
	    		v.layout(currentX - downOffset[0], currentY - downOffset[1],currentX + v.getWidth() - downOffset[0], 
	    				currentY - downOffset[1]+v.getHeight()); 	
	    		v.postInvalidate();
	    		main.crowActive = true;
	    		main.playCrowSound();
    		}
    		break;
    	}	    	
		// Returning false lets the button's own touch handling run after this listener.
		return false;
	}
}
