/*
 * Models a dropped bomb that acts only while useWeapon is set. Each update builds a box from the
 * current animation frame size. It tests that box, first by a circle and then by separating axes,
 * against the bot cars and the player car. The first hit damages the car once, switches the bomb
 * to its blast effect and plays the blast sound. When the blast effect finishes, it is reset and
 * the bomb leaves the engine's used-weapon list.
 */
package com.garlevel.collectables;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carracingdriftdeathrace.BotCar;
import com.garlevel.carracingdriftdeathrace.Car;
import com.garlevel.carracingdriftdeathrace.CarUtil;
import com.garlevel.carracingdriftdeathrace.Constants;
import com.garlevel.carracingdriftdeathrace.Engine;
import com.garlevel.effectengine.Effect;
import com.garlevel.gtantra.GAnim;
import com.garlevel.levels.LevelCreator;
import com.garlevel.sat.SAT;
import com.garlevel.util.SoundManager;

public class Bomb extends Weapon{

	Effect effect;
	/**
	 * Box size used before the first frame is painted; paint then copies the current frame size
	 * in.
	 */
	int width = 10, height = 10;
	
	public Bomb(int type, int x, int y) {
		super(type, x, y);
		
		try{
			effect = Engine.getInstance().getEffectGroup().createEffect(Constants.INDEX_EFFECT_BOMB_BLAST);
			bombAnim = new GAnim(Engine.getInstance().getEffectsTantra(), 3);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public Bomb(int type, int x, int y, int slotOcupiedForDeathRace) {
		super(type, x, y);
		
		try{
			effect = Engine.getInstance().getEffectGroup().createEffect(Constants.INDEX_EFFECT_BOMB_BLAST);
			bombAnim = new GAnim(Engine.getInstance().getEffectsTantra(), 3);
		}catch (Exception e) {
			e.printStackTrace();
		}
		this.slotOcupiedForDeathRace = slotOcupiedForDeathRace;
	}
	

	boolean showEffect;
	GAnim bombAnim;
	@Override
	public void paint(Engine engine,Canvas canvas, Paint paint) {
		if (useWeapon){
		if (showEffect){
			effect.paint(canvas, x - Engine.CAMERA.getCamX(), y - Engine.CAMERA.getCamY(), false,paint);
		}else{
			if(bombAnim != null)
			{
				
				width = bombAnim.getCurrentFrameWidth();
				height = bombAnim.getCurrentFrameHeight();
			}
			bombAnim.render(canvas, x- Engine.CAMERA.getCamX() , y - Engine.CAMERA.getCamY(), 0, true,paint);
		}
		
		}
	}
	

	@Override
	public void update(Engine engine) {
		if (useWeapon){
			if (effect.isEffectOver()){
				showEffect = false;
				effect.reset();
				engine.getUsedWeapons().removeElement(this);
			}

			// collision box around the bomb's current frame
			xCollisionPoints[0]= x - (width >> 1);
			xCollisionPoints[1]= xCollisionPoints[0] + width;
			xCollisionPoints[2]= xCollisionPoints[1];
			xCollisionPoints[3]= xCollisionPoints[0];

			yCollisionPoints[0]= y - (height >> 1);
			yCollisionPoints[1]= yCollisionPoints[0];
			yCollisionPoints[2]= yCollisionPoints[0]+ height;
			yCollisionPoints[3]= yCollisionPoints[2];


			for (int i = 0; i < engine.getBotCars().size(); i++) {

				BotCar car = (BotCar) engine.getBotCars().elementAt(i);


				if (CarUtil.isInCirce(xCollisionPoints, yCollisionPoints, car.getCarCenterX(), car.getCarCenterY(), Car.CAR_RANGE >> 1)) {
					if (SAT.sat(xCollisionPoints, yCollisionPoints, car .getCurrentX(), car.getCurrentY())) {
						if (!car.isShieldActive()){
							// attacked is shared by all targets, so the bomb deals damage only
							// once however many cars it touches.
							if (!attacked){
								if (car.getHealth() > 0){
									if (!car.isShowHealthbar()){
										car.setShowHealthbar(true);
									}
									car.setTintColor(0xffff0000);
									
									// With a MAX_LAPS of -1 damage always applies; otherwise it
									// applies only to bots still on or before the last lap.
									if(Engine.MAX_LAPS == -1){
										car.setHealth(car.getHealth() - LevelCreator.DAMAGE_BOMB);
									}else{
										if (car.getCurrentLap()  <= Engine.MAX_LAPS){
											car.setHealth(car.getHealth() - LevelCreator.DAMAGE_BOMB);
										}
									}
									
									
									{
										
										if (car.getHealth() <= 0 ){
											// A kill is credited to the player only when the car
											// that locked this bomb is the player's car.
											if (lockedBy.equals(engine.getCar())){
												Engine.CARS_DESTOYED++;
												car.setKilledByUser(true);
											}
										}
									}
									
									if (car.getHealth() <= 0){
										Engine.TOTAL_CARS_ELIMINATED++;
									}
									
								}
								attacked = true;
							}
						}
						SoundManager.getInstance().playSound(SoundManager.SOUND_BLAST);
						showEffect = true;
						// The loop stops at the first bot the bomb touches, so at most one bot is
						// handled per update.
						break;
					}
				}

			}
			// The player car is checked even when a bot was hit in the same update, and its damage
			// has no lap check.
			if (CarUtil.isInCirce(xCollisionPoints, yCollisionPoints, engine.getCar().getCarCenterX(), engine.getCar().getCarCenterY(), Car.CAR_RANGE >> 1)) {
				if (SAT.sat(xCollisionPoints, yCollisionPoints, engine.getCar().getCurrentX(), engine.getCar().getCurrentY())) {
					if (!engine.getCar().isShieldActive()){
						if (!attacked){
		
							if(engine.getCar().getHealth() > 0){
								
								engine.getCar().setHealth(engine.getCar().getHealth() - LevelCreator.DAMAGE_BOMB);
							}
							attacked = true;
							
							if (!engine.getCar().isShowHealthbar()){
								engine.getCar().setShowHealthbar(true);
							}
							

							engine.getCar().setShowHealthbar(true);
						}
					}
					showEffect = true;
					SoundManager.getInstance().playSound(SoundManager.SOUND_BLAST);
				}
			}
		}
	}
	
	@Override
	public void setWidth(int width) {
		this.width = width;
	}
	
	@Override
	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public int getWidth() {
		return width;
	}
	
	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getObjectPositionY() {
		return y - 500;
	}
	
}
