/*
 * Keeps the game's screen geometry in static state: scale factors, per-level time limits, board
 * slot coordinates, positions around the crow and the hit windows used while dragging. setScale
 * derives scaleX and scaleY from the screen size against an 800x480 design and rescales the time
 * limits. buildSlotLayout turns fixed design coordinates into scaled slots, lays out nine unscaled
 * positions beside CrowMain.crowPosition and returns nine distinct slots drawn at random, so it
 * must run after setScale for the slots to match the screen. findButtonAt and isNearCrow are the
 * hit tests the drag listeners call on each move.
 */
package com.solderio.play.clevercrow;

import android.widget.Button;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class BoardLayout {
	/**
	 * Time limits in seconds for levels 1 to 4 at the 800-pixel design width; setScale replaces
	 * them, e.g. 15 becomes round(1.28 * 15) = 19 at 1024 wide.
	 */
	public static int timeLimitOne = 15;
	public static int timeLimitTwo = 12;
	public static int timeLimitThree = 10;
	public static int timeLimitFour = 9;
	/**
	 * Maps design slot index (0 to 36) to its scaled ButtonPosition; each buildSlotLayout call
	 * overwrites all 37 entries under the same keys.
	 */
	private static Map slotPositions = new HashMap();
	/**
	 * Keys are ButtonPosition, values are Button; findButtonAt scans every entry, so the map's
	 * size sets the cost of each lookup.
	 */
	public static Map buttonsByPosition = new HashMap();
	/**
	 * Nine positions, keys 0 to 8, placed around CrowMain.crowPosition by buildSlotLayout; unlike
	 * the slots they are not scaled.
	 */
	public static Map crowPositions = new HashMap();
	/**
	 * hitTolerance and hitOffset set both hit windows; findButtonAt subtracts hitOffset from the
	 * key, so -50 moves the centre of its window 50 pixels right of and below the key's corner.
	 */
	public static int hitTolerance = 50;
	public static int hitOffset = -50;
	/**
	 * Serves both as the sideways spacing of the crow positions and as the half-width of the
	 * isNearCrow window.
	 */
	static int crowHalfWidth = 26;
	/**
	 * crowBaseY minus each row gap gives a row's height below the crow's top: 68, 58 and 52 pixels
	 * for rows A, B and C.
	 */
	static int crowBaseY = 90;
	private static int crowRowGapA = 22;
	private static int crowRowGapB = 32;
	private static int crowRowGapC = 38;
	/**
	 * Added to every design coordinate before scaling, so slot 0 sits at design point (125, 178).
	 */
	private static int designOriginX = 30;
	private static int designOriginY = 12;
	/**
	 * Set by setScale; until then slots are laid out at the 800x480 design size.
	 */
	private static float scaleX = 1.0F;
	private static float scaleY = 1.0F;

	/**
	 * Returns the button whose key lies in a square window around pos, or null when pos is null,
	 * the map is empty or nothing matches. With the default values a key matches when key.left <
	 * pos.left < key.left + 100 and the same holds for top; the bounds are strict.
	 */
	public final static Button findButtonAt(ButtonPosition pos) {
		Iterator iter = buttonsByPosition.entrySet().iterator();
		Button match = null;
		for (; pos != null && iter.hasNext(); ) {
			Map.Entry entry = (Map.Entry) iter.next();
			ButtonPosition key = (ButtonPosition) entry.getKey();
			// Example: a key at (160, 178) matches pos (200, 200) since 250 > 210 and 150 < 210
			// for left, and 250 > 228 and 150 < 228 for top; pos (160, 200) misses because 210 >
			// 210 fails.
			if (pos.left + hitTolerance > key.left - hitOffset && pos.left - hitTolerance < key.left - hitOffset && pos.top + hitTolerance > key.top - hitOffset &&
					pos.top - hitTolerance < key.top - hitOffset) {
				// There is no break, so when windows overlap the last match in HashMap iteration
				// order wins, and that order is not defined.
				match = (Button) entry.getValue();
			}
		}
		return match;
	}

	/**
	 * Fills slotPositions and crowPositions, then returns a new map from keys 0 to 8 to nine
	 * distinct slot positions in random order. The returned values are the same objects held in
	 * slotPositions.
	 */
	public final static Map buildSlotLayout() {
		Map choices;
		// Recreates the map if it has been set to null; existing entries are overwritten rather
		// than cleared.
		if (slotPositions == null) {
			slotPositions = new HashMap();
		}
		// Each slot scales its design point separately on each axis and rounds; at scaleX 1.28
		// slot 0's left is round(1.28 * 125) = 160, and at scaleY 1.0 its top is 178.
		ButtonPosition slot0 = new ButtonPosition();
		slot0.left = Math.round(scaleX * (designOriginX + 95));
		slot0.top = Math.round(scaleY * (designOriginY + 166));
		slotPositions.put(0, slot0);
		ButtonPosition slot1 = new ButtonPosition();
		slot1.left = Math.round(scaleX * (designOriginX + 105));
		slot1.top = Math.round(scaleY * (designOriginY + 196));
		slotPositions.put(1, slot1);
		ButtonPosition slot2 = new ButtonPosition();
		slot2.left = Math.round(scaleX * (designOriginX + 46));
		slot2.top = Math.round(scaleY * (designOriginY + 237));
		slotPositions.put(2, slot2);
		ButtonPosition slot3 = new ButtonPosition();
		slot3.left = Math.round(scaleX * (designOriginX + 165));
		slot3.top = Math.round(scaleY * (designOriginY + 196));
		slotPositions.put(3, slot3);
		ButtonPosition slot4 = new ButtonPosition();
		slot4.left = Math.round(scaleX * (designOriginX + 175));
		slot4.top = Math.round(scaleY * (designOriginY + 299));
		slotPositions.put(4, slot4);
		ButtonPosition slot5 = new ButtonPosition();
		slot5.left = Math.round(scaleX * (designOriginX + 43));
		slot5.top = Math.round(scaleY * (designOriginY + 362));
		slotPositions.put(5, slot5);
		ButtonPosition slot6 = new ButtonPosition();
		slot6.left = Math.round(scaleX * (designOriginX + 305));
		slot6.top = Math.round(scaleY * (designOriginY + 323));
		slotPositions.put(6, slot6);
		ButtonPosition slot7 = new ButtonPosition();
		slot7.left = Math.round(scaleX * (designOriginX + 268));
		slot7.top = Math.round(scaleY * (designOriginY + 406));
		slotPositions.put(7, slot7);
		ButtonPosition slot8 = new ButtonPosition();
		slot8.left = Math.round(scaleX * (designOriginX + 564));
		slot8.top = Math.round(scaleY * (designOriginY + 248));
		slotPositions.put(8, slot8);
		ButtonPosition slot9 = new ButtonPosition();
		slot9.left = Math.round(scaleX * (designOriginX + 698));
		slot9.top = Math.round(scaleY * (designOriginY + 260));
		slotPositions.put(9, slot9);
		ButtonPosition slot10 = new ButtonPosition();
		slot10.left = Math.round(scaleX * (designOriginX + 670));
		slot10.top = Math.round(scaleY * (designOriginY + 385));
		slotPositions.put(10, slot10);
		ButtonPosition slot11 = new ButtonPosition();
		slot11.left = Math.round(scaleX * (designOriginX + 260));
		slot11.top = Math.round(scaleY * (designOriginY + 423));
		slotPositions.put(11, slot11);
		ButtonPosition slot12 = new ButtonPosition();
		slot12.left = Math.round(scaleX * (designOriginX + 442));
		slot12.top = Math.round(scaleY * (designOriginY + 221));
		slotPositions.put(12, slot12);
		ButtonPosition slot13 = new ButtonPosition();
		slot13.left = Math.round(scaleX * (designOriginX + 673));
		slot13.top = Math.round(scaleY * (designOriginY + 334));
		slotPositions.put(13, slot13);
		ButtonPosition slot14 = new ButtonPosition();
		slot14.left = Math.round(scaleX * (designOriginX + 353));
		slot14.top = Math.round(scaleY * (designOriginY + 258));
		slotPositions.put(14, slot14);
		ButtonPosition slot15 = new ButtonPosition();
		slot15.left = Math.round(scaleX * (designOriginX + 210));
		slot15.top = Math.round(scaleY * (designOriginY + 385));
		slotPositions.put(15, slot15);
		ButtonPosition slot16 = new ButtonPosition();
		slot16.left = Math.round(scaleX * (designOriginX + 226));
		slot16.top = Math.round(scaleY * (designOriginY + 258));
		slotPositions.put(16, slot16);
		ButtonPosition slot17 = new ButtonPosition();
		slot17.left = Math.round(scaleX * (designOriginX + 509));
		slot17.top = Math.round(scaleY * (designOriginY + 219));
		slotPositions.put(17, slot17);
		ButtonPosition slot18 = new ButtonPosition();
		slot18.left = Math.round(scaleX * (designOriginX + 299));
		slot18.top = Math.round(scaleY * (designOriginY + 296));
		slotPositions.put(18, slot18);
		ButtonPosition slot19 = new ButtonPosition();
		slot19.left = Math.round(scaleX * (designOriginX + 187));
		slot19.top = Math.round(scaleY * (designOriginY + 255));
		slotPositions.put(19, slot19);
		ButtonPosition slot20 = new ButtonPosition();
		slot20.left = Math.round(scaleX * (designOriginX + 110));
		slot20.top = Math.round(scaleY * (designOriginY + 324));
		slotPositions.put(20, slot20);
		ButtonPosition slot21 = new ButtonPosition();
		slot21.left = Math.round(scaleX * (designOriginX + 550));
		slot21.top = Math.round(scaleY * (designOriginY + 403));
		slotPositions.put(21, slot21);
		ButtonPosition slot22 = new ButtonPosition();
		slot22.left = Math.round(scaleX * (designOriginX + 158));
		slot22.top = Math.round(scaleY * (designOriginY + 338));
		slotPositions.put(22, slot22);
		ButtonPosition slot23 = new ButtonPosition();
		slot23.left = Math.round(scaleX * (designOriginX + 628));
		slot23.top = Math.round(scaleY * (designOriginY + 255));
		slotPositions.put(23, slot23);
		ButtonPosition slot24 = new ButtonPosition();
		slot24.left = Math.round(scaleX * (designOriginX + 119));
		slot24.top = Math.round(scaleY * (designOriginY + 295));
		slotPositions.put(24, slot24);
		ButtonPosition slot25 = new ButtonPosition();
		slot25.left = Math.round(scaleX * (designOriginX + 259));
		slot25.top = Math.round(scaleY * (designOriginY + 217));
		slotPositions.put(25, slot25);
		ButtonPosition slot26 = new ButtonPosition();
		slot26.left = Math.round(scaleX * (designOriginX + 668));
		slot26.top = Math.round(scaleY * (designOriginY + 391));
		slotPositions.put(26, slot26);
		ButtonPosition slot27 = new ButtonPosition();
		slot27.left = Math.round(scaleX * (designOriginX + 122));
		slot27.top = Math.round(scaleY * (designOriginY + 423));
		slotPositions.put(27, slot27);
		ButtonPosition slot28 = new ButtonPosition();
		slot28.left = Math.round(scaleX * (designOriginX + 234));
		slot28.top = Math.round(scaleY * (designOriginY + 213));
		slotPositions.put(28, slot28);
		ButtonPosition slot29 = new ButtonPosition();
		slot29.left = Math.round(scaleX * (designOriginX + 375));
		slot29.top = Math.round(scaleY * (designOriginY + 319));
		slotPositions.put(29, slot29);
		ButtonPosition slot30 = new ButtonPosition();
		slot30.left = Math.round(scaleX * (designOriginX + 630));
		slot30.top = Math.round(scaleY * (designOriginY + 350));
		slotPositions.put(30, slot30);
		ButtonPosition slot31 = new ButtonPosition();
		slot31.left = Math.round(scaleX * (designOriginX + 96));
		slot31.top = Math.round(scaleY * (designOriginY + 252));
		slotPositions.put(31, slot31);
		ButtonPosition slot32 = new ButtonPosition();
		slot32.left = Math.round(scaleX * (designOriginX + 216));
		slot32.top = Math.round(scaleY * (designOriginY + 338));
		slotPositions.put(32, slot32);
		ButtonPosition slot33 = new ButtonPosition();
		slot33.left = Math.round(scaleX * (designOriginX + 160));
		slot33.top = Math.round(scaleY * (designOriginY + 336));
		slotPositions.put(33, slot33);
		ButtonPosition slot34 = new ButtonPosition();
		slot34.left = Math.round(scaleX * (designOriginX + 405));
		slot34.top = Math.round(scaleY * (designOriginY + 235));
		slotPositions.put(34, slot34);
		ButtonPosition slot35 = new ButtonPosition();
		slot35.left = Math.round(scaleX * (designOriginX + 129));
		slot35.top = Math.round(scaleY * (designOriginY + 393));
		slotPositions.put(35, slot35);
		ButtonPosition slot36 = new ButtonPosition();
		slot36.left = Math.round(scaleX * (designOriginX + 412));
		slot36.top = Math.round(scaleY * (designOriginY + 386));
		slotPositions.put(36, slot36);
		if (crowPositions == null) {
			crowPositions = new HashMap();
		}
		// Three rows of three positions around the crow, each row offset by its own gap.
		ButtonPosition crowRowACenter = new ButtonPosition();
		// CrowMain.crowPosition must be set before this call; a null value throws
		// NullPointerException here, after the slots have already been rebuilt.
		crowRowACenter.left = CrowMain.crowPosition.left;
		crowRowACenter.top = CrowMain.crowPosition.top + crowBaseY - crowRowGapA;
		crowPositions.put(0, crowRowACenter);
		ButtonPosition crowRowARight = new ButtonPosition();
		crowRowARight.left = CrowMain.crowPosition.left + crowHalfWidth;
		crowRowARight.top = CrowMain.crowPosition.top + crowBaseY - crowRowGapA;
		crowPositions.put(1, crowRowARight);
		ButtonPosition crowRowALeft = new ButtonPosition();
		crowRowALeft.left = CrowMain.crowPosition.left - crowHalfWidth;
		crowRowALeft.top = CrowMain.crowPosition.top + crowBaseY - crowRowGapA;
		crowPositions.put(2, crowRowALeft);
		ButtonPosition crowRowBCenter = new ButtonPosition();
		// Row B is shifted 10 pixels right and row C 10 pixels left of row A; with the crow at
		// (300, 100) row A sits at top 168 with lefts 300, 326 and 274.
		crowRowBCenter.left = CrowMain.crowPosition.left + 10;
		crowRowBCenter.top = CrowMain.crowPosition.top + crowBaseY - crowRowGapB;
		crowPositions.put(3, crowRowBCenter);
		ButtonPosition crowRowBRight = new ButtonPosition();
		crowRowBRight.left = CrowMain.crowPosition.left + crowHalfWidth + 10;
		crowRowBRight.top = CrowMain.crowPosition.top + crowBaseY - crowRowGapB;
		crowPositions.put(4, crowRowBRight);
		ButtonPosition crowRowBLeft = new ButtonPosition();
		crowRowBLeft.left = CrowMain.crowPosition.left - crowHalfWidth + 10;
		crowRowBLeft.top = CrowMain.crowPosition.top + crowBaseY - crowRowGapB;
		crowPositions.put(5, crowRowBLeft);
		ButtonPosition crowRowCCenter = new ButtonPosition();
		crowRowCCenter.left = CrowMain.crowPosition.left - 10;
		crowRowCCenter.top = CrowMain.crowPosition.top + crowBaseY - crowRowGapC;
		crowPositions.put(6, crowRowCCenter);
		ButtonPosition crowRowCLeft = new ButtonPosition();
		crowRowCLeft.left = CrowMain.crowPosition.left - crowHalfWidth - 10;
		crowRowCLeft.top = CrowMain.crowPosition.top + crowBaseY - crowRowGapC;
		crowPositions.put(7, crowRowCLeft);
		ButtonPosition crowRowCRight = new ButtonPosition();
		crowRowCRight.left = CrowMain.crowPosition.left + crowHalfWidth - 10;
		crowRowCRight.top = CrowMain.crowPosition.top + crowBaseY - crowRowGapC;
		crowPositions.put(8, crowRowCRight);
		// Pick nine distinct slots at random.
		choices = new HashMap();
		Set used = new HashSet();
		Random rand = new Random();
		// i only advances when a new index is added, so the loop runs until nine distinct indexes
		// are found; a duplicate just costs another draw.
		for (int i = 0; i < 9;) {
			int slotIndex = rand.nextInt(36);
			if (used.add(slotIndex)) {
				ButtonPosition selected = (ButtonPosition) slotPositions.get(slotIndex);
				choices.put(i, selected);
				i++;
			}
		}
		return choices;
	}

	/**
	 * Derives the scale factors from the screen size and overwrites the four time limits; call it
	 * before buildSlotLayout, which reads scaleX and scaleY.
	 */
	public final static void setScale(int screenWidth, int screenHeight) {
		// Scale from the 800x480 design resolution.
		scaleX = screenWidth / 800.0F;
		scaleY = screenHeight / 480.0F;
		// The time limits follow the horizontal scale only: at 1280 wide, 15 becomes 24.
		timeLimitOne = Math.round(scaleX * 15.0F);
		// At 1024 wide the four limits come out as 19, 15, 13 and 12; a width of 0 makes all four
		// 0.
		timeLimitTwo = Math.round(scaleX * 12.0F);
		timeLimitThree = Math.round(scaleX * 10.0F);
		timeLimitFour = Math.round(scaleX * 9.0F);
	}

	/**
	 * Checks whether pos falls in a window beside the crow, returning false if pos or
	 * CrowMain.crowPosition is null. hitOffset enters only the horizontal test, so the window is
	 * shifted right but not down: with defaults it is crow.left + 74 < pos.left < crow.left + 126
	 * and crow.top + 24 < pos.top < crow.top + 76.
	 */
	public final static boolean isNearCrow(ButtonPosition pos) {
		boolean result;
		if (pos != null && CrowMain.crowPosition != null) {
			// Example: with the crow at (300, 100), pos (400, 150) is near since 374 < 400 < 426
			// and 124 < 150 < 176; pos (370, 150) is not.
			result = CrowMain.crowPosition.left + hitTolerance - hitOffset + crowHalfWidth > pos.left &&
					CrowMain.crowPosition.left + hitTolerance - hitOffset - crowHalfWidth < pos.left && CrowMain.crowPosition.top + hitTolerance + crowHalfWidth > pos.top &&
					CrowMain.crowPosition.top + hitTolerance - crowHalfWidth < pos.top;
		} else {
			result = false;
		}
		return result;
	}
}
