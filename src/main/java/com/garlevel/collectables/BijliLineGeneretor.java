/*
 * Keeps the live BijliLine objects. It creates one the first time a target is locked, then updates
 * and draws each line every frame. A line is dropped as soon as its target dies or reports being
 * out of range.
 */
package com.garlevel.collectables;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carracingdriftdeathrace.Car;
import com.garlevel.effectengine.EffectGroup;

import java.util.Vector;

public class BijliLineGeneretor {

	Vector bijliLineHolder = new Vector();
	EffectGroup powersEffectGroup;
	
	public BijliLineGeneretor(EffectGroup powersEffectGroup) {
		this.powersEffectGroup = powersEffectGroup;
	}
	
	public void paint(Canvas canvas, Paint paint) {
		for (int i = bijliLineHolder.size()-1; i >= 0; i--) {
			((BijliLine)bijliLineHolder.elementAt(i)).paint(canvas, paint);
		}
	}
	
	public void update() {
		for (int i = 0; i < bijliLineHolder.size(); i++) {
			// Before removal, the target's lock and out-of-range flags are cleared so it can be
			// locked again.
			if (((BijliLine) bijliLineHolder.elementAt(i)).isIsExit() || ((BijliLine) bijliLineHolder.elementAt(i)).getLockableObj().notInRange()) {
				((BijliLine) bijliLineHolder.elementAt(i)).getLockableObj().setIsLock(false);
				((BijliLine) bijliLineHolder.elementAt(i)).getLockableObj().setnotInRange(false);
				// Removing an element shifts the later ones down, so i is stepped back to revisit
				// this index.
				bijliLineHolder.removeElementAt(i);
				i--;
				continue;
			}
			((BijliLine) bijliLineHolder.elementAt(i)).update();
		}
	}
	

	public void addZigZagLine(int xStart, int yStart, int xEnd, int yEnd, IBijliLockListenar lockableObj,EffectGroup effectGroup, Car carLockedBy) {
		BijliLine bijliLine = null;
				
		
		if (lockableObj.isDie() || lockableObj.isLock()) {
			// A live target that is already locked gets no new line; instead every held line
			// restarts its walk from the new start toward its own target.
			if(!lockableObj.isDie()) {
				for (int i = 0; i < bijliLineHolder.size(); i++) {
					((BijliLine) bijliLineHolder.elementAt(i)).initLock(xStart, yStart);
				}
			}
		} else {
			
			lockableObj.setIsLock(true);
			
			try {
				bijliLine = new BijliLine(lockableObj, null, carLockedBy);
			} catch (Exception e) {
				e.printStackTrace();
			};
			
			
			bijliLine.init(xStart, yStart, xEnd, yEnd);
			bijliLineHolder.addElement(bijliLine);
		}
	}
	
	public Vector getBijliLineHolder() {
		return bijliLineHolder;
	}
	public void resetLocables(){
		for (int i = 0; i < bijliLineHolder.size(); i++) {
			((BijliLine) bijliLineHolder.elementAt(i)).getLockableObj().setIsLock(false);
		}
	}
}
