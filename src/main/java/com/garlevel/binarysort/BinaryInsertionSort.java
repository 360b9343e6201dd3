/*
 * Keeps one shared, static Vector of YPositionar items in ascending Y order. binaryInsertion adds
 * a new item. addTOSortedPosition re-places an item whose Y may have changed. Both depend on
 * findInsertLocation's binary search over the current contents, so the Vector must already be
 * sorted when either is called.
 */
package com.garlevel.binarysort;

import java.util.Vector;

public class BinaryInsertionSort {

	public static int[] noOFTiles;

	public static Vector vSortedObjects = new Vector();

	private static int max_combat_tile_id = -1;

	/**
	 * Inserts a non-null item at its Y-sorted place in vSortedObjects; a null argument is
	 * ignored and leaves the list unchanged.
	 */
	public static void binaryInsertion(YPositionar item) {
		if (item != null) {
			int insertLocation = findInsertLocation(item
					.getObjectPositionY());
			addTOPosition(insertLocation, item);
		}

	}

	public static void seeSortedArray() {
		for(int i=0;i<vSortedObjects.size();i++) {
			YPositionar item = (YPositionar) vSortedObjects.elementAt(i);
			System.out.print("     ," + item.getObjectPositionY());
		}

	}

	/**
	 * A position equal to or past the end appends; otherwise the item goes before the element now
	 * at that index.
	 */
	private static void addTOPosition(int position, YPositionar item) {
		if(vSortedObjects.size() <= position) {
			vSortedObjects.addElement(item);
		} else {
			vSortedObjects.insertElementAt(item, position);
		}
	}

	/**
	 * Any existing entry, found by equals, is removed before reinserting by the current Y, so
	 * calling this after a Y change keeps the order; item must be non-null.
	 */
	public static void addTOSortedPosition(YPositionar item) {
		if(vSortedObjects.contains(item)) {
			int index = vSortedObjects.indexOf(item);
			vSortedObjects.removeElementAt(index);
		}
		int insertLocation = findInsertLocation(item.getObjectPositionY());
		vSortedObjects.insertElementAt(item, insertLocation);
	}

	/**
	 * Binary search: an empty Vector returns 0, and an equal Y returns that element's index, so
	 * the new item lands before it. With Ys 10, 20, 30 and positionY 25, middle 1 (20) moves lower
	 * to 2; the one-wide range then sees 30 > 25 and returns 2.
	 */
	private static int findInsertLocation(int positionY) {
		int size = vSortedObjects.size();
		int lower = 0;
		int higher = size;
		while(lower < higher) {
			int middle = (lower + higher) >> 1;
			YPositionar middleValue = (YPositionar) vSortedObjects.elementAt(middle);
			int yPosMiddle = middleValue.getObjectPositionY();
			if(positionY == yPosMiddle) {
				return middle;
			} else if(higher - lower <= 1) {
				YPositionar lowerValue = (YPositionar) vSortedObjects.elementAt(lower);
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
		
		return higher;
	}
	
	public static Vector getvSortedObjects() {
		return vSortedObjects;
	}
}
