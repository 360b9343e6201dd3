package com.garlevel.carracingdriftdeathrace;

/**
 * Edge i of a polygon runs from vertex i to vertex i + 1, the last edge closing the loop back to
 * vertex 0; getIndex() is i.
 */
public class Segment {

	private int x1, y1, x2, y2;
	private int index;

	public int getX1() {
		return x1;
	}

	public int getY1() {
		return y1;
	}

	public int getX2() {
		return x2;
	}

	public int getY2() {
		return y2;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Sets only the endpoints; the index stays as it was and is set on its own.
	 */
	public void setPoints(int x1, int y1, int x2, int y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	/**
	 * Takes the index along with the endpoints, so the copy names the same edge.
	 */
	public void copy(Segment other) {
		setPoints(other.x1, other.y1, other.x2, other.y2);
		index = other.index;
	}
}
