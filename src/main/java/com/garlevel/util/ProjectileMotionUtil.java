/*
 * Integer-only projectile helpers: a bit-by-bit square root, a shift-and-add distance estimate,
 * and launch speed, strike angle and time-to-peak formulas built on them. These rely on
 * ProjectileMotion and MathFP for trigonometry.
 */
package com.garlevel.util;

public class ProjectileMotionUtil {

	public static int calculateTAtMaxHeight(int ukyAngle, int uky){
		int sin = ProjectileMotion.sin(ukyAngle);
		return ((uky<<7) * sin / 10)>>14;
	}
	
	public static int calculateVelocity(int srcX, int srcY, int destX, int destY, int height) {
		
		int distance = approx_distance(destX-srcX ,  destY-srcY );
		
		int ky = (ProjectileMotion.sin(70) * ProjectileMotion.sin(70)) >>14;
		
		// The launch height is subtracted from the estimated distance before solving for speed, so
		// the returned speed grows with the square root of that difference.
		int gRx2byu2Y = ((distance  - height ) * 10) << 14;
		int gRx2byu2 = gRx2byu2Y/ky;
		
		return sqrt(gRx2byu2);
	}
	
	public static int getStrikeAngle(int xt, int yt, int xs, int ys, int velocity) {
		int xDir = xs - xt;

		int sq = xDir * xDir;

		int velSq = velocity * velocity;

		int _2VelSq_YDirX = 2 * velSq * (yt - ys);
		int sq2 = velSq * velSq;
		int xDirX_gX = (sq * 10) + _2VelSq_YDirX;
		int xDirX_gX_10 = xDirX_gX * 10;

		int sqRoot = sqrt(sq2 - xDirX_gX_10);

		int sqRootPlusgX = velSq + sqRoot;

		int sqRootPlusgX_GXdirX = (sqRootPlusgX << 12) / (xDir * 10);

		int theta = MathFP.atan(sqRootPlusgX_GXdirX) * 1260 / (22);
		return theta >> 12;

	}

	private static int pow(int n, int pow) {
		int res = n;
		for (int i = 1; i < pow; i++) {
			res *= n;
		}
		return res;
	}

	/**
	 * Digit-by-digit square root that returns the floor for non-negative input; for example,
	 * sqrt(10) gives 3. Starting at 1 << 28 covers the whole positive int range, and negative
	 * input returns 0.
	 */
	public static int sqrt(int xn) {
		int count = 1 << 28, x = 0;

		while (count != 0) {
			if (xn >= (x | count)) {
				xn -= (x | count);
				x = (x >> 1) | count;
			} else
				x = x >> 1;

			count = count >> 2;
		}

		return x;
	}

	/**
	 * Estimates the length of (x, y) as about 246/256 of the larger part plus 102/256 of the
	 * smaller, summed before the final shift. For example, (3, 4) gives 984 + 306 = 1290, and 1290
	 * >> 8 = 5.
	 */
	public static int approx_distance(int x, int y)
	{
	  int min, max, approx;

	  if ( x < 0 ) x = -x;
	  if ( y < 0 ) y = -y;

	  if ( x < y )

		{
	    min = x;

	    max = y;

		}

	else {
	    min = y;

	    max = x;

		}

	  approx = ( (max << 8) + (max << 3) - (max << 4) - (max << 1)
			  + (min << 7) - (min << 5) + (min << 3) - (min << 1) ) >>8;
	  return approx;
	}
}
