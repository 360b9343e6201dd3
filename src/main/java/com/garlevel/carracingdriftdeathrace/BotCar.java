/*
 * Drives one computer-controlled car through a race or death race. Each update advances lap
 * checkpoints and rank, sets acceleration from the player's lead, and runs the race AI (updateAi,
 * which may hand off to weaponCollectAi or normalAi) or deathRaceAi. It then applies the chosen
 * turn and moves the four-corner hull. Steering code only sets isTurning and turingDirection;
 * update does the turning and rotates the hull through setCurrentAngle. Positions and speeds are
 * fixed point scaled by 128, and trig products are shifted right by 14. reset(engine) must run
 * before update, since it creates the weapon inventory, hardness table, speeds, health and
 * starting heading.
 */
package com.garlevel.carracingdriftdeathrace;

import android.graphics.Canvas;
import android.graphics.Color;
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
import com.garlevel.collectables.Weapon;
import com.garlevel.customControls.LevelControl;
import com.garlevel.customControls.SelectedMap;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.levels.ChallangeGenerator;
import com.garlevel.levels.LevelCreator;
import com.garlevel.sat.SAT;
import com.garlevel.sat.SATLine;
import com.garlevel.util.SoundManager;
import com.garlevel.util.Util;

import java.util.Vector;

/**
 * Inherited fields such as health, carCenterX/Y, matrix, useNitro, tintColor and the lap-tracking
 * values are read and written here. The per-update methods must run after reset has filled them.
 */
public class BotCar extends Car implements IBijliLockListenar {

	public static final int LEFT_DIRECTION = 0;
	public static final int RIGHT_DIRECTION = 1;

	/**
	 * Degrees turned per update in a plain turn. It is also the dead zone: every steering routine
	 * starts a turn only when the heading is more than 6 degrees off the target.
	 */
	private static final int NORMAL_ANGLE_UPDATOR = 6;

	/**
	 * Cap for angleAccelaration, which holds a per-update turn step scaled by 128.
	 */
	private static final int MAX_ANGLE = 1280;

	int id;

	/**
	 * Per-bot table from LevelCreator.getBotCarHardness. Each LevelCreator index constant picks an
	 * entry, which selects a threshold in LevelCreator.AI_HARDNESS. That threshold is compared
	 * with Util.nextInt(0, 100), so a higher threshold makes the action more likely.
	 */
	int[] AI_HARDNESS;

	/**
	 * Corner offsets at the current heading, rewritten by setCurrentAngle. Corners 0 and 1 share
	 * the -21 Y offset. At the starting heading of 270, sin gives -1 and the car moves toward -Y.
	 * So edge 0–1 leads and edge 2–3 trails, and the code uses their midpoints as nose and tail.
	 */
	private int[] origionalX = { Util.getScaleValue(-11, Constants.CONSTANT_SCALE),
			Util.getScaleValue(11, Constants.CONSTANT_SCALE), Util.getScaleValue(11, Constants.CONSTANT_SCALE),
			Util.getScaleValue(-11, Constants.CONSTANT_SCALE) };
	private int[] origionalY = { Util.getScaleValue(-21, Constants.CONSTANT_SCALE),
			Util.getScaleValue(-21, Constants.CONSTANT_SCALE), Util.getScaleValue(21, Constants.CONSTANT_SCALE),
			Util.getScaleValue(21, Constants.CONSTANT_SCALE) };

	/**
	 * Unrotated hull template that is only read. Rotation is by the absolute amount currentAngle -
	 * 270, so every rotation must start from these values rather than from an already turned
	 * shape.
	 */
	private int[] initialX = { Util.getScaleValue(-11, Constants.CONSTANT_SCALE),
			Util.getScaleValue(11, Constants.CONSTANT_SCALE), Util.getScaleValue(11, Constants.CONSTANT_SCALE),
			Util.getScaleValue(-11, Constants.CONSTANT_SCALE) };
	private int[] initialY = { Util.getScaleValue(-21, Constants.CONSTANT_SCALE),
			Util.getScaleValue(-21, Constants.CONSTANT_SCALE), Util.getScaleValue(21, Constants.CONSTANT_SCALE),
			Util.getScaleValue(21, Constants.CONSTANT_SCALE) };

	/**
	 * World corners, each equal to an offset plus getX()/getY(). They are rebuilt after every move
	 * and rotation.
	 */
	private int[] currentX = new int[4];
	private int[] currentY = new int[4];
	/**
	 * Heading in degrees. It is never wrapped, so turning can take it outside 0..359; the two
	 * distance helpers fold any value with % 360.
	 */
	private int currentAngle = 270;
	/**
	 * Speed scaled by 128, the same scale as x and y, so the movement step needs no further
	 * conversion. getCurrentSpeed returns it unscaled.
	 */
	private int currentSpeed = 0;

	/**
	 * Change added to currentSpeed on each accelerate call. update chooses it every update from
	 * nitro use and the gap to the player.
	 */
	private int accelaration;

	private int angleAccelaration;
	/**
	 * Added to angleAccelaration each drift update. Starting from 0 and shifting right by 7, the
	 * steps run 1, 3, 4, 6, 8, 9 degrees and then stay at 10 once the cap applies.
	 */
	private int angleAccelarationUpdator = 213;

	private boolean isTurning = false;
	private int turingDirection;

	private boolean enableDrift = false;

	/**
	 * Target distance from the nearest inner-edge segment to the front-edge midpoint. normalAi
	 * holds the car inside safeDist ± 12, and reset and collision avoidance adjust it.
	 */
	private int safeDist = 0;

	GTantra gTantra;

	/**
	 * Static, so all bots share one value, and each reset overwrites it.
	 */
	private static int MAX_FORESIGHT;
	private int foreSight;

	private int driftedX;
	private int driftedY;

	/**
	 * Speed limits on the same ×128 scale as currentSpeed. reset sets them according to the race
	 * mode.
	 */
	private int MIN_SPEED;
	private int MAX_SPEED;

	int carType;
	boolean killedByUser = false;
	boolean notInRange = false;

	/**
	 * Position scaled by 128. The constructor and setX/setY replace these defaults, and getX/getY
	 * shift right by 7.
	 */
	int x = -158;
	int y = 142;

	GAnim blowCarAnim;

	int tintColorCounter = 0;
	/**
	 * Number of paint calls a hit tint stays on before paint clears tintColor to -1.
	 */
	int MAX_TINT_COUNTER = 20;

	/**
	 * Distance ahead of the car center where the muzzle flash is drawn. Half of it offsets each
	 * nitro flame along the rear edge.
	 */
	public int FIRE_PADDING = Util.getScaleValue(10, Constants.CONSTANT_SCALE);

	/**
	 * Scratch rectangle corners reused by getWeaponInRange for each weapon it tests.
	 */
	int[] weaponValuesX = new int[4];
	int[] weaponValuesY = new int[4];
	/**
	 * Scratch list refilled on every getWeaponInRange call and kept sorted by ascending weapon id.
	 */
	Vector inRangeVector = new Vector<>();

	/**
	 * The bot's collected weapons. It is null until reset creates it, and attackUser and
	 * attackOtherCars call lastElement only after callers have checked it is not empty.
	 */
	Vector weaponVecor;

	private void addPoint(int x, int y, int localCount) {
		new Point(x, y);
	}

	/**
	 * Clockwise-increasing gap from myAngle to requiredAngle, folded into 0..359. Example: myAngle
	 * 350 and required 10 give (10 - 350) % 360 = -340, plus 360 = 20. The method also writes the
	 * shared dist field.
	 */
	private int cyclicDistance(int myAngle, int requiredAngle) {
		dist = (requiredAngle - myAngle) % 360;
		if (dist < 0) {
			dist += 360;
		}

		return dist;
	}

	/**
	 * Death-race brain, called from update instead of updateAi. It runs a bullet burst timer and
	 * picks a target to aim at. Between aiming phases it fires stored weapons and chases pickups.
	 * Unlike updateAi it never checks which car is ahead on the lap, and it never calls normalAi.
	 */
	private void deathRaceAi(Engine engine) {

		// During a burst, one bullet fires on each fifth update. Counting up from 0, bullets fire
		// at 5, 10, …, 40 (eight shots), and the burst ends at 41.
		if (isMissleAvailable) {
			missleCounter++;
			if (missleCounter % 5 == 0) {
				generateBullet(engine);
				shootCounter++;
			}
			if (missleCounter > MAX_MISSLE_ENABLE_COUNTER) {
				isMissleAvailable = false;
				missleCounter = 0;
				shootCounter = 0;
			}
		} else {
			missleCounter++;
			// The burst can only be considered after more than MAX_MISSLE_ENABLE_COUNTER updates
			// without one.
			if (missleCounter > MAX_MISSLE_ENABLE_COUNTER) {

				if (Util
						.nextInt(0, 100) < LevelCreator.AI_HARDNESS[AI_HARDNESS[LevelCreator.CAN_FIRE_BULLET]]) {

					// A burst starts only if the player's hull projects onto this car's edge
					// between corners 0 and 3. If the roll passes but the projection misses, the
					// counter is not reset, so the roll repeats on the next update.
					if (SATLine.satForLineProjection(engine.getCar().getCurrentX(), engine.getCar().getCurrentY(),
							currentX[0], currentY[0], currentX[3], currentY[3])) {
						missleCounter = 0;
						isMissleAvailable = true;
						shootCounter = 0;
					}
				} else {
					// A failed roll resets the counter, so the next chance comes after another 41
					// updates.
					missleCounter = 0;
					isMissleAvailable = false;
				}

			}
		}

		// Aiming phase: each update recomputes the bearing to lockedCar's center and turns the
		// shorter way. Within 6 degrees it leaves isTurning as it is.
		if (lookForAngle) {
			angleRequired = CarUtil.getAngle(carCenterX, carCenterY, lockedCar.getCarCenterX(),
					lockedCar.getCarCenterY());

			cycDistance = cyclicDistance(currentAngle, angleRequired);
			nonCycDist = nonCyclicDistance(currentAngle, angleRequired);

			dist = Math.min(cycDistance, nonCycDist);

			if (dist > NORMAL_ANGLE_UPDATOR) {
				// If the two gaps are equal (180 degrees), dist equals cycDistance, so a right
				// turn is chosen.
				if (dist == cycDistance) {
					isTurning = true;
					turingDirection = RIGHT_DIRECTION;
				} else {
					isTurning = true;
					turingDirection = LEFT_DIRECTION;
				}
			}

			lookForAngleCounter++;
			// The phase ends once the counter passes maxlookCounter, that is after 101 updates.
			if (lookForAngleCounter > maxlookCounter) {
				lookForAngleCounter = 0;
				lookForAngle = false;
			}
		} else {
			lookForAngleCounter++;
			// Outside aiming, a new target is picked on every 31st update. The other updates fall
			// through to the weapon logic below.
			if (lookForAngleCounter > maxlookForAngleCounter) {
				lookForAngleCounter = 0;
				if (Util.nextInt(0, 100) < LevelCreator.AI_HARDNESS[AI_HARDNESS[LevelCreator.CAN_LOOK_FOR_ATTACK_ANGLE_INDEX]]) {
					lookForAngle = true;
					lockedCar = engine.getCar();
				} else {
					// With two or fewer bots left, only the player is targeted, and the return
					// skips the random bot pick.
					if(engine.getBotCars().size()<=2){
						lookForAngle = true;
						lockedCar = engine.getCar();
						return;
					}
					
					lookForAngle = true;
					// Picks a random bot. If the pick is this car, it uses the next bot in the
					// list, else the previous one, else the player.
					lockedCar = (Car) engine.getBotCars().elementAt(
							Util.nextInt(0, engine.getBotCars().size() - 1));
					if (lockedCar.equals(this)) {
						int index = engine.getBotCars().indexOf(lockedCar);
						if (index + 1 < engine.getBotCars().size()) {
							lockedCar = (Car) engine.getBotCars().elementAt(index + 1);
							return;
						}else if (index - 1 >= 0) {
							lockedCar = (Car) engine.getBotCars().elementAt(index -1);
						}else{
							lockedCar = engine.getCar();
							return;
						}
					}

				}
			} else {

				if (!weaponVecor.isEmpty()) {
					attackDelayCounter++;
					// Stored weapons are used at most once every 11 updates (counter above 10).
					// One roll decides whether to go for the player; if the player is out of
					// range, a second roll against the other-car threshold decides on a nearby
					// bot.
					if (attackDelayCounter > MAX_ATTACK_COUNTER) {
						attackDelayCounter = 0;

						if (Util.nextInt(0, 100) < LevelCreator.AI_HARDNESS[AI_HARDNESS[LevelCreator.USER_ATTACK_INDEX]]) {
							if (isUserCarInRange(engine)) {
								attackUser(engine);
							} else {
								BotCar attackCar = getCarWithinRange(engine);
								if (attackCar != null) {

									if (Util.nextInt(0,
											100) < LevelCreator.AI_HARDNESS[AI_HARDNESS[LevelCreator.OTHER_CARS_ATTACK_INDEX]]) {
										attackOtherCars(attackCar, engine);

									}

								}
							}
						} else {
							BotCar attackCar = getCarWithinRange(engine);
							if (attackCar != null) {

								if (Util.nextInt(0,
										100) < LevelCreator.AI_HARDNESS[AI_HARDNESS[LevelCreator.OTHER_CARS_ATTACK_INDEX]]) {
									attackOtherCars(attackCar, engine);

								}

							}
						}

					}

					// Pickups are sought only while the inventory holds fewer than
					// UserCar.maxWeapons items. A new target is looked up only on every sixth
					// update and only when none is being chased.
					if (weaponVecor.size() < UserCar.maxWeapons) {

						weaponCollectCounter++;
						if (weaponCollectCounter > maxCollectCounter) {
							weaponCollectCounter = 0;
							if (!isCollectingWeapon) {
								if (Util
										.nextInt(0,
												100) < LevelCreator.AI_HARDNESS[AI_HARDNESS[LevelCreator.WEAPON_COLLECT_INDEX]]) {
									// The lookup is centered on the car's center X but on corner
									// 0's Y. A weapon with id 12 is never chosen as a target.
									weaponTobeCollected = getWeaponInRange(engine, carCenterX, currentY[0]);
									if (weaponTobeCollected != null && weaponTobeCollected.getId() != 12) {
										isCollectingWeapon = true;
									} else {
										weaponTobeCollected = null;
										isCollectingWeapon = false;
									}
								}
							}
						}
						if (isCollectingWeapon) {
							if (weaponTobeCollected != null) {
								weaponCollectAiForDeathRace(engine, weaponTobeCollected);
								// While chasing a pickup, the rest of this update's AI is skipped.
								return;
							}
						}

					}

				} else {

					if (weaponVecor.size() < UserCar.maxWeapons) {

						weaponCollectCounter++;
						if (weaponCollectCounter > maxCollectCounter) {
							weaponCollectCounter = 0;
							if (!isCollectingWeapon) {
								if (Util
										.nextInt(0,
												100) < LevelCreator.AI_HARDNESS[AI_HARDNESS[LevelCreator.WEAPON_COLLECT_INDEX]]) {
									weaponTobeCollected = getWeaponInRange(engine, carCenterX, currentY[0]);
									if (weaponTobeCollected != null && weaponTobeCollected.getId() != 12) {
										isCollectingWeapon = true;
									} else {
										weaponTobeCollected = null;
										isCollectingWeapon = false;
									}
								}
							}
						}
						if (isCollectingWeapon) {
							if (weaponTobeCollected != null) {
								weaponCollectAiForDeathRace(engine, weaponTobeCollected);
							}
						}

					}
				}

			}
		}
	}

	/**
	 * Static scratch variables shared by every BotCar. findInsertLocation overwrites them on each
	 * call, so two calls must not overlap.
	 */
	static int left;
	static int right;
	static int middle;
	static int valueAtMiddle;

	/**
	 * Binary search over a vector sorted by ascending weapon id. It returns the index of an equal
	 * id or the index where insertId keeps the order. Example: ids [2, 5, 9] and insertId 7 give
	 * middle 1 (5), then left = 2; the span is now one wide and id 9 > 7, so it returns 2 and the
	 * result is [2, 5, 7, 9].
	 */
	private static int findInsertLocation(int insertId, Vector v) {
		left = 0;
		right = v.size();
		middle = 0;
		while (left < right) {
			middle = (left + right) >> 1;
			valueAtMiddle = ((Weapon) v.elementAt(middle)).getId();
			if (insertId == valueAtMiddle)
				return middle;

			// Assigning middle +- 1 here could loop forever
			if (right - left <= 1)
				return (((Weapon) v.elementAt(left)).getId() > insertId) ? left : right;

			if (insertId > valueAtMiddle) {
				left = middle + 1;
			} else
				right = middle;
		}
		// Reached when the loop condition fails, for example on an empty vector, where it returns
		// 0.
		return right;
	}

	/**
	 * Returns the first stored weapon whose id is 9, or null. useNitro relies on this and is only
	 * called after isNitroAvailable confirms such a weapon exists.
	 */
	private Weapon getNitroFromVector() {
		for (int i = 0; i < weaponVecor.size(); i++) {
			Weapon weapon = (Weapon) weaponVecor.elementAt(i);
			if (weapon.getId() == 9) {
				return weapon;
			}
		}
		return null;
	}

	/**
	 * Scales the spawn point by 128. Inventory, speeds, health and hull corners stay unset until
	 * reset runs.
	 */
	public BotCar(int x, int y, int id) {
		this.x = x << 7;
		this.y = y << 7;
		this.id = id;
	}

	/**
	 * Scratch values for normalAi's segment-following step.
	 */
	int addtionalDistance;
	int remainingDistOnSeg;
	int rangeDistance;
	int distanceFromSegment;

	/**
	 * Floor for safeDist at reset. Collision avoidance also uses it to decide between shrinking
	 * and growing safeDist.
	 */
	int distanceThreshold;

	/**
	 * Even-odd ray casting: every polygon edge crossed by a horizontal ray from (x, y) flips the
	 * result. xs holds the vertex X values and ys the Y values. The test (ys[i] > y) != (ys[j] > y)
	 * makes sure ys[j] - ys[i] is never zero in the division.
	 */
	static boolean isInPolly(int[] xs, int[] ys, int x, int y) {
		int i, j;
		int len = xs.length;
		boolean inside = false;
		for (i = 0, j = len - 1; i < len; j = i++) {
			if ((ys[i] > y) != (ys[j] > y))
				if (x < (xs[j] - xs[i]) * (y - ys[i]) / (ys[j] - ys[i]) + xs[i]) {
					if (inside) {
						inside = false;
					} else {
						inside = true;
					}
				}
		}
		return inside;
	}

	/**
	 * Decides whether point (q, r) lies ahead along the direction from (x1, y1) to (x2, y2). It
	 * compares the signs of the segment's slope and the point's slope, both as dX/dY scaled by
	 * 128. Example: segment (0,0)-(10,10) and point (5,-5) give 128 and -128, which differ, so the
	 * result is false.
	 */
	public static boolean isPointAtForward(int x1, int y1, int x2, int y2, int q, int r) {
		if (y1 - y2 != 0 && r - y1 != 0) {
			// The shift binds after the subtraction, so this is (x2 - x1) << 7 divided by the Y
			// difference.
			int segmentSlope = (x2 - x1 << 7) / (y2 - y1);
			int pointSlope = (q - x1 << 7) / (r - y1);
			if (segmentSlope != 0 && pointSlope != 0) {
				return sameSign(segmentSlope, pointSlope);
			}
			// A slope that truncates to 0 has no sign to compare, so the test falls back to
			// whether r is on the same Y side as the segment's direction.
			if (y2 > y1) {
				return r > y1;
			}
			return r <= y1;
		}
		// A horizontal segment, or a point level with the start, divides by zero above, so only X
		// order is compared.
		if (x2 > x1) {
			return q > x1;
		}
		return q <= x1;
	}

	/**
	 * True when both values are non-negative or both are negative; zero counts as positive.
	 */
	private static boolean sameSign(int a, int b) {
		return a >= 0 ^ b < 0;
	}

	int cycDistance = 0;
	int nonCycDist = 0;

	/**
	 * Burst limits: updateAi stops firing after more than MAX_SHOOTS bullets, and both AIs stop
	 * after more than MAX_MISSLE_ENABLE_COUNTER updates. The same counter also spaces out burst
	 * attempts.
	 */
	int MAX_SHOOTS = 6;
	int shootCounter = 0;
	int missleCounter = 0;
	int MAX_MISSLE_ENABLE_COUNTER = 40;
	boolean isMissleAvailable = false;

	Segment innerSegment = new Segment();

	int lookForAngleCounter = 0;
	/**
	 * Update counts that set how often a new aiming phase is considered (above 30) and how long
	 * one lasts in death race (above 100).
	 */
	int maxlookForAngleCounter = 30;
	int maxlookCounter = 100;

	Point p = new Point();

	/**
	 * Counts updates after the blast animation ends; paint blinks the last frame on even values.
	 * The car leaves the race once it passes maxREsetcounter.
	 */
	int resetCOunter = 0;
	int maxREsetcounter = 40;

	int postionCheccker = 0;
	int maxPositionCheckCounter = 40;

	boolean blowCar = false;
	/**
	 * Car aimed at during an aiming phase. Death-race picking and Cutter attacks set it; normalAi
	 * falls back to the player when it is null.
	 */
	Car lockedCar = null;

	/**
	 * Counter-clockwise gap, folded into 0..359, so it equals 360 minus cyclicDistance unless both
	 * are 0. Callers take the smaller of the two to pick the shorter turn.
	 */
	private int nonCyclicDistance(int myAngle, int requiredAngle) {
		dist = (myAngle - requiredAngle) % 360;
		if (dist < 0) {
			dist += 360;
		}
		return dist;
	}

	public boolean isLookForAngle() {
		return lookForAngle;
	}

	/**
	 * Starting or ending an aiming phase restarts its counter. Ending one also stops any turn and
	 * drift in progress, so the car does not keep spinning toward the old target.
	 */
	public void setLookForAngle(boolean lookForAngle) {
		this.lookForAngle = lookForAngle;
		lookForAngleCounter = 0;
		if (!lookForAngle) {
			isTurning = false;
			enableDrift = false;
		}
	}

	boolean lookForAngle;

	public void setAngleRequired(int angleRequired) {
		this.angleRequired = angleRequired;
	}

	int angleRequired;

	@Override
	public boolean isBlowCar() {
		return blowCar;
	}

	@Override
	public void setBlowCar(boolean blowCar) {
		this.blowCar = blowCar;
	}

	int drawX;
	int drawY;
	int originalX;
	int originalY;
	int reverseAngle;

	float width;
	float height;
	float newWidth;
	float newHeight;
	float scaleWidth;
	float scaleHeight;

	/**
	 * Draws two nitro flames at the rear, each turned to the heading. While play is running, the
	 * flame size swings between 80% and 100%.
	 */
	private void paintNitroEffect(Engine engine, Canvas canvas, Paint paint) {
		// First flame point: the rear corner 3 moved FIRE_PADDING/2 toward corner 2 by
		// CarUtil.getSkippedPoint.
		Point p = CarUtil.getSkippedPoint(currentX[3], currentY[3], currentX[2], currentY[2], FIRE_PADDING >> 1);

		drawX = p.getX();
		drawY = p.getY();

		originalX = drawX;
		originalY = drawY;

		reverseAngle = currentAngle + 180;

		// 360 is left as is, which points the same way as 0.
		if (reverseAngle > 360) {
			reverseAngle = reverseAngle % 360;
		}

		// The flame size swings between 80% and 100% in steps of 20, but only while the engine is
		// in STATE_PLAY. In other states the size stays as it is.
		if (engine.getState() == Engine.STATE_PLAY) {
			if (scaleNitro) {
				scale -= 20;
				if (scale <= 80) {
					scaleNitro = false;
				}
			} else {

				scale += 20;

				if (scale >= 100) {
					scaleNitro = true;
				}
			}
		}

		width = Constants.NOS_EFFECT.getWidth();
		height = Constants.NOS_EFFECT.getHeight();

		// The ratio reduces to scale / 100. For example, scale 80 gives 0.8 on both axes.
		newWidth = width * scale / 100.0f;
		newHeight = height * scale / 100.0f;

		scaleWidth = (newWidth) / width;
		scaleHeight = (newHeight) / height;

		// Unary minus applies before the shift, so the sprite is pulled left by half its width and
		// up by a quarter of its width. Width is used for both offsets. The pivot is then scaled,
		// turned by heading + 90 and moved to screen space by the camera offset.
		matrix.postTranslate(-Constants.NOS_EFFECT.getWidth() >> 1, -Constants.NOS_EFFECT.getWidth() >> 2);
		matrix.postScale(scaleWidth, scaleHeight);
		matrix.postRotate(currentAngle + 90);
		matrix.postTranslate(drawX - Engine.CAMERA.getCamX(), drawY - Engine.CAMERA.getCamY());

		paint.setAlpha(255);
		canvas.drawBitmap(Constants.NOS_EFFECT.getImage(), matrix, paint);

		// The post-calls accumulate on the shared matrix, so it must be cleared before the next
		// sprite or the transforms would stack.
		matrix.reset();

		// Second flame, mirrored from corner 2 toward corner 3.
		p = CarUtil.getSkippedPoint(currentX[2], currentY[2], currentX[3], currentY[3], FIRE_PADDING >> 1);
		drawX = p.getX();
		drawY = p.getY();

		width = Constants.NOS_EFFECT.getWidth();
		height = Constants.NOS_EFFECT.getHeight();

		newWidth = width * scale / 100.0f;
		newHeight = height * scale / 100.0f;

		scaleWidth = (newWidth) / width;
		scaleHeight = (newHeight) / height;

		matrix.postTranslate(-Constants.NOS_EFFECT.getWidth() >> 1, -Constants.NOS_EFFECT.getWidth() >> 2);
		matrix.postScale(scaleWidth, scaleHeight);
		matrix.postRotate(currentAngle + 90);
		matrix.postTranslate(drawX - Engine.CAMERA.getCamX(), drawY - Engine.CAMERA.getCamY());

		paint.setAlpha(255);
		canvas.drawBitmap(Constants.NOS_EFFECT.getImage(), matrix, paint);

		matrix.reset();

	}

	int healthBarX;
	int healthBarY;
	int result;

	/**
	 * Draws the overhead health bar. Nothing is drawn before lap 1 outside death race. It shows
	 * while showHealthbar is on, and otherwise, outside death race, only when the player ranks at
	 * most two places behind this bot.
	 */
	private void paitnHealthBar(Engine engine, Canvas canvas, Paint paint) {
		if (currentLap < 1 && engine.getMode() != ChallangeGenerator.DEATH_RACE) {
			return;
		}

		// Hits and Cutter use turn the bar on. It then stays for MAX_SHOW_HEALTH_BAR_COUNTER + 1
		// paints before hiding itself.
		if (showHealthbar) {
			showHealthbarCounter++;
			if (showHealthbarCounter > MAX_SHOW_HEALTH_BAR_COUNTER) {
				showHealthbarCounter = 0;
				showHealthbar = false;
			}
			healthBarX = carCenterX + Constants.HEALTH_BAR_X_PADDING;
			healthBarY = carCenterY - Constants.HEALTH_BAR_Y_PADDING;

			// Multiplying before dividing keeps small ratios from truncating to 0. Example: health
			// 50, maxHealth 200 and width 40 give 2000 / 200 = 10 pixels of green over the red.
			result = (health * Constants.HEALTH_BAR_WIDTH) / maxHealth;

			paint.setColor(Color.RED);
			GraphicsUtil.fillRect(healthBarX - Engine.CAMERA.getCamX(), healthBarY - Engine.CAMERA.getCamY(),
					Constants.HEALTH_BAR_WIDTH, Constants.HEALTH_BAR_HEIGHT, canvas, paint);

			paint.setColor(Color.GREEN);
			GraphicsUtil.fillRect(healthBarX - Engine.CAMERA.getCamX(), healthBarY - Engine.CAMERA.getCamY(), result,
					Constants.HEALTH_BAR_HEIGHT, canvas, paint);

			GraphicsUtil.drawBitmap(canvas, Constants.HEALTH_BAR.getImage(),
					carCenterX - Engine.CAMERA.getCamX(), getCarCenterY() - Engine.CAMERA.getCamY(), 9);
		} else if (engine.getCar().getPostion() > postion && engine.getMode() != ChallangeGenerator.DEATH_RACE) {
			if(engine.getCar().getPostion()-postion<=2){
				healthBarX = carCenterX + Constants.HEALTH_BAR_X_PADDING;
				healthBarY = carCenterY - Constants.HEALTH_BAR_Y_PADDING;

				result = (health * Constants.HEALTH_BAR_WIDTH) / maxHealth;

				paint.setColor(Color.RED);
				GraphicsUtil.fillRect(healthBarX - Engine.CAMERA.getCamX(), healthBarY - Engine.CAMERA.getCamY(),
						Constants.HEALTH_BAR_WIDTH, Constants.HEALTH_BAR_HEIGHT, canvas, paint);

				paint.setColor(Color.GREEN);
				GraphicsUtil.fillRect(healthBarX - Engine.CAMERA.getCamX(), healthBarY - Engine.CAMERA.getCamY(), result,
						Constants.HEALTH_BAR_HEIGHT, canvas, paint);

				GraphicsUtil.drawBitmap(canvas, Constants.HEALTH_BAR.getImage(),
						carCenterX - Engine.CAMERA.getCamX(), carCenterY - Engine.CAMERA.getCamY(), 9);
				
				
				// Rank badge drawn above the bar at the car's origin X. Ranks above 4 get no
				// badge.
				switch (postion) {
				case 1:
					GraphicsUtil.drawBitmap(canvas, Constants.POSITION_1.getImage(),
							getX()- Engine.CAMERA.getCamX(), carCenterY - Engine.CAMERA.getCamY()- Constants.HEALTH_BAR.getHeight(), 9);
					
					break;
				case 2:
					GraphicsUtil.drawBitmap(canvas, Constants.POSITION_2.getImage(),
							getX()- Engine.CAMERA.getCamX(), carCenterY - Engine.CAMERA.getCamY()- Constants.HEALTH_BAR.getHeight(), 9);
					break;
				case 3:
					GraphicsUtil.drawBitmap(canvas, Constants.POSITION_3.getImage(),
							getX()- Engine.CAMERA.getCamX(), carCenterY - Engine.CAMERA.getCamY()- Constants.HEALTH_BAR.getHeight(), 9);
					break;
				case 4:
					GraphicsUtil.drawBitmap(canvas, Constants.POSITION_4.getImage(),
							getX()- Engine.CAMERA.getCamX(), carCenterY - Engine.CAMERA.getCamY()- Constants.HEALTH_BAR.getHeight(), 9);
					break;
				default:
					break;
				}
				
			}
			

		}

	}

	int postion;
	int prevPostion;

	int count;

	/**
	 * Rank equals 1 plus the number of other cars (the player plus every other bot) whose
	 * mapCompletion is at least this car's. A tie counts the other car as ahead, so tied cars
	 * share the worse rank. Example: player 2300, bots 2100 and 1900, self 2100 gives count 2 and
	 * rank 3.
	 */
	private void setCarPosition(Engine engine) {

		Vector finalPostionVector = new Vector<>();
		finalPostionVector.addElement(engine.getCar());
		count = 0;
		for (int i = 0; i < engine.getBotCars().size(); i++) {
			BotCar car= (BotCar) engine.getBotCars().elementAt(i);
			if(!car.equals(this)){
				finalPostionVector.addElement(car);	
			}
		}

		for (int i = 0; i < finalPostionVector.size(); i++) {
			if (((Car) finalPostionVector.elementAt(i)).getMapCompletion() >= mapCompletion) {
				count++;
			}
		}
		postion = count + 1;
		finalPostionVector.removeAllElements();

	}

	/**
	 * Moves the first id-9 weapon from the inventory to the engine's used list, placed at the nose
	 * midpoint and tagged with this car as owner. A weapon must be present, since
	 * getNitroFromVector returns null otherwise.
	 */
	private void useNitro(Engine engine) {
		Weapon weapon = getNitroFromVector();
		weapon.setX((currentX[0] + currentX[1]) >> 1);
		weapon.setY((currentY[0] + currentY[1]) >> 1);
		weapon.setUseWeapon(true);
		weapon.setLockedBy(this);
		engine.getUsedWeapons().addElement(weapon);
		weaponVecor.remove(weapon);
	}

	/**
	 * Death-race pickup steering. It may roll to fire nitro first, then turns from corner 0 toward
	 * the weapon's origional_X/Y while the weapon is enabled. This method never clears
	 * isCollectingWeapon or weaponTobeCollected, and it leaves steering unchanged for a disabled
	 * weapon.
	 */
	private void weaponCollectAiForDeathRace(Engine engine, Weapon weapon) {

		if (useNitro == false) {
			if (Util.nextInt(0, 100) < LevelCreator.AI_HARDNESS[AI_HARDNESS[LevelCreator.NITRO_USE_WEAPON_COLLECT_INDEX]]) {
				if (isNitroAvailable()) {
					useNitro(engine);
				}
			}
		}

		if (weapon.isEnableWeapon()) {
			angleRequired = CarUtil.getAngle(currentX[0], currentY[0], weapon.getOrigional_X(),
					weapon.getOrigional_Y());

			cycDistance = cyclicDistance(currentAngle, angleRequired);
			nonCycDist = nonCyclicDistance(currentAngle, angleRequired);

			dist = Math.min(cycDistance, nonCycDist);

			if (dist > NORMAL_ANGLE_UPDATOR) {
				if (dist == cycDistance) {
					isTurning = true;
					turingDirection = RIGHT_DIRECTION;
				} else {
					isTurning = true;
					turingDirection = LEFT_DIRECTION;
				}
			} else {
				isTurning = false;
				enableDrift = false;
			}
		}

	}

	public Vector getWeaponVecor() {
		return weaponVecor;
	}

	/**
	 * Collects every enabled weapon whose bounding rectangle CarUtil.isInCirce places within range
	 * of the given point. It keeps them sorted by id and returns the highest id, or null when none
	 * qualify.
	 */
	public Weapon getWeaponInRange(Engine engine, int carCenterX2, int carCenterY2) {
		inRangeVector.removeAllElements();
		for (int i = 0; i < engine.getWeaponGenerator().getWeapons().size(); i++) {
			Weapon weapon = (Weapon) engine.getWeaponGenerator().getWeapons().elementAt(i);

			weaponValuesX[0] = weapon.getX();
			weaponValuesX[1] = weapon.getX() + weapon.getWidth();
			weaponValuesX[2] = weapon.getX() + weapon.getWidth();
			weaponValuesX[3] = weapon.getX();

			weaponValuesY[0] = weapon.getY();
			weaponValuesY[1] = weapon.getY();
			weaponValuesY[2] = weapon.getY() + weapon.getHeight();
			weaponValuesY[3] = weapon.getY() + weapon.getHeight();

			// Death race searches four times as far (CAR_RANGE << 2) as other modes.
			if (engine.getMode() == ChallangeGenerator.DEATH_RACE) {
				if (CarUtil.isInCirce(weaponValuesX, weaponValuesY, carCenterX2, carCenterY2, (CAR_RANGE << 2))
						&& weapon.isEnableWeapon()) {
					// An equal id is inserted before the existing one. An index at the end is
					// appended, since insertElementAt would accept it too but addElement states
					// the intent.
					int index = findInsertLocation(weapon.getId(), inRangeVector);

					if (inRangeVector.size() <= index) {
						inRangeVector.addElement(weapon);
					} else {
						inRangeVector.insertElementAt(weapon, index);
					}

				}
			} else {
				if (CarUtil.isInCirce(weaponValuesX, weaponValuesY, carCenterX2, carCenterY2, CAR_RANGE)
						&& weapon.isEnableWeapon()) {
					int index = findInsertLocation(weapon.getId(), inRangeVector);

					if (inRangeVector.size() <= index) {
						inRangeVector.addElement(weapon);
					} else {
						inRangeVector.insertElementAt(weapon, index);
					}

				}
			}

		}

		if (!inRangeVector.isEmpty()) {
			// Example: ids 3, 7 and 5 in range build [3, 5, 7], and 7 is returned.
			return (Weapon) inRangeVector.lastElement();
		}

		return null;
	}

	public BotCar getCarWithinRange(Engine engine) {

		for (int i = 0; i < engine.getBotCars().size(); i++) {

			BotCar botCar = (BotCar) engine.getBotCars().elementAt(i);

			// Returns the first living bot other than this one, in vector order, whose hull lies
			// within CAR_RANGE of this car's center.
			if (botCar != this && CarUtil.isInCirce(botCar.getCurrentX(), botCar.getCurrentY(), carCenterX, carCenterY, CAR_RANGE)) {

				if (botCar.getHealth() > 0) {
					return botCar;
				}

			}

		}

		return null;

	}

	/**
	 * The hull must lie within range of this car's center, and the car must still have health.
	 */
	public boolean isCarWithinRange(Car car) {
		return CarUtil.isInCirce(car.getCurrentX(), car.getCurrentY(), carCenterX, carCenterY, CAR_RANGE)
				&& car.getHealth() > 0;
	}

	@Override
	public int getCurrentSpeed() {
		return currentSpeed >> 7;
	}

	public void setCurrentSpeed(int currentSpeed) {
		this.currentSpeed = currentSpeed;
	}

	/**
	 * Jolts the heading by a random amount of up to 40 degrees either way and drops to minimum
	 * speed.
	 */
	public void cahngeCurrentAngle() {
		currentAngle = currentAngle + Util.nextInt(-40, 40);
		currentSpeed = MIN_SPEED;
	}

	@Override
	public void checkPositionANdIncreseLapFinal(Engine engine) {
		engine.setCompletionParameters(this);

		// Entering 0–20% with the last flag set counts a new lap. reset sets that flag, so the
		// first pass after reset counts as lap 1.
		if (lapCompletePercentage >= 0 && lapCompletePercentage <= 20 && lapCompletionFinal[lapCompletionFinal.length - 1]
				&& !lapCompletionFinal[0]) {
			currentLap++;
			lapCompletionFinal[0] = true;
			lapCompletionFinal[lapCompletionFinal.length - 1] = false;
		} else if (lapCompletePercentage > 20 && lapCompletePercentage <= 40 && lapCompletionFinal[0]
				&& !lapCompletionFinal[1]) {
			lapCompletionFinal[1] = true;
		} else if (lapCompletePercentage > 40 && lapCompletePercentage <= 60 && lapCompletionFinal[1]
				&& !lapCompletionFinal[2]) {
			lapCompletionFinal[2] = true;
		} else if (lapCompletePercentage > 60 && lapCompletePercentage <= 80 && lapCompletionFinal[2]
				&& !lapCompletionFinal[3]) {
			lapCompletionFinal[3] = true;
		} else if (lapCompletePercentage > 80 && lapCompletePercentage <= 100 && lapCompletionFinal[3]
				&& !lapCompletionFinal[4]) {

			// Passing 80–100% clears every flag and sets only the last, arming the next lap count.
			size = lapCompletionFinal.length;
			for (int i = 0; i < size; i++) {
				lapCompletionFinal[i] = false;
			}
			lapCompletionFinal[lapCompletionFinal.length - 1] = true;

		}

		// Progress across laps that ranks every car. Example: lap 1, lap length 1000 and 250 along
		// the lap give (1 + 1) × 1000 + 250 = 2250.
		mapCompletion = (((currentLap + 1) * engine.getTOTAL_LAPE_DISTANCE()) + lapCompletetionDistance);

		if (currentLap <= Engine.MAX_LAPS || engine.getMode() == ChallangeGenerator.RACE_ELIMINATION
				|| engine.getMode() == ChallangeGenerator.DEATH_RACE) {
			setCarPosition(engine);
		}

	}

	/**
	 * Race steering, run when no pickup is being chased. While the car is on its nearest
	 * inner-edge segment, it avoids overlapping bots ahead, may aim at a target, and otherwise
	 * keeps safeDist from the segment. Past the segment's end it lines up with the next edge.
	 */
	public void normalAi(Engine engine) {
		foreSight = 1;

		// Projects the car center onto the segment's line. If the projection falls outside the
		// segment, it is clamped to the endpoint that isPointAtForward picks.
		Point closestPoint = CarUtil.getClosestPointToLine(innerClosestSegment.getX1(), innerClosestSegment.getY1(),
				innerClosestSegment.getX2(), innerClosestSegment.getY2(), carCenterX, carCenterY);

		if (!CarUtil.isOnSegment(innerClosestSegment.getX1(), innerClosestSegment.getY1(), innerClosestSegment.getX2(),
				innerClosestSegment.getY2(), closestPoint.getX(), closestPoint.getY())) {

			if (isPointAtForward(innerClosestSegment.getX1(), innerClosestSegment.getY1(), innerClosestSegment.getX2(),
					innerClosestSegment.getY2(), closestPoint.getX(), closestPoint.getY())) {
				closestPoint.setX(innerClosestSegment.getX2());
				closestPoint.setY(innerClosestSegment.getY2());
			} else {
				closestPoint.setX(innerClosestSegment.getX1());
				closestPoint.setY(innerClosestSegment.getY1());
			}
		}

		// Approximate distance left to the segment's end, plus a look-ahead margin, minus
		// foreSight. A negative result selects the next-edge branch below.
		remainingDistOnSeg = CarUtil.approx_distance(closestPoint.getX() - innerClosestSegment.getX2(),
				closestPoint.getY() - innerClosestSegment.getY2());

		addtionalDistance = Constants.ADDITIONAL_DISTANCE;

		remainingDistOnSeg = remainingDistOnSeg + addtionalDistance - foreSight;

		if (remainingDistOnSeg >= 0) {

			// Only the first overlapping bot that is further along the lap counts. It shifts the
			// lane by a random 20–30 scaled units: the lane moves inward unless that would drop
			// below distanceThreshold, in which case it moves outward by a fresh random amount.
			for (int i = 0; i < engine.getBotCars().size(); i++) {

				BotCar car = (BotCar) engine.getBotCars().elementAt(i);

				if (car.equals(this)) {
					continue;
				} else {
					if (lapCompletetionDistance < car.getLapCompletionDistance()
							&& SAT.sat(car.getCurrentX(), car.getCurrentY(), this.currentX, this.currentY)) {
						int reducedSafeDist = safeDist - Util.getScaleValue(Util.nextInt(20, 30), Constants.CONSTANT_SCALE);
						if (reducedSafeDist < safeDist && reducedSafeDist < distanceThreshold) {
							safeDist = safeDist + Util.getScaleValue(Util.nextInt(20, 30), Constants.CONSTANT_SCALE);
						} else {
							safeDist = reducedSafeDist;
						}
						break;

					}
				}
			}

			// While aiming, lane keeping is skipped for this update. With no lockedCar, the player
			// is aimed at, and the phase ends after more than 50 updates, when the player leaves
			// range, or once this bot is further along the lap than the player.
			if (isLookForAngle()) {
				if (lockedCar != null) {
					angleRequired = CarUtil.getAngle(carCenterX, carCenterY, lockedCar.getCarCenterX(),
							lockedCar.getCarCenterY());
					cycDistance = cyclicDistance(currentAngle, angleRequired);
					nonCycDist = nonCyclicDistance(currentAngle, angleRequired);

					dist = Math.min(cycDistance, nonCycDist);

					if (dist > NORMAL_ANGLE_UPDATOR) {
						if (dist == cycDistance) {
							isTurning = true;
							turingDirection = RIGHT_DIRECTION;
						} else {
							isTurning = true;
							turingDirection = LEFT_DIRECTION;
						}
					}
				} else {
					angleRequired = CarUtil.getAngle(carCenterX, carCenterY, engine.getCar().getCarCenterX(),
							engine.getCar().getCarCenterY());
					cycDistance = cyclicDistance(currentAngle, angleRequired);
					nonCycDist = nonCyclicDistance(currentAngle, angleRequired);

					dist = Math.min(cycDistance, nonCycDist);

					if (dist > NORMAL_ANGLE_UPDATOR) {
						if (dist == cycDistance) {
							isTurning = true;
							turingDirection = RIGHT_DIRECTION;
						} else {
							isTurning = true;
							turingDirection = LEFT_DIRECTION;
						}
					}

					lookForAngleCounter++;
					if (lookForAngleCounter > maxlookCounter >> 1 || !isUserCarInRange(engine)
							|| lapCompletetionDistance > engine.getCar().getLapCompletionDistance()) {

						setLookForAngle(false);

					}
				}
				return;
			}

			lookForAngleCounter++;

			// On every 31st update, an aiming phase may start, but only if the player is in range
			// and ahead on the lap and the roll passes. Every outcome restarts the burst counter.
			if (lookForAngleCounter > maxlookForAngleCounter) {
				lookForAngleCounter = 0;

				if (isUserCarInRange(engine) && lapCompletetionDistance < engine.getCar().getLapCompletionDistance()) {
					if (Util.nextInt(0, 100) < LevelCreator.AI_HARDNESS[AI_HARDNESS[LevelCreator.CAN_LOOK_FOR_ATTACK_ANGLE_INDEX]]) {
						missleCounter = 0;
						setLookForAngle(true);
					}else{
						missleCounter = 0;
						setLookForAngle(false);
					}
				} else {
					missleCounter = 0;
					setLookForAngle(false);
				}

			}

			// Lane band half-width in distance units. It is reused below as the degree offset for
			// correcting back into the band.
			rangeDistance = 12;

			distanceFromSegment = CarUtil.pointToLinesegmentDistance(innerClosestSegment.getX1(),
					innerClosestSegment.getY1(), innerClosestSegment.getX2(), innerClosestSegment.getY2(),
					(currentX[0] + currentX[1]) >> 1, (currentY[0] + currentY[1]) >> 1);

			// Inside the band, the car only aligns with the segment's direction. Example: safeDist
			// 60 gives a band of 48..72.
			if (distanceFromSegment <= safeDist + rangeDistance && distanceFromSegment >= safeDist - rangeDistance) {

				angleRequired = CarUtil.getAngle(innerClosestSegment.getX1(), innerClosestSegment.getY1(),
						innerClosestSegment.getX2(), innerClosestSegment.getY2());

				cycDistance = cyclicDistance(currentAngle, angleRequired);
				nonCycDist = nonCyclicDistance(currentAngle, angleRequired);

				dist = Math.min(cycDistance, nonCycDist);

				if (dist > NORMAL_ANGLE_UPDATOR) {
					if (dist == cycDistance) {
						isTurning = true;
						turingDirection = RIGHT_DIRECTION;
					} else {
						isTurning = true;
						turingDirection = LEFT_DIRECTION;
					}
				} else {
					enableDrift = false;
					isTurning = false;
				}

				return;

			}

			// Outside the band, the target is the bearing from the segment start to the car
			// center, pushed 12 degrees one way or the other. The sign depends on Engine.DIRECTION
			// and on whether the car is too far or too close. Example: DIRECTION 0, safeDist 60
			// and distance 80 give presentAngle + 12.
			int presentAngle = CarUtil.getAngle(innerClosestSegment.getX1(), innerClosestSegment.getY1(), carCenterX,
					carCenterY);

			int correctedAngle = 0;

			if (Engine.DIRECTION == 0) {

				if (distanceFromSegment > safeDist) {
					correctedAngle = presentAngle + rangeDistance;
				} else {
					correctedAngle = presentAngle - rangeDistance;
				}

			} else {
				if (distanceFromSegment <= safeDist) {
					correctedAngle = presentAngle + rangeDistance;
				} else {
					correctedAngle = presentAngle - rangeDistance;
				}
			}

			cycDistance = cyclicDistance(currentAngle, correctedAngle);
			nonCycDist = nonCyclicDistance(currentAngle, correctedAngle);

			dist = Math.min(cycDistance, nonCycDist);

			if (dist > NORMAL_ANGLE_UPDATOR) {
				if (dist == cycDistance) {
					isTurning = true;
					turingDirection = RIGHT_DIRECTION;
				} else {
					isTurning = true;
					turingDirection = LEFT_DIRECTION;
				}
			} else {
				enableDrift = false;
				isTurning = false;
			}

		} else {
			innerSegment.setPoints(innerClosestSegment.getX1(), innerClosestSegment.getY1(),
					innerClosestSegment.getX2(), innerClosestSegment.getY2());
			remainingDistOnSeg = Math.abs(remainingDistOnSeg);

			// Edge indexes wrap to 0 at the end of the lap polygon, so the last vertex pairs with
			// the first.
			int innerEdgeIndex = innerClosestSegment.getIndex() + 1;

			if (innerEdgeIndex >= engine.getLapsEdgesX().length) {
				innerEdgeIndex = 0;
			}

			int[] linePolyX = engine.getLapsEdgesX();

			int[] linePolyY = engine.getLapsEdgesY();

			int x1 = linePolyX[innerEdgeIndex];
			int y1 = linePolyY[innerEdgeIndex];

			int nextIndex = innerEdgeIndex + 1;

			if (nextIndex == linePolyX.length) {
				nextIndex = 0;
			}

			int x2 = linePolyX[nextIndex];
			int y2 = linePolyY[nextIndex];

			angleRequired = CarUtil.getAngle(x1, y1, x2, y2);

			int tmpCycDistance = cyclicDistance(currentAngle, angleRequired);
			int tmpNonCycDistance = nonCyclicDistance(currentAngle, angleRequired);

			int tmpDist = Math.min(tmpCycDistance, tmpNonCycDistance);

			if (tmpDist > NORMAL_ANGLE_UPDATOR) {

				if (tmpDist == tmpCycDistance) {
					isTurning = true;
					turingDirection = RIGHT_DIRECTION;
				} else {

					isTurning = true;
					turingDirection = LEFT_DIRECTION;
				}

			} else {
				enableDrift = false;
				isTurning = false;
			}
		}
	}

	/**
	 * Set when the player leads by more than the trigger gap and cleared only when the gap drops
	 * below the threshold gap. Between the two it keeps its value, so the bot does not flicker
	 * between speed profiles.
	 */
	boolean isbehindUserCar = false;
	/**
	 * Shared scratch loop bound reused by several methods.
	 */
	int size = 0;

	/**
	 * Current nitro flame size in percent, stepped by 20 between 80 and 100.
	 */
	int scale = 100;
	/**
	 * Shared result field: both angle-gap helpers write it, so it holds the chosen gap only after
	 * the Math.min assignment that follows them.
	 */
	int dist = 0;
	boolean isCollectingWeapon = false;
	int weaponCollectCounter = 0;
	int maxCollectCounter = 5;

	public void setIsCollectingWeapon(boolean isCollectingWeapon) {
		this.isCollectingWeapon = isCollectingWeapon;
	}

	boolean scaleNitro = false;

	public int getId() {
		return id;
	}

	@Override
	public boolean notInRange() {
		return notInRange;
	}

	@Override
	public void setnotInRange(boolean notInRange) {
		this.notInRange = notInRange;
	}

	/**
	 * Draws the rotated car while alive, or the blast animation after death. It also ages the hit
	 * tint, adds nitro flames, the health bar and, during a burst, a muzzle flash.
	 * GraphicsUtil.tinitColor is global, so it is set just for this car and reset to -1 before the
	 * extras.
	 */
	@Override
	public void paint(Engine engine, Canvas canvas, Paint paint) {
		GraphicsUtil.tinitColor = tintColor;

		if (health > 0) {
			paint.setAlpha(255);
			// Bot sprites start at index 2 of CARS_IMAGES, offset by carType. The same offset
			// picks the blast animation in loadBlastAnim.
			matrix.postTranslate(-Constants.CARS_IMAGES[carType + 2].getWidth() / 2,
					-Constants.CARS_IMAGES[carType + 2].getHeight() / 2);
			matrix.postRotate(currentAngle + 90);
			matrix.postTranslate(carCenterX - Engine.CAMERA.getCamX(), carCenterY - Engine.CAMERA.getCamY());
			GraphicsUtil.drawBitmapMatrix(Constants.CARS_IMAGES[carType + 2].getImage(), matrix, canvas, null);
			matrix.reset();
		} else if (blowCar) {
			GraphicsUtil.tinitColor = Color.RED;

			if (blowCarAnim != null && !blowCarAnim.isAnimationOver()) {
				blowCarAnim.render(canvas, carCenterX - Engine.CAMERA.getCamX(), carCenterY - Engine.CAMERA.getCamY(), 0, false, paint);
			} else if (blowCarAnim != null&&resetCOunter%2==0) {
				blowCarAnim.render(canvas, carCenterX- Engine.CAMERA.getCamX(), carCenterY - Engine.CAMERA.getCamY(), 0, false, paint);
			}
		}

		// A hit tint lasts MAX_TINT_COUNTER paints.
		if (tintColor != -1) {
			tintColorCounter++;
			if (tintColorCounter > MAX_TINT_COUNTER) {
				tintColorCounter = 0;
				tintColor = -1;
			}

		}

		GraphicsUtil.tinitColor = -1;

		if (useNitro) {
			paintNitroEffect(engine, canvas, paint);
		}
		paitnHealthBar(engine, canvas, paint);

		// The flash shows on every fourth counter value, FIRE_PADDING ahead along the heading.
		if (isMissleAvailable) {
			if (missleCounter % 4 == 0) {
				int missleX = carCenterX
						+ ((FIRE_PADDING * CarUtil.cos(currentAngle)) >> 14);

				int missleY = carCenterY
						+ ((FIRE_PADDING * CarUtil.sin(currentAngle)) >> 14);

				matrix.postScale(1.0f, 1.0f);

				matrix.postTranslate(-Constants.BULLTE_SHOOT.getWidth() / 2, -Constants.BULLTE_SHOOT.getHeight());
				matrix.postRotate(currentAngle + 90);
				matrix.postTranslate(missleX - Engine.CAMERA.getCamX(), missleY - Engine.CAMERA.getCamY());

				canvas.drawBitmap(Constants.BULLTE_SHOOT.getImage(), matrix, null);
				matrix.reset();
			}
		}

	}

	/**
	 * Prepares the bot for a new race. Speeds and health depend on mode and level, and counters,
	 * flags, tint and the burst are cleared. The hull is placed at the spawn point and turned to
	 * match the nearest lap edge. The inventory is created or emptied, and rank and the nearest
	 * segment are computed. It must run before update, paint or any AI method.
	 */
	public void reset(Engine engine) {
		collidingWithInnerLines=false;
		shootCounter = 0;
		showRankings = false;
		missleCounter = 0;
		isMissleAvailable = false;

		tintColorCounter = 0;
		tintColor = -1;
		killedByUser = false;
		// Race challenge sets bot speeds 250 scaled units above the player's, normal race adds 50
		// to the level's values, and other modes use the level's values as they are.
		if(engine.getMode()==ChallangeGenerator.RACE_CHALLANGE){
			MAX_SPEED = engine.getCar().getMAX_SPEED()+ Util.getScaleValue(250, Constants.CONSTANT_SCALE);
			MIN_SPEED = engine.getCar().getMIN_SPEED()+ Util.getScaleValue(250, Constants.CONSTANT_SCALE);
		}
		else if(engine.getMode()==ChallangeGenerator.NORMAL_RACE){
			MAX_SPEED = LevelCreator.getCarMaxSpeed(LevelControl.selectedLevel)[id]+Util.getScaleValue(50, Constants.CONSTANT_SCALE);
			MIN_SPEED = LevelCreator.getCarMinSpeed(LevelControl.selectedLevel)[id]+Util.getScaleValue(50, Constants.CONSTANT_SCALE);
		}else{
			MAX_SPEED = LevelCreator.getCarMaxSpeed(LevelControl.selectedLevel)[id];
			MIN_SPEED = LevelCreator.getCarMinSpeed(LevelControl.selectedLevel)[id];
		}
		
		if( engine.getMode()== ChallangeGenerator.RACE_CHALLANGE){
			maxHealth = LevelCreator.getBotCarHealth(LevelControl.selectedLevel)[id]*LevelCreator.HELATH_MULTIPLIER_FOR_CHALLENGE;
		}else{
			maxHealth = LevelCreator.getBotCarHealth(LevelControl.selectedLevel)[id];
		}
		health = maxHealth;
		currentSpeed = 0;
		// Starting acceleration reaches MAX_SPEED in about 50 updates, for example 20 per update
		// when MAX_SPEED is 1000.
		accelaration = MAX_SPEED / 50;
		distanceThreshold = Constants.BOT_DISTANCE_THESHOLD;
		MAX_FORESIGHT = Constants.MAX_BOT_FORESIGHT;

		setLookForAngle(false);
		lookForAngleCounter = 0;

		startTime = currentTime = System.currentTimeMillis();
		if(engine.getMode()==ChallangeGenerator.RACE_CHALLANGE){
			name = LevelCreator.OPPONENT_NAMES[LevelControl.selectedLevel];
		}else{
			name = LevelCreator.OPPONENT_NAMES[id];
		}
		
		for (int i = 0; i < lapCompletionFinal.length; i++) {
			lapCompletionFinal[i] = false;
		}
		lapCompletionFinal[lapCompletionFinal.length - 1] = true;
		currentLap = 0;
		previousX = x;
		previousY = y;
		currentAngle = 270;
		// Corners are placed from the offsets before the first closest-segment lookup, because
		// that lookup uses their center.
		for (int i = 0; i < origionalX.length; i++) {
			currentX[i] = origionalX[i] + getX();
			currentY[i] = origionalY[i] + getY();
		}

		Segment segment = CarUtil.getClosestSegmentOfPolyToLine(engine.getLapsEdgesX(), engine.getLapsEdgesY(),
				CarUtil.getCenter(currentX), CarUtil.getCenter(currentY));

		// The starting heading follows the nearest lap edge, and setCurrentAngle then turns the
		// hull to it.
		currentAngle = CarUtil.getAngle(segment.getX1(), segment.getY1(), segment.getX2(), segment.getY2());

		setCurrentAngle();
		if (blowCarAnim != null) {
			blowCarAnim = null;
		}
		currentLap = 0;
		if (weaponVecor != null && !weaponVecor.isEmpty()) {
			weaponVecor.removeAllElements();
		}

		if (weaponVecor == null) {

			weaponVecor = new Vector<Weapon>();
		}

		// The starting lateral distance becomes the lane to keep, raised to distanceThreshold if
		// the bot spawns closer.
		safeDist = CarUtil.pointToLinesegmentDistance(segment.getX1(), segment.getY1(), segment.getX2(),
				segment.getY2(), CarUtil.getCenter(currentX), CarUtil.getCenter(currentY));

		if (safeDist < distanceThreshold) {
			safeDist = distanceThreshold;
		}
		checkPositionANdIncreseLapFinal(engine);

		// Loaded after the position check, which needs no hardness, and before any AI call reads
		// it.
		AI_HARDNESS = LevelCreator.getBotCarHardness(SelectedMap.selectedMap, LevelControl.selectedLevel, id);
		
		setCarCenterX(CarUtil.getCenter(currentX));

		setCarCenterY(CarUtil.getCenter(currentY));
		
		// The lookup's result is read back through CarUtil.getLineSegment and copied into
		// innerClosestSegment, which normalAi reads.
		CarUtil.getClosestSegmentOfPolyToLine(engine.getLapsEdgesX(), engine.getLapsEdgesY(), carCenterX, carCenterY);
		innerClosestSegment.copy(CarUtil.getLineSegment());
	}

	/**
	 * The hull is only rotated here; corner positions change with the rotated offsets, and
	 * carCenterX/Y are refreshed separately.
	 */
	public void setCurrentAngle() {
		// restore the unrotated shape, then rotate it to the current heading
		System.arraycopy(initialX, 0, origionalX, 0, 4);
		System.arraycopy(initialY, 0, origionalY, 0, 4);
		CarUtil.rotatePolyWithRefrence(origionalX, origionalY, true, currentAngle - 270, currentX, currentY, getX(),
				getY());
	}

	public void unloadBlastAnim() {
		blowCarAnim = null;
	}

	/**
	 * Race AI: runs the bullet burst, spends stored weapons every 11 updates, and looks for
	 * pickups every sixth update. It then chases a pickup through weaponCollectAi or falls back to
	 * normalAi.
	 */
	public void updateAi(Engine engine) {

		if (isMissleAvailable) {
			missleCounter++;
			if (missleCounter % 5 == 0) {
				generateBullet(engine);
				shootCounter++;
			}
			// Besides the time limit, the burst ends after the seventh bullet (at counter 35) or
			// as soon as this bot passes the player on the lap.
			if (shootCounter > MAX_SHOOTS || missleCounter > MAX_MISSLE_ENABLE_COUNTER
					|| lapCompletetionDistance > engine.getCar().getLapCompletionDistance()) {
				isMissleAvailable = false;
				missleCounter = 0;
				shootCounter = 0;
			}
		} else {

			missleCounter++;
			if (missleCounter > MAX_MISSLE_ENABLE_COUNTER) {
				if (Util
						.nextInt(0, 100) < LevelCreator.AI_HARDNESS[AI_HARDNESS[LevelCreator.CAN_FIRE_BULLET]]) {
					if (SATLine.satForLineProjection(engine.getCar().getCurrentX(), engine.getCar().getCurrentY(),
							currentX[0], currentY[0], currentX[3], currentY[3])) {
						// A burst only starts while the player is ahead on the lap, so bots fire
						// only forward at a leading player.
						if (lapCompletetionDistance < engine.getCar().getLapCompletionDistance()) {

							missleCounter = 0;
							isMissleAvailable = true;
							shootCounter = 0;
						}

					}
				} else {
					missleCounter = 0;
					isMissleAvailable = false;
				}

			}
		}

		if (!weaponVecor.isEmpty()) {
			attackDelayCounter++;
			if (attackDelayCounter > MAX_ATTACK_COUNTER) {
				attackDelayCounter = 0;
				if (Util.nextInt(0, 100) < LevelCreator.AI_HARDNESS[AI_HARDNESS[LevelCreator.USER_ATTACK_INDEX]]) {
					if (isUserCarInRange(engine)) {
						attackUser(engine);
					} else {
						BotCar attackCar = getCarWithinRange(engine);
						if (attackCar != null) {

							if (Util.nextInt(0,
									100) < LevelCreator.AI_HARDNESS[AI_HARDNESS[LevelCreator.OTHER_CARS_ATTACK_INDEX]]
									&& lapCompletetionDistance > attackCar.getLapCompletionDistance()) {
								attackOtherCars(attackCar, engine);

							}

						}
					}
				} else {
					BotCar attackCar = getCarWithinRange(engine);
					if (attackCar != null) {

						if (Util.nextInt(0,
								100) < LevelCreator.AI_HARDNESS[AI_HARDNESS[LevelCreator.OTHER_CARS_ATTACK_INDEX]]
								&& lapCompletetionDistance > attackCar.getLapCompletionDistance()) {
							attackOtherCars(attackCar, engine);

						}

					}
				}

			}

			if (weaponVecor.size() < UserCar.maxWeapons) {

				weaponCollectCounter++;
				if (weaponCollectCounter > maxCollectCounter) {
					weaponCollectCounter = 0;
					if (!isCollectingWeapon) {
						if (Util
								.nextInt(0,
										100) < LevelCreator.AI_HARDNESS[AI_HARDNESS[LevelCreator.WEAPON_COLLECT_INDEX]]) {
							weaponTobeCollected = getWeaponInRange(engine, carCenterX, currentY[0]);
							if (weaponTobeCollected != null && weaponTobeCollected.getId() != 12) {
								isCollectingWeapon = true;
							} else {
								weaponTobeCollected = null;
								isCollectingWeapon = false;
							}
						}
					}
				}
				if (isCollectingWeapon) {
					if (weaponTobeCollected != null) {
						weaponCollectAi(engine, weaponTobeCollected);
						// Pickup chasing replaces normalAi for this update; weaponCollectAi calls
						// normalAi itself when it gives up.
						return;
					}
				}

			}

		} else {
			if (weaponVecor.size() < UserCar.maxWeapons) {

				weaponCollectCounter++;
				if (weaponCollectCounter > maxCollectCounter) {
					weaponCollectCounter = 0;
					if (!isCollectingWeapon) {
						if (Util
								.nextInt(0,
										100) < LevelCreator.AI_HARDNESS[AI_HARDNESS[LevelCreator.WEAPON_COLLECT_INDEX]]) {
							weaponTobeCollected = getWeaponInRange(engine, carCenterX, currentY[0]);
							if (weaponTobeCollected != null && weaponTobeCollected.getId() != 12) {
								isCollectingWeapon = true;
							} else {
								weaponTobeCollected = null;
								isCollectingWeapon = false;
							}
						}
					}
				}
				if (isCollectingWeapon) {
					if (weaponTobeCollected != null) {
						weaponCollectAi(engine, weaponTobeCollected);
						return;
					}
				}

			}

		}

		normalAi(engine);

	}

	/**
	 * Adds acceleration and moves along the heading in ×128 fixed point. A step that leaves the
	 * outer road polygon is undone. Corners are rebuilt either way, but carCenterX/Y are left for
	 * update to refresh.
	 */
	public void accelerate(Engine engine) {
		currentSpeed = currentSpeed + accelaration;
		if (!useNitro) {
			// Without nitro, speed is capped at 1.5 × MAX_SPEED, for example 1500 when MAX_SPEED
			// is 1000. With nitro there is no cap here.
			if (currentSpeed > (MAX_SPEED * 3) >> 1) {
				currentSpeed = (MAX_SPEED * 3) >> 1;
			}
		}
		previousX = x;
		previousY = y;

		x += ((CarUtil.cos(currentAngle) * currentSpeed)) >> 14;
		y += ((CarUtil.sin(currentAngle) * currentSpeed)) >> 14;
		// Only the car's origin point is tested against the road, not its corners.
		if (CarUtil.isPointWithinPolygon(engine.getOuterRoadX(), engine.getOuterRoadY(), getX(), getY())) {
			size = origionalX.length;
			for (int i = 0; i < size; i++) {
				currentX[i] = origionalX[i] + (getX());
				currentY[i] = origionalY[i] + (getY());
			}
		} else {
			// left the road: stay at the previous position
			x = previousX;
			y = previousY;

			size = origionalX.length;
			for (int i = 0; i < size; i++) {
				currentX[i] = origionalX[i] + (getX());
				currentY[i] = origionalY[i] + (getY());
			}

		}

	}

	public int getMIN_SPEED() {
		return MIN_SPEED;
	}

	/**
	 * Creates a new bullet at the car center along the heading, owned by this car, and hands it to
	 * the engine's used-weapon list. Nothing is taken from the inventory.
	 */
	public void generateBullet(Engine engine) {
		SoundManager.getInstance().playSound(SoundManager.SOUND_BULLETS);
		Bullet bullet = new Bullet(0, carCenterX, carCenterY, currentAngle, false);
		bullet.setUseWeapon(true);
		bullet.setLockedBy(this);
		bullet.setCollected(true);
		engine.getUsedWeapons().addElement(bullet);

	}

	/**
	 * Rebuilds the corners and the center from the current offsets and origin without moving or
	 * turning.
	 */
	@Override
	public void updateCoordinates() {
		size = origionalX.length;
		for (int i = 0; i < size; i++) {
			currentX[i] = origionalX[i] + (getX());
			currentY[i] = origionalY[i] + (getY());
		}
		carCenterX = CarUtil.getCenter(currentX);

		carCenterY = CarUtil.getCenter(currentY);
	}

	/**
	 * Race pickup steering. It may roll to fire nitro, then steers from corner 0 toward the weapon
	 * while the weapon is enabled, further along the track than this car and not id 12. Otherwise
	 * it drops the pickup target, stops turning and runs normalAi for this update.
	 */
	public void weaponCollectAi(Engine engine, Weapon weapon) {

		if (useNitro == false) {
			if (Util.nextInt(0, 100) < LevelCreator.AI_HARDNESS[AI_HARDNESS[LevelCreator.NITRO_USE_WEAPON_COLLECT_INDEX]]) {
				if (isNitroAvailable()) {
					useNitro(engine);
				}
			}
		}

		if (weapon.isEnableWeapon() && weapon.getWeaponDistance() > lapCompletetionDistance && weapon.getId() != 12) {
			angleRequired = CarUtil.getAngle(currentX[0], currentY[0], weapon.getOrigional_X(),
					weapon.getOrigional_Y());

			cycDistance = cyclicDistance(currentAngle, angleRequired);
			nonCycDist = nonCyclicDistance(currentAngle, angleRequired);

			dist = Math.min(cycDistance, nonCycDist);

			if (dist > NORMAL_ANGLE_UPDATOR) {
				if (dist == cycDistance) {
					isTurning = true;
					turingDirection = RIGHT_DIRECTION;
				} else {
					isTurning = true;
					turingDirection = LEFT_DIRECTION;
				}
			} else {
				isTurning = false;
				enableDrift = false;
			}
		} else {
			isCollectingWeapon = false;
			weaponTobeCollected = null;
			angleRequired = currentAngle;
			isTurning = false;
			normalAi(engine);
		}

	}

	/**
	 * Uses only the last stored weapon, and only when that weapon's rule passes for the player. If
	 * it fails, the weapon stays last and blocks the others until the rule passes. Forward weapons
	 * (nitro, missiles, Cutter) need the player ahead on the lap; Oil and Bomb need the player
	 * behind; Repair needs missing health.
	 */
	void attackUser(Engine engine) {
		Weapon lastWeapon = (Weapon) weaponVecor.lastElement();
		if (lastWeapon != null && lastWeapon.isCollected()) {
			if (lastWeapon instanceof Nitro
					&& engine.getCar().getLapCompletionDistance() > lapCompletetionDistance) {
				lastWeapon.setX((currentX[0] + currentX[1]) >> 1);
				lastWeapon.setY((currentY[0] + currentY[1]) >> 1);
				lastWeapon.setUseWeapon(true);
				lastWeapon.setLockedBy(this);
				engine.getUsedWeapons().addElement(lastWeapon);
				weaponVecor.remove(lastWeapon);
			} else if (lastWeapon instanceof EMP) {
				lastWeapon.setX((currentX[0] + currentX[1]) >> 1);
				lastWeapon.setY((currentY[0] + currentY[1]) >> 1);
				lastWeapon.setUseWeapon(true);
				lastWeapon.setLockedBy(this);
				engine.getUsedWeapons().addElement(lastWeapon);
				weaponVecor.remove(lastWeapon);

			} else if (lastWeapon instanceof Missile
					&& engine.getCar().getLapCompletionDistance() > lapCompletetionDistance) {
				lastWeapon.setUseWeapon(true);
				lastWeapon.setX(carCenterX);
				lastWeapon.setY(carCenterY);
				((Missile) lastWeapon).setAngle(currentAngle);
				lastWeapon.setLockedBy(this);
				engine.getUsedWeapons().addElement(lastWeapon);
				weaponVecor.remove(lastWeapon);
			} else if (lastWeapon instanceof GuidedMissle) {

				if (engine.getCar().getLapCompletionDistance() > lapCompletetionDistance && engine.getCar().getHealth()>0) {
					lastWeapon.setUseWeapon(true);
					lastWeapon.setX((currentX[0] + currentX[1]) >> 1);
					lastWeapon.setY((currentY[0] + currentY[1]) >> 1);
					((GuidedMissle) lastWeapon).initPath(lastWeapon.getX(), lastWeapon.getY(), currentX[0],
							currentY[0]);
					((GuidedMissle) lastWeapon).setLockableCar(engine.getCar());
					lastWeapon.setLockedBy(this);
					engine.getUsedWeapons().addElement(lastWeapon);
					weaponVecor.remove(lastWeapon);
				}
			} else if (lastWeapon instanceof Oil) {
				if (engine.getCar().getLapCompletionDistance() < lapCompletetionDistance) {
					lastWeapon.setUseWeapon(true);
					lastWeapon.setLockedBy(this);
					int rearX = (currentX[2] + currentX[3]) >> 1;
					int rearY = (currentY[2] + currentY[3]) >> 1;

					// Drop point is 10 scaled units behind the tail midpoint. Example: heading 270
					// gives 450, folded to 90.
					int drawAngle = (currentAngle + 180);
					if (drawAngle > 360) {
						drawAngle = drawAngle % 360;
					}

					int pX = rearX + ((Util.getScaleValue(10, Constants.CONSTANT_SCALE)
							* CarUtil.cos(drawAngle)) >> 14);

					int pY = rearY + ((Util.getScaleValue(10, Constants.CONSTANT_SCALE)
							* CarUtil.sin(drawAngle)) >> 14);

					lastWeapon.setX(pX);
					lastWeapon.setY(pY);

					engine.getUsedWeapons().addElement(lastWeapon);
					weaponVecor.remove(lastWeapon);

				}
			} else if (lastWeapon instanceof Repair) {
				if (health < maxHealth) {

					lastWeapon.setUseWeapon(true);
					lastWeapon.setLockedBy(this);
					lastWeapon.setX((currentX[0] + currentX[1]) >> 1);
					lastWeapon.setY((currentY[0] + currentY[1]) >> 1);
					engine.getUsedWeapons().addElement(lastWeapon);
					weaponVecor.remove(lastWeapon);

				}
			} else if (lastWeapon instanceof ElectricShock) {

				lastWeapon.setUseWeapon(true);
				lastWeapon.setLockedBy(this);
				lastWeapon.setX((currentX[0] + currentX[1]) >> 1);
				lastWeapon.setY((currentY[0] + currentY[1]) >> 1);
				engine.getUsedWeapons().addElement(lastWeapon);
				weaponVecor.remove(lastWeapon);
			} else if (lastWeapon instanceof Shield) {

				lastWeapon.setUseWeapon(true);
				lastWeapon.setLockedBy(this);
				lastWeapon.setX((currentX[0] + currentX[1]) >> 1);
				lastWeapon.setY((currentY[0] + currentY[1]) >> 1);

				engine.getUsedWeapons().addElement(lastWeapon);
				weaponVecor.remove(lastWeapon);

			} else if (lastWeapon instanceof Cutter) {
				// Firing a Cutter also shows this bot's health bar and locks the player as the aim
				// target.
				if (engine.getCar().getLapCompletionDistance() > lapCompletetionDistance) {
					setShowHealthbar(true);
					lastWeapon.setUseWeapon(true);
					lastWeapon.setLockedBy(this);
					lastWeapon.setX((currentX[0] + currentX[1]) >> 1);
					lastWeapon.setY((currentY[0] + currentY[1]) >> 1);

					engine.getUsedWeapons().addElement(lastWeapon);
					weaponVecor.remove(lastWeapon);
					lockedCar = engine.getCar();

				}
			} else if (lastWeapon instanceof Bomb
					&& engine.getCar().getLapCompletionDistance() < lapCompletetionDistance) {
				lastWeapon.setUseWeapon(true);
				lastWeapon.setLockedBy(this);
				int rearX = (currentX[2] + currentX[3]) >> 1;
				int rearY = (currentY[2] + currentY[3]) >> 1;

				int drawAngle = (currentAngle + 180);
				if (drawAngle > 360) {
					drawAngle = drawAngle % 360;
				}
				int pX = rearX + ((Util.getScaleValue(10, Constants.CONSTANT_SCALE)
						* CarUtil.cos(drawAngle)) >> 14);

				int pY = rearY + ((Util.getScaleValue(10, Constants.CONSTANT_SCALE)
						* CarUtil.sin(drawAngle)) >> 14);
				lastWeapon.setX(pX);
				lastWeapon.setY(pY);

				engine.getUsedWeapons().addElement(lastWeapon);
				weaponVecor.remove(lastWeapon);
			}

		}

	}

	/**
	 * Same last-weapon rule as attackUser, measured against the given bot's lap progress. Oil here
	 * is placed at the nose midpoint, and Repair fires whether or not health is missing.
	 */
	void attackOtherCars(BotCar car, Engine engine) {
		Weapon lastWeapon = (Weapon) weaponVecor.lastElement();
		if (lastWeapon != null && lastWeapon.isCollected()) {
			if (lastWeapon instanceof Nitro && car.getLapCompletionDistance() > lapCompletetionDistance) {
				lastWeapon.setX((currentX[0] + currentX[1]) >> 1);
				lastWeapon.setY((currentY[0] + currentY[1]) >> 1);
				lastWeapon.setUseWeapon(true);
				lastWeapon.setLockedBy(this);
				engine.getUsedWeapons().addElement(lastWeapon);
				weaponVecor.remove(lastWeapon);
			} else if (lastWeapon instanceof EMP) {
				lastWeapon.setX((currentX[0] + currentX[1]) >> 1);
				lastWeapon.setY((currentY[0] + currentY[1]) >> 1);
				lastWeapon.setUseWeapon(true);
				lastWeapon.setLockedBy(this);
				engine.getUsedWeapons().addElement(lastWeapon);
				weaponVecor.remove(lastWeapon);

			} else if (lastWeapon instanceof Missile && car.getLapCompletionDistance() > lapCompletetionDistance) {

				lastWeapon.setUseWeapon(true);

				int pX = (currentX[0] + currentX[1]) >> 1;
				int pY = (currentY[0] + currentY[1]) >> 1;
				lastWeapon.setX(pX);
				lastWeapon.setY(pY);

				// Bearing from the car center to the nose midpoint, used to aim the missile's
				// straight path.
				int noseAngle = CarUtil.getAngle(carCenterX, carCenterY, pX, pY);

				// Far end of the path, one screen width from the car's origin along that bearing.
				int pX2 = (getX() + ((Constants.SCREEN_WIDTH * CarUtil.cos(noseAngle)) >> 14));
				int pY2 = (getY() + ((Constants.SCREEN_WIDTH * CarUtil.sin(noseAngle)) >> 14));

				((Missile) lastWeapon).initLianeWalker(pX, pY, pX2, pY2);

				((Missile) lastWeapon).setAngle(currentAngle);
				lastWeapon.setLockedBy(this);
				engine.getUsedWeapons().addElement(lastWeapon);
				weaponVecor.remove(lastWeapon);
			} else if (lastWeapon instanceof GuidedMissle
					&& car.getLapCompletionDistance() > lapCompletetionDistance) {

				if (car != null) {
					lastWeapon.setUseWeapon(true);
					lastWeapon.setX((currentX[0] + currentX[1]) >> 1);
					lastWeapon.setY((currentY[0] + currentY[1]) >> 1);
					((GuidedMissle) lastWeapon).initPath(lastWeapon.getX(), lastWeapon.getY(),
							car.getCurrentX()[0], car.getCurrentY()[0]);
					((GuidedMissle) lastWeapon).setLockableCar(car);
					lastWeapon.setLockedBy(this);
					engine.getUsedWeapons().addElement(lastWeapon);
					weaponVecor.remove(lastWeapon);
				}
			} else if (lastWeapon instanceof Oil && car.getLapCompletionDistance() < lapCompletetionDistance) {
				lastWeapon.setUseWeapon(true);
				lastWeapon.setLockedBy(this);
				lastWeapon.setX((currentX[0] + currentX[1]) >> 1);
				lastWeapon.setY((currentY[0] + currentY[1]) >> 1);
				engine.getUsedWeapons().addElement(lastWeapon);
				weaponVecor.remove(lastWeapon);

			} else if (lastWeapon instanceof Repair) {

				lastWeapon.setUseWeapon(true);
				lastWeapon.setLockedBy(this);
				lastWeapon.setX((currentX[0] + currentX[1]) >> 1);
				lastWeapon.setY((currentY[0] + currentY[1]) >> 1);
				engine.getUsedWeapons().addElement(lastWeapon);
				weaponVecor.remove(lastWeapon);

			} else if (lastWeapon instanceof ElectricShock) {
				if (car != null) {

					lastWeapon.setUseWeapon(true);
					lastWeapon.setLockedBy(this);
					lastWeapon.setX((currentX[0] + currentX[1]) >> 1);
					lastWeapon.setY((currentY[0] + currentY[1]) >> 1);
					engine.getUsedWeapons().addElement(lastWeapon);
					weaponVecor.remove(lastWeapon);
				}
			} else if (lastWeapon instanceof Shield) {

				lastWeapon.setUseWeapon(true);
				lastWeapon.setLockedBy(this);
				lastWeapon.setX((currentX[0] + currentX[1]) >> 1);
				lastWeapon.setY((currentY[0] + currentY[1]) >> 1);

				engine.getUsedWeapons().addElement(lastWeapon);
				weaponVecor.remove(lastWeapon);

			} else if (lastWeapon instanceof Cutter && car.getLapCompletionDistance() > lapCompletetionDistance) {
				showHealthbar = true;
				showHealthbarCounter = 0;

				lastWeapon.setUseWeapon(true);
				lastWeapon.setLockedBy(this);
				lastWeapon.setX((currentX[0] + currentX[1]) >> 1);
				lastWeapon.setY((currentY[0] + currentY[1]) >> 1);

				engine.getUsedWeapons().addElement(lastWeapon);
				weaponVecor.remove(lastWeapon);
				lockedCar = car;
			} else if (lastWeapon instanceof Bomb && car.getLapCompletionDistance() < lapCompletetionDistance) {
				lastWeapon.setUseWeapon(true);
				lastWeapon.setLockedBy(this);
				int rearX = (currentX[2] + currentX[3]) >> 1;
				int rearY = (currentY[2] + currentY[3]) >> 1;

				int drawAngle = (currentAngle + 180);
				if (drawAngle > 360) {
					drawAngle = drawAngle % 360;
				}
				int pX = rearX + ((Util.getScaleValue(10, Constants.CONSTANT_SCALE)
						* CarUtil.cos(drawAngle)) >> 14);

				int pY = rearY + ((Util.getScaleValue(10, Constants.CONSTANT_SCALE)
						* CarUtil.sin(drawAngle)) >> 14);
				lastWeapon.setX(pX);
				lastWeapon.setY(pY);

				engine.getUsedWeapons().addElement(lastWeapon);
				weaponVecor.remove(lastWeapon);
			}

		}
	}

	@Override
	public int getCurrentAngle() {
		return currentAngle;
	}

	@Override
	public int[] getCurrentX() {
		return currentX;
	}

	@Override
	public int[] getCurrentY() {
		return currentY;
	}

	Weapon weaponTobeCollected = null;

	public void setWeaponTobeCollected(Weapon weaponTobeCollected) {
		this.weaponTobeCollected = weaponTobeCollected;
	}

	/**
	 * The player counts as in range only when close enough, not blown up and not shielded.
	 */
	public boolean isUserCarInRange(Engine engine) {
		return CarUtil.isInCirce(engine.getCar().getCurrentX(), engine.getCar().getCurrentY(),
				carCenterX, carCenterY, CAR_RANGE) && !engine.getCar().isBlowCar()&&!engine.getCar().isShieldActive();
	}

	/**
	 * Resetting angleRequired to the current heading leaves no pending target angle.
	 */
	public void setTurning(boolean isTurning) {
		this.isTurning = isTurning;
		angleRequired = currentAngle;
	}

	@Override
	public void setX(int x) {
		this.x = x << 7;
	}

	@Override
	public int getX() {
		return x >> 7;
	}

	@Override
	public void setY(int y) {
		this.y = y << 7;
	}

	@Override
	public int getY() {
		return y >> 7;
	}

	@Override
	public boolean isLock() {
		return lock;
	}

	boolean lock;

	@Override
	public void setIsLock(boolean isLock) {
		this.lock = isLock;
	}

	@Override
	public int getObjectPositionY() {
		return carCenterY;
	}

	/**
	 * Per-frame step: slowdown on collisions, pickup cooldown, lap and rank update, catch-up speed
	 * profile and nitro roll. It then runs the AI (or the wreck countdown) and applies the turn
	 * and the move. Finished bots return before moving.
	 */
	@Override
	public void update(Engine engine) {
		
		// Any wall or container contact pins the speed to MIN_SPEED for this update.
		if(collidingWithInnerLines||collidingWithOuterLines||collidingContainers){
			currentSpeed = MIN_SPEED;
		}
		// Pickup cooldown lasts 41 updates.
		if (dontCollectWeapon) {
			dontCollectWeaponCounter++;
			if (dontCollectWeaponCounter > dontCollectWeaponCounter_MAX) {
				dontCollectWeaponCounter = 0;

				dontCollectWeapon = false;
			}
		}

		currentTime = System.currentTimeMillis() - startTime;
		checkPositionANdIncreseLapFinal(engine);

		if (Engine.MAX_LAPS != -1 || engine.getMode() == ChallangeGenerator.RACE_ELIMINATION) {

			// With a lap limit set, outside elimination, a bot past the last lap and the win
			// distance stops taking any further steps.
			if (currentLap > Engine.MAX_LAPS && lapCompletetionDistance > Constants.FINAL_WIN_DISTANCE
					&& engine.getMode() != ChallangeGenerator.RACE_ELIMINATION) {

				return;
			} else {

				if ((engine.getCar().getMapCompletion() - mapCompletion) > (LevelCreator.PERCENTGE_DISTANCE_TO_TRIGGER_SPPED)) {

					isbehindUserCar = true;

				} else if ((engine.getCar().getMapCompletion() - mapCompletion) < (LevelCreator.PERCENTGE_DISTANCE_THRESHOLD_FROM_USER_CAR)) {
					isbehindUserCar = false;
				}

			}

		}

		// Example with MAX_SPEED 1000: normally +20 per update, braking by 50 above 1000. Behind
		// the player it is +25, braking by 20 above 1250. Nitro always gives +25 and lifts the cap
		// in accelerate.
		if (useNitro) {
			accelaration = (MAX_SPEED / 40);
		} else {

			if (!(isbehindUserCar)) {
				if (currentSpeed > MAX_SPEED) {
					accelaration = -(MAX_SPEED / 20);
				} else {

					accelaration = (MAX_SPEED / 50);
				}

			} else {
				if (currentSpeed > (MAX_SPEED * 5) >> 2) {
					accelaration = -(MAX_SPEED / 50);
				} else {

					accelaration = (MAX_SPEED / 40);
				}
			}

		}

		// Every maxPositionCheckCounter updates, a bot far behind the player may roll to use nitro.
		postionCheccker++;
		if (postionCheccker > maxPositionCheckCounter) {
			postionCheccker = 0;
			if (!useNitro && engine.getCar().getMapCompletion() - mapCompletion > Constants.POSITION_CHECK_DISTANCE) {
				if (Util.nextInt(0, 100) < LevelCreator.AI_HARDNESS[AI_HARDNESS[LevelCreator.CAN_USE_NITRO_INDEX]]) {
					if (isNitroAvailable()) {
						useNitro(engine);
					}
				}
			}
		}

		// Destroyed cars and the results screen freeze the bot without running AI or movement.
		if (RaceInfo.getDestroyedCars().contains(this) || RaceInfo.isSHOW_RESULT()) {
			return;
		}
		if (health > 0) {
			if (engine.getMode() == ChallangeGenerator.DEATH_RACE) {
				deathRaceAi(engine);
			} else {
				updateAi(engine);

			}

		} else if (blowCar && blowCarAnim.isAnimationOver()) {
			resetCOunter++;
			if (resetCOunter > maxREsetcounter) {
				postion = engine.getBotCars().size() + 1;
				RaceInfo.addDestroyedCar(this);
				engine.getBotCars().removeElement(this);

			}

			return;

		}
		// Race info is refreshed only for active bots, before the turn and move of this update.
		RaceInfo.setInfo(this);
		if (isTurning) {
			if (enableDrift) {
				// The drift turn speeds up every update, capped at MAX_ANGLE (10 degrees) before
				// the turn.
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
		// The center and the nearest inner segment are refreshed after moving, so the next
		// normalAi sees the new position.
		accelerate(engine);
		carCenterX = CarUtil.getCenter(currentX);

		carCenterY = CarUtil.getCenter(currentY);
		
		CarUtil.getClosestSegmentOfPolyToLine(engine.getLapsEdgesX(), engine.getLapsEdgesY(), carCenterX, carCenterY);
		innerClosestSegment.copy(CarUtil.getLineSegment());
	}

	@Override
	public boolean isShieldActive() {
		return shieldActive;
	}

	@Override
	public void setShieldActive(boolean isShieldActive) {
		this.shieldActive = isShieldActive;
	}

	/**
	 * Reporting death also clears the lock flag.
	 */
	@Override
	public boolean isDie() {
		if (health <= 0) {
			setIsLock(false);
			return true;
		}
		return false;
	}

	int attackDelayCounter = 0;
	/**
	 * Minimum spacing between weapon uses: one attempt per 11 updates.
	 */
	int MAX_ATTACK_COUNTER = 10;

	public int getCarType() {
		return carType;
	}

	public void setCarType(int carType) {
		this.carType = carType;
	}

	@Override
	public int getHealth() {
		return health;
	}

	/**
	 * Marks the car for the blast at 0 or below, without touching kill counters.
	 */
	@Override
	public void setHealth(int health) {
		this.health = health;
		if (health <= 0) {
			blowCar = true;
		}
	}

	@Override
	public int getMaxHealth() {
		return maxHealth;
	}

	@Override
	public void setMaxHealth(int maxHealth) {
		this.maxHealth = maxHealth;
	}

	/**
	 * Applies damage and shows the bar. Only the first lethal hit from the player, while blowCar
	 * is still false, counts toward CARS_DESTOYED. TOTAL_CARS_ELIMINATED is incremented on every
	 * call that leaves health at or below 0.
	 */
	@Override
	public void healthRemaning(int deductingValue, Car attackerCar) {
		health = health - deductingValue;
		showHealthbar = true;
		if (health <= 0) {

			if (!blowCar && attackerCar.equals(Engine.getInstance().getCar())) {
				killedByUser = true;
				Engine.CARS_DESTOYED++;
			}
			Engine.TOTAL_CARS_ELIMINATED++;

			blowCar = true;
		}
	}

	public boolean isKilledByUser() {
		return killedByUser;
	}

	public void setKilledByUser(boolean killedByUser) {
		this.killedByUser = killedByUser;
	}

	@Override
	public int getPostion() {
		return postion;
	}

	/**
	 * Keeps the old rank in prevPostion before storing the new one.
	 */
	@Override
	public void setPostion(int postion) {
		prevPostion = this.postion;
		this.postion = postion;

	}

	public void setLockedCar(Car lockedCar) {
		this.lockedCar = lockedCar;
	}

	@Override
	public int[] getOriginalX() {
		return origionalX;
	}

	@Override
	public int[] getOriginalY() {
		return origionalY;
	}

	public boolean isDontCollectWeapon() {
		return dontCollectWeapon;
	}

	public void setDontCollectWeapon(boolean dontCollectWeapon) {
		this.dontCollectWeapon = dontCollectWeapon;
	}

	/**
	 * True when any stored weapon has id 9, the same id useNitro takes.
	 */
	public boolean isNitroAvailable() {

		size = weaponVecor.size();
		for (int i = 0; i < size; i++) {
			if (((Weapon) weaponVecor.elementAt(i)).getId() == 9) {

				return true;
			}
		}

		return false;
	}

	/**
	 * Builds the blast animation from the engine's tantra at carType + 2, matching the sprite
	 * offset used in paint.
	 */
	public void loadBlastAnim(Engine engine) {

		blowCarAnim = new GAnim(engine.getCarsTantra()[carType + 2], 0);

	}

	public boolean dontCollectWeapon = false;
	/**
	 * Counts updates while dontCollectWeapon is set; update clears the flag after 41.
	 */
	int dontCollectWeaponCounter = 0;
	int dontCollectWeaponCounter_MAX = 40;

}
