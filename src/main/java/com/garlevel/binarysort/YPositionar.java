/*
 * Supplies the Y value that BinaryInsertionSort orders items by.
 */
package com.garlevel.binarysort;

public interface YPositionar {
	public int getObjectPositionY();
}
