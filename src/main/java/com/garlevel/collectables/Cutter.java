/*
 * Runs a rotating blade attached to the car in lockedBy for a fixed number of update steps,
 * damaging each other car it overlaps on every step of overlap. update counts steps in
 * cutterCounter and loops the cutter sound. When the count runs out it stops the sound and removes
 * the weapon. Otherwise it rotates effect shape 2917 to the holder's heading, places it at x and
 * y, and tests it against bots and the player. checkForSpark stores a contact point and sets
 * colliding, which paint reads to draw sparks. x and y move to the holder only at the end of
 * update, so each collision test uses the previous step's position.
 */
package com.garlevel.collectables;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carracingdriftdeathrace.BotCar;
import com.garlevel.carracingdriftdeathrace.Car;
import com.garlevel.carracingdriftdeathrace.CarUtil;
import com.garlevel.carracingdriftdeathrace.Constants;
import com.garlevel.carracingdriftdeathrace.Engine;
import com.garlevel.effectengine.EPolygon;
import com.garlevel.effectengine.EShape;
import com.garlevel.effectengine.Effect;
import com.garlevel.effectengine.Point;
import com.garlevel.effectengine.Util;
import com.garlevel.levels.LevelCreator;
import com.garlevel.sat.SAT;
import com.garlevel.util.SoundManager;

public class Cutter extends Weapon {


	Effect effect;
	Effect sparkEffect;

	/**
	 * Counts update steps while in use; the weapon expires once this exceeds TIMER_CUTTER.
	 */
	public int cutterCounter = 0;

	/**
	 * Rotated blade outline, sized from the shape on first use and reused every step.
	 */
	int[] collisionPointsX;
	int[] collisionPointsY;

	public Cutter(int id, int x, int y) {
		super(id, x, y);
		try {
			effect = Engine.getInstance().getEffectGroup().createEffect(Constants.INDEX_EFFECT_CUTTER);
			sparkEffect = Engine.getInstance().getEffectGroup().createEffect(Constants.INDEX_EFFECT_SPARK);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as the three-argument form, but also records slotOcupiedForDeathRace.
	 */
	public Cutter(int id, int x, int y, int slotOcupiedForDeathRace) {
		super(id, x, y);
		try {
			effect = Engine.getInstance().getEffectGroup().createEffect(Constants.INDEX_EFFECT_CUTTER);
			sparkEffect = Engine.getInstance().getEffectGroup().createEffect(Constants.INDEX_EFFECT_SPARK);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		this.slotOcupiedForDeathRace = slotOcupiedForDeathRace;
	}


	@Override
	public void paint(Engine engine, Canvas canvas, Paint paint) {

		if (useWeapon) {

			if (lockedBy != null) {
				// Drawn at the holder's heading plus 90, the same angle copyAndAddPoints uses, so
				// the picture matches the hit outline.
				effect.paint(canvas, x - Engine.CAMERA.getCamX(), y
						- Engine.CAMERA.getCamY(), true,
						((lockedBy.getCurrentAngle() + 90) % 360), 0, 0, 0, paint);

			}

			// for spark when cutter is collide with enemy car
			if (colliding) {
				Util.findShape(engine.getEffectGroup(), 2917);
				// The spark sits at the contact point last stored by checkForSpark.
				sparkEffect.paint(canvas, testArrX[0] - Engine.CAMERA.getCamX(), testArrY[0] - Engine.CAMERA.getCamY(), true, paint);

			}


		}
	}

	/**
	 * Rotates each source point about the origin by the holder's heading plus 90, modulo 360, then
	 * offsets it by x and y; a heading of 300 gives a rotation of 30. The destination arrays must
	 * be at least as long as srcX.
	 */
	public void copyAndAddPoints(int[] srcX, int[] srcY, int[] destX,
			int[] destY, EShape shape) {

		for (int i = 0; i < srcX.length; i++) {

			// One shared point is reused for every vertex, so each result is copied out before the
			// next iteration.
			Point point = Util.pointToRotate;
			point.setPoints(srcX[i], srcY[i]);

			Util.rotatePoint(point, 0, 0,
					((lockedBy.getCurrentAngle() + 90) % 360), 0, shape);

			destX[i] = point.getX() + x;
			destY[i] = point.getY() + y;

		}
	}

	/**
	 * Stays -1 when no bot was hit this step; each bot hit adds 1.
	 */
	int count = -1;
	boolean colliding = false;
	int[] testArrX = new int[1];
	int[] testArrY = new int[1];

	@Override
	public void update(Engine engine) {

		if (useWeapon) {

			cutterCounter++;

			if(!SoundManager.getInstance().isSoundOff() && !SoundManager.getInstance().isPlaying(SoundManager.SOUND_CUTTER)){
				SoundManager.getInstance().playSound(SoundManager.SOUND_CUTTER, true);
			}
			
			if (cutterCounter > LevelCreator.TIMER_CUTTER) {
				SoundManager.getInstance().stopSound(SoundManager.SOUND_CUTTER);
				engine.getUsedWeapons().removeElement(this);
				colliding = false;
				// Releases a bot holder's target so it stops aiming.
				if (lockedBy instanceof BotCar) {
					((BotCar) lockedBy).setLookForAngle(false);
					((BotCar) lockedBy).setLockedCar(null);
				}
			} else {

				EPolygon cutter = (EPolygon) Util.findShape(engine.getEffectGroup(), 2917);

				if (collisionPointsX == null)
					collisionPointsX = new int[cutter.getXPoints().length];

				if (collisionPointsY == null)
					collisionPointsY = new int[cutter.getYPoints().length];

				copyAndAddPoints(cutter.getXPoints(), cutter.getYPoints(),
						collisionPointsX, collisionPointsY, cutter);

				count = -1;

				for (int j = 0; j < engine.getBotCars().size(); j++) {
					BotCar botCar = (BotCar) engine.getBotCars().elementAt(j);

					// A shielded bot is skipped before any test, so it neither takes damage nor
					// triggers sparks.
					if (!botCar.isShieldActive()) {

						if (!botCar.equals(lockedBy)) {
							if (CarUtil.isInCirce(collisionPointsX, collisionPointsY, botCar.getCarCenterX(), botCar.getCarCenterY(), (Car.CAR_RANGE >> 1))) {
								if (SAT.sat(collisionPointsX, collisionPointsY, botCar.getCurrentX(), botCar.getCurrentY())) {
									
									// No once-only flag exists here, so damage repeats on every
									// overlapping step; three such steps deal 3 × DAMAGE_CUTTER.
									count++;
									checkForSpark(botCar);

									if (botCar.getHealth() > 0 && !botCar.isShieldActive()) {

										if(!botCar.isShowHealthbar()){
											botCar.setShowHealthbar(true);
										}
										
										// Same lap rule as the bullet: -1 means always, otherwise
										// only up to MAX_LAPS.
										if(Engine.MAX_LAPS == -1){
											botCar.setHealth(botCar.getHealth() - LevelCreator.DAMAGE_CUTTER);
										} else {
											if(botCar.getCurrentLap() <= Engine.MAX_LAPS){
												botCar.setHealth(botCar.getHealth() - LevelCreator.DAMAGE_CUTTER);
											}
										}
										
										
										if(botCar.getHealth() <= 0 && lockedBy.equals(engine.getCar()))
										{
											Engine.CARS_DESTOYED +=1;
											botCar.setKilledByUser(true);
										}

										if(botCar.getHealth() <= 0){
											Engine.TOTAL_CARS_ELIMINATED +=1;
										}

									}
								}
							} 
						}
					}
				} 
				
				// Sparks go off when no bot touches; a player hit below can turn them back on.
				if (count == -1) {
					colliding = false;
				}
				if (!engine.getCar().equals(lockedBy)) {
					if (CarUtil.isInCirce(collisionPointsX, collisionPointsY,
							engine.getCar().getCarCenterX(), engine.getCar().getCarCenterY(), (Car.CAR_RANGE >> 1))) {
						if (SAT.sat(collisionPointsX, collisionPointsY, engine.getCar().getCurrentX(), engine.getCar().getCurrentY())) {

							count++;
							((BotCar) lockedBy).setLookForAngle(true);							
							checkForSpark(engine.getCar());

							// A shielded player still triggers sparks; only the damage is skipped,
							// and player damage ignores MAX_LAPS.
							if (!engine.getCar().isShieldActive()) {

								if (engine.getCar().getHealth() > 0) {

									engine.getCar().setHealth(
											engine.getCar().getHealth()
													- LevelCreator.DAMAGE_CUTTER);

								}

								if (!engine.getCar().isShowHealthbar()) {
									engine.getCar().setShowHealthbar(true);
								}

							}
						}
					}
				}

			}
			// Midpoint of the holder's first two current points.
			x = (lockedBy.getCurrentX()[0] + lockedBy.getCurrentX()[1]) >> 1;
			y = (lockedBy.getCurrentY()[0] + lockedBy.getCurrentY()[1]) >> 1;

		}
	}

	private void checkForSpark(Car car) {

		// Tests cutter points one at a time, last to first, as single-point arrays; the first one
		// inside the car stays in testArrX and testArrY for paint. With no hit they end holding
		// point 0 and colliding is left unchanged.
		for (int i = collisionPointsX.length - 1; i >= 0; i--) {
			testArrX[0] = collisionPointsX[i];
			testArrY[0] = collisionPointsY[i];

			if (SAT.sat(car.getCurrentX(),
					car.getCurrentY(), testArrX, testArrY)) {
				colliding = true;
				break;
			}
		}

	}
	

	int width = 10;
	int height = 10;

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

		// Once collected the value follows the holder's y instead of this weapon's own y.
		if(collected)
			return lockedBy.getY() - 500 ;
		else
			return y - 500 ;
	}


}
