/*
 * Keeps a car outline as four corners of a 16 by 24 rectangle around the origin. reset rotates a
 * copy of that outline by angle minus 270 using CarUtil and shifts it to (x, y). Callers read the
 * results through getCurrentX and getCurrentY.
 */
package com.garlevel.levels;

import com.garlevel.carracingdriftdeathrace.CarUtil;

public class MyCar {
	private int[] origionalX = { -8, 8, 8, -8 };
	private int[] origionalY = { -12, -12, 12, 12 };
	private int[] currentX = new int[origionalX.length];
	private int[] currentY = new int[origionalY.length];
	int angle = 0;
	public MyCar() {

	}

	public void reset(int angle, int x, int y) {
		this.angle = angle;
		// Rotates copies of the stored corners, so each reset starts from the unrotated shape.
		int[] rotatedX = origionalX.clone(), rotatedY = origionalY.clone();
		CarUtil.rotatePoly(rotatedX, rotatedY, true, angle - 270);

		for (int i = 0; i < origionalX.length; i++) {
			currentX[i] = rotatedX[i] + x;
			currentY[i] = rotatedY[i] + y;

		}
	}

	/**
	 * Returns the internal array, which the next reset overwrites.
	 */
	public int[] getCurrentX() {
		return currentX;
	}

	public int[] getCurrentY() {
		return currentY;
	}

	/**
	 * Integer mean of the coordinates, truncated toward zero, so {-8, 8, 9} gives 3; an empty
	 * array divides by zero.
	 */
	public static int getCenter(int[] x) {
		int sum = 0;

		for (int i = 0; i < x.length; i++) {
			sum = sum + x[i];
		}
		return sum / x.length;
	}
}
