/*
 * Exposes X, Y and current speed, with a CENTER_ALLIGNED constant of 0 for implementers.
 */
package com.garlevel.carracingdriftdeathrace;

public interface CameraLockable {
	public int CENTER_ALLIGNED = 0;

	public int getX();

	public int getY();

	public int getCurrentSpeed();

}
