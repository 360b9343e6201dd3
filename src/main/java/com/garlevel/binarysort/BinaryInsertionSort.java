package com.garlevel.binarysort;

import java.util.Vector;

public class BinaryInsertionSort {

	public static int[] noOFTiles;

	public static Vector vSortedEmoticons = new Vector();

	private static int max_combat_tile_id = -1;

	/**
	 * Inserts a non-null item at its Y-sorted place in vSortedEmoticons; a null argument is
	 * ignored and leaves the list unchanged.
	 */
	public static void binaryInsertion(YPositionar combatTile) {
		if (combatTile != null) {
			int insertLocation = findInsertLocation(combatTile
					.getObjectPositionY());
			addTOPosition(insertLocation, combatTile);
		}

	}

	public static void seeSortedArray() {
		for(int i=0;i<vSortedEmoticons.size();i++) {
			YPositionar combatTile = (YPositionar) vSortedEmoticons.elementAt(i);
			System.out.print("     ," + combatTile.getObjectPositionY());
		}

	}

	/**
	 * A position at or past the end appends, since insertElementAt only accepts indexes up to
	 * size.
	 */
	private static void addTOPosition(int position, YPositionar emoticons) {
		if(vSortedEmoticons.size() <= position) {
			vSortedEmoticons.addElement(emoticons);
		} else {
			vSortedEmoticons.insertElementAt(emoticons, position);
		}
	}

	/**
	 * Re-sorts one item after its Y changed: any existing entry is removed first so the item is
	 * never listed twice, then it is reinserted by its new Y.
	 */
	public static void addTOSortedPosition(YPositionar emoticons) {
		if(vSortedEmoticons.contains(emoticons)) {
			int indexOfEmoticon = vSortedEmoticons.indexOf(emoticons);
			vSortedEmoticons.removeElementAt(indexOfEmoticon);
		}
		int insertLocation = findInsertLocation(emoticons.getObjectPositionY());
		vSortedEmoticons.insertElementAt(emoticons, insertLocation);
	}

	/**
	 * Binary search for the index keeping the list in ascending Y; equal Y returns that element's
	 * index, so the new item goes before it. Example: Ys 10,20,30 and 25 gives 2.
	 */
	private static int findInsertLocation(int positionY) {
		int size = vSortedEmoticons.size();
		int lower = 0;
		int higher = size;
		while(lower < higher) {
			int middle = (lower + higher) >> 1;
			YPositionar middleValue = (YPositionar) vSortedEmoticons.elementAt(middle);
			int yPosMiddle = middleValue.getObjectPositionY();
			if(positionY == yPosMiddle) {
				return middle;
			} else if(higher - lower <= 1) {
				YPositionar lowerValue = (YPositionar) vSortedEmoticons.elementAt(lower);
				int yPosLow = lowerValue.getObjectPositionY();
				if(yPosLow > positionY) {
					return lower;
				} else {
					return higher;
				}
			} else if(positionY > yPosMiddle) {
				lower = middle + 1; 
			} else {
				higher = middle;
			}
		}
		
		// Reached only when the list is empty or the range closed, so higher is the insertion
		// point (0 for an empty list).
		return higher;
	}
	
	public static Vector getvSortedEmoticons() {
		return vSortedEmoticons;
	}
}
