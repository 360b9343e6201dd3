/*
 * Builds and draws a jagged electric-looking line from a start point to a locked target, and
 * damages that target on each update. init or initLock sets up a LineWalker. update then walks it
 * to its end in random steps, storing one jittered segment per step that starts where the last one
 * ended. It finally calls healthRemaning on the target, passing the car that locked it.
 */
package com.garlevel.collectables;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.carracingdriftdeathrace.Car;
import com.garlevel.carracingdriftdeathrace.Engine;
import com.garlevel.effectengine.Effect;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.levels.LevelCreator;
import com.garlevel.util.LineWalker;
import com.garlevel.util.Util;

import java.util.Vector;

public class BijliLine {

	private LineWalker lineWalker;
	
	private IBijliLockListenar lockableObj;
	private Vector lineHolder;

	private static int SHOCK_COURVE_DIFF = 6;
	private static int SPEED_UPDATE = 10;
	
	private static int damage = 1;
	
	public IBijliLockListenar getLockableObj() {
		return lockableObj;
	}

	int xStatr, yStart;
	
	Car lockedBy = null;
	
	public BijliLine(IBijliLockListenar lockableObj,Effect effect, Car carLockedBy) {
		lineWalker = new LineWalker();
		lineHolder = new Vector();
		port();
		
		this.lockableObj = lockableObj;
		lockedBy = carLockedBy;

	}
	
	/**
	 * Restores both tuning statics; the constructor calls it, so each new line starts from these
	 * values.
	 */
	public static void port() {
		SHOCK_COURVE_DIFF = 6;
		SPEED_UPDATE = 10;
	}
	
	private class Line {

		private int xStart, yStart, xEnd, yEnd;

		public Line(int xStart, int yStart, int xEnd, int yEnd) {
			this.xStart = xStart;
			this.yStart = yStart;
			// jitter the end point to give the line its zig-zag look
			this.xEnd = xEnd + Util.nextInt(-SHOCK_COURVE_DIFF, SHOCK_COURVE_DIFF);
			this.yEnd = yEnd + Util.nextInt(-SHOCK_COURVE_DIFF, SHOCK_COURVE_DIFF);
		}

		public void paint(Canvas canvas,Paint paint) {
			paint.setColor(Color.WHITE);
			// A white core is drawn with two blue copies offset one pixel either way, all shifted
			// by the camera.
			GraphicsUtil.drawLine(xStart - Engine.CAMERA.getCamX(), yStart -Engine.CAMERA.getCamY(), xEnd - Engine.CAMERA.getCamX(), yEnd- Engine.CAMERA.getCamY(), canvas, paint);
			paint.setColor(0xff3399FF);
			GraphicsUtil.drawLine((xStart + 1) -Engine.CAMERA.getCamX(), (yStart +1) -Engine.CAMERA.getCamY(), (xEnd + 1) -Engine.CAMERA.getCamX(), (yEnd +1 ) -Engine.CAMERA.getCamY(), canvas, paint);
			GraphicsUtil.drawLine((xStart - 1) -Engine.CAMERA.getCamX(), (yStart -1)-Engine.CAMERA.getCamY(), (xEnd - 1) -Engine.CAMERA.getCamX(), (yEnd -1) -Engine.CAMERA.getCamY(), canvas, paint);
		}

		public int getxEnd() {
			return xEnd;
		}

		public int getyEnd() {
			return yEnd;
		}

		public int getxStart() {
			return xStart;
		}

		public int getyStart() {
			return yStart;
		}
	}

	public void init(int xStart, int yStart, int xEnd, int yEnd) {
		lineWalker.init(xStart, yStart, xEnd, yEnd);
	}

	public void initLock(int xStart, int yStart) {
		lineWalker.init(xStart, yStart, lockableObj.getX(), lockableObj.getY());
	}

	public void paint(Canvas canvas, Paint paint) {
			if (!lineHolder.isEmpty()) {
				for (int i = lineHolder.size() - 1; i >= 0; i--) {
					((Line) lineHolder.elementAt(i)).paint(canvas,paint);
				}
			}
	}

	public void update() {

			if (!lineHolder.isEmpty()) {
				// Segments from the previous update are discarded, so the shape changes each time
				// update runs.
				lineHolder.removeAllElements();
			}

			// A value of -1 in both marks that the first segment should start at the walker's
			// current point rather than at a previous end.
			xStatr = -1;
			yStart = -1;
			while (!lineWalker.isOver()) {
				if (xStatr == -1 && yStart == -1) {
					xStatr = lineWalker.getX();
					yStart = lineWalker.getY();
				}
				// Step length comes from Util.nextInt(SPEED_UPDATE / 2, SPEED_UPDATE), i.e.
				// between 5 and 10 with the default of 10.
				lineWalker.update(Util.nextInt((SPEED_UPDATE >> 1), SPEED_UPDATE));
				Line line = new Line(xStatr, yStart, lineWalker.getX(), lineWalker.getY());
				lineHolder.addElement(line);
				// The next segment starts at this one's jittered end, so the pieces join without
				// gaps.
				xStatr = line.getxEnd();
				yStart = line.getyEnd();
			}

			lockableObj.healthRemaning(LevelCreator.DAMAGE_ELECTRIC_SHOCK,lockedBy);
	}

	public LineWalker getLineWalker() {
		return lineWalker;
	}
	public boolean isIsExit(){
		return lockableObj.isDie();
	}
}
