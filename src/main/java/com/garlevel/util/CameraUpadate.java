/*
 * Keeps a camera offset that follows a target so that the target sits at the centre of the screen.
 * setLocable and shiftCameraToObject jump the camera straight onto the target. update then moves
 * camX and camY toward the centred position each call, by a step that never overshoots it.
 * CAMERA_SPEED is static and is rewritten by every update, so all instances share it.
 */
package com.garlevel.util;

import com.garlevel.carracingdriftdeathrace.CameraLockable;
import com.garlevel.carracingdriftdeathrace.Constants;

public class CameraUpadate {

	/**
	 * The scaled start value holds only until the first update that has a target.
	 */
	public static int CAMERA_SPEED = Util.getScaleValue(5,Constants.Y_SCALE);
	int camX, camY;
	CameraLockable locable;

	public void setLocable(CameraLockable locable) {
		this.locable = locable;
		// Centring subtracts half the screen size: a target at x 500 on an 800-wide screen gives
		// camX 100.
		camX = locable.getX() - (Constants.SCREEN_WIDTH >> 1);
		camY = locable.getY() - (Constants.SCREEN_HEIGHT >> 1);
	}

	public void shiftCameraToObject(CameraLockable locable) {
		this.locable = locable;
		camX = locable.getX() - (Constants.SCREEN_WIDTH >> 1);
		camY = locable.getY() - (Constants.SCREEN_HEIGHT >> 1);
	}

	public void update() {

		if (locable != null) {
			// The step equals the size of the target's current speed, so the camera keeps pace with
			// it; at least one pixel, so it still closes the gap once the target stops.
			CAMERA_SPEED = Math.max(Math.abs(locable.getCurrentSpeed()), 1);

			int scrX = locable.getX() - (Constants.SCREEN_WIDTH >> 1);
			int scrY = locable.getY() - (Constants.SCREEN_HEIGHT >> 1);

			// Each axis is clamped at the target. With camX 95, scrX 100 and step 8, camX would
			// reach 103 and is set back to 100.
			if (camX < scrX) {
				camX += CAMERA_SPEED;
				if (camX > scrX) {
					camX = scrX;
				}

			} else if (camX > scrX) {
				camX -= CAMERA_SPEED;
				if (camX < scrX) {
					camX = scrX;
				}
			}

			if (camY < scrY) {
				camY += CAMERA_SPEED;
				if (camY > scrY) {
					camY = scrY;
				}
			} else if (camY > scrY) {
				camY -= CAMERA_SPEED;
				if (camY < scrY) {
					camY = scrY;
				}
			}
		}

	}

	public int getCamX() {
		return camX;
	}

	public int getCamY() {
		return camY;
	}

	public void setCamX(int camX) {
		this.camX = camX;
	}
	public void setCamY(int camY) {
		this.camY = camY;
	}

	public CameraLockable getLocable() {
		return locable;
	}

}
