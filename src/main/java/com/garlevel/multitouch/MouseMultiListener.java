/*
 * Callbacks fired by MouseActionOnMultiTouch for joystick and shoot touches.
 */
package com.garlevel.multitouch;

public interface MouseMultiListener {
	public void joySticpointerPressed(int x, int y);
	public void joySticpointerReleased(int x, int y);
	public void joySticpointerDragged(int xTemp, int yTemp);
	
	public void shoot(int x, int y);
	public void shootReleased(int x, int y);
}
