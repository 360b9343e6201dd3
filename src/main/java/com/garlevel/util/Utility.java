package com.garlevel.util;

import java.util.Random;

public class Utility {
	
	/**
	 * Upper is never reached: the modulus is upper-lower, so results run from lower to upper-1,
	 * e.g. (0,5) gives 0..4; upper must be above lower or the modulus is zero or negative.
	 */
	private static Random random = new Random();
	// upper un-reachable limit and lower reachable limit.
	public static int getRandom(int lower, int upper) {

		// Math.abs(Integer.MIN_VALUE) stays negative, so rarely the result can be below lower.
		return (lower + Math.abs(random.nextInt()) % (upper - lower));
	}

	public static int getRandomFoodItems() {
		// Returns 1, 2 or 3.
		return (Math.abs(random.nextInt()) % 3) + 1;
	}

	// time interval use in milli second.
	public static void threadWaitTime(int timeInterval) {
		// Busy-waits with yield instead of sleeping, so the thread keeps using CPU for the whole
		// interval.
		long currentTime = System.currentTimeMillis();
		while ((System.currentTimeMillis() - currentTime) < timeInterval) {
			Thread.yield();
		}
	}

	/**
	 * Sine lookup.
	 * 
	 * @param aAngle
	 *            the angle
	 * 
	 * @return the sine for given angle (which has to be a value between 0 and
	 *         #kMath_BinAnglePrecision - 1).
	 */
	public static int sin(final int aAngle) {
		int angle = aAngle;
		// Values above 360 are brought into 0..360 first; the mask then keeps only the bits below
		// kMath_BinAnglePrecision.
		if (aAngle > 360) {
			angle = aAngle - ((aAngle / 360) * 360);
		}

		angle = (angle) & (MathUtility.kMath_BinAnglePrecision - 1);
		if (angle < MathUtility.kMath_BinAngle90) {
			return MathUtility.Table_Sin_Cos[angle];
		} else if (angle < MathUtility.kMath_BinAngle180) {
			// 180 - x < 90!
			return MathUtility.Table_Sin_Cos[MathUtility.kMath_BinAngle180
					- angle];
		} else if (angle < MathUtility.kMath_BinAngle270) {
			// x -180 < 90!
			return -MathUtility.Table_Sin_Cos[angle
					- MathUtility.kMath_BinAngle180];
		} else {
			// 360 - x < 90!
			return -MathUtility.Table_Sin_Cos[MathUtility.kMath_BinAngle360
					- angle];
		}
	}

	/**
	 * cosine lookup.
	 * 
	 * @param aAngle
	 *            the angle
	 * 
	 * @return the cosine for given angle (which has to be a value between 0 and
	 *         #kMath_BinAnglePrecision - 1).
	 */
	public static int cos(final int aAngle) {
		int angle = aAngle;
		if (aAngle > 360) {
			angle = aAngle - ((aAngle / 360) * 360);
		}
		angle = (angle) & (MathUtility.kMath_BinAnglePrecision - 1);
		if (angle < MathUtility.kMath_BinAngle90) {
			return MathUtility.Table_Sin_Cos[MathUtility.kMath_BinAngle90
					- angle];
		} else if (angle < MathUtility.kMath_BinAngle180) {
			// x - 90 < 90!
			return -MathUtility.Table_Sin_Cos[angle
					- MathUtility.kMath_BinAngle90];
		} else if (angle < MathUtility.kMath_BinAngle270) {
			// 270 - x < 90;
			return -MathUtility.Table_Sin_Cos[MathUtility.kMath_BinAngle270
					- angle];
		} else {
			return MathUtility.Table_Sin_Cos[angle
					- MathUtility.kMath_BinAngle270];
		}
	}

	
	//To check the collision between two rectangles.
	//Tests nine points of rect2 against rect1.
	//1 = collision 
	//2 = no collision
	public static int collisionRectTORect(int rect1_Xpos, int rect1_Ypos,
			int rect01Width, int rect01Height, int rect2_Xpos, int rect2_Ypos,
			int rect02Width, int rect02Height) {
		// Tests the corners, edge midpoints and center of rect2 inside rect1; when rect2 is larger
		// and covers rect1 with none of these nine points inside, 2 is returned.
		int rect02_Ypos1 = rect2_Ypos + (rect02Height >> 1), rect02_YEnd = rect2_Ypos
				+ rect02Height;

		// check if top-left point inside rect1
		if (checkCollision(rect1_Xpos, rect1_Ypos, rect01Width, rect01Height,
				rect2_Xpos, rect2_Ypos))
			return 1;
		// checks if left-mid point is inside rect1
		if (checkCollision(rect1_Xpos, rect1_Ypos, rect01Width, rect01Height,
				rect2_Xpos, rect02_Ypos1))
			return 1;
		// check if bottom-left point inside rect1
		if (checkCollision(rect1_Xpos, rect1_Ypos, rect01Width, rect01Height,
				rect2_Xpos, rect02_YEnd))
			return 1;

		int rect02_XPos1 = rect2_Xpos + (rect02Width >> 1);
		// check if top-center point is inside rect1
		if (checkCollision(rect1_Xpos, rect1_Ypos, rect01Width, rect01Height,
				rect02_XPos1, rect2_Ypos))
			return 1;
		// check if center point is inside rect1
		if (checkCollision(rect1_Xpos, rect1_Ypos, rect01Width, rect01Height,
				rect02_XPos1, rect02_Ypos1))
			return 1;
		// check if bottom-center point is inside rect1
		if (checkCollision(rect1_Xpos, rect1_Ypos, rect01Width, rect01Height,
				rect02_XPos1, rect02_YEnd))
			return 1;

		int rect02_XEnd = rect2_Xpos + rect02Width;
		// check if top-right point is inside rect1
		if (checkCollision(rect1_Xpos, rect1_Ypos, rect01Width, rect01Height,
				rect02_XEnd, rect2_Ypos))
			return 1;
		// check if right-center point is inside rect1
		if (checkCollision(rect1_Xpos, rect1_Ypos, rect01Width, rect01Height,
				rect02_XEnd, rect02_Ypos1))
			return 1;
		// check if bottom-right point is inside rect1
		if (checkCollision(rect1_Xpos, rect1_Ypos, rect01Width, rect01Height,
				rect02_XEnd, rect02_YEnd))
			return 1;

		return 2;
	}

	public static int approx_distance(int dx, int dy) {
		int min, max, approx;
		if (dx < 0)
			dx = -dx;
		if (dy < 0)
			dy = -dy;

		if (dx < dy) {
			min = dx;
			max = dy;
		} else {
			min = dy;
			max = dx;
		}

		// max * 246 + min * 102, scaled down by 256
		approx = (max << 8) + (max << 3) - (max << 4) - (max << 1)
				+ (min << 7) - (min << 5) + (min << 3) - (min << 1);

		return (approx >> 8);
	}

	public static boolean checkCollision(int recX, int recY, int recWidth,
			int recHeight, int x, int y) {
		// Edges are inclusive, so touching borders count as a hit.
		if (x >= recX && x <= (recX + recWidth) && y >= recY
				&& y <= (recY + recHeight))
			return true;
		else
			return false;
	}

	/**
	 * Integer square root computed bit by bit, without any library function.
	 * 
	 * @param x
	 * @return
	 */
	public static int sqrt(int x) {
		int root = 0;
		// Start bit 2^30 covers all non-negative ints; e.g. sqrt(10) = 3, the root rounded down.
		// Negative x yields 0.
		for (int bit = 0x40000000; bit != 0; bit >>= 2) {
			int trial = root + bit;
			root >>= 1;
			if (trial <= x) {
				x -= trial;
				root += bit;
			}
		}
		return root;
	}

	/**
	 * return the square of the integer.
	 * 
	 * @param a
	 * @return square value
	 */
	public static int square(int a) {
		// Overflows for |a| above 46340.
		return a * a;
	}
}
