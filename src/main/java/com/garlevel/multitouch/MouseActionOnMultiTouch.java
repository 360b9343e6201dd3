/*
 * Routes multi-touch pointer events to a joystick control and a shoot control, reporting each to a
 * MouseMultiListener. A press claims a control by screen region and records the pointer id with
 * its control kind in the shared static vector. Later moves and releases look the pointer id up
 * there to find which listener callbacks to fire. A release removes the entry, and reset clears
 * every entry.
 */
package com.garlevel.multitouch;

import com.garlevel.carracingdriftdeathrace.Constants;
import com.garlevel.util.Util;

import java.util.Vector;

public class MouseActionOnMultiTouch {
	
	private static final int ON_STICK_MOVE = 1;
	private static final int ON_SHOOT = 2;
	private static final int TOTAL_POINTER_COUNT = 10;
	
	/**
	 * Overwritten with the coordinates of every press, move or release before any other check,
	 * even when the event is ignored.
	 */
	public static int _XTemp, _YTemp;
	
	/**
	 * Shared by all static handlers, with one entry per pointer that currently owns a control.
	 */
	public static Vector mouseActForMultiTouchVect=new Vector();
	public MouseActionOnMultiTouch(int actionOn, int clickPointerId) {
		this.actionOn = actionOn;
		this.clickPointerId = clickPointerId;
	}
	
	public static void reset() {
		mouseActForMultiTouchVect.removeAllElements();
	}
	
	private int actionOn, clickPointerId;
	
	/**
	 * Returns true only when the press claims a free control and the listener has been told. It
	 * returns false outside both rectangles, when that control is already held, or once 10 entries
	 * exist.
	 */
	public static boolean multiPointerDown(int x, int y, int pointerId, MouseMultiListener listener){
		
		_XTemp = x;
		_YTemp = y;
		
		// The stick rectangle is tested first, so a point in both rectangles starts the stick.
		if (mouseActForMultiTouchVect.isEmpty()) {
			if(Util.isInRect(0, 0, Constants.SCREEN_WIDTH >>1, Constants.SCREEN_HEIGHT, x, y)) {
				MouseActionOnMultiTouch mouseActionOnStick=new MouseActionOnMultiTouch(ON_STICK_MOVE, pointerId);
				mouseActForMultiTouchVect.addElement(mouseActionOnStick);
				listener.joySticpointerPressed(x, y);
				return true;
			}
			if(Util.isInRect(Constants.SCREEN_WIDTH >>1, 0, Constants.SCREEN_WIDTH >>1, Constants.SCREEN_HEIGHT, x, y)) {
				MouseActionOnMultiTouch mouseActionOnShoot=new MouseActionOnMultiTouch(ON_SHOOT, pointerId);
				mouseActForMultiTouchVect.addElement(mouseActionOnShoot);
				listener.shoot(x, y);
				return true;
			}
		}else
		if(mouseActForMultiTouchVect.size()<TOTAL_POINTER_COUNT){
			
			if (!mouseActForMultiTouchVect.isEmpty()){
				if(Util.isInRect(0, 0, Constants.SCREEN_WIDTH >>1, Constants.SCREEN_HEIGHT, x, y)) {
					
					// A second stick press is refused while one is held; the shoot branch does the
					// same, so the vector holds at most one entry of each kind.
					for (int i = 0; i <= mouseActForMultiTouchVect.size()-1; i++) {
						if (((MouseActionOnMultiTouch)mouseActForMultiTouchVect.elementAt(i)).getActionOn() == ON_STICK_MOVE) {
							return false;
						}
					}
					MouseActionOnMultiTouch mouseActionOnStick=new MouseActionOnMultiTouch(ON_STICK_MOVE, pointerId);
					mouseActForMultiTouchVect.addElement(mouseActionOnStick);
					listener.joySticpointerPressed(x, y);
					return true;
				}
				if(Util.isInRect(Constants.SCREEN_WIDTH >>1, 0, Constants.SCREEN_WIDTH >>1, Constants.SCREEN_HEIGHT, x, y)) {
					for (int i = 0; i <= mouseActForMultiTouchVect.size()-1; i++) {
						if (((MouseActionOnMultiTouch)mouseActForMultiTouchVect.elementAt(i)).getActionOn() == ON_SHOOT) {
							return false;
						}
					}
					MouseActionOnMultiTouch mouseActionOnShoot=new MouseActionOnMultiTouch(ON_SHOOT, pointerId);
					mouseActForMultiTouchVect.addElement(mouseActionOnShoot);
					listener.shoot(x, y);
					return true;
				}
			}
		}
		return false;
	}
	
	public static boolean multiPointerUp(int x, int y, int pointerId, MouseMultiListener listener){
		
		_XTemp = x;
		_YTemp = y;
		
		if(!mouseActForMultiTouchVect.isEmpty()){
			MouseActionOnMultiTouch mouseAction;
			// Only the first entry with this pointer id is handled. The method returns right after
			// the removal, so the shifted indexes are never visited. An unknown id returns false.
			for(int i=0; i<=mouseActForMultiTouchVect.size()-1; i++){
				mouseAction=((MouseActionOnMultiTouch)mouseActForMultiTouchVect.elementAt(i));
				if(mouseAction.getClickPointerId()==pointerId){
					if(mouseAction.getActionOn()==ON_STICK_MOVE){
						listener.joySticpointerReleased(x, y);
						mouseActForMultiTouchVect.removeElementAt(i);
						return true;
					} else
					if(mouseAction.getActionOn()==ON_SHOOT){
						listener.shootReleased(x, y);
						mouseActForMultiTouchVect.removeElementAt(i);
						return true;
					}
				}
			}
		}
		return false;
	}
	
	public static boolean multiPointerMove(int x, int y, int pointerId, MouseMultiListener listener){
		
		_XTemp = x;
		_YTemp = y;
		
		if(!mouseActForMultiTouchVect.isEmpty()){
			MouseActionOnMultiTouch mouseAction;
			for(int i=0; i<=mouseActForMultiTouchVect.size()-1; i++){
				mouseAction=((MouseActionOnMultiTouch)mouseActForMultiTouchVect.elementAt(i));
				if(mouseAction.getClickPointerId()==pointerId){
					if(mouseAction.getActionOn()==ON_STICK_MOVE){
						listener.joySticpointerDragged(x, y);
						return true;
					} else
					if(mouseAction.getActionOn()==ON_SHOOT){
						return true;
					}
				}
			}
		}
		return false;
	}
	
	
	public int getClickPointerId() {
		return clickPointerId;
	}

	public void setClickPointerId(int clickPointerId) {
		this.clickPointerId = clickPointerId;
	}

	public int getActionOn() {
		return actionOn;
	}

	public void setActionOn(int actionOn) {
		this.actionOn = actionOn;
	}
}
