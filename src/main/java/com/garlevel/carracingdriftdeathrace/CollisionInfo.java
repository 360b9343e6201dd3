package com.garlevel.carracingdriftdeathrace;

/**
 * The crossing point of two lines (CarUtil.intersectInfinite).
 */
public class CollisionInfo extends Point {

	/**
	 * Adds nothing to Point; only the crossing's x and y are kept.
	 */
	public CollisionInfo(int x, int y) {
		super(x, y);
	}
}
