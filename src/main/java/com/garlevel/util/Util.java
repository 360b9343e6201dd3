package com.garlevel.util;

import java.util.Random;

/**
 * Scaling, random, hit-test helpers, and records: a record is a byte[] value in GlobalStorage
 * under its name.
 */
public class Util {

	private static Random random = new Random();

	/**
	 * Grows value by percent (a negative percent shrinks it), in whole numbers.
	 */
	public static int getScaleValue(int value, int percent) {
		// Integer division rounds toward zero: (50, 15) gives 50 + 750/100 = 57, and (50, -15)
		// gives 43.
		return value + value * percent / 100;
	}

	/**
	 * Gives a value from min up to but not including max.
	 */
	public static int nextInt(int min, int max) {
		// max must exceed min, or Random.nextInt throws. nextInt(3, 7) gives 3 to 6.
		return min + random.nextInt(max - min);
	}

	/**
	 * Points on the rectangle's edges count as inside.
	 */
	public static boolean isInRect(int rectX, int rectY, int rectWidth, int rectHeight, int x, int y) {
		// Rect (0, 0, 10, 10) holds x from 0 through 10, which is eleven columns.
		return x >= rectX && x <= rectX + rectWidth && y >= rectY && y <= rectY + rectHeight;
	}

	public static boolean circlToCircleCollision(int x1, int y1, int x2, int y2, int r1, int r2) {
		int dx = x1 - x2;
		int dy = y1 - y2;
		// Squared distances avoid a square root. Circles that just touch count as colliding.
		return dx * dx + dy * dy <= (r1 + r2) * (r1 + r2);
	}

	/**
	 * Gives null when there is no record.
	 */
	public static byte[] getRmsData(String fileName) {
		byte[] data = null;
		try {
			// A missing key and a value that is not a byte[] (ClassCastException) both give null.
			data = (byte[]) GlobalStorage.getInstance().getValue(fileName);
		} catch (Exception ex) {
		}
		return data;
	}

	public static void updateRecord(String fileName, byte[] data) {
		// Removed, then added. There is no catch here, so a store failure reaches the caller.
		GlobalStorage.getInstance().remove(fileName);
		GlobalStorage.getInstance().addValue(fileName, data);
	}

	public static void deleteRMS(String fileName) {
		try {
			GlobalStorage.getInstance().remove(fileName);
		} catch (Exception ex) {
		}
	}
}
