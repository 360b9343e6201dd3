/*
 * Walks a straight line from an initial to a final point in fixed-point increments. init sizes
 * per-step adders with 12 fraction bits so the longer axis moves one unit per step. update adds to
 * the accumulated offsets, getX and getY add their integer part to the start point, and isOver
 * compares counted steps with the longer axis length. serialize and deserialize handle the same
 * ten fields in the same order, so the two orders must stay matched.
 */
package com.garlevel.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import com.garlevel.miniframework.Util;

public class LineWalker implements Serilizable{

	// fixed-point fraction bits used for the per-step adders
	private static final int	FP	= 12;

	private int					initialX;
	private int					initialY;
	private int					finalX;
	private int					finalY;

	private int					currentX;
	private int					currentY;

	private int					xAdder;
	private int					yAdder;

	private int					steps, totalPoints;

	public byte[] serialize() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			Util.writeInt(out, initialX, 4);
			Util.writeInt(out, initialY, 4);
			Util.writeInt(out, finalX, 4);
			Util.writeInt(out, finalY, 4);
			Util.writeInt(out, currentX, 4);
			Util.writeInt(out, currentY, 4);
			Util.writeSignedInt(out, xAdder, 4);
			Util.writeSignedInt(out, yAdder, 4);
			Util.writeInt(out, steps, 4);
			Util.writeInt(out, totalPoints, 4);
		} catch (Exception e) {
		}
		return out.toByteArray();
	}

	public ByteArrayInputStream deserialize(ByteArrayInputStream in) throws Exception {
		initialX = Util.readInt(in, 4);
		initialY = Util.readInt(in, 4);
		finalX = Util.readInt(in, 4);
		finalY = Util.readInt(in, 4);
		currentX = Util.readInt(in, 4);
		currentY = Util.readInt(in, 4);
		xAdder = Util.readSignedInt(in, 4);
		yAdder = Util.readSignedInt(in, 4);
		steps = Util.readInt(in, 4);
		totalPoints = Util.readInt(in, 4);
		return in; 
	}

	public void init(int _initialX, int _initialY, int _finalX, int _finalY) {
		initialX = _initialX;
		initialY = _initialY;
		finalX = _finalX;
		finalY = _finalY;

		init();
	}
	
	/**
	 * Takes a raw fixed-point offset, not a coordinate: a value of 4096 moves getX by one.
	 */
	public void setX(int val){
		currentX = val;
	}
	
	public void setY(int val){
		currentY = val;
	}

	private void init() {
		steps = 0;
		currentX = currentY = 0;

		int abx = Math.abs(initialX - finalX);
		int aby = Math.abs(initialY - finalY);

		totalPoints = Math.max(abx, aby);
		if (totalPoints == 0) {
			// zero-length line: mark as already over
			steps = totalPoints + 1;
			return;
		}

		// From (0,0) to (10,4): totalPoints is 10, xAdder is 4096 and yAdder is 1638; after five
		// steps currentY is 8190, and 8190 >> 12 gives y = 1.
		xAdder = (abx << FP) / totalPoints;
		yAdder = (aby << FP) / totalPoints;

		if (finalX < initialX)
			xAdder = -xAdder;
		if (finalY < initialY)
			yAdder = -yAdder;
	}

	public int getX() {
		// The arithmetic shift floors negative offsets, so -1638 >> 12 is -1.
		return initialX + (currentX >> FP);
	}

	public int getY() {
		return initialY + (currentY >> FP);
	}

	public int getFinalX() {
		return finalX;
	}

	public int getFinalY() {
		return finalY;
	}

	/**
	 * A multiplier above one takes several steps in one call, so steps can go past totalPoints.
	 */
	public void update(int multiplier) {
		currentX += xAdder * multiplier;
		currentY += yAdder * multiplier;

		steps += multiplier;
	}

	public boolean isOver() {
		return steps >= totalPoints;
	}

	@Override
	public int getClassCode() {
		return -1;
	}

}
