/*
 * Runs the missile reload cycle and draws the fire button's charge state. Each update call
 * advances missileCounter until a missile becomes available. paint fills the button in proportion
 * to that counter. pointerPressed fires from the car's center and angle, then clears both fields
 * so the reload starts over.
 */
package com.garlevel.carracingdriftdeathrace;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.collectables.Missile;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.util.SoundManager;

public class MissileGenerator {

	int missileCounter = 0;
	int maxEnableCounter = 40;
	boolean missleAvailable;
	
	
	public MissileGenerator() {
	}
	
	public boolean isMissleAvailable() {
		return missleAvailable;
	}
	
	
	public void paint(Canvas can, Paint paint) {
		
		
		if(!missleAvailable) {
			// Scales the counter to pixels. For example, a counter of 20 out of 40 gives half the
			// button height. While no missile is available, update has kept the counter at 40 or
			// below, so this never exceeds the full height.
			int shootBtnHeight = missileCounter*Constants.SHOOT_BTN.getHeight()/maxEnableCounter;
			int shootBtnX =Constants.FIRE_BUTTON_X -(Constants.SHOOT_BTN.getWidth()>>1); 
			int shootBtnY =Constants.FIRE_BUTTON_Y; 
			GraphicsUtil.drawBitmap(can,Constants.SHOOT_BTN_P.getImage(),shootBtnX, shootBtnY,0,null);
			
			
			// Reveal the button from the bottom up as the reload progresses
			can.save();
			// Clips to a strip of shootBtnHeight pixels at the button's bottom edge, so only that
			// part of the charged image covers the base image.
			can.clipRect(shootBtnX, shootBtnY+Constants.SHOOT_BTN.getHeight()-shootBtnHeight, shootBtnX+Constants.SHOOT_BTN.getWidth(), shootBtnY+Constants.SHOOT_BTN.getHeight());
			GraphicsUtil.drawBitmap(can,Constants.SHOOT_BTN.getImage(),Constants.FIRE_BUTTON_X -(Constants.SHOOT_BTN_P.getWidth()>>1), Constants.FIRE_BUTTON_Y,0);
			can.restore();
		} else  {
			GraphicsUtil.drawBitmap(can,Constants.SHOOT_BTN_P.getImage(),Constants.FIRE_BUTTON_X -(Constants.SHOOT_BTN.getWidth()>>1), Constants.FIRE_BUTTON_Y,0);
		}
	}
	
	public void pointerPressed(int x, int y) {

		if (missleAvailable) {
			SoundManager.getInstance().playSound(SoundManager.SOUND_MISSILE);
			Missile missle = new Missile(10, Engine.getInstance().getCar()
					.getCarCenterX(), Engine.getInstance().getCar()
					.getCarCenterY(), Engine.getInstance().getCar()
					.getCurrentAngle());
			missle.setUseWeapon(true);
			missle.setLockedBy(Engine.getInstance().getCar());
			missle.setCollected(true);
			// The missile joins the engine's list of used weapons.
			Engine.getInstance().getUsedWeapons().addElement(missle);
			// Resetting to zero means about 41 update calls pass before the next missile.
			missileCounter = 0;
			missleAvailable = false;
		}
	
	}
	
	public void pointerReleased(int x, int y) {
	
	}

	
	public void setMissleAvailable(boolean availability) {
		missleAvailable = availability;
	}
	
	
	public void update() {
		if (!missleAvailable) {
			missileCounter++;
			// Uses strictly greater, so from zero the counter must reach 41.
			if (missileCounter > maxEnableCounter) {
				missleAvailable = true;
			}
		}
	}
	
}
