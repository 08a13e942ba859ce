/*
 * Mutable pixel coordinate pair, left and top, used for screen positions.
 */
package com.solderio.play.clevercrow;

public final class ButtonPosition {
	public int left;
	public int top;
}
