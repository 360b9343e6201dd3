package com.garlevel.carracingdriftdeathrace;

/**
 * Square root in fixed point with 7 fraction bits: sqrt(x) = floor(sqrt(x * 2^7)), 0 for x <= 0,
 * so MathFP.sqrt(v << 7) >> 7 gives the square root of v.
 */
public class MathFP {

	public static int sqrt(int x) {
		return (int) sqrt((long) x);
	}

	public static long sqrt(long x) {
		// The shift is done on a long, so any int input fits: x = 512 gives sqrt(65536) = 256.
		return x <= 0 ? 0 : (long) Math.sqrt((double) (x << 7));
	}
}
