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
		// 0 means not yet seeded, so the first event sets the last position; a real coordinate of
		// 0 also reseeds it.
		if (lastX == 0) {
			lastX = pointerX;
		}
		if (lastY == 0) {
			lastY = pointerY;
		}
		ButtonPosition cursorPos = new ButtonPosition();
		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				// x is the finger's offset inside the view and y is raw y minus the view's top, so
				// the view follows the finger without jumping.
				startOffset[0] = (int) event.getX();
				startOffset[1] = pointerY - v.getTop();
				three.gameStarted = false;
				break;
			}
			case MotionEvent.ACTION_UP: {
				three.gameStarted = false;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if (v.getId() == R.id.btn_crow) {
					// Only a move of more than 6 pixels on either axis since the last event counts
					// as a drag.
					if (pointerX - 6 > lastX || pointerX + 6 < lastX || pointerY - 6 > lastY || pointerY + 6 < lastY) {
						CrowThree.toggleCrowImage(three, v);
					}
					lastX = pointerX;
					lastY = pointerY;
					cursorPos.left = pointerX - startOffset[0] + three.bottleWidth;
					cursorPos.top = pointerY - startOffset[1] + three.bottleHeight;
					// spareCount 0 means no button is held, so one is looked up; otherwise it
					// holds the held button's id.
					if (three.spareCount == 0) {
						three.hiddenButton = BoardLayout.findButtonAt(cursorPos);
					}
					if (three.hiddenButton != null && three.hiddenButton.isClickable()) {
						three.spareCount = three.hiddenButton.getId();
						three.hiddenButton.layout(pointerX - startOffset[0] + three.spareWidth,
								pointerY - startOffset[1] + three.spareHeight, three.hiddenButton.getWidth() + pointerX - startOffset[0] + three.spareWidth,
								three.hiddenButton.getHeight() + pointerY + three.spareHeight - startOffset[1]);
						three.hiddenButton.postInvalidate();
						if (BoardLayout.isNearCrow(cursorPos)) {
							if (three.spareCount == three.hiddenButton.getId()) {
								// spareCount is cleared so the next move looks up a new button.
								three.mouseButton.setVisibility(View.VISIBLE);
								three.spareCount = 0;
								CrowThree.dropStone(three, three.hiddenButton);
							}
						}
					}
					v.layout(pointerX - startOffset[0], pointerY - startOffset[1], pointerX + v.getWidth() - startOffset[0],
							pointerY - startOffset[1] + v.getHeight());
					v.postInvalidate();
					three.gameStarted = true;
					three.playCrowSound();
				}
				break;
			}
		}
		// Returns false, so the event is not consumed here.
		return false;
	}
}
