package com.garlevel.carracingdriftdeathrace;

/**
 * The crossing point of two lines (CarUtil.intersectInfinite).
 */
public class CollisionInfo {

	private int x, y;

	public CollisionInfo(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
