/*
 * Base class for a power-up that sits on the track as a pickup until a car drives over it, after
 * which it belongs to that car and the subclass takes over. Each tick, updateWeaopn and
 * paintWeapon branch on the same state. Once collected, they delegate to the abstract update and
 * paint. While enableWeapon is set, the pickup is drawn at its world position minus the camera and
 * tested against the player's car and then each bot car. Otherwise disableCounter drives timed
 * phases in which the icon grows while fading out, or shrinks while fading in. The collision quad
 * and the Matrix are reused between calls.
 */
package com.garlevel.collectables;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.garlevel.binarysort.YPositionar;
import com.garlevel.carracingdriftdeathrace.BotCar;
import com.garlevel.carracingdriftdeathrace.Car;
import com.garlevel.carracingdriftdeathrace.CarUtil;
import com.garlevel.carracingdriftdeathrace.Constants;
import com.garlevel.carracingdriftdeathrace.Engine;
import com.garlevel.carracingdriftdeathrace.UserCar;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.levels.LevelCreator;
import com.garlevel.sat.SAT;
import com.garlevel.util.SoundManager;

public abstract class Weapon implements YPositionar {
    int id;
    int x;
    int y;
    float width;
    float height;
    int origional_X;
    int Origional_Y;
    float newWidth;
    float newHeight;
    float scaleWidth;
    float scaleHeight;
    boolean collected;
    /**
     * Tick count shared by the timed phases in updateWeaopn and read by paintWeapon to derive
     * alpha and scale; it is reset to 0 when the fade-out phase ends.
     */
    int disableCounter = 0;
    /**
     * Length in ticks of the fade-out phase. Counting by 1 up to 20 + 60/2 = 50 and then by 3, the
     * counter passes 60 at 62, so the phase lasts 54 ticks.
     */
    int timerForScalingWeaopon = 60;
	boolean attacked;

	boolean useWeapon = false;
	int slot;
	public void setSlot(int slot) {
		this.slot = slot;
	}
	/**
	 * Stays -1 unless the setter assigns a slot.
	 */
	int slotOcupiedForDeathRace = -1;
	public int getSlotOcupiedForDeathRace() {
		return slotOcupiedForDeathRace;
	}
	public void setSlotOcupiedForDeathRace(int slotOcupiedForDeathRace) {
		this.slotOcupiedForDeathRace = slotOcupiedForDeathRace;
	}

	public int getSlot() {
		return slot;
	}
	int weaponDistance;

	public int getWeaponDistance() {
		return weaponDistance;
	}
	public void setWeaponDistance(int weaponDistance) {
		this.weaponDistance = weaponDistance;
	}

	
	Car lockedBy;
	
	public void setLockedBy(Car lockedBy) {
		this.lockedBy = lockedBy;
	}
	
	public void setAttacked(boolean attacked) {
		this.attacked = attacked;
	}

	public void setUseWeapon(boolean useWeapon) {
		this.useWeapon = useWeapon;
	}

	public boolean isUseWeapon() {
		return useWeapon;
	}

	/**
	 * Every weapon starts disabled, not enabled and not collected, so updateWeaopn runs the
	 * disabled countdown before the pickup can be touched.
	 */
	public Weapon(int id, int x, int y) {
		this.id = id;
		this.x = x;
		this.y = y;
		origional_X = x;
		Origional_Y = y;
		enableWeapon = false;
		disabled = true;
		collected = false;
		// If the engine lookup throws, the exception is swallowed and weaponDistance keeps its
		// default 0.
		try {
			weaponDistance = Engine.getInstance().getWeaponDistance(this);
		} catch (Exception e) {
			
		}
		
	}

	public int getOrigional_X() {
		return origional_X;
	}

	public int getOrigional_Y() {
		return Origional_Y;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean enableWeapon = false;
	public boolean disabled = true;

	public void setEnableWeapon(boolean enableWeapon) {
		this.enableWeapon = enableWeapon;
	}

	public boolean isEnableWeapon() {
		return enableWeapon;
	}

	public boolean isCollected() {
		return collected;
	}

	public void setCollected(boolean collected) {
		this.collected = collected;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public abstract void update(Engine engine);

	public abstract void paint(Engine engine, Canvas canvas, Paint paint);

	public abstract void setWidth(int width);

	public abstract void setHeight(int height);

	public abstract int getWidth();

	public abstract int getHeight();

	/**
	 * Draws the weapon in one of three ways chosen by state; positions are world coordinates
	 * turned into screen coordinates by subtracting the camera offset.
	 */
	public void paintWeapon(Engine engine, Canvas canvas, Paint paint) {
		if (isCollected()) {
			paint(engine, canvas, paint);
		} else {

			if (isEnableWeapon()) {

				// The icon is chosen by id; ids 1 and 10 share the missile icon, and an id with no
				// case draws nothing.
				switch (id) {
				case 1:

					GraphicsUtil.drawBitmap(canvas,
							Constants.POWER_UP_ICON_MISSLE.getImage(), x - Engine.CAMERA.getCamX(), y - Engine.CAMERA.getCamY(),
							80);

					break;
				case 2:

					GraphicsUtil.drawBitmap(canvas, Constants.POWER_UP_ICON_CUTTER.getImage(),
							x - Engine.CAMERA.getCamX(), y - Engine.CAMERA.getCamY(), 80);
					break;

				case 3:

					GraphicsUtil.drawBitmap(canvas, Constants.POWER_UP_EMP.getImage(), x - Engine.CAMERA.getCamX(),
							y - Engine.CAMERA.getCamY(), 80);
					break;

				case 4:

					GraphicsUtil.drawBitmap(canvas, Constants.POWER_UP_ICON_OIL.getImage(), x - Engine.CAMERA.getCamX(),
							y - Engine.CAMERA.getCamY(), 80);
					break;

				case 5:
					GraphicsUtil.drawBitmap(canvas, Constants.POWER_UP_ICON_ELECTRIC.getImage(),
							x - Engine.CAMERA.getCamX(), y - Engine.CAMERA.getCamY(), 80);
					break;
				case 6:
					GraphicsUtil.drawBitmap(canvas, Constants.POWER_UP_ICON_BOMB.getImage(),
							x - Engine.CAMERA.getCamX(), y - Engine.CAMERA.getCamY(), 80);
					break;

				case 7:

					GraphicsUtil.drawBitmap(canvas,
							Constants.POWER_UP_ICON_SHIELD.getImage(), x - Engine.CAMERA.getCamX(), y - Engine.CAMERA.getCamY(),
							80);

					break;

				case 8:

					GraphicsUtil.drawBitmap(canvas,
							Constants.POWER_UP_ICON_REPAIR.getImage(), x - Engine.CAMERA.getCamX(), y - Engine.CAMERA.getCamY(),
							80);

					break;

				case 9:
					GraphicsUtil.drawBitmap(canvas,
							Constants.NITRO_ICON.getImage(), x - Engine.CAMERA.getCamX(), y - Engine.CAMERA.getCamY(), 80);
					break;
				case 10:
					GraphicsUtil.drawBitmap(canvas,
							Constants.POWER_UP_ICON_MISSLE.getImage(), x - Engine.CAMERA.getCamX(), y - Engine.CAMERA.getCamY(),
							80);
					break;
				}

			} else {
				// scale is a percentage passed to drawScaledBitmap; outside the two windows below
				// it stays 0, so the icon is drawn at zero size.
				int scale = 0;
				if (disabled == false && disableCounter <= (LevelCreator.TIMER_WEAPON_DISABLE >> 1)) {

					// Fade-out and grow: at disableCounter 10 the alpha is 255 - 130 = 125 and the
					// scale is 130%. Once 13 times the counter exceeds 255, the alpha falls back
					// to 0 instead of going negative. The alpha stays set on the caller's paint
					// after this call.
					scale = (255 - (disableCounter * 13)) >= 0 ? (255 - (disableCounter * 13)) : scale;
					paint.setAlpha( scale);
					scale = (100 + (disableCounter * 3));

				} else if (disabled == true && disableCounter > LevelCreator.TIMER_WEAPON_DISABLE - 10
						&& disableCounter <= LevelCreator.TIMER_WEAPON_DISABLE) {
					// Fade-in and shrink over the last 10 ticks before the weapon re-enables. With
					// k = disableCounter - (TIMER_WEAPON_DISABLE - 10), k from 1 to 10 gives alpha
					// 13 to 130 and scale 156% down to 120%, so the 255 cap is not reached in this
					// window.
					scale = ((disableCounter - (LevelCreator.TIMER_WEAPON_DISABLE - 10)) * 13) <= 255 ? ((disableCounter - (LevelCreator.TIMER_WEAPON_DISABLE - 10)) * 13)
							: 255;
					paint.setAlpha(scale);
					scale = (160 - ((disableCounter - (LevelCreator.TIMER_WEAPON_DISABLE - 10)) * 4));
				}

				// Anchor 80 is 0x40 | 0x10, so drawScaledBitmap centers the scaled icon on the
				// pickup position.
				switch (id) {
				case 1:

					drawScaledBitmap(Constants.POWER_UP_ICON_MISSLE.getImage(), x - Engine.CAMERA.getCamX(),
							y - Engine.CAMERA.getCamY(), scale, 80, canvas, paint);

					break;
				case 2:
					drawScaledBitmap(Constants.POWER_UP_ICON_CUTTER.getImage(), x - Engine.CAMERA.getCamX(),
							y - Engine.CAMERA.getCamY(), scale, 80, canvas, paint);
					break;

				case 3:
					drawScaledBitmap(Constants.POWER_UP_EMP.getImage(), x - Engine.CAMERA.getCamX(),
							y - Engine.CAMERA.getCamY(), scale, 80, canvas, paint);
					break;

				case 4:
					drawScaledBitmap(Constants.POWER_UP_ICON_OIL.getImage(), x - Engine.CAMERA.getCamX(),
							y - Engine.CAMERA.getCamY(), scale, 80, canvas, paint);
					break;

				case 5:
					drawScaledBitmap(Constants.POWER_UP_ICON_ELECTRIC.getImage(), x - Engine.CAMERA.getCamX(),
							y - Engine.CAMERA.getCamY(), scale, 80, canvas, paint);

					break;
				case 6:
					drawScaledBitmap(Constants.POWER_UP_ICON_BOMB.getImage(), x - Engine.CAMERA.getCamX(),
							y - Engine.CAMERA.getCamY(), scale, 80, canvas, paint);
					break;

				case 7:
					drawScaledBitmap(Constants.POWER_UP_ICON_SHIELD.getImage(), x - Engine.CAMERA.getCamX(),
							y - Engine.CAMERA.getCamY(), scale, 80, canvas, paint);
					break;

				case 8:
					drawScaledBitmap(Constants.POWER_UP_ICON_REPAIR.getImage(), x - Engine.CAMERA.getCamX(),
							y - Engine.CAMERA.getCamY(), scale, 80, canvas, paint);
					break;

				case 9:
					drawScaledBitmap(Constants.NITRO_ICON.getImage(), x - Engine.CAMERA.getCamX(),
							y - Engine.CAMERA.getCamY(), scale, 80, canvas, paint);
					break;
				case 10:
					drawScaledBitmap(Constants.POWER_UP_ICON_MISSLE.getImage(), x - Engine.CAMERA.getCamX(),
							y - Engine.CAMERA.getCamY(), scale, 80, canvas, paint);
					break;

				}

			}

		}

	}

	/**
	 * Corners of the pickup's collision quad, in the order top-left, top-right, bottom-right,
	 * bottom-left; updateWeaopn refills them on each enabled tick that checks collisions.
	 */
	public int[] xCollisionPoints = new int[4];
	public int[] yCollisionPoints = new int[4];

	public int[] getxCollisionPoints() {
		return xCollisionPoints;
	}

	public int[] getyCollisionPoints() {
		return yCollisionPoints;
	}

	/**
	 * Advances the weapon one tick, branching on the same collected, enabled and timed state that
	 * paintWeapon uses.
	 */
	public void updateWeaopn(Engine engine) {
		if (isCollected()) {
			update(engine);
		} else {
			if (isEnableWeapon()) {
            // When the engine has collision checks off, an enabled pickup does nothing this tick.
            if(engine.checkCollision == false)
            {
                return;
            }
				// The quad starts half a bomb icon left of and above the centre, and spans one
				// cutter icon in width and height.
				xCollisionPoints[0] = x - (Constants.POWER_UP_ICON_BOMB.getWidth() >> 1);
				xCollisionPoints[1] = xCollisionPoints[0] + Constants.POWER_UP_ICON_CUTTER.getWidth();
				xCollisionPoints[2] = xCollisionPoints[1];
				xCollisionPoints[3] = xCollisionPoints[0];

				yCollisionPoints[0] = y - (Constants.POWER_UP_ICON_BOMB.getHeight() >> 1);
				yCollisionPoints[2] = (yCollisionPoints[1] = yCollisionPoints[0])
						+ Constants.POWER_UP_ICON_CUTTER.getHeight();
				yCollisionPoints[3] = yCollisionPoints[2];
				// A circle test of radius CAR_RANGE/2 around the car centre rejects distant cars
				// before the SAT overlap test against the car's current corner arrays.
				if (CarUtil.isInCirce(xCollisionPoints, yCollisionPoints, engine.getCar().getCarCenterX(),
						engine.getCar().getCarCenterY(), (Car.CAR_RANGE >> 1))) {

					if (SAT.sat(xCollisionPoints, yCollisionPoints, engine.getCar().getCurrentX(),
							engine.getCar().getCurrentY())) {

						// The player takes the weapon only with a free weapon slot and while
						// dontCollectWeapon is clear; that flag is then set on the car. The return
						// after collection skips the bot loop, so the same pickup is not handed to
						// a bot as well.
						if (engine.getCar().getWeaponVector().size() < UserCar.maxWeapons
								&& !engine.getCar().isDontCollectWeapon()) {
							SoundManager.getInstance().playSound(SoundManager.SOUND_WEAPON_COLLECTED);

							// collected is set and enableWeapon cleared, so from the next tick
							// this object runs its subclass update and paint as the car's weapon.
							collected = true;
							enableWeapon = false;
							engine.removeWeapon(this);
							WeaponGenerator.addCollectionEffect(origional_X, Origional_Y);
							// The player's weapon takes a slot from UserCar, which is marked busy;
							// bots get no slot.
							slot = UserCar.getSlotAvailable();
							UserCar.setSlotBusy(slot);
							engine.getCar().getWeaponVector().add(this);
							engine.getCar().setDontCollectWeapon(true);
							return;
						}

					}
				}

				// Bots are checked in vector order, and the first that qualifies takes the weapon
				// before the break ends the loop. Bot collection plays no sound and also clears
				// the bot's nitro, weapon-seeking and turning flags.
				for (int i = 0; i < engine.getBotCars().size(); i++) {
					BotCar botCar = (BotCar) engine.getBotCars().elementAt(i);
					if (CarUtil.isInCirce(xCollisionPoints, yCollisionPoints, botCar.getCarCenterX(),
							botCar.getCarCenterY(), (Car.CAR_RANGE >> 1))) {

						if (SAT.sat(xCollisionPoints, yCollisionPoints, botCar.getCurrentX(), botCar.getCurrentY())) {

							if (botCar.getWeaponVecor().size() < UserCar.maxWeapons
									&& !botCar.isDontCollectWeapon()) {
								collected = true;
								enableWeapon = false;
								engine.removeWeapon(this);

								WeaponGenerator.addCollectionEffect(origional_X, Origional_Y);

								botCar.getWeaponVecor().add(this);
								botCar.setUseNitro(false);
								botCar.setIsCollectingWeapon(false);
								botCar.setTurning(false);
								botCar.setDontCollectWeapon(true);
								break;
							}

						}
					}
				}

			} else {
				// Not enabled and not disabled: run the fade-out count described at
				// timerForScalingWeaopon, then switch to disabled with the counter restarted at 0.
				if (disabled == false) {

					if (disableCounter < 20 + (timerForScalingWeaopon >> 1)) {
						++disableCounter;
					} else {
						disableCounter += 3;
					}

					if (disableCounter > timerForScalingWeaopon) {
						disabled = true;
						disableCounter = 0;
					}
				} else {

					// Disabled: count up by one per tick, so starting from 0 the pickup becomes
					// enabled again after TIMER_WEAPON_DISABLE + 1 ticks; the counter is not reset
					// here. For id 12 it is also marked collected, which sends later ticks
					// straight to the subclass update.
					if (++disableCounter > LevelCreator.TIMER_WEAPON_DISABLE) {
						disabled = false;
						enableWeapon = true;
                        if(id == 12) {
                            collected = true;
                        }
					}
				}

			}

		}
	}

	/**
	 * Reused for every drawScaledBitmap call; it is reset after each draw because postScale and
	 * postTranslate build onto the existing transform.
	 */
	Matrix matrix = new Matrix();

	/**
	 * Draws the bitmap scaled to a percentage of its size and offset by the anchor flags. Example:
	 * a 64-pixel-wide icon at 80% is 51.2 wide, and flag 0x10 moves pX left by (int)51.2 / 2 = 25,
	 * because the int cast applies before the division.
	 */
	public void drawScaledBitmap(Bitmap spcfdImage, int pX, int pY, int percentage, int anchor, Canvas canvas, Paint paint) {

        width = spcfdImage.getWidth();
        height = spcfdImage.getHeight();
        // Integer percentage divides a float product: 80 gives 0.8 of the bitmap's
        // width and height, and 100 leaves the size unchanged.
        newWidth = width * percentage / 100;
        newHeight = height * percentage / 100;
        scaleWidth = newWidth / width;
        scaleHeight = newHeight / height;
        matrix.postScale(scaleWidth, scaleHeight);

        // anchor flags: 0x10/0x2 shift horizontally, 0x40/0x8 shift vertically
        if ((anchor & 0x10) != 0) {
            pX = pX - (int) newWidth / 2;
        }
        if ((anchor & 2) != 0) {
            pX = pX - (int) newWidth;
        }
        if ((anchor & 0x40) != 0) {
            pY = pY - (int) newHeight / 2;
        }
        if ((anchor & 8) != 0) {
            pY = pY - (int) newHeight;
        }
        matrix.postTranslate(pX, pY);
        canvas.drawBitmap(spcfdImage, matrix, paint);

        matrix.reset();
    }
}
