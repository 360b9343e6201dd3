/*
 * Runs the player's car each frame and draws it. update() reads the steering target and the
 * fire-button flag, turns and maybe drifts the car, and moves its fixed-point position through
 * accelerate(), which keeps it inside the outer road polygon. The same call tracks lap
 * checkpoints, race position, the gun cooldown and the missile target lock. paint() draws the car,
 * gun, drift trail, nitro flames, health bar, wrong-way sign and muzzle flash from that shared
 * state, and paintWeaponControls() draws the fire button and pickup slots. Positions and speeds
 * carry 7 fractional bits, and products with CarUtil.cos/sin are shifted right by 14.
 * reset(engine) must run before the first update or paint, because it creates the effects, the
 * explosion animation and the slot array those methods read.
 */
package com.garlevel.carracingdriftdeathrace;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.collectables.Bomb;
import com.garlevel.collectables.Bullet;
import com.garlevel.collectables.Cutter;
import com.garlevel.collectables.EMP;
import com.garlevel.collectables.ElectricShock;
import com.garlevel.collectables.GuidedMissle;
import com.garlevel.collectables.IBijliLockListenar;
import com.garlevel.collectables.Missile;
import com.garlevel.collectables.Nitro;
import com.garlevel.collectables.Oil;
import com.garlevel.collectables.Repair;
import com.garlevel.collectables.Shield;
import com.garlevel.collectables.Shotgun;
import com.garlevel.collectables.Weapon;
import com.garlevel.effectengine.Effect;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.levels.ChallangeGenerator;
import com.garlevel.levels.LevelCreator;
import com.garlevel.util.SoundManager;
import com.garlevel.util.Util;

import java.util.Vector;

/**
 * The player-controlled car. Input reaches it through setSteerAngle and setShootPressed. Every
 * weapon it fires or drops is appended to engine.getUsedWeapons() and, for pickups, removed from
 * weaponVector at the same time. CAR_ID, GUN_TYPE, maxWeapons and slotsAvailable are static, so
 * they are shared by every instance.
 */
public class UserCar extends Car implements CameraLockable, IBijliLockListenar, JoyStickLocable {

	Effect arrowEffect;
	GAnim blowCarAnim;
	public static final int LEFT_DIRECTION = 0;
	public static final int RIGHT_DIRECTION = 1;

	public static int GUN_1 = 0, GUN_2 = 1, GUN_3 = 2, GUN_4 = 3;

	public static int CAR_1, CAR_2, CAR_3, CAR_4, CAR_5;

	/**
	 * Compared against the HomeScreen weapon constants in useWeapon, update, paint and reset to
	 * choose the main gun's shot type, pacing and cooldown figures.
	 */
	public static int GUN_TYPE = 0;

	/**
	 * Indexes the LevelCreator speed tables directly, and, offset by 2, the car sprite in
	 * engine.getCarsTantra() and Constants.CARS_IMAGES.
	 */
	public static int CAR_ID = 0;
	/**
	 * Number of pickup slot boxes paintWeaponControls stacks above the fire button.
	 */
	public static int maxWeapons = 2;

	/**
	 * True means the slot is free. It starts empty, so getSlotAvailable returns -1 until reset()
	 * replaces it with two free slots.
	 */
	public static boolean slotsAvailable[] = new boolean[0];

	public static int[] carRedirectionalArray;
	public static int[] carRedirectionalArray_LEFT = { 162, 163, 164, 165, 166, 167, 168, 169, 170, 171, 172, 173, 174,
			175, 176, 177, 178, 179, 180, 181, 182, 183, 184, 185, 186, 187, 188, 189, 190, 191, 192, 193, 194, 195,
			196, 197, 198, 199, 200, 201, 202, 203, 204, 205, 206, 207, 208, 209, 210, 211, 212, 213, 214, 215, 144,
			145, 146, 147, 148, 149, 150, 151, 152, 153, 154, 155, 156, 157, 158, 159, 160, 161, 162, 163 };
	public static int[] carRedirectionalArray_RIGHT = { 126, 125, 126, 125, 124, 123, 122, 121, 120, 119, 118, 117, 116,
			115, 114, 113, 112, 111, 110, 109, 108, 107, 106, 105, 104, 103, 102, 101, 100, 99, 98, 97, 96, 95, 94, 93,
			92, 91, 90, 89, 88, 87, 86, 85, 84, 83, 82, 81, 80, 79, 78, 77, 76, 75, 74, 73, 143, 141, 140, 139, 138,
			137, 136, 135, 134, 133, 132, 131, 130, 129, 128, 127, 126, 125 };

	int originalX;
	int originalY;

	/**
	 * Unrotated corner offsets of the car rectangle, 22 by 42 before scaling. Corners 0 and 1
	 * share y = -21, which leads at the starting heading of 270 because y shrinks at that heading.
	 * Corners 2 and 3 form the rear edge, used for drift marks, nitro flames and dropped oil or
	 * bombs.
	 */
	private int initialX[] = new int[] { Util.getScaleValue(-11, Constants.CONSTANT_SCALE), Util.getScaleValue(11, Constants.CONSTANT_SCALE), Util.getScaleValue(11, Constants.CONSTANT_SCALE),
			Util.getScaleValue(-11, Constants.CONSTANT_SCALE) };

	private int initialY[] = new int[] { Util.getScaleValue(-21, Constants.CONSTANT_SCALE), Util.getScaleValue(-21, Constants.CONSTANT_SCALE), Util.getScaleValue(21, Constants.CONSTANT_SCALE),
			Util.getScaleValue(21, Constants.CONSTANT_SCALE) };


	/**
	 * Fixed point with 7 fractional bits, so 3 << 7 = 384 means 3 whole units of movement per
	 * update and getCurrentSpeed reports 3. reset() replaces both values with LevelCreator figures
	 * for CAR_ID.
	 */
	private int MIN_SPEED = 3 << 7;
	private int MAX_SPEED = 6 << 7;

	/**
	 * Heading in degrees, starting at 270. update never wraps it, so it can go below 0 or above
	 * 360; paint normalizes a copy for the wrong-way test.
	 */
	private int currentAngle = 360 - 90;
	/**
	 * Per-update change to currentSpeed, recomputed by accelerate every call; with the default
	 * MAX_SPEED of 768 it is 15.
	 */
	private int accelaration = MAX_SPEED / 50;
	/**
	 * Degrees turned per update when not drifting. It is also the dead zone: a target within 6
	 * degrees does not start a turn.
	 */
	private static final int NORMAL_ANGLE_UPDATOR = 6;
	private int angleAccelaration;
	/**
	 * Drift turning speeds up by 213 per update until it reaches MAX_ANGLE. Both values carry 7
	 * fractional bits, so successive heading steps are 1, 3, 4, 6, 8, 9 and then a steady 10
	 * degrees.
	 */
	private int angleAccelarationUpdator = 213;
	private static final int MAX_ANGLE = 1280;

	private boolean isTurning = false;

	/**
	 * Trail marks laid at a rear corner on every drifting update. paint draws them all, and within
	 * this class only reset() empties the vector.
	 */
	private Vector pathTrail = new Vector();

	private boolean enableDrift = false;

	/**
	 * Collected pickups, each carrying its slot number; useWeapon(engine, slot) finds them by that
	 * number.
	 */
	Vector weaponVector = new Vector();
	/**
	 * Counts up every update. The main gun fires only while it exceeds maxCoolDownTimer, and
	 * update holds it at maxCoolDownTimer + 1 until fireCount reaches MAX_FIRE_COUNT.
	 */
	int weaponCoolDownTimer = 0;
	int maxCoolDownTimer = 20;
	public boolean opponentWithinRange = false;

	/**
	 * While true, update counts dontCollectWeaponCounter and clears the flag once the count passes
	 * 40.
	 */
	public boolean dontCollectWeapon = false;
	int dontCollectWeaponCounter = 0;
	int dontCollectWeaponCounter_MAX = 40;

	boolean blowCar = false;
	int healthbar_X, healthbar_Y;

	/**
	 * Heading difference in degrees above which a turn becomes a drift.
	 */
	private static final int DRIFT_THRESHOLD = 50;
	/**
	 * Position in fixed point with 7 fractional bits; getX and getY return whole units, and
	 * reset() overwrites both.
	 */
	int x = -149;
	int y = 103;
	

	private int currentSpeed;
	/**
	 * Target heading from input. setTurningOn overwrites it with currentAngle on every call, so a
	 * target only lasts one update unless the input sets it again.
	 */
	int steerAngle = currentAngle;
	private int turingDirection;
	
	
	/**
	 * The arrow effect is painted while this is below 40; update caps it at 41.
	 */
	int showArrowCounter =0;
	int MAS_SHOW_ARROW_COUNTER = 40;
	Effect lockEffect = null;
	int prevDirection = turingDirection;
	/**
	 * Heading captured when a drift starts; accelerate pushes the car along it with sideWayForce
	 * while the drift lasts.
	 */
	int driftAngle = 0;

	/**
	 * Counts updates after the explosion animation ends; paint also uses its parity to blink the
	 * wreck.
	 */
	int resetCOunter = 0;
	int maxREsetcounter = 40;

	/**
	 * Shared by three places: MMG pacing in update, shot counting in useWeapon, and the muzzle
	 * flash in paint, which also zeroes it for guns other than the MMG.
	 */
	int fireBulletCounter = 0;
	int maxFireBulletCounter = 1;
	int MAX_FIRE_COUNT = 0;
	int fireCount = 0;

	/**
	 * Corner offsets that get the whole-unit position added to become currentX/currentY.
	 * setCurrentAngle restores them from initialX/initialY before each rotation.
	 */
	private int[] origionalX = new int[] { Util.getScaleValue(-11, Constants.CONSTANT_SCALE), Util.getScaleValue(11, Constants.CONSTANT_SCALE), Util.getScaleValue(11, Constants.CONSTANT_SCALE),
			Util.getScaleValue(-11, Constants.CONSTANT_SCALE) };

	private int[] origionalY = new int[] { Util.getScaleValue(-21, Constants.CONSTANT_SCALE), Util.getScaleValue(-21, Constants.CONSTANT_SCALE), Util.getScaleValue(21, Constants.CONSTANT_SCALE),
			Util.getScaleValue(21, Constants.CONSTANT_SCALE) };



	/**
	 * World-space corners of the car. getCurrentX and getCurrentY return these same arrays.
	 */
	private int[] currentX = new int[4];
	private int[] currentY = new int[4];



	int size;
	int sideWayX;
	int sideWayY;
	private int driftedX;
	private int driftedY;
	int frontX;
	int frontY;
	int dist;
	int segmentAngle;
	int range2;
	int range1;
	int reverseAnlge;
	int reverseAngle;
	int result;
	int drawX;
	int drawY;
	boolean notInRange;

	/**
	 * Sideways push applied during a drift, and also the speed at which a drift ends. accelerate
	 * sets it to three quarters of MAX_SPEED, or all of it under nitro.
	 */
	int sideWayForce = MAX_SPEED >> 1;
	
	/**
	 * Bot currently locked for a guided missile. update refreshes it while the gun is ready and
	 * clears it during cooldown; a guided shot clears it too.
	 */
	Car missileLocableCar = null;

	/**
	 * Paint frames a non-white tint has been shown; after 20 frames the tint returns to white.
	 */
	int tintColorCounter = 0;
	int MAX_TINT_COUNTER = 20;

	/**
	 * Consecutive paints spent pointing the wrong way; the sign appears only after more than 40.
	 */
	int wrongWayCounter = 0;
	int maxWrongWayCounter = 40;
	boolean showWrongWay = false;
	boolean attacking = false;

	public int getSteerAngle() {
		return steerAngle;
	}

	public int getTuringDirection() {
		return turingDirection;
	}

	public int getMIN_SPEED() {
		return MIN_SPEED;
	}

	public int getMAX_SPEED() {
		return MAX_SPEED;
	}

	public static int getMaxWeapons() {
		return maxWeapons;
	}
	

	/**
	 * Returns the index of the first free slot, or -1 when both are busy or before reset() has
	 * created the array.
	 */
	public static int getSlotAvailable() {
		for (int i = 0; i < slotsAvailable.length; i++) {
			if (slotsAvailable[i] == true) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * No range check is made, so the index must be 0 or 1 once reset() has run.
	 */
	public static void setSlotBusy(int slotToSet) {
		slotsAvailable[slotToSet] = false;
	}

	public static void setCAR_ID(int carId) {
		CAR_ID = carId;
	}

	public static void setGUN_TYPE(int gunType) {
		GUN_TYPE = gunType;
	}

	/**
	 * A slot of -1 means the main gun, and it fires only when the cooldown is over. A slot of 0 or
	 * 1 uses every inventory weapon in that slot; any other value does nothing. Each main-gun shot
	 * increments fireCount, which update compares with MAX_FIRE_COUNT to start the reload.
	 */
	void useWeapon(Engine engine, int slot) {
		if (slot == -1) {
			if (weaponCoolDownTimer > maxCoolDownTimer) {
				fireCount++;
				// Fires one bullet with a random spread of Util.nextInt(-2, 2) degrees and bumps
				// fireBulletCounter so paint shows the muzzle flash.
				if (GUN_TYPE == HomeScreen.WEAPON_PISTOL) {
					fireBulletCounter++;
					SoundManager.getInstance().playSound(SoundManager.SOUND_BULLETS);
					int angleDeviation = Util.nextInt(-2, 2);
					Bullet bullet = new Bullet(0, carCenterX, carCenterY, currentAngle + angleDeviation, false);
					bullet.setUseWeapon(true);
					bullet.setLockedBy(this);
					bullet.setCollected(true);
					engine.getUsedWeapons().addElement(bullet);
				} else if (GUN_TYPE == HomeScreen.WEAPON_MMG) {
					SoundManager.getInstance().playSound(SoundManager.SOUND_BULLETS);
					int angleDeviation = Util.nextInt(-2, 2);
					Bullet bullet = new Bullet(0, carCenterX, carCenterY, currentAngle + angleDeviation, true);
					bullet.setUseWeapon(true);
					bullet.setLockedBy(this);
					bullet.setCollected(true);
					engine.getUsedWeapons().addElement(bullet);
				} else if (GUN_TYPE == HomeScreen.WEAPON_SHOTGUN) {
					fireBulletCounter++;
					SoundManager.getInstance().playSound(SoundManager.SOUND_BULLETS);
					int startX = carCenterX;
					int startY = carCenterY;
					// The pellet starts one gun-image height ahead of the car centre along the
					// heading, so it leaves from the muzzle and not from inside the car.
					int bulletX = startX + ((Constants.GUN_IMAGE.getHeight() * CarUtil.cos(currentAngle)) >> 14);
					int bulletY = startY + ((Constants.GUN_IMAGE.getHeight() * CarUtil.sin(currentAngle)) >> 14);
					Shotgun pelet = new Shotgun(11, bulletX, bulletY, currentAngle);
					pelet.setUseWeapon(true);
					pelet.setLockedBy(this);
					pelet.setCollected(true);
					engine.getUsedWeapons().addElement(pelet);
				} else if (GUN_TYPE == HomeScreen.WEAPON_MISSILE) {
					fireBulletCounter++;
					// With a locked target, the missile's path aims at the target's first corner
					// and the target is attached to it. The lock is then cleared, so the next shot
					// must acquire one again.
					if (missileLocableCar != null) {

						GuidedMissle weapon = new GuidedMissle(1, carCenterX, carCenterY);
						weapon.setCollected(true);
						weapon.setUseWeapon(true);
						weapon.setX(carCenterX);
						weapon.setY(carCenterY);

						weapon.initPath(weapon.getX(), weapon.getY(), missileLocableCar.getCurrentX()[0], missileLocableCar.getCurrentY()[0]);
						weapon.setLockableCar(missileLocableCar);
						weapon.setLockedBy(this);
						engine.getUsedWeapons().addElement(weapon);
						missileLocableCar = null;
					} else {
						GuidedMissle weapon = new GuidedMissle(1, carCenterX, carCenterY);
						weapon.setUseWeapon(true);
						weapon.setCollected(true);
						weapon.setX(carCenterX);
						weapon.setY(carCenterY);
						// With no target, the missile flies straight to a point half the screen
						// width ahead along the current heading.
						int destX = carCenterX + ((((Constants.SCREEN_WIDTH >> 1) * CarUtil.cos(currentAngle)) >> 14));
						int destY = carCenterY + ((((Constants.SCREEN_WIDTH >> 1) * CarUtil.sin(currentAngle)) >> 14));
						weapon.initPath(weapon.getX(), weapon.getY(), destX, destY);
						weapon.setLockableCar(null);
						weapon.setLockedBy(this);
						engine.getUsedWeapons().addElement(weapon);
						missileLocableCar = null;
					}
				}
			}
		} else if (slot == 0 || slot == 1) {
			// The whole vector is scanned, so every weapon stored in that slot is used.
			for (int i = 0; i < weaponVector.size(); i++) {
				Weapon w = (Weapon) weaponVector.elementAt(i);
				if (w.getSlot() == slot) {
					useWeapon(engine, w);
				}
			}
		}

	}
	

	/**
	 * Acts only on a weapon that is collected and not yet used. Each branch positions the weapon,
	 * marks it used, records this car as its owner, appends it to the engine's used list, removes
	 * it from weaponVector and frees its slot. After that, paintWeaponControls no longer draws it.
	 */
	private void useWeapon(Engine engine, Weapon w) {

		if (w != null && w.isCollected()) {
			if (!w.isUseWeapon()) {
				SoundManager.getInstance().playSound(SoundManager.SOUND_WEAPON_PLACED);
				// Nitro is placed at the midpoint of the front edge (corners 0 and 1), and the car
				// jumps straight to MAX_SPEED.
				if (w instanceof Nitro) {
					SoundManager.getInstance().stopSound();
					w.setX((currentX[0] + currentX[1]) >> 1);
					w.setY((currentY[0] + currentY[1]) >> 1);
					w.setUseWeapon(true);
					w.setLockedBy(this);
					setCurrentSpeed(MAX_SPEED);
					engine.getUsedWeapons().addElement(w);
					weaponVector.remove(w);
					slotsAvailable[w.getSlot()] = true;
				} else if (w instanceof EMP) {
					SoundManager.getInstance().playSound(SoundManager.SOUND_EMP);
					w.setX(carCenterX);
					w.setY(carCenterY);
					w.setUseWeapon(true);
					w.setLockedBy(this);
					engine.getUsedWeapons().addElement(w);
					weaponVector.removeElement(w);
					slotsAvailable[w.getSlot()] = true;
				} else if (w instanceof Missile) {
					w.setUseWeapon(true);
					w.setX(carCenterX);
					w.setY(carCenterY);
					((Missile) w).setAngle(currentAngle);
					w.setLockedBy(this);
					engine.getUsedWeapons().addElement(w);
					weaponVector.removeElement(w);
					slotsAvailable[w.getSlot()] = true;
				} else if (w instanceof GuidedMissle) {
					// Locks the first bot in list order that is inside the range, not the nearest.
					// The slot is freed whether or not a target was found.
					BotCar lockableCar = getCarWithinRange(engine, LevelCreator.GUIDED_MISSILE_RANGE);
					SoundManager.getInstance().playSound(SoundManager.SOUND_MISSILE);
					if (lockableCar != null) {

						w.setUseWeapon(true);
						w.setX(carCenterX);
						w.setY(carCenterY);

						((GuidedMissle) w).initPath(w.getX(), w.getY(), lockableCar.getCurrentX()[0], lockableCar.getCurrentY()[0]);
						((GuidedMissle) w).setLockableCar(lockableCar);
						w.setLockedBy(this);
						engine.getUsedWeapons().addElement(w);
						weaponVector.removeElement(w);
						slotsAvailable[w.getSlot()] = true;
						missileLocableCar = null;
					} else {
						w.setUseWeapon(true);
						w.setX(carCenterX);
						w.setY(carCenterY);
						int destX = carCenterX + ((((Constants.SCREEN_WIDTH >> 1) * CarUtil.cos(currentAngle)) >> 14));
						int destY = carCenterY + ((((Constants.SCREEN_WIDTH >> 1) * CarUtil.sin(currentAngle)) >> 14));
						((GuidedMissle) w).initPath(w.getX(), w.getY(), destX, destY);
						((GuidedMissle) w).setLockableCar(null);
						w.setLockedBy(this);
						engine.getUsedWeapons().addElement(w);
						weaponVector.removeElement(w);
						slotsAvailable[w.getSlot()] = true;
					}

				} else if (w instanceof Oil) {
					// Oil is dropped behind the car: from the rear-edge midpoint it moves twice
					// bulltetShootpadding along heading + 180. For example, heading 200 gives 380,
					// reduced to 20. Only values above 360 are reduced, so exactly 360 is kept.
					w.setUseWeapon(true);
					int cX = (currentX[2] + currentX[3]) >> 1;
					int cY = (currentY[2] + currentY[3]) >> 1;
					int angle = currentAngle + 180;
					if (angle > 360) {
						angle = angle % 360;
					}
					int oilX = cX + (((bulltetShootpadding << 1) * CarUtil.cos(angle)) >> 14);
					int oilY = cY + (((bulltetShootpadding << 1) * CarUtil.sin(angle)) >> 14);
					w.setX(oilX);
					w.setY(oilY);
					w.setLockedBy(this);
					engine.getUsedWeapons().addElement(w);
					weaponVector.removeElement(w);
					slotsAvailable[w.getSlot()] = true;
				} else if (w instanceof Repair) {
					// Showing the health bar with its counter restarted makes the repair visible
					// for the full display time.
					showHealthbar = true;
					showHealthbarCounter = 0;
					w.setUseWeapon(true);
					w.setX(carCenterX);
					w.setY(carCenterY);
					w.setLockedBy(this);
					engine.getUsedWeapons().addElement(w);
					weaponVector.removeElement(w);
					slotsAvailable[w.getSlot()] = true;

				} else if (w instanceof ElectricShock) {
					w.setUseWeapon(true);
					w.setX(carCenterX);
					w.setY(carCenterY);
					w.setLockedBy(this);
					engine.getUsedWeapons().addElement(w);
					weaponVector.removeElement(w);
					slotsAvailable[w.getSlot()] = true;
				} else if (w instanceof Shield) {
					w.setUseWeapon(true);
					w.setX(carCenterX);
					w.setY(carCenterY);
					w.setLockedBy(this);
					engine.getUsedWeapons().addElement(w);
					weaponVector.removeElement(w);
					slotsAvailable[w.getSlot()] = true;
				} else if (w instanceof Cutter) {
					showHealthbar = true;
					showHealthbarCounter = 0;
					w.setUseWeapon(true);
					w.setX(carCenterX);
					w.setY(carCenterY);
					w.setLockedBy(this);
					engine.getUsedWeapons().addElement(w);
					weaponVector.removeElement(w);
					slotsAvailable[w.getSlot()] = true;
				} else if (w instanceof Bomb) {
					w.setUseWeapon(true);
					// Same drop-behind placement as oil: the rear-edge midpoint pushed back along
					// heading + 180.
					int cX = (currentX[2] + currentX[3]) >> 1;
					int cY = (currentY[2] + currentY[3]) >> 1;
					int newAngle = currentAngle + 180;
					if (newAngle > 360) {
						newAngle = newAngle % 360;
					}
					int bombX = cX + (((bulltetShootpadding << 1) * CarUtil.cos(newAngle)) >> 14);
					int bombY = cY + (((bulltetShootpadding << 1) * CarUtil.sin(newAngle)) >> 14);

					w.setX(bombX);
					w.setY(bombY);
					w.setLockedBy(this);
					engine.getUsedWeapons().addElement(w);
					weaponVector.removeElement(w);
					slotsAvailable[w.getSlot()] = true;
				}
				// Counted by weapon id for every weapon that reaches this point. That includes a
				// type with no branch above, which stays in weaponVector with its slot still busy.
				Engine.POWER_USED[w.getId()]++;
			}
		}
	}

	/**
	 * True when any carried pickup is a guided missile; update uses this to run the lock logic
	 * even when the main gun is not the missile launcher.
	 */
	private boolean weaponsContainMissile() {
		for (int i = 0; i < weaponVector.size(); i++) {
			if (weaponVector.elementAt(i) instanceof GuidedMissle) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int getMaxHealth() {
		return maxHealth;
	}

	@Override
	public void setMaxHealth(int maxHealth) {
		this.maxHealth = maxHealth;
	}

	@Override
	public int getHealth() {
		return health;
	}

	/**
	 * Health is clamped at 0, and reaching 0 flags the explosion that update and paint act on.
	 */
	@Override
	public void setHealth(int health) {
		this.health = health;
		if (this.health <= 0) {
			blowCar = true;
			this.health = 0;
		}
	}

	int cycDistance;
	int nonCycDist;

	/**
	 * Per-frame step, in this order: collision slowdown, counters and gun state, lap and position,
	 * sound, then the early returns for an exploded, destroyed or finished car, and only after
	 * those the steering and movement.
	 */
	@Override
	public void update(Engine engine) {
		// The three collision flags are set outside this method. Any of them drops speed to
		// MIN_SPEED and ends a drift, resetting driftAngle to the current heading.
		if (collidingWithInnerLines || collidingWithOuterLines || collidingContainers) {
			currentSpeed = MIN_SPEED;
			setEnableDrift(false);
			driftAngle = currentAngle;

		}
		if (isDontCollectWeapon()) {
			dontCollectWeaponCounter++;
			if (dontCollectWeaponCounter > dontCollectWeaponCounter_MAX) {
				dontCollectWeaponCounter = 0;
				setDontCollectWeapon(false);

			}
		}

		// Example with maxCoolDownTimer 20 and MAX_FIRE_COUNT 3: the timer climbs to 21 and stays
		// there while shots raise fireCount. The update after the third shot zeroes both, so 20
		// updates of reloading pass before the gun is ready again.
		weaponCoolDownTimer++;
		if (weaponCoolDownTimer > maxCoolDownTimer) {
			weaponCoolDownTimer = maxCoolDownTimer + 1;
			if (fireCount >= MAX_FIRE_COUNT) {
				fireCount = 0;
				weaponCoolDownTimer = 0;
			}

			// Holding fire with maxFireBulletCounter 1, the counter goes 1, then 2, which fires
			// and resets it to 0, giving one shot every second update. If the burst was just reset
			// above, the timer is 0 and useWeapon(-1) declines to fire.
			if (GUN_TYPE == HomeScreen.WEAPON_MMG) {
				if (shootPressed) {
					fireBulletCounter++;
					if (fireBulletCounter > maxFireBulletCounter) {
						fireBulletCounter = 0;
						useWeapon(engine, -1);
					}
				}
			}

			// missile lock logic

			if (GUN_TYPE == HomeScreen.WEAPON_MISSILE ||weaponsContainMissile()) {
				// In death race any live, unshielded bot in range can be locked. In other modes
				// the candidate is dropped when its map completion is below this car's, so only
				// cars level with or ahead of the player are targeted.
				if (engine.getMode() == ChallangeGenerator.DEATH_RACE) {
					missileLocableCar = getCarWithinRange(engine, LevelCreator.GUIDED_MISSILE_RANGE);
					if (missileLocableCar != null) {
						if (!isCarWithinRange(missileLocableCar, LevelCreator.GUIDED_MISSILE_RANGE)) {
							missileLocableCar = null;
						}
					}
				} else {
					missileLocableCar = getCarWithinRange(engine, LevelCreator.GUIDED_MISSILE_RANGE);

					if (missileLocableCar != null) {
						if (!isCarWithinRange(missileLocableCar, LevelCreator.GUIDED_MISSILE_RANGE)) {
							missileLocableCar = null;
						} else if (missileLocableCar.getMapCompletion() < mapCompletion) {
							// check the completion difference
							missileLocableCar = null;
						}
					}

				}
			}

		}else {
			// During reload no target is kept, so paint shows no lock marker.
			missileLocableCar = null;
		}
		
		showArrowCounter++;
		if (showArrowCounter > MAS_SHOW_ARROW_COUNTER) {
			showArrowCounter = MAS_SHOW_ARROW_COUNTER + 1;
		}

		// Milliseconds since reset() recorded startTime.
		currentTime = System.currentTimeMillis() - startTime;

		// Runs before the early returns below, so completion and position keep updating even for a
		// destroyed car or while results are shown.
		checkPositionANdIncreseLapFinal(engine);

		
		// The engine loop starts only when sound is on, neither the driving nor the nitro sound is
		// playing, the start countdown is past half of MAX_GO_COUNTER and results are not showing.
		if (!SoundManager.getInstance().isSoundOff() && !SoundManager.getInstance().isPlaying(SoundManager.SOUND_CAR_DRIVING) && (engine.getGoCounter()>Engine.MAX_GO_COUNTER >> 1) && !SoundManager.getInstance().isPlaying(SoundManager.SOUND_CAR_NITRO)) {
			if (!RaceInfo.isSHOW_RESULT()) {
				SoundManager.getInstance().playSound(SoundManager.SOUND_CAR_DRIVING, true);
			}
		
		}
		if (enableDrift) {
			if (!SoundManager.getInstance().isPlaying(SoundManager.SOUND_DRIFT)) {
				SoundManager.getInstance().playSound(SoundManager.SOUND_DRIFT);
			}
		} else {
			SoundManager.getInstance().stopSound(SoundManager.SOUND_DRIFT);
		}

		if (useNitro) {
			if (!SoundManager.getInstance().isSoundOff()) {
				if (!SoundManager.getInstance().isPlaying(SoundManager.SOUND_CAR_NITRO)) {
					SoundManager.getInstance().playSound(SoundManager.SOUND_CAR_NITRO,true);
				}
			}
		} else {
			SoundManager.getInstance().stopSound(SoundManager.SOUND_CAR_NITRO);
		}
		
		
		// Once the explosion animation has ended, the car waits more than 40 updates, then clears
		// blowCar and rewinds the animation. It does not move during that wait.
		if (blowCar && blowCarAnim.isAnimationOver()) {
			resetCOunter++;
			if (resetCOunter > maxREsetcounter) {
				blowCar = false;
				blowCarAnim.reset();
				resetCOunter = 0;
			}
			return;
		}else {
			// A car already destroyed, or a race whose results are showing, freezes the car here.
			if (RaceInfo.getDestroyedCars().contains(this)) {
				return ;
			}
			if (RaceInfo.isSHOW_RESULT()) {
				return;
			}
			// At zero health the car is ranked last (bot count + 1) and added to the destroyed
			// list. Later updates stop at the contains check above.
			if(getHealth() <=0){
				postion = engine.getBotCars().size()+1;
				RaceInfo.addDestroyedCar(this);
				return;
			}
		}
		
	
		RaceInfo.setInfo(this);
		// Chooses the shorter way round. Example: heading 270, target 300 gives 30 upward and 330
		// downward, so dist is 30, it matches the cyclic distance, and the car turns RIGHT with
		// its heading increasing. More than 6 degrees starts a turn; more than 50 also starts a
		// drift.
		if (steerAngle != currentAngle) {

			isTurning = true;
			cycDistance = cyclicDistance(currentAngle, steerAngle);
			nonCycDist = nonCyclicDistance(currentAngle, steerAngle);
			dist = Math.min(cycDistance, nonCycDist);

			if (dist > NORMAL_ANGLE_UPDATOR) {

				if (dist > DRIFT_THRESHOLD) {
					// DRIFT_USED is only counted while the trail vector is empty.
					if (pathTrail.isEmpty()) {
						Engine.DRIFT_USED++;
					}
					setEnableDrift(true);
					driftAngle = currentAngle;
				}
				if (dist == cycDistance)
					setTurningOn(RIGHT_DIRECTION, true);
				else
					setTurningOn(LEFT_DIRECTION, true);
			} else {
				setTurningOn(getTuringDirection(), false);
			}

		} else {
			setTurningOn(getTuringDirection(), false);

		}
		// Drifting turns at the growing angleAccelaration rate, other turns at a fixed 6 degrees.
		// setCurrentAngle then rotates the corners to the new heading.
		if (isTurning) {
			if (enableDrift) {
				angleAccelaration = angleAccelaration + angleAccelarationUpdator;
				if (angleAccelaration > MAX_ANGLE) {
					angleAccelaration = MAX_ANGLE;
				}
				if (turingDirection == LEFT_DIRECTION) {
					currentAngle -= (angleAccelaration >> 7);
				} else {
					currentAngle += (angleAccelaration >> 7);
				}
			} else {
				if (turingDirection == LEFT_DIRECTION) {
					currentAngle -= NORMAL_ANGLE_UPDATOR;
				} else {
					currentAngle += NORMAL_ANGLE_UPDATOR;
				}
			}
			setCurrentAngle();

		}

		// Movement comes after the heading change, so this update's step already uses the new
		// heading.
		accelerate(engine);

		// The drift mark goes at the rear corner on the side of the turn: corner 2 for right
		// turns, corner 3 for left turns.
		if (enableDrift) {
			if (turingDirection == RIGHT_DIRECTION)
				addPathPoint(currentX[2], currentY[2]);
			else
				addPathPoint(currentX[3], currentY[3]);
		}

		// The centre is recomputed after the move, and the nearest lap-edge segment is stored for
		// paintWrongWay's direction check.
		carCenterX = CarUtil.getCenter(currentX);
		carCenterY = CarUtil.getCenter(currentY);

		CarUtil.getClosestSegmentOfPolyToLine(engine.getLapsEdgesX(), engine.getLapsEdgesY(), carCenterX, carCenterY);
		innerClosestSegment.copy(CarUtil.getLineSegment());

	}

	/**
	 * Degrees from the first angle up to the second, in 0 to 359. Java's % keeps the sign, so a
	 * negative result gets 360 added. Example: from 350 to 10 gives -340, which becomes 20.
	 */
	private int cyclicDistance(int currentAngle2, int angle) {
		int distance = (angle - currentAngle2) % 360;
		if (distance < 0)
			distance = 360 + distance;
		return distance;
	}

	/**
	 * Degrees from the first angle down to the second. From 350 to 10 gives 340; with
	 * cyclicDistance the two add to 360 unless the angles are equal, when both are 0.
	 */
	private int nonCyclicDistance(int a1, int a2) {
		int distance = (a1 - a2) % 360;
		if (distance < 0)
			distance = 360 + distance;
		return distance;
	}

	/**
	 * Splits the lap into five 20% zones with one flag each. A zone's flag is set only if the
	 * previous zone's flag is set, so a lap counts only after every zone is passed in order, and
	 * backing over the start line does not count. Indexes 0 to 4 are used directly, so the array
	 * needs at least five entries. Right after reset only the last flag is set, so a car in the
	 * first 20% counts a lap at once and currentLap goes from 0 to 1.
	 */
	@Override
	public void checkPositionANdIncreseLapFinal(Engine engine) {

		engine.setCompletionParameters(this);

		if (lapCompletePercentage >= 0 && lapCompletePercentage <= 20 && (lapCompletionFinal[lapCompletionFinal.length - 1] == true) && lapCompletionFinal[0] == false) {
			currentLap = currentLap + 1;
			lapCompletionFinal[0] = true;
			lapCompletionFinal[lapCompletionFinal.length - 1] = false;

		} else if (lapCompletePercentage > 20 && lapCompletePercentage <= 40) {
			if (lapCompletionFinal[0] == true && lapCompletionFinal[1] == false) {
				lapCompletionFinal[1] = true;
			}
		}

		else if (lapCompletePercentage > 40 && lapCompletePercentage <= 60) {

			if (lapCompletionFinal[1] == true && lapCompletionFinal[2] == false) {
				lapCompletionFinal[2] = true;

			}

		} else if (lapCompletePercentage > 60 && lapCompletePercentage <= 80) {

			if (lapCompletionFinal[2] == true && lapCompletionFinal[3] == false) {
				lapCompletionFinal[3] = true;

			}

		} else if (lapCompletePercentage > 80 && lapCompletePercentage <= 100) {

			if (lapCompletionFinal[3] == true && lapCompletionFinal[4] == false) {
				for (int i = 0; i < lapCompletionFinal.length; i++) {
					lapCompletionFinal[i] = false;
				}
				lapCompletionFinal[lapCompletionFinal.length - 1] = true;

			}

		}

		preMapCompletion = mapCompletion;
		// Progress measure comparable across cars. Example: lap 1, a total lap distance of 1000
		// and 250 into the lap give (1 + 1) * 1000 + 250 = 2250.
		mapCompletion = ((currentLap + 1) * engine.getTOTAL_LAPE_DISTANCE()) + lapCompletetionDistance;

		// Position updates stop once laps pass MAX_LAPS, except in elimination and death race.
		if (currentLap <= Engine.MAX_LAPS || engine.getMode() == ChallangeGenerator.RACE_ELIMINATION || engine.getMode() == ChallangeGenerator.DEATH_RACE) {
			setCarPosition(engine);
		}

	}

	/**
	 * Ranks the player by counting bots whose completion is at or above the player's, so ties rank
	 * the player behind. Example: bots at 2300, 2250 and 1900 with the player at 2250 count 2,
	 * giving position 3. postion is written directly, so showRankings is not raised here the way
	 * setPostion raises it.
	 */
	private void setCarPosition(Engine engine) {
		Vector botCars = new Vector();
		int currentPosition = 0;
		for (int i = 0; i < engine.getBotCars().size(); i++) {
			BotCar car = (BotCar) engine.getBotCars().elementAt(i);
			botCars.addElement(car);
		}

		for (int i = 0; i < botCars.size(); i++) {

			if (((Car) botCars.elementAt(i)).getMapCompletion() >= mapCompletion) {
				currentPosition++;
			}

		}
	
		//to get user position
		currentPosition++;
		postion = currentPosition;
		// user car position to be referred from this variable
		botCars.removeAllElements();
	}

	/**
	 * Damage also restarts the health-bar display. Health is clamped at 0, and zero health flags
	 * the explosion.
	 */
	@Override
	public void healthRemaning(int damage, Car car) {
		health = health - damage;
		showHealthbar = true;
		showHealthbarCounter = 0;
		if (health <= 0) {

			health = 0;
			blowCar = true;
		}
	}

	/**
	 * Set from input; MMG auto-fire in update and the muzzle flash in paint read it.
	 */
	boolean shootPressed = false;

	/**
	 * Draws, in order, the steer arrow under everything, the drift trail, the car and gun or the
	 * explosion, nitro flames, the health bar, the arrow effect, the muzzle flash, the reloading
	 * text and the lock marker. It also advances the tint timer and nitro pulse and resets
	 * fireBulletCounter, so it carries frame state as well as drawing.
	 */
	@Override
	public void paint(Engine engine, Canvas canvas, Paint paint) {

		paintSteerAngle(canvas, paint, 80);
		
		for (int i = 0; i < pathTrail.size(); i++) {
			((Trail) pathTrail.elementAt(i)).paintEffect(engine, canvas, paint);
		}
		// Normalizes a copy of the heading for the wrong-way test: -30 becomes 330 and 400 becomes
		// 40. Exactly 0 or 360 matches none of the branches and stays 0.
		angle =0;
		int correctAngle = currentAngle;
		 if(correctAngle < 0)
		 {
		 	angle =  correctAngle%360  + 360;
		 }
		 if(correctAngle > 360)
		 {
		 	angle =  correctAngle%360 ;
		 }
		 if (correctAngle>0 && correctAngle<360) {
			angle = correctAngle;
		}
		 // No wrong-way warning in death race.
		 if (engine.getMode() != ChallangeGenerator.DEATH_RACE) {
			paintWrongWay(canvas,paint,angle);
		}

		GraphicsUtil.tinitColor = tintColor;
		// Draws nothing unless the sprite for CAR_ID + 2 is loaded. A living car draws its sprite;
		// a dead car with blowCar set draws the explosion animation.
		if (engine.getCarsTantra()[CAR_ID + 2] != null) {
			if (getHealth() > 0 && engine.getCarsTantra()[CAR_ID + 2] != null) {

				paint.setAlpha(255);
				// Translating by minus half the size makes the rotation turn about the sprite's
				// centre. Rotating by heading + 90 gives 360 at the starting heading of 270, so
				// the bitmap is drawn as stored. The last translate moves it to screen space
				// through the camera. The shared matrix is reset after each draw so the next one
				// starts clean.
				matrix.postTranslate(-Constants.CARS_IMAGES[CAR_ID + 2].getWidth()/2, -Constants.CARS_IMAGES[CAR_ID + 2].getHeight()/2);

				matrix.postRotate(currentAngle + 90);
				matrix.postTranslate(carCenterX - Engine.CAMERA.getCamX(), carCenterY - Engine.CAMERA.getCamY());

				GraphicsUtil.drawBitmapMatrix(Constants.CARS_IMAGES[CAR_ID + 2].getImage(), matrix, canvas, null);

				matrix.reset();

				matrix.postTranslate(-Constants.GUN_IMAGE.getWidth()/2, -Constants.GUN_IMAGE.getHeight()/2);

				matrix.postRotate(currentAngle + 90);
				matrix.postTranslate(carCenterX - Engine.CAMERA.getCamX(), carCenterY - Engine.CAMERA.getCamY());

				GraphicsUtil.drawBitmapMatrix(Constants.GUN_IMAGE.getImage(), matrix, canvas, null);

				matrix.reset();

			} else if (blowCarAnim != null && blowCar) {
				GraphicsUtil.tinitColor = 0xffFF0000;
				// After the animation ends, the last frame is drawn only on even resetCOunter
				// values, which makes the wreck blink until update clears blowCar.
				if (blowCarAnim.isAnimationOver()) {
					if (resetCOunter % 2 == 0) {
						blowCarAnim.render(canvas, carCenterX - Engine.CAMERA.getCamX(), carCenterY - Engine.CAMERA.getCamY(), 0, false, paint);
					}

				} else {
					blowCarAnim.render(canvas, carCenterX - Engine.CAMERA.getCamX(), carCenterY - Engine.CAMERA.getCamY(), 0, false, paint);

				}
				GraphicsUtil.tinitColor = 0xffffffff;

			}

			// Debug aid: a circle with a diameter of the guided missile range, the same diameter
			// getCarWithinRange halves into a radius.
			if (LevelCreator.debug) {
				paint.setColor(0x99ff0000);
				GraphicsUtil.drawArc(canvas, carCenterX - Engine.CAMERA.getCamX() - (LevelCreator.GUIDED_MISSILE_RANGE >> 1), carCenterY - Engine.CAMERA.getCamY()
						- (LevelCreator.GUIDED_MISSILE_RANGE >> 1), LevelCreator.GUIDED_MISSILE_RANGE, LevelCreator.GUIDED_MISSILE_RANGE, 0, 360, paint);
			}

		}
		// A tint set elsewhere fades back to white after 20 paints. The global
		// GraphicsUtil.tinitColor is restored below so later draws are not tinted.
		if (tintColor != 0xffffffff) {
			tintColorCounter++;
			if (tintColorCounter > MAX_TINT_COUNTER) {
				tintColorCounter = 0;
				tintColor = 0xffffffff;
			}
		}
		GraphicsUtil.tinitColor = 0xffffffff;

		if (useNitro) {

			paintNitroEffect(engine,canvas,paint);

		}

		paitnHealthBar(engine, canvas, paint);

		if (showArrowCounter < MAS_SHOW_ARROW_COUNTER) {
			arrowEffect.paint(canvas, carCenterX - Engine.CAMERA.getCamX(), carCenterY - Engine.CAMERA.getCamY(), true, paint);
		}

		// muzzle flash of the gun
		if (weaponCoolDownTimer > maxCoolDownTimer) {
			// For the MMG the flash shows while fire is held and the counter is at its maximum or
			// 0, which are the updates around each shot. Other guns show it only when the counter
			// is 1, right after useWeapon bumped it.
			if(GUN_TYPE == HomeScreen.WEAPON_MMG)
			{
				if (shootPressed) {
					if (fireBulletCounter >= maxFireBulletCounter || fireBulletCounter == 0) {
						// The flash sits bulltetShootpadding ahead of the car centre along the
						// heading.
						drawX = carCenterX + ((((bulltetShootpadding)) * CarUtil.cos(currentAngle)) >> 14);
						drawY = carCenterY + ((((bulltetShootpadding)) * CarUtil.sin(currentAngle)) >> 14);
						matrix.postTranslate(-Constants.BULLTE_SHOOT.getWidth() / 2, -Constants.BULLTE_SHOOT.getHeight() / 2);
						matrix.postRotate(currentAngle + 90);
						matrix.postTranslate(drawX - Engine.CAMERA.getCamX(), drawY - Engine.CAMERA.getCamY());
						canvas.drawBitmap(Constants.BULLTE_SHOOT.getImage(), matrix, null);
						matrix.reset();
					}
				}
			}else {
				if (fireBulletCounter == 1) {
					if (shootPressed) {
						drawX = carCenterX + ((((bulltetShootpadding)) * CarUtil.cos(currentAngle)) >> 14);
						drawY = carCenterY + ((((bulltetShootpadding)) * CarUtil.sin(currentAngle)) >> 14);
						matrix.postTranslate(-Constants.BULLTE_SHOOT.getWidth() / 2, -Constants.BULLTE_SHOOT.getHeight() / 2);
						matrix.postRotate(currentAngle + 90);
						matrix.postTranslate(drawX - Engine.CAMERA.getCamX(), drawY - Engine.CAMERA.getCamY());
						canvas.drawBitmap(Constants.BULLTE_SHOOT.getImage(), matrix, null);
						matrix.reset();

					}
				}
				// Guns other than the MMG get their counter zeroed here once it reaches
				// maxFireBulletCounter; update does not reset it for them.
				if (fireBulletCounter >= maxFireBulletCounter) {
					fireBulletCounter = 0;
				}

			}

		}
		String reloadingString = "Reloading...";

		// The reloading text shows only during cooldown, and only after the start countdown has
		// passed MAX_GO_COUNTER.
		if (weaponCoolDownTimer < maxCoolDownTimer && engine.getGoCounter()>Engine.MAX_GO_COUNTER) {
			Constants.GFONT_WHITE.drawString(canvas, reloadingString, Constants.SCREEN_WIDTH >> 1, Constants.RELOADING_TEXT_Y, 272, paint);
		}
		// The lock marker is drawn on the locked bot's centre.
		if (missileLocableCar != null) {
			paint.setColor(0xffff0000);
			lockEffect.paint(canvas, missileLocableCar.getCarCenterX() - Engine.CAMERA.getCamX(), missileLocableCar.getCarCenterY() - Engine.CAMERA.getCamY(), true, paint);
		}

		paint.setColor(0xFF00FF00);
		// Debug aid: a circle of diameter CAR_RANGE / 2 around the car, plus the speed and the
		// drift count as text.
		if (LevelCreator.debug) {
			GraphicsUtil.drawArc(canvas, carCenterX - Engine.CAMERA.getCamX() - (CAR_RANGE >> 2), carCenterY - Engine.CAMERA.getCamY() - (CAR_RANGE >> 2), CAR_RANGE >> 1,
					CAR_RANGE >> 1, 0, 360, paint);
			
			Constants.GFONT_RED.drawString(canvas, "speed :" + getCurrentSpeed(), Constants.SCREEN_WIDTH >> 1, bulltetShootpadding << 1, 272, paint);
			Constants.GFONT_WHITE.drawString(canvas, "Drift :" + Engine.DRIFT_USED+"", Constants.SCREEN_WIDTH >> 1,(bulltetShootpadding << 1)+Constants.GFONT_RED.getFontHeight(), 272, paint);

		}

	}

	/**
	 * Nitro flame size in percent, changed by paintNitroEffect.
	 */
	int scale =100;

	/**
	 * True while the flame is shrinking.
	 */
	boolean scaleNitro = false;

	int alpha;
	float width;
	float height;
	float newWidth;
	float newHeight;
	float scaleHeight;
	float scaleWidth;
	int preMapCompletion = 0;


	/**
	 * Draws two nitro flames on the rear edge, each a short way in from a rear corner. In the play
	 * state the size steps by 20: starting from 100 it goes 120, 100, 80, 100, 80 and so on. The
	 * drawing scale is scale / 100, so 80 draws the flame at 0.8 of its size.
	 */
	private void paintNitroEffect(Engine engine, Canvas canvas, Paint paint) {
		Point point = CarUtil.getSkippedPoint(currentX[3], currentY[3], currentX[2], currentY[2], bulltetShootpadding>>1);
	
		drawX = point.getX();
		drawY = point.getY();
		originalX = drawX;
		originalY = drawY;
		
		reverseAngle = currentAngle+180;
		if(reverseAngle > 360)
			reverseAngle = reverseAngle%360;

		alpha = 255;
		if (engine.getState() == Engine.STATE_PLAY) {
			if (scaleNitro) {
				scale = scale - 20;
				if (scale <= 80) {
					scaleNitro = false;
				}
			} else {
				scale = scale + 20;
				if (scale >= 100) {
					scaleNitro = true;
				}
			}
		}
		
		
		width = Constants.NOS_EFFECT.getWidth();
		height = Constants.NOS_EFFECT.getHeight();
		newWidth = ((float) scale * width) / 100f;
		newHeight = ((float) scale * height) / 100f;
		scaleWidth = newWidth / width;
		scaleHeight = newHeight / height;
		
		
		// -width >> 1 parses as (-width) >> 1. The vertical offset is a quarter of the width, so
		// the flame pivots near its top centre, the end attached to the car.
		matrix.postTranslate(-Constants.NOS_EFFECT.getWidth()>>1, -Constants.NOS_EFFECT.getWidth()>>2);
		matrix.postScale(scaleWidth, scaleHeight);
		matrix.postRotate(currentAngle+90);
		matrix.postTranslate(drawX - Engine.CAMERA.getCamX(), drawY - Engine.CAMERA.getCamY());
		paint.setAlpha(alpha);
		canvas.drawBitmap(Constants.NOS_EFFECT.getImage(), matrix, paint);
		matrix.reset();
		
		
		 // The second flame mirrors the first: measured from corner 2 toward corner 3.
		 point = CarUtil.getSkippedPoint(currentX[2], currentY[2], currentX[3], currentY[3], bulltetShootpadding>>1);
			
			drawX = point.getX();
			drawY = point.getY();
		
		width = Constants.NOS_EFFECT.getWidth();
		height = Constants.NOS_EFFECT.getHeight();
		newWidth = ((float) scale * width) / 100f;
		newHeight = ((float) scale * height) / 100f;
		scaleWidth = newWidth / width;
		scaleHeight = newHeight / height;
		
		matrix.postTranslate(-Constants.NOS_EFFECT.getWidth()>>1, -Constants.NOS_EFFECT.getWidth()>>2);
		matrix.postScale(scaleWidth, scaleHeight);
		matrix.postRotate(currentAngle+90);
		matrix.postTranslate(drawX - Engine.CAMERA.getCamX(), drawY - Engine.CAMERA.getCamY());
		paint.setAlpha(alpha);
		canvas.drawBitmap(Constants.NOS_EFFECT.getImage(), matrix, paint);
		matrix.reset();
	}

	/**
	 * Both the heading and the nearest lap-edge angle are converted with (720 - a) % 360 so they
	 * are compared the same way. The car counts as going the wrong way when its heading is within
	 * 90 degrees of the reverse of the lap edge's direction. Example: edge 0 gives reverse 180 and
	 * window 90 to 270, so a heading of 200 is wrong.
	 */
	private void paintWrongWay(Canvas canvas, Paint paint,   int correctAngle) {
		correctAngle = (720 - correctAngle) % 360;
		segmentAngle = CarUtil.getAngle(innerClosestSegment.getX1(), innerClosestSegment.getY1(), innerClosestSegment.getX2(), innerClosestSegment.getY2());
		segmentAngle= (720-segmentAngle)%360;
		reverseAnlge = (segmentAngle + 180) % 360;

		range1 = reverseAnlge - 90;
		range2 = reverseAnlge + 90;

		// A negative lower bound is moved up by 360. Example: edge 200 gives reverse 20, range1
		// -70 becomes 290 and range2 is 110, so the window wraps past 0 and a heading of 350 is
		// wrong.
		if (range1 < 0) {
			range1 = reverseAnlge + 270;
		}
		if (range2 > 360) {
			range2 = range2 % 360;
		}
		// A window that does not wrap needs the heading strictly inside it. A wrapping window
		// accepts headings below range2 or above range1.
		if (range2 > range1) {
			if (correctAngle > range1 && correctAngle < range2) {
				wrongWayCounter++;
				if (wrongWayCounter > maxWrongWayCounter) {
					showWrongWay = true;
				}
				if (showWrongWay) {
					GraphicsUtil.drawBitmap(canvas, Constants.WRONG_WAY_IMAGE.getImage(), 0L,
							Constants.HUD_BOX.getHeight() + Constants.HUD_BOX.getHeight() + Constants.HUD_VERTICAL_PADDING, 0);

				}
			} else {
				wrongWayCounter = 0;
				showWrongWay = false;
			}
		} else if (range2 < range1) {
			// Wrap case. The counter resets as soon as the heading leaves the window, which also
			// hides the sign.
			if ((correctAngle < range2 && correctAngle >= 0) || (correctAngle > range1 && correctAngle < 360)) {
				wrongWayCounter++;
				if (wrongWayCounter > maxWrongWayCounter) {
					showWrongWay = true;
				}
				if (showWrongWay) {

					GraphicsUtil.drawBitmap(canvas, Constants.WRONG_WAY_IMAGE.getImage(), 0L,
							Constants.HUD_BOX.getHeight() + Constants.HUD_BOX.getHeight() + Constants.HUD_VERTICAL_PADDING, 0);
				}
			} else {
				wrongWayCounter = 0;
				showWrongWay = false;
			}
		}
	}

	int angle =0;
	/**
	 * Scaled distance used for the muzzle flash offset, the nitro flame inset, the oil and bomb
	 * drop offset and the debug text position.
	 */
	int bulltetShootpadding = Util.getScaleValue(10, Constants.CONSTANT_SCALE);

	public boolean isShootPressed() {
		return shootPressed;
	}

	public void setShootPressed(boolean shootPressed) {
		this.shootPressed = shootPressed;
	}
	
	
	/**
	 * Returns false for null. Otherwise the bot must be inside a circle of radius CAR_RANGE / 2
	 * around the car centre, have health above 0 and have no active shield.
	 */
	public boolean isCarWithinRange(Car car) {
		if (car!=null) {
			if (CarUtil.isInCirce(car.getCurrentX(), car.getCurrentY(), carCenterX, carCenterY, CAR_RANGE >> 1)  && car.getHealth()>0 && !car.isShieldActive()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same test with the given range treated as a diameter, so half of it is the radius.
	 */
	public boolean isCarWithinRange(Car car , int range) {
		if (car!=null) {
			if (CarUtil.isInCirce(car.getCurrentX(), car.getCurrentY(), carCenterX, carCenterY, range >> 1) && car.getHealth()>0 && !car.isShieldActive()) {
				return true;
			}
		}
		return false;
	}
	


	/**
	 * Returns the first bot in the engine's list that passes the range, health and shield tests,
	 * not the nearest one, or null when none does.
	 */
	public BotCar getCarWithinRange(Engine engine, int range) {
		

		BotCar car = null;
		for (int i = 0; i < engine.getBotCars().size(); i++) {
			car = (BotCar) engine.getBotCars().elementAt(i);
			if (CarUtil.isInCirce(car.getCurrentX(), car.getCurrentY(), carCenterX, carCenterY, range >> 1) && car.getHealth()>0 && !car.isShieldActive()) {
				return car;
			}
		}
		return null;
	}

	/**
	 * The base corners are restored before rotating, and the angle passed is the absolute heading
	 * minus 270. Each call therefore rotates the unrotated shape by the full amount instead of
	 * adding to a previous rotation. At the starting heading of 270 the rotation is 0.
	 */
	public void setCurrentAngle() {
		System.arraycopy(initialX, 0, origionalX, 0, 4);
		System.arraycopy(initialY, 0, origionalY, 0, 4);
		CarUtil.rotatePolyWithRefrence(origionalX, origionalY, true, currentAngle - 270, currentX, currentY, getX(), getY());

	}

	@Override
	public void setTurningOn(int turningDirection, boolean turning) {
		if (enableDrift && !turning) {
			driftedX = 0;
			driftedY = 0;
		}
		// When the turning state flips either way, the drift turn rate restarts from 0.
		if ((turning && !this.isTurning) || (!turning && this.isTurning)) {
			angleAccelaration = 0;
			this.isTurning = false;

		}
		// The steer target is consumed here, so update sees a difference next time only if the
		// heading changed or input set a new target.
		steerAngle = currentAngle;
		isTurning = turning;
		prevDirection = this.turingDirection;
		turingDirection = turningDirection;
		// Reversing the turn direction cancels any drift, even one switched on in the same update.
		if (prevDirection != turingDirection) {
			enableDrift = false;
		}

	}

	/**
	 * With the default MAX_SPEED of 768: nitro adds 19 per update, speed above MAX_SPEED loses 38,
	 * and otherwise it gains 15. Speed is not capped, so once over the maximum it drops back by 38
	 * and climbs by 15, hovering around MAX_SPEED.
	 */
	public void accelerate(Engine engine) {

		if (useNitro) {
			accelaration = MAX_SPEED / 40;
		} else {
			accelaration = currentSpeed > MAX_SPEED ? -(MAX_SPEED / 20) : (MAX_SPEED / 50);
		}

		// Drifting gains only half the acceleration, or three quarters under nitro.
		if (!enableDrift) {
			currentSpeed += accelaration;

		} else {
			if (!useNitro) {
				sideWayForce = (MAX_SPEED * 3) >> 2;
				currentSpeed += (accelaration >> 1);

			} else {
				sideWayForce = (MAX_SPEED);
				currentSpeed += (accelaration * 3) >> 2;
			}

		}
		// A drift ends as soon as speed reaches sideWayForce, and speed falls to MIN_SPEED. A
		// drift can therefore last only while speed stays below three quarters of MAX_SPEED, or
		// all of it under nitro.
		if (enableDrift && currentSpeed >= sideWayForce) {
			currentSpeed = MIN_SPEED;
			enableDrift = false;
			driftAngle = currentAngle;
		}

		// The fixed-point position before the step, restored if the step would leave the road.
		previousX = x;
		previousY = y;

		if (!enableDrift) {

			x = x + ((((CarUtil.cos(currentAngle) * currentSpeed)) >> 14));
			y = y + ((((CarUtil.sin(currentAngle) * currentSpeed)) >> 14));

			// The new whole-unit position must lie inside the outer road polygon. If it does not,
			// both axes revert to the previous position and the corners are rebuilt there.
			if (CarUtil.isPointWithinPolygon(engine.getOuterRoadX(), engine.getOuterRoadY(), getX(), getY())) {

				for (int i = 0; i < origionalX.length; i++) {
					currentX[i] = origionalX[i] + getX();
					currentY[i] = origionalY[i] + getY();
				}

			} else {
				x = previousX;
				y = previousY;

				for (int i = 0; i < origionalX.length; i++) {
					currentX[i] = origionalX[i] + getX();
					currentY[i] = origionalY[i] + getY();
				}

			}
		} else {
			// During a drift the new position is the average of a normal forward step and a step
			// of sideWayForce along driftAngle. Example: speed 400 and force 576 move the car half
			// of 3.125 units (1.56) along the heading plus half of 4.5 units (2.25) along the
			// drift direction.
			sideWayX = x + ((CarUtil.cos(driftAngle) * sideWayForce) >> 14);
			sideWayY = y + (CarUtil.sin(driftAngle) * sideWayForce >> 14);

			frontX = x + ((CarUtil.cos(currentAngle) * currentSpeed) >> 14);
			frontY = y + ((CarUtil.sin(currentAngle) * currentSpeed) >> 14);

			// In the y line, + binds tighter than >>, so it also halves the sum.
			x = ((frontX + sideWayX) >> 1);
			y = ((frontY + sideWayY >> 1));

			if (CarUtil.isPointWithinPolygon(engine.getOuterRoadX(), engine.getOuterRoadY(), getX(), getY())) {

				for (int i = 0; i < origionalX.length; i++) {
					currentX[i] = origionalX[i] + getX();
					currentY[i] = origionalY[i] + getY();
				}

			} else {
				x = previousX;
				y = previousY;

				for (int i = 0; i < origionalX.length; i++) {
					currentX[i] = origionalX[i] + getX();
					currentY[i] = origionalY[i] + getY();
				}

			}

		}

	}

	/**
	 * Drawn only from lap 1 onward or in death race. After damage, repair or a cutter it shows for
	 * MAX_SHOW_HEALTH_BAR_COUNTER paints. After a position change it shows the same bar with a
	 * rank badge, except in death race. Both cases clear showHealthbar and showRankings when the
	 * count runs out.
	 */
	private void paitnHealthBar(Engine engine, Canvas canvas, Paint paint) {
		if (currentLap >= 1 || engine.getMode() == ChallangeGenerator.DEATH_RACE) {
			if (showHealthbar) {
				showHealthbarCounter++;
				if (showHealthbarCounter > MAX_SHOW_HEALTH_BAR_COUNTER) {
					showHealthbarCounter = 0;
					showRankings = false;
					showHealthbar = false;
				}
				if (getHealth() > 0) {
					healthbar_X = carCenterX + Constants.HEALTH_BAR_X_PADDING;
					healthbar_Y = carCenterY - Constants.HEALTH_BAR_Y_PADDING;

					// The green width is scaled to health. Example: health 60, maxHealth 100 and a
					// bar width of 50 give 30.
					result = (health * Constants.HEALTH_BAR_WIDTH) / maxHealth;

					paint.setColor(0xffff0000);
					GraphicsUtil.fillRect(healthbar_X - Engine.CAMERA.getCamX(), healthbar_Y - Engine.CAMERA.getCamY(), Constants.HEALTH_BAR_WIDTH, Constants.HEALTH_BAR_HEIGHT,
							canvas, paint);

					paint.setColor(0xff00ff00);
					GraphicsUtil.fillRect(healthbar_X - Engine.CAMERA.getCamX(), healthbar_Y - Engine.CAMERA.getCamY(), result, Constants.HEALTH_BAR_HEIGHT, canvas, paint);

					GraphicsUtil.drawBitmap(canvas, Constants.HEALTH_BAR.getImage(), carCenterX - Engine.CAMERA.getCamX(), getCarCenterY() - Engine.CAMERA.getCamY(),
							9);

				}
			} else if (showRankings && engine.getMode() != ChallangeGenerator.DEATH_RACE) {
				// The rank badge covers positions 1 to 4; higher positions get the bar alone.
				showHealthbarCounter++;
				if (showHealthbarCounter > MAX_SHOW_HEALTH_BAR_COUNTER) {
					showHealthbarCounter = 0;
					showRankings = false;
					showHealthbar = false;
				}

				if (getHealth() > 0) {
					healthbar_X = carCenterX + Constants.HEALTH_BAR_X_PADDING;
					healthbar_Y = carCenterY - Constants.HEALTH_BAR_Y_PADDING;

					result = (health * Constants.HEALTH_BAR_WIDTH) / maxHealth;

					paint.setColor(0xffff0000);
					GraphicsUtil.fillRect(healthbar_X - Engine.CAMERA.getCamX(), healthbar_Y - Engine.CAMERA.getCamY(), Constants.HEALTH_BAR_WIDTH, Constants.HEALTH_BAR_HEIGHT,
							canvas, paint);

					paint.setColor(0xff00ff00);
					GraphicsUtil.fillRect(healthbar_X - Engine.CAMERA.getCamX(), healthbar_Y - Engine.CAMERA.getCamY(), result, Constants.HEALTH_BAR_HEIGHT, canvas, paint);

					GraphicsUtil.drawBitmap(canvas, Constants.HEALTH_BAR.getImage(), carCenterX - Engine.CAMERA.getCamX(), getCarCenterY() - Engine.CAMERA.getCamY(),
							9);

					switch (postion) {
					case 1:
						GraphicsUtil.drawBitmap(canvas, Constants.POSITION_1.getImage(), carCenterX - Engine.CAMERA.getCamX(),
								carCenterY - Engine.CAMERA.getCamY() - Constants.HEALTH_BAR.getHeight(), 9);

						break;

					case 2:
						GraphicsUtil.drawBitmap(canvas, Constants.POSITION_2.getImage(), carCenterX - Engine.CAMERA.getCamX(),
								carCenterY - Engine.CAMERA.getCamY() - Constants.HEALTH_BAR.getHeight(), 9);

						break;

					case 3:
						GraphicsUtil.drawBitmap(canvas, Constants.POSITION_3.getImage(), carCenterX - Engine.CAMERA.getCamX(),
								carCenterY - Engine.CAMERA.getCamY() - Constants.HEALTH_BAR.getHeight(), 9);

						break;
					case 4:
						GraphicsUtil.drawBitmap(canvas, Constants.POSITION_4.getImage(), carCenterX - Engine.CAMERA.getCamX(),
								carCenterY - Engine.CAMERA.getCamY() - Constants.HEALTH_BAR.getHeight(), 9);

						break;

					default:
						break;
					}

				}

			}

		}
	}

	/**
	 * Draws the arrow image at the car centre, rotated to the steer target and not the current
	 * heading. paint calls it first, so it lies under the car.
	 */
	private void paintSteerAngle(Canvas canvas, Paint paint, int padding) {

		paint.setAlpha(255);
		matrix.postTranslate(-Constants.CAR_ARROW.getWidth()/2, -Constants.CAR_ARROW.getHeight()/2);
		
		matrix.postRotate(steerAngle + 90);
		matrix.postTranslate(carCenterX-Engine.CAMERA.getCamX(), carCenterY-Engine.CAMERA.getCamY());

		canvas.drawBitmap(Constants.CAR_ARROW.getImage(), matrix, null);

		matrix.reset();
	}

	/**
	 * Converts fixed point to whole units: 768 >> 7 = 6.
	 */
	@Override
	public int getCurrentSpeed() {
		return currentSpeed >> 7;
	}

	/**
	 * Prepares the car for a race. It sets gun pacing, effects, speeds, timers, slots and lap
	 * flags, puts the car at the start and faces it along the nearest lap edge. Then it builds the
	 * explosion animation, empties the inventory and trail, and runs the lap check so position and
	 * completion are valid before the first update.
	 */
	public void reset(Engine engine) {
		postion = 1;
		lapCompletePercentage = 0;
		lapCompletetionDistance = 0;
		weaponCoolDownTimer = 0;
		maxFireBulletCounter = 0;
		
		missileLocableCar = null;
		fireCount = 0;
		// Each gun takes its cooldown, burst size and fire gap from LevelCreator; the missile
		// launcher reuses the pistol's fire gap.
		if (GUN_TYPE == HomeScreen.WEAPON_PISTOL) {
			maxCoolDownTimer = LevelCreator.COOLDOWN_TIMER_PISTOL;
			MAX_FIRE_COUNT = LevelCreator.FIRE_COUNT_PISTOL;
			maxFireBulletCounter = LevelCreator.FIRE_GAP_PISTOL;
		} else if (GUN_TYPE == HomeScreen.WEAPON_MMG) {
			maxCoolDownTimer = LevelCreator.COOLDOWN_TIMER_MMG;
			MAX_FIRE_COUNT = LevelCreator.FIRE_COUNT_MMG;
			maxFireBulletCounter = LevelCreator.FIRE_GAP_MMG;
		} else if (GUN_TYPE == HomeScreen.WEAPON_SHOTGUN) {
			maxCoolDownTimer = LevelCreator.COOLDOWN_TIMER_SHOTGUN;
			MAX_FIRE_COUNT = LevelCreator.FIRE_COUNT_SHOTGUN;
			maxFireBulletCounter = LevelCreator.FIRE_GAP_SHOTGUN;
		} else if (GUN_TYPE == HomeScreen.WEAPON_MISSILE) {
			maxCoolDownTimer = LevelCreator.COOLDOWN_TIMER_MISSILE;
			MAX_FIRE_COUNT = LevelCreator.FIRE_COUNT_MISSILE;
			maxFireBulletCounter = LevelCreator.FIRE_GAP_PISTOL;
		}

		shootPressed = false;
		lockEffect = null;
		// Ids 15 and 19 select effects from the engine's effect group. An exception is printed and
		// not rethrown.
		try {
			arrowEffect = engine.getEffectGroup().createEffect(15);
			lockEffect = engine.getEffectGroup().createEffect(19);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		showRankings = false;
		showHealthbar = false;
		showHealthbarCounter = 0;

		tintColor = 0xffffffff;
		tintColorCounter = 0;

		MAX_SPEED = LevelCreator.userCarMaxSpeed[CAR_ID];
		MIN_SPEED = LevelCreator.userCarMinSpeed[CAR_ID];
		accelaration = MAX_SPEED / 50;
		currentSpeed = 0;

		lapCompletePercentage = 0;
		lapCompletetionDistance = 0;
		preMapCompletion = 0;

		startTime = System.currentTimeMillis();
		currentTime = startTime;

		name = "You";

		if (slotsAvailable != null) {
			slotsAvailable = null;
		}
		// Both pickup slots start free.
		slotsAvailable = new boolean[] { true, true };

		currentLap = 0;
		// Only the last flag is set, so the first pass through the opening 20% counts as a lap.
		for (int i = 0; i < lapCompletionFinal.length; i++) {
			lapCompletionFinal[i] = false;
		}
		lapCompletionFinal[lapCompletionFinal.length - 1] = true;
		currentAngle = 360 - 90;

		// The start position is shifted into fixed point.
		x = Engine.USER_CAR_INITIAL_X << 7;
		y = Engine.USER_CAR_INITIAL_Y << 7;
		currentAngle = 360 - 90;

		for (int i = 0; i < origionalX.length; i++) {
			currentX[i] = origionalX[i] + getX();
			currentY[i] = origionalY[i] + getY();
		}

		// The corners are first placed unrotated so a centre can be found. The heading then takes
		// the angle of the nearest lap-edge segment, and setCurrentAngle rotates the corners to
		// match.
		Segment closestLine = CarUtil.getClosestSegmentOfPolyToLine(engine.getLapsEdgesX(), engine.getLapsEdgesY(), CarUtil.getCenter(currentX), CarUtil.getCenter(currentY));
		currentAngle = CarUtil.getAngle(closestLine.getX1(), closestLine.getY1(), closestLine.getX2(), closestLine.getY2());
		setCurrentAngle();

		if (blowCarAnim != null) {
			blowCarAnim = null;
		}
		// The explosion animation is built from the same sprite set that paint uses for this car.
		blowCarAnim = new GAnim(engine.getCarsTantra()[CAR_ID + 2], 0);

		// Pickups left from a previous race are discarded.
		if (weaponVector != null) {
			if (weaponVector!=null && !weaponVector.isEmpty()) {
				weaponVector.removeAllElements();
			}
			
		}
		if (weaponVector == null) {
			weaponVector = new Vector();
		}
		steerAngle = currentAngle;
		enableDrift = false;
		useNitro = false;

		if (pathTrail!=null && !pathTrail.isEmpty()) {
			pathTrail.removeAllElements();
		}
		checkPositionANdIncreseLapFinal(engine);

		setCarCenterX(CarUtil.getCenter(currentX));
		setCarCenterY(CarUtil.getCenter(currentY));
		

		// Seeds innerClosestSegment so paintWrongWay has a segment before the first update.
		CarUtil.getClosestSegmentOfPolyToLine(engine.getLapsEdgesX(), engine.getLapsEdgesY(), carCenterX, carCenterY);
		innerClosestSegment.copy(CarUtil.getLineSegment());
	}

	@Override
	public int[] getCurrentX() {
		return currentX;
	}

	@Override
	public int[] getCurrentY() {
		return currentY;
	}

	/**
	 * Appends one trail mark; within this class the vector is emptied only by reset().
	 */
	public void addPathPoint(int pnx, int pny) {
		pathTrail.addElement(new Trail(pnx, pny));

	}

	/**
	 * Jolts the heading by a random amount from Util.nextInt(-40, 40) and drops speed to
	 * MIN_SPEED. The corners are not re-rotated until setCurrentAngle next runs.
	 */
	public void cahngeCurrentAngle() {
		currentAngle += Util.nextInt(-40, 40);
		currentSpeed = MIN_SPEED;

	}

	/**
	 * Rebuilds the corners from the current offsets and whole-unit position, then the centre from
	 * those corners.
	 */
	@Override
	public void updateCoordinates() {
		size = origionalX.length;
		for (int i = 0; i < size; i++) {
			currentX[i] = origionalX[i] + getX();
			currentY[i] = origionalY[i] + getY();
		}
		carCenterX = CarUtil.getCenter(currentX);
		carCenterY = CarUtil.getCenter(currentY);

	}

	@Override
	public int[] getOriginalX() {
		return origionalX;
	}

	@Override
	public int[] getOriginalY() {
		return origionalY;
	}

	@Override
	public int getCurrentAngle() {
		return currentAngle;
	}

	public Vector getPathTrail() {
		return pathTrail;
	}

	/**
	 * Whole units from the fixed-point value: an x of 1000 gives 7.
	 */
	@Override
	public int getX() {
		return x >> 7;
	}

	@Override
	public int getY() {
		return y >> 7;
	}

	/**
	 * Returns the value saved by accelerate before its last move, which is the fixed-point x.
	 */
	@Override
	public int getPreviousX() {
		return previousX;
	}

	@Override
	public int getPreviousY() {
		return previousY;
	}

	public int getSideWayForce() {
		return sideWayForce;
	}

	public boolean isEnableDrift() {
		return enableDrift;
	}

	public void setEnableDrift(boolean enableDrift) {
		this.enableDrift = enableDrift;
	}

	public boolean isTurning() {
		return isTurning;
	}

	public Vector getWeaponVector() {
		return weaponVector;
	}

	@Override
	public int getPostion() {
		return postion;
	}

	/**
	 * Raises showRankings only when the position actually changes, so paitnHealthBar shows the
	 * rank badge.
	 */
	@Override
	public void setPostion(int postion) {
		prevPostion = this.postion;
		this.postion = postion;
		if(prevPostion!=postion){
			showRankings = true;
		}
	}

	@Override
	public int getObjectPositionY() {
		return carCenterY;
	}

	/**
	 * Draws the fire button and the pickup slots above it. Slot i's top edge is at FIRE_BUTTON_Y -
	 * (button height + padding) * (i + 1), so slots stack upward from the fire button.
	 */
	public void paintWeaponControls(Canvas canvas, Paint paint) {

		// The lit part of the fire button grows from the bottom with the cooldown. Example: a
		// 120-high button with timer 10 of 20 lights the lower 60 pixels. A ready gun (timer at
		// max + 1) gives a mask a little over full height, which the clip rectangle limits.
		int imageMask = Constants.SHOOT_BTN.getHeight() * weaponCoolDownTimer / maxCoolDownTimer;

		GraphicsUtil.drawBitmap(canvas, Constants.SHOOT_BTN_P.getImage(), Constants.FIRE_BUTTON_X - (Constants.SHOOT_BTN.getWidth() >> 1), Constants.FIRE_BUTTON_Y, 0);
		if (imageMask != 0) {
			canvas.save();
			canvas.clipRect(Constants.FIRE_BUTTON_X - (Constants.SHOOT_BTN.getWidth() >> 1), Constants.FIRE_BUTTON_Y + Constants.SHOOT_BTN.getHeight() - imageMask,
					Constants.FIRE_BUTTON_X - (Constants.SHOOT_BTN.getWidth() >> 1) + Constants.SHOOT_BTN.getWidth(), Constants.FIRE_BUTTON_Y + Constants.SHOOT_BTN.getHeight());
			GraphicsUtil.drawBitmap(canvas, Constants.SHOOT_BTN.getImage(), Constants.FIRE_BUTTON_X - (Constants.SHOOT_BTN.getWidth() >> 1), Constants.FIRE_BUTTON_Y, 0);
			canvas.restore();
		}

		for (int i = 0; i < getMaxWeapons(); i++) {
			paint.setColor(0xff222222);
			GraphicsUtil.drawBitmap(canvas, Constants.POWER_ICON_BOX.getImage(),Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth(),
					Constants.FIRE_BUTTON_Y - (Constants.POWER_UP_BUTTON.getHeight() * (i + 1)) - (Constants.POWER_UP_PADDING * (i + 1)) + (Constants.POWER_UP_BUTTON.getHeight()>>1), 65);
			GraphicsUtil.fillRoundRect(Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth()
					,Constants.FIRE_BUTTON_Y - (Constants.POWER_UP_BUTTON.getHeight() * (i + 1))
							- (Constants.POWER_UP_PADDING * (i + 1)), Constants.POWER_UP_BUTTON.getWidth(), Constants.POWER_UP_BUTTON.getHeight(), canvas, paint);

			GraphicsUtil.drawBitmap(canvas, Constants.POWER_UP_BUTTON.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y
					- (Constants.POWER_UP_BUTTON.getHeight() * (i + 1)) - (Constants.POWER_UP_PADDING * (i + 1)), 0);

		}
		// Each held pickup is redrawn over its slot with a colour and icon picked by weapon id.
		// Ids 1 and 10 share the missile icon, and an unknown id leaves the slot plain.
		for (int i = 0; i < getWeaponVector().size(); i++) {

			Weapon w = (Weapon) getWeaponVector().elementAt(i);
			int slot = w.getSlot();

			if (w != null) {

				switch (w.getId()) {
				case 5:

					paint.setColor(0xff004AF3);
					GraphicsUtil.fillRoundRect(Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y - (Constants.POWER_UP_BUTTON.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)),
							Constants.POWER_UP_BUTTON.getWidth(), Constants.POWER_UP_BUTTON.getHeight(), canvas, paint);
					GraphicsUtil.drawBitmap(canvas, Constants.POWER_UP_BUTTON.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y
							- (Constants.POWER_UP_BUTTON.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);

					GraphicsUtil.drawBitmap(canvas, Constants.BUTTON_UP_ICON_ELECTRIC.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth() , Constants.FIRE_BUTTON_Y -
							((Constants.POWER_UP_BUTTON.getHeight() * (slot + 1))) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);
					
					GraphicsUtil.drawBitmap(canvas, Constants.BUTTON_PRESSED.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y -
							(Constants.BUTTON_PRESSED.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);

					break;

				case 6:
					paint.setColor(0xffE00101);
					GraphicsUtil.fillRoundRect(Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y - (Constants.POWER_UP_BUTTON.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)),
							Constants.POWER_UP_BUTTON.getWidth(), Constants.POWER_UP_BUTTON.getHeight(), canvas, paint);
					GraphicsUtil.drawBitmap(canvas, Constants.POWER_UP_BUTTON.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y
							- (Constants.POWER_UP_BUTTON.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);
					

					GraphicsUtil.drawBitmap(canvas, Constants.BUTTON_UP_ICON_BOMB.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth() , Constants.FIRE_BUTTON_Y -
							((Constants.POWER_UP_BUTTON.getHeight() * (slot + 1))) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);
					
					GraphicsUtil.drawBitmap(canvas, Constants.BUTTON_PRESSED.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y -
							(Constants.BUTTON_PRESSED.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);

					break;

				case 2:
					paint.setColor(0xffC1C8D0);
					GraphicsUtil.fillRoundRect(Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y - (Constants.POWER_UP_BUTTON.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)),
							Constants.POWER_UP_BUTTON.getWidth(), Constants.POWER_UP_BUTTON.getHeight(), canvas, paint);
					GraphicsUtil.drawBitmap(canvas, Constants.POWER_UP_BUTTON.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y
							- (Constants.POWER_UP_BUTTON.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);
					
					GraphicsUtil.drawBitmap(canvas, Constants.BUTTON_UP_ICON_CUTTER.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth() , Constants.FIRE_BUTTON_Y -
							((Constants.POWER_UP_BUTTON.getHeight() * (slot + 1))) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);
					
					GraphicsUtil.drawBitmap(canvas, Constants.BUTTON_PRESSED.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y -
							(Constants.BUTTON_PRESSED.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);

					break;

				case 3:

					paint.setColor(0xffEB5800);
					GraphicsUtil.fillRoundRect(Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y - (Constants.POWER_UP_BUTTON.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)),
							Constants.POWER_UP_BUTTON.getWidth(), Constants.POWER_UP_BUTTON.getHeight(), canvas, paint);
					GraphicsUtil.drawBitmap(canvas, Constants.POWER_UP_BUTTON.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y
							- (Constants.POWER_UP_BUTTON.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);
					
					
					GraphicsUtil.drawBitmap(canvas, Constants.BUTTON_UP_EMP.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth() , Constants.FIRE_BUTTON_Y -
							((Constants.POWER_UP_BUTTON.getHeight() * (slot + 1))) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);
					
					GraphicsUtil.drawBitmap(canvas, Constants.BUTTON_PRESSED.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y -
							(Constants.BUTTON_PRESSED.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);
					
					break;

				case 1:

					paint.setColor(0xffECB701);
					GraphicsUtil.fillRoundRect(Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y - (Constants.POWER_UP_BUTTON.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)),
							Constants.POWER_UP_BUTTON.getWidth(), Constants.POWER_UP_BUTTON.getHeight(), canvas, paint);
					GraphicsUtil.drawBitmap(canvas, Constants.POWER_UP_BUTTON.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y
							- (Constants.POWER_UP_BUTTON.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);
					
					GraphicsUtil.drawBitmap(canvas, Constants.BUTTON_UP_ICON_MISSLE.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth() , Constants.FIRE_BUTTON_Y -
							((Constants.POWER_UP_BUTTON.getHeight() * (slot + 1))) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);
					
					GraphicsUtil.drawBitmap(canvas, Constants.BUTTON_PRESSED.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y -
							(Constants.BUTTON_PRESSED.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);
					
					

					break;

				case 10:
					paint.setColor(0xffECB701);
					GraphicsUtil.fillRoundRect(Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y - (Constants.POWER_UP_BUTTON.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)),
							Constants.POWER_UP_BUTTON.getWidth(), Constants.POWER_UP_BUTTON.getHeight(), canvas, paint);
					GraphicsUtil.drawBitmap(canvas, Constants.POWER_UP_BUTTON.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y
							- (Constants.POWER_UP_BUTTON.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);
					
					
					GraphicsUtil.drawBitmap(canvas, Constants.BUTTON_UP_ICON_MISSLE.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth() , Constants.FIRE_BUTTON_Y -
							((Constants.POWER_UP_BUTTON.getHeight() * (slot + 1))) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);
					
					GraphicsUtil.drawBitmap(canvas, Constants.BUTTON_PRESSED.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y -
							(Constants.BUTTON_PRESSED.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);
					
					

					break;

				case 9:
					paint.setColor(0xff272E70);
					GraphicsUtil.fillRoundRect(Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y - (Constants.POWER_UP_BUTTON.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)),
							Constants.POWER_UP_BUTTON.getWidth(), Constants.POWER_UP_BUTTON.getHeight(), canvas, paint);
					GraphicsUtil.drawBitmap(canvas, Constants.POWER_UP_BUTTON.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y
							- (Constants.POWER_UP_BUTTON.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);

					GraphicsUtil.drawBitmap(canvas, Constants.BUTTON_NITRO_ICON.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth() , Constants.FIRE_BUTTON_Y -
																					((Constants.POWER_UP_BUTTON.getHeight() * (slot + 1))) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);

					GraphicsUtil.drawBitmap(canvas, Constants.BUTTON_PRESSED.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y -
							(Constants.BUTTON_PRESSED.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);

					break;

				case 4:
					paint.setColor(0xff272E70);
					GraphicsUtil.fillRoundRect(Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y - (Constants.POWER_UP_BUTTON.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)),
							Constants.POWER_UP_BUTTON.getWidth(), Constants.POWER_UP_BUTTON.getHeight(), canvas, paint);
					GraphicsUtil.drawBitmap(canvas, Constants.POWER_UP_BUTTON.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y
							- (Constants.POWER_UP_BUTTON.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);
					
					GraphicsUtil.drawBitmap(canvas, Constants.BUTTON_UP_ICON_OIL.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth() , Constants.FIRE_BUTTON_Y -
							((Constants.POWER_UP_BUTTON.getHeight() * (slot + 1))) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);

					GraphicsUtil.drawBitmap(canvas, Constants.BUTTON_PRESSED.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y -
							(Constants.BUTTON_PRESSED.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);
					
					break;

				case 8:

					paint.setColor(0xff05BC12);
					GraphicsUtil.fillRoundRect(Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y - (Constants.POWER_UP_BUTTON.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)),
							Constants.POWER_UP_BUTTON.getWidth(), Constants.POWER_UP_BUTTON.getHeight(), canvas, paint);
					GraphicsUtil.drawBitmap(canvas, Constants.POWER_UP_BUTTON.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y
							- (Constants.POWER_UP_BUTTON.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);

					GraphicsUtil.drawBitmap(canvas, Constants.BUTTON_UP_ICON_REPAIR.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth() , Constants.FIRE_BUTTON_Y -
							((Constants.POWER_UP_BUTTON.getHeight() * (slot + 1))) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);

					GraphicsUtil.drawBitmap(canvas, Constants.BUTTON_PRESSED.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y -
							(Constants.BUTTON_PRESSED.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);
					
					break;

				case 7:
					paint.setColor(0xff9A08A6);
					GraphicsUtil.fillRoundRect(Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y - (Constants.POWER_UP_BUTTON.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)),
							Constants.POWER_UP_BUTTON.getWidth(), Constants.POWER_UP_BUTTON.getHeight(), canvas, paint);
					GraphicsUtil.drawBitmap(canvas, Constants.POWER_UP_BUTTON.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y
							- (Constants.POWER_UP_BUTTON.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);

					GraphicsUtil.drawBitmap(canvas, Constants.BUTTON_UP_ICON_SHIELD.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth() , Constants.FIRE_BUTTON_Y -
							((Constants.POWER_UP_BUTTON.getHeight() * (slot + 1))) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);

					GraphicsUtil.drawBitmap(canvas, Constants.BUTTON_PRESSED.getImage(), Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth() -Constants.POWER_UP_BUTTON.getWidth(), Constants.FIRE_BUTTON_Y -
							(Constants.BUTTON_PRESSED.getHeight() * (slot + 1)) - (Constants.POWER_UP_PADDING * (slot + 1)), 0);
					
					break;

				default:
					break;
				}

			}
		}

	}

	@Override
	public boolean isBlowCar() {
		return blowCar;
	}

	@Override
	public void setBlowCar(boolean blowCar) {
		this.blowCar = blowCar;
	}

	/**
	 * Stores a whole-unit coordinate into fixed point.
	 */
	@Override
	public void setX(int xpos) {
		x = xpos << 7;
	}

	@Override
	public void setY(int ypos) {
		y = ypos << 7;
	}

	public boolean isDontCollectWeapon() {
		return dontCollectWeapon;
	}

	public void setDontCollectWeapon(boolean dontCollectWeapon) {
		this.dontCollectWeapon = dontCollectWeapon;
	}

	public boolean isAttcking() {
		return attacking;
	}

	public void setAttcking(boolean attacking) {
		this.attacking = attacking;
	}

	@Override
	public void setIsLock(boolean isLock) {
		lock = isLock;
	}

	@Override
	public boolean isLock() {
		return lock;
	}

	/**
	 * A dead car also drops its lock flag.
	 */
	@Override
	public boolean isDie() {
		if (health <= 0) {
			setIsLock(false);
			return true;
		} else {
			return false;
		}

	}

	boolean lock = false;

	int postion = 1;
	int prevPostion = 1;
	@Override
	public boolean notInRange() {
		return notInRange;
	}

	@Override
	public void setnotInRange(boolean isNotInRange) {
		notInRange = isNotInRange;
	}


	/**
	 * Takes a raw fixed-point speed; the nitro pickup passes MAX_SPEED.
	 */
	public void setCurrentSpeed(int currentSpeed2) {
		currentSpeed = currentSpeed2;
		
	}

	/**
	 * Target heading for the next update, which turns toward it by the shorter way.
	 */
	@Override
	public void setSteerAngle(int steerAngle) {
		this.steerAngle = steerAngle;
		
	}

	@Override
	public void setShieldActive(boolean shieldActive) {
		this.shieldActive = shieldActive;

	}

	@Override
	public boolean isShieldActive() {
		return shieldActive ;
	}
}
