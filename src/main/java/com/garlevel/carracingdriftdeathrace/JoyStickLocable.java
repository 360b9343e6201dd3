/*
 * A settable X and Y, plus setters for a per-direction turning flag and a steer rotation.
 */
package com.garlevel.carracingdriftdeathrace;

public interface JoyStickLocable {
	 void setX(int x);

	    int getX();

	 void setY(int y);

	    int getY();

	    void setTurningOn(int direction, boolean on);

	    void setSteerAngle(int rotation);

	  

}
