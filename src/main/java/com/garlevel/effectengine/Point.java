package com.garlevel.effectengine;

/** A point the effect engine rotates in place (see Util.rotatePoint). */
public class Point {
	/**
	 * Package-visible so Util.rotatePoint can read them directly.
	 */
	int x, y;

	public void setPoints(int x, int y) {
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
