/*
 * Drags the crow view under the finger and lets it carry stone buttons. ACTION_DOWN records where
 * in the view the finger landed; each ACTION_MOVE on R.id.btn_crow keeps that point under the
 * finger, plays the crow sound, drags along a clickable button found by BoardLayout.findButtonAt,
 * and passes it to CrowThree.dropStone once BoardLayout.isNearCrow accepts the probe point.
 * onTouch always returns false, so the view's own touch handling also runs.
 */
package com.solderio.play.clevercrow;

import android.view.MotionEvent;
import android.view.View;

final class CrowThreeTouchListener implements View.OnTouchListener {
	private CrowThree three;
	private int[] startOffset;
	private int lastX;
	private int lastY;

	CrowThreeTouchListener(CrowThree three) {
		this.three = three;
		startOffset = new int[] { 0, 0 };
		lastX = 0;
		lastY = 0;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		int pointerX = (int) event.getRawX();
		int pointerY = (int) event.getRawY();
		// Zero doubles as "not yet set", so the first event seeds lastX and lastY; a pointer at
		// exactly 0 is treated as unset too.
		if (lastX == 0) {
			lastX = pointerX;
		}
		if (lastY == 0) {
			lastY = pointerY;
		}
		ButtonPosition cursorPos = new ButtonPosition();
		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				startOffset[0] = (int) event.getX();
				startOffset[1] = pointerY - v.getTop();
				three.crowActive = false;
				break;
			}
			case MotionEvent.ACTION_UP: {
				three.crowActive = false;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if (v.getId() == R.id.btn_crow) {
					// Flips only for moves of more than 6 pixels on an axis: from (100, 200), a
					// pointer at (107, 200) flips but (106, 200) does not.
					if (pointerX - 6 > lastX || pointerX + 6 < lastX || pointerY - 6 > lastY || pointerY + 6 < lastY) {
						CrowThree.toggleCrowImage(three, v);
					}
					lastX = pointerX;
					lastY = pointerY;
					// The probe is the crow's new top-left plus crowWidth and crowHeight; raw X
					// 400 with startOffset 20 and crowWidth 30 gives 410.
					cursorPos.left = pointerX - startOffset[0] + three.crowWidth;
					cursorPos.top = pointerY - startOffset[1] + three.crowHeight;
					// heldStoneId 0 means no button is held, so one is looked up; otherwise it
					// holds the held button's id.
					if (three.heldStoneId == 0) {
						three.heldStone = BoardLayout.findButtonAt(cursorPos);
					}
					if (three.heldStone != null && three.heldStone.isClickable()) {
						three.heldStoneId = three.heldStone.getId();
						three.heldStone.layout(pointerX - startOffset[0] + three.dragOffsetX,
								pointerY - startOffset[1] + three.dragOffsetY, three.heldStone.getWidth() + pointerX - startOffset[0] + three.dragOffsetX,
								three.heldStone.getHeight() + pointerY + three.dragOffsetY - startOffset[1]);
						three.heldStone.postInvalidate();
						if (BoardLayout.isNearCrow(cursorPos)) {
							if (three.heldStoneId == three.heldStone.getId()) {
								// heldStoneId is cleared so the next move looks up a new button.
								three.mouseButton.setVisibility(View.VISIBLE);
								three.heldStoneId = 0;
								CrowThree.dropStone(three, three.heldStone);
							}
						}
					}
					v.layout(pointerX - startOffset[0], pointerY - startOffset[1], pointerX + v.getWidth() - startOffset[0],
							pointerY - startOffset[1] + v.getHeight());
					v.postInvalidate();
					three.crowActive = true;
					three.playCrowSound();
				}
				break;
			}
		}
		return false;
	}
}
