/*
 * Moves the crow view with the finger and drags a stone button with it. ACTION_DOWN stores the
 * finger's offset inside the view; each ACTION_MOVE on R.id.btn_crow relayouts the crow so that
 * offset holds, plays the crow sound, and carries a clickable button located by
 * BoardLayout.findButtonAt until BoardLayout.isNearCrow accepts the probe point, when the button
 * goes to CrowTwo.placeStone. Since onTouch returns false, the view's own touch handling still
 * runs.
 */
package com.solderio.play.clevercrow;

import android.view.MotionEvent;
import android.view.View;

final class CrowTwoTouchListener implements View.OnTouchListener {
	private CrowTwo two;
	private int[] startOffset;
	private int lastX;
	private int lastY;

	CrowTwoTouchListener(CrowTwo two) {
		this.two = two;
		startOffset = new int[] { 0, 0 };
		lastX = 0;
		lastY = 0;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		int pointerX = (int) event.getRawX();
		int pointerY = (int) event.getRawY();
		// A stored value of zero means "not yet set", so the first event seeds lastX and lastY; a
		// pointer at exactly 0 counts as unset as well.
		if (lastX == 0) {
			lastX = pointerX;
		}
		if (lastY == 0) {
			lastY = pointerY;
		}
		ButtonPosition touchPos = new ButtonPosition();
		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				startOffset[0] = (int) event.getX();
				startOffset[1] = pointerY - v.getTop();
				two.crowActive = false;
				break;
			}
			case MotionEvent.ACTION_UP: {
				two.crowActive = false;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if (v.getId() == R.id.btn_crow) {
					// Flips only past a 6-pixel move on either axis: from (100, 200), (107, 200)
					// flips while (106, 200) does not.
					if (pointerX - 6 > lastX || pointerX + 6 < lastX || pointerY - 6 > lastY || pointerY + 6 < lastY) {
						CrowTwo.flipCrow(two, v);
					}
					lastX = pointerX;
					lastY = pointerY;
					// The probe adds crowWidth and crowHeight to the crow's new top-left; raw X
					// 400, startOffset 20 and crowWidth 30 give 410.
					touchPos.left = pointerX - startOffset[0] + two.crowWidth;
					touchPos.top = pointerY - startOffset[1] + two.crowHeight;
					// heldStoneId 0 means nothing is held, so a button is looked up; otherwise it
					// holds the held button's id.
					if (two.heldStoneId == 0) {
						two.heldStone = BoardLayout.findButtonAt(touchPos);
					}
					if (two.heldStone != null && two.heldStone.isClickable()) {
						two.heldStoneId = two.heldStone.getId();
						two.heldStone.layout(pointerX - startOffset[0] + two.dragOffsetX,
								pointerY - startOffset[1] + two.dragOffsetY, two.heldStone.getWidth() + pointerX - startOffset[0] + two.dragOffsetX,
								two.heldStone.getHeight() + pointerY + two.dragOffsetY - startOffset[1]);
						two.heldStone.postInvalidate();
						if (BoardLayout.isNearCrow(touchPos)) {
							if (two.heldStoneId == two.heldStone.getId()) {
								// heldStoneId is reset so the next move picks up a fresh button.
								two.mouseButton.setVisibility(View.VISIBLE);
								two.heldStoneId = 0;
								CrowTwo.placeStone(two, two.heldStone);
							}
						}
					}
					v.layout(pointerX - startOffset[0], pointerY - startOffset[1], pointerX + v.getWidth() - startOffset[0],
							pointerY - startOffset[1] + v.getHeight());
					v.postInvalidate();
					two.crowActive = true;
					two.playCrowSound();
				}
				break;
			}
		}
		return false;
	}
}
