/*
 * Runs one race session as a singleton state machine. Each frame the caller invokes updateEngine
 * and paint. Both branch on the same state field, which setState changes. updateEngine loads
 * in-game resources in batches across frames, builds the challenge, pause, lost and won menus, and
 * tears everything down again. During play it moves the user car and the bots, pushes them out of
 * road edges, containers and each other, and checks for the end of the race. paint draws the map,
 * cars, weapons, HUD and minimap under whichever menu is open. reset() rebuilds the per-level road
 * polygons, weapon placements, bots and star targets, mostly in static fields that other classes
 * read.
 */
package com.garlevel.carracingdriftdeathrace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.garlevel.adssdk.AppOnAds;
import com.garlevel.adssdk.videoads.RewardedVideoAd;
import com.garlevel.binarysort.BinaryInsertionSort;
import com.garlevel.binarysort.YPositionar;
import com.garlevel.collectables.Weapon;
import com.garlevel.collectables.WeaponGenerator;
import com.garlevel.customControls.History;
import com.garlevel.customControls.LevelControl;
import com.garlevel.customControls.SelectedMap;
import com.garlevel.customControls.StarsControl;
import com.garlevel.customControls.Target;
import com.garlevel.effectengine.EffectGroup;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.levels.ChallangeGenerator;
import com.garlevel.levels.LevelCreator;
import com.garlevel.levels.PowerupLocationFinder;
import com.garlevel.miniframework.CornersPNGBox;
import com.garlevel.miniframework.Event;
import com.garlevel.miniframework.EventManager;
import com.garlevel.miniframework.ResourceManager;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.controls.DummyControl;
import com.garlevel.miniframework.controls.ImageControl;
import com.garlevel.miniframework.controls.TextControl;
import com.garlevel.miniframework.controls.ToggleIconControl;
import com.garlevel.multitouch.MouseActionOnMultiTouch;
import com.garlevel.multitouch.MouseMultiListener;
import com.garlevel.sat.SAT;
import com.garlevel.sat.SATLineToPoly;
import com.garlevel.util.CameraUpadate;
import com.garlevel.util.GameActivity;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.Resources;
import com.garlevel.util.SoundManager;
import com.garlevel.util.Util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

public class Engine implements MouseMultiListener {

	/**
	 * Shared camera. reset locks it onto the user car, and updateEngine moves it only after the
	 * user car's collisions are resolved. Every world-space draw subtracts getCamX/getCamY to get
	 * screen coordinates.
	 */
	public static final CameraUpadate CAMERA = new CameraUpadate();

	/**
	 * Each STATE_LOAD_* value is a one-frame build step. updateEngine calls the matching loader,
	 * and the loader's own setState moves on to the displayed state (PAUSE, LOST, WIN or
	 * CHALLENGE). STATE_LOAD_GAME instead spans 25 update calls, one loading batch each.
	 */
	public static final int STATE_PLAY = 1;
	public static final int STATE_PAUSE = 2;
	public static final int STATE_WIN = 3;
	public static final int STATE_LOST = 4;
	public static final int STATE_UNLOAD_GAME = 5;
	public static final int STATE_LOAD_PAUSE = 6;
	public static final int STATE_LOAD_LOST = 7;
	public static final int STATE_LOAD_WON = 8;
	public static final int STATE_LOAD_CHALLENGE = 9;
	public static final int STATE_CHALLENGE = 10;
	public static final int STATE_LOAD_GAME = 0;

	/**
	 * Lazily created by getInstance. It is public and static, so any class can read it directly.
	 */
	public static Engine engine;
	Map map;

	ScrollableContainer inGameMenuContainer;
	ScrollableContainer lostMenuContainer;
	ScrollableContainer wonMenuContainer;
	ScrollableContainer challengeContainer;
	EffectGroup effectGroup;
	JoyStick joyStick;

	static Segment outerSegment;
	static Segment lineSegment = new Segment();

	/**
	 * Placeholder start points for the bots. reset replaces them with points from
	 * powerupLocationFinder, and unloadIngameResources nulls them. paintHud uses the array's
	 * length as the bot count for races other than elimination.
	 */
	private int[] botCarsInitalX = { -446, -400, -382, -453 };
	private int[] botCarsInitalY = { 9, 1, -61, -65 };

	/**
	 * Inner boundary polygon of the track, an obstacle the cars must stay outside. reset swaps in
	 * the selected map's arrays from LevelCreator. It also feeds the minimap outline and
	 * doCollisionsInner.
	 */
	private int[] innerRoadX = { -360, -320, -200, -78, 82, 199, 200, 1, 39,
			240, 281, 282, 239, -116, -199, -318, -360 };
	private int[] innerRoadY = { -119, -158, -160, -41, -39, -159, -238, -440,
			-478, -480, -440, 39, 82, 84, 1, -2, -41 };

	/**
	 * Outer boundary polygon that cars must stay inside. carToCarCollision only accepts a push
	 * whose result lies inside it, and doCollisionsOuter uses it to decide which way to push.
	 */
	private int[] outerRoadX = { -481, -401, -162, -41, 39, 80, -121, -120,
			-41, 319, 398, 400, 360, -121, -200, -442, -481 };
	private int[] outerRoadY = { -199, -280, -280, -159, -161, -199, -398,
			-518, -599, -599, -519, 152, 201, 201, 121, 122, 80 };

	/**
	 * Minimap copies of the road polygons. reset sizes them to match the road arrays and fills
	 * them through scaleArrayAndStore.
	 */
	int[] miniMapInnerX;
	int[] miniMapInnerY;
	int[] miniMapOuterX;
	int[] miniMapOuterY;

	/**
	 * Start position of the user car. reset overwrites it with the centre of the first point from
	 * getBotCarPoints, and both reset and unload first set it to -1.
	 */
	public static int USER_CAR_INITIAL_X = -465;
	public static int USER_CAR_INITIAL_Y = -73;

	GTantra effectsTantra;
	UserCar car = new UserCar();
	private Vector botCars = new Vector();
	/**
	 * Race direction from LevelCreator.getDirection. In paintGame a value of 0 also shifts the
	 * finish-line bitmap up by its height before it is rotated.
	 */
	public static int DIRECTION = -1;

	/**
	 * Two separate SAT helpers, so inner-edge results never overwrite outer-edge results. lineSat
	 * serves the outer road and lap edges, lineSatInner the inner road and the containers. Each
	 * getter returns data from that helper's most recent sat call.
	 */
	SATLineToPoly lineSat = new SATLineToPoly(true);
	SATLineToPoly lineSatInner = new SATLineToPoly(false);

	/**
	 * Race mode, one of the ChallangeGenerator constants. setMode writes the same value into both
	 * fields.
	 */
	int mode;
	int prevMode;

	/**
	 * Number of laps in lap races. reset sets it to -1 for elimination and death race, and
	 * paintHud then skips the lap box.
	 */
	public static int MAX_LAPS = 0;
	/**
	 * Frames per elimination round, or -1 when there is no timer. eliminationCount counts down
	 * from this value, and paintHud shows the timer box only when it is not -1.
	 */
	public static int ELIMINATION_TIME = -1;
	/**
	 * Percentage passed to Util.getScaleValue after the proportional minimap scaling in
	 * scaleArrayAndStore and scaleFOR_MINI_MAP.
	 */
	public static int MINIMAP_SCALE_PERCENTAGE = -30;

	int state = STATE_LOAD_GAME;

	/**
	 * Weapons already fired. updateEngine updates them every play frame, and sortAndPaint
	 * depth-sorts them together with the cars. reset empties the list.
	 */
	Vector usedWeapons = new Vector();

	/**
	 * One animation set per car type, filled at loading step 1 and nulled by
	 * unloadIngameResources.
	 */
	GTantra[] carsTantra = new GTantra[HomeScreen.MAX_CAR_TYPES];

	WeaponGenerator weaponGenerator = new WeaponGenerator();
	PowerupLocationFinder powerupLocationFinder = new PowerupLocationFinder();
	/**
	 * Batch index for loadInGameResources, and also the fill ratio of the loading bar. setState
	 * sets it back to 0 on every state change.
	 */
	int loadingCounter = 0;

	/**
	 * Finish-line rotation, computed in reset from the lap edge nearest the lap start.
	 * Matrix.preRotate reads it as degrees.
	 */
	int angleForFinishLine = 0;

	/**
	 * Stays true unless updateEngine flips it each frame on the two resolution directories it
	 * checks. On those, carToCarCollision and weapon pickup updates run every other frame.
	 */
	public static boolean checkCollision = true;
	/**
	 * Countdown length in frames. With goModulator at 20 this gives four phases: frames 0-19 show
	 * three, 20-39 two, 40-59 one and 60-79 go.
	 */
	public static int MAX_GO_COUNTER = 80;
	/**
	 * Last loading batch index. paintLoadBar fills width*loadingCounter/24 of the bar, and batch
	 * 24 hands over to STATE_LOAD_CHALLENGE.
	 */
	public static int MAX_LOADING_COUNTER = 24;

	/**
	 * Resolves overlap between one car and the death-race containers; other modes return at once.
	 * Even levels test every container polygon, odd levels only the first half, which matches what
	 * paintContainers draws. The car-colliding-with-containers flag becomes true if any
	 * container's nearest edge overlaps the car in this call, and false otherwise.
	 */
	public void checkCarToConainersColiision(Car car) {
		boolean isCollidingWithContainers = false;
		if (mode != ChallangeGenerator.DEATH_RACE) {
			return;
		}
		Segment closestSeg = null;
		int x1;
		int y1;
		int x2;
		int y2;
		if (LevelControl.selectedLevel % 2 == 0) {
			int size = LevelCreator.deathRaceContainersArray_X.length;
			for (int i = 0; i < size; i++) {
				// Only the container edge nearest the car centre is tested. The cheap circle test
				// of radius CAR_RANGE/2 runs first, so the SAT test against the car's corner
				// arrays runs only for nearby edges.
				closestSeg = CarUtil.getClosestSegmentOfPolyToLine(
						LevelCreator.deathRaceContainersArray_X[i],
						LevelCreator.deathRaceContainersArray_Y[i],
						car.getCarCenterX(), car.getCarCenterY());
				x1 = closestSeg.getX1();
				y1 = closestSeg.getY1();
				x2 = closestSeg.getX2();
				y2 = closestSeg.getY2();
				if (CarUtil.isLineIntersectsCircle(x1, y1, x2, y2,
						car.getCarCenterX(), car.getCarCenterY(),
						(Car.CAR_RANGE >> 1))) {
					if (lineSatInner.sat(car.getCurrentX(), car.getCurrentY(),
							x1, y1, x2, y2)) {
						// The push is applied only if the moved centre would end up outside this
						// container. If it would land inside, the car stays put for this
						// container, but the colliding flag is still set below.
						if (!CarUtil.isPointWithinPolygon(
								LevelCreator.deathRaceContainersArray_X[i],
								LevelCreator.deathRaceContainersArray_Y[i],
								(int) lineSatInner.getNewCenterDiffrence()[0]
										+ car.getX(),
								(int) lineSatInner.getNewCenterDiffrence()[1]
										+ car.getY())) {
							car.setX((int) lineSatInner.getNewCenterDiffrence()[0]
									+ car.getX());
							car.setY((int) lineSatInner.getNewCenterDiffrence()[1]
									+ car.getY());
							car.updateCoordinates();
						}
						// After the push, the car may have left the outer lap polygon. In that
						// case the nearest outer lap edge is tested and the car is moved back by
						// lineSat's reverse difference.
						if (!CarUtil.isPointWithinPolygon(
								getLapsOuterEdgesX(), getLapsOuterEdgesY(),
								car.getX(), car.getY())) {
							closestSeg = CarUtil.getClosestSegmentOfPolyToLine(
									getLapsOuterEdgesX(), getLapsOuterEdgesY(),
									car.getCarCenterX(), car.getCarCenterY());
							x1 = closestSeg.getX1();
							y1 = closestSeg.getY1();
							x2 = closestSeg.getX2();
							y2 = closestSeg.getY2();
							if (CarUtil.isLineIntersectsCircle(x1, y1, x2, y2,
									car.getCarCenterX(), car.getCarCenterY(),
									(Car.CAR_RANGE >> 1))) {
								if (lineSat.sat(car.getCurrentX(),
										car.getCurrentY(), x1, y1, x2, y2)) {
									car.setX((int) lineSat
											.getReverseDifference()[0]
											+ car.getX());
									car.setY((int) lineSat
											.getReverseDifference()[1]
											+ car.getY());
									car.updateCoordinates();
								}

							}
						}
						isCollidingWithContainers = true;
					}

				}

			}

		} else {
			// on odd levels only the first half of the containers is placed
			int size = LevelCreator.deathRaceContainersArray_X.length;
			// Half the container count, rounded down. For example, 7 polygons means indices 0 to 2
			// are tested.
			for (int i = 0; i < (size >> 1); i++) {
				closestSeg = CarUtil.getClosestSegmentOfPolyToLine(
						LevelCreator.deathRaceContainersArray_X[i],
						LevelCreator.deathRaceContainersArray_Y[i],
						car.getCarCenterX(), car.getCarCenterY());
				x1 = closestSeg.getX1();
				y1 = closestSeg.getY1();
				x2 = closestSeg.getX2();
				y2 = closestSeg.getY2();
				if (CarUtil.isLineIntersectsCircle(x1, y1, x2, y2,
						car.getCarCenterX(), car.getCarCenterY(),
						(Car.CAR_RANGE >> 1))) {
					if (lineSatInner.sat(car.getCurrentX(), car.getCurrentY(),
							x1, y1, x2, y2)) {
						if (!CarUtil.isPointWithinPolygon(
								LevelCreator.deathRaceContainersArray_X[i],
								LevelCreator.deathRaceContainersArray_Y[i],
								(int) lineSatInner.getNewCenterDiffrence()[0]
										+ car.getX(),
								(int) lineSatInner.getNewCenterDiffrence()[1]
										+ car.getY())) {
							car.setX((int) lineSatInner.getNewCenterDiffrence()[0]
									+ car.getX());
							car.setY((int) lineSatInner.getNewCenterDiffrence()[1]
									+ car.getY());
							car.updateCoordinates();
						}
						if (!CarUtil.isPointWithinPolygon(
								getLapsOuterEdgesX(), getLapsOuterEdgesY(),
								car.getX(), car.getY())) {
							closestSeg = CarUtil.getClosestSegmentOfPolyToLine(
									getLapsOuterEdgesX(), getLapsOuterEdgesY(),
									car.getCarCenterX(), car.getCarCenterY());
							x1 = closestSeg.getX1();
							y1 = closestSeg.getY1();
							x2 = closestSeg.getX2();
							y2 = closestSeg.getY2();
							if (CarUtil.isLineIntersectsCircle(x1, y1, x2, y2,
									car.getCarCenterX(), car.getCarCenterY(),
									(Car.CAR_RANGE >> 1))) {
								if (lineSat.sat(car.getCurrentX(),
										car.getCurrentY(), x1, y1, x2, y2)) {
									car.setX((int) lineSat
											.getReverseDifference()[0]
											+ car.getX());
									car.setY((int) lineSat
											.getReverseDifference()[1]
											+ car.getY());
									car.updateCoordinates();
								}

							}
						}
						isCollidingWithContainers = true;
					}

				}

			}

		}
		car.setCollidingContainers(isCollidingWithContainers);
	}

	/**
	 * Scores the finished race against the level's three star tasks. Task types are: 0, final
	 * position equals the target; 1, destroyed cars reach the target; 2, uses of weapon type
	 * target reach starCalculationWeaponTargets at that type; 3, drifts reach the target. It
	 * stores the best star count, writes a history record, replaces a played challenge, then
	 * persists both.
	 */
	public void calculateRating() {
		int paramsLen = starCalculationParameters.length;
		int completedTasks = 0;
		for (int a = 0; a < paramsLen; a++) {
			switch (starCalculationParameters[a]) {
			case 0:
				if (car.getPostion() == starCalculationTargets[a]) {
					completedTasks++;
					starsGot[a] = true;
				}
				break;
			case 1:
				if (Engine.CARS_DESTOYED >= starCalculationTargets[a]) {
					completedTasks++;
					starsGot[a] = true;
				}
				break;
			case 2:
				// For type 2 the target value is a weapon-type index. For example, target 4
				// compares POWER_USED[4] with starCalculationWeaponTargets[4].
				if (Engine.POWER_USED[starCalculationTargets[a]] >= starCalculationWeaponTargets[starCalculationTargets[a]]) {
					completedTasks++;
					starsGot[a] = true;
				}
				break;
			case 3:
				if (Engine.DRIFT_USED >= starCalculationTargets[a]) {
					completedTasks++;
					starsGot[a] = true;
				}
				break;
			}

		}

		// The stored count only ever rises. With 2 stored and 1 completed now, the 2 is kept.
		if (completedTasks > LevelCreator.STARS_PER_EACH_LEVEL[mode][SelectedMap.selectedMap][LevelControl.selectedLevel]) {
			LevelCreator.STARS_PER_EACH_LEVEL[mode][SelectedMap.selectedMap][LevelControl.selectedLevel] = completedTasks;
		}
		// put the result in the history vector
		if (DeathRaceCanvas.SELECTED_CHALLENGE == -1) {
			// Normal play updates the first history entry with the same mode, map and level,
			// giving it a new date and star count. If no entry matches, the history is left
			// unchanged.
			for (int i = 0; i < DeathRaceCanvas.getHistoryVector().size(); i++) {
				History history = (History) DeathRaceCanvas.getHistoryVector()
						.elementAt(i);
				if (history.getMode() == mode
						&& SelectedMap.selectedMap == history
								.getSelectedMap()
						&& LevelControl.selectedLevel == history
								.getSelectedLevel()) {
					// With this pattern SimpleDateFormat prints day/month/year, three spaces, then
					// hours on the 12-hour clock and minutes, with no AM/PM marker.
					history.setDate(getDate(System.currentTimeMillis(),
							"dd/MM/yyyy   hh:mm"));
					history.setStarsCount(completedTasks);
					break;
				}
			}

		} else {
			// A played challenge always appends a fresh History entry rather than updating an old
			// one.
			DeathRaceCanvas.getHistoryVector().add(
					new History(mode, SelectedMap.selectedMap,
							LevelControl.selectedLevel, getDate(
									System.currentTimeMillis(),
									"dd/MM/yyyy   hh:mm"), completedTasks));
		}
		// The played challenge is removed and a new one created at the same index, so the
		// challenge list keeps its length and order.
		if (DeathRaceCanvas.SELECTED_CHALLENGE != -1) {
			DeathRaceCanvas
					.getInstance(GameActivity.getInstance())
					.getChallangeGenerator()
					.getChallengesVector()
					.removeElementAt(DeathRaceCanvas.SELECTED_CHALLENGE);
			DeathRaceCanvas
					.getInstance(GameActivity.getInstance())
					.getChallangeGenerator()
					.createChallengeAtCurrentIndex(
							DeathRaceCanvas.SELECTED_CHALLENGE);
		}
		// Cleared only after the two uses above, because both read the selected index.
		DeathRaceCanvas.SELECTED_CHALLENGE = -1;
		DeathRaceCanvas.getInstance(GameActivity.getInstance()).saveHistory();
		LevelCreator.saveRms();
	}

	/**
	 * Uses the same four task rules as calculateRating but only sets starsGot. It changes no
	 * counts, history or storage. Flags are only ever set true here; reset clears them.
	 */
	public void calculateWhichTaskCompleted() {
		int paramsLen = starCalculationParameters.length;
		for (int a = 0; a < paramsLen; a++) {
			switch (starCalculationParameters[a]) {
			case 0:
				if (car.getPostion() == starCalculationTargets[a]) {
					starsGot[a] = true;
				}
				break;
			case 1:
				if (Engine.CARS_DESTOYED >= starCalculationTargets[a]) {
					starsGot[a] = true;
				}
				break;
			case 2:
				if (Engine.POWER_USED[starCalculationTargets[a]] >= starCalculationWeaponTargets[starCalculationTargets[a]]) {
					starsGot[a] = true;
				}
				break;
			case 3:
				if (Engine.DRIFT_USED >= starCalculationTargets[a]) {
					starsGot[a] = true;
				}
				break;
			}

		}
	}

	/**
	 * Called once per play frame. For task types 1, 2 and 3 it queues a CompletedTask through
	 * RaceInfo the first time the goal is reached, and notified[] stops repeat queuing. Type 0
	 * (position) is not checked here.
	 */
	public void checkTaskCompletionAndAddToNotifyQueue() {
		int paramsLen = starCalculationParameters.length;
		for (int a = 0; a < paramsLen; a++) {
			switch (starCalculationParameters[a]) {
			case 1:
				if (Engine.CARS_DESTOYED >= starCalculationTargets[a]
						&& !notified[a]) {
					notified[a] = true;
					RaceInfo.addDestroyedCar(new CompletedTask(
							starCalculationParameters[a],
							starCalculationTargets[a], -1));
				}
				break;
			case 2:
				// For weapon tasks the queued CompletedTask carries the required use count and the
				// weapon type. The other types carry the target and -1.
				int power = starCalculationTargets[a];
				if (Engine.POWER_USED[power] >= starCalculationWeaponTargets[power]
						&& !notified[a]) {
					notified[a] = true;

					RaceInfo.addDestroyedCar(new CompletedTask(
							starCalculationParameters[a],
							starCalculationWeaponTargets[power], power));
				}
				break;
			case 3:
				if (Engine.DRIFT_USED >= starCalculationTargets[a]
						&& !notified[a]) {
					notified[a] = true;

					RaceInfo.addDestroyedCar(new CompletedTask(
							starCalculationParameters[a],
							starCalculationTargets[a], -1));
				}
				break;
			}

		}
	}

	/**
	 * Returns how far along the lap path a weapon lies. It sums the lengths of every lap-edge
	 * segment before the segment nearest the weapon, then adds the approximate distance from that
	 * segment's start to the weapon's projection onto it. For example, a segment index of 2,
	 * earlier lengths 100 and 150, and a projection 30 in give 280.
	 */
	public int getWeaponDistance(Weapon weapon){
		
		int distance = 0;
		Segment segment = CarUtil.getClosestSegmentOfPolyToLine(getLapsEdgesX(),
				getLapsEdgesY(), weapon.getX(), weapon.getY());
		
		int index = segment.getIndex();
		
		
		// The projected point is used as returned, with no clamping to the segment's ends;
		// setCompletionParameters clamps it through makeClosestPointProper.
		Point point = CarUtil.getClosestPointToLine(segment.getX1(),
				segment.getY1(), segment.getX2(),
				segment.getY2(), weapon.getX(), weapon.getY());
		
		// If lapsEdgesDistance is shorter than the index, the array-bounds exception ends the
		// summing and the partial sum is kept.
		for(int i = 0 ;i < index; i++){
			try {
				distance += PowerupLocationFinder.lapsEdgesDistance[i];
			} catch (Exception ex) {
				break;
			}
		}
		distance += CarUtil.approx_distance(point.getX()-segment.getX1(), point.getY()-segment.getY1());
		return distance;
	}
	/**
	 * Separates the user car from each bot, and every bot from every other bot. Each pair gets a
	 * circle test first, then SAT.sat on the corner arrays, and is pushed only if both cars have
	 * health above zero. SAT keeps its last result in static state, so every getNewCenter or
	 * getReverseDifference read refers to the sat call just before it.
	 */
	private void carToCarCollision(Car car) {
		for (int i = 0; i < botCars.size(); i++) {
			BotCar bot1 = (BotCar) botCars.elementAt(i);
			if (Util.circlToCircleCollision(bot1.getCarCenterX(),
					bot1.getCarCenterY(), car.getCarCenterX(),
					car.getCarCenterY(), (Car.CAR_RANGE >> 1),
					(Car.CAR_RANGE >> 1))) {

				if (SAT.sat(bot1.getCurrentX(), bot1.getCurrentY(),
						car.getCurrentX(), car.getCurrentY())) {
					if (car.getHealth() > 0 && bot1.getHealth() > 0) {
						// Key for a user-bot pair: "-1" followed by the bot id, so bot 3 gives
						// "-13". On first contact the counter starts at maxCounter, then drops by
						// one per overlapping frame and is removed when it reaches 0.
						ids = -1 + "" + bot1.getId();
						if (collisionHashMap.get(ids) == null) {
							collisionHashMap.put(ids, maxCounter);
						} else {
							int remainingCount = ((Integer) collisionHashMap
									.get(ids)).intValue();
							if (remainingCount == 0) {
								collisionHashMap.remove(ids);
							} else {
								collisionHashMap.remove(ids);
								collisionHashMap.put(ids, remainingCount - 1);
							}
						}

						// The bot moves by the new-centre offset when that keeps it inside the
						// outer road, and by the reverse difference otherwise.
						if (CarUtil.isPointWithinPolygon(outerRoadX,
								outerRoadY, bot1.getX() + SAT.getNewCenter()[0],
								bot1.getY() + SAT.getNewCenter()[1])) {
							bot1.setX(bot1.getX() + SAT.getNewCenter()[0]);
							bot1.setY(bot1.getY() + SAT.getNewCenter()[1]);
							bot1.updateCoordinates();
						} else {
							bot1.setX(bot1.getX()
									+ SAT.getReverseDifference()[0]);
							bot1.setY(bot1.getY()
									+ SAT.getReverseDifference()[1]);
							bot1.updateCoordinates();
						}

						// The user car moves by the reverse difference only if the result stays
						// inside the outer road; otherwise it is not moved. Only in that moved
						// case, and outside NORMAL_RACE, the bot also drops to half its minimum
						// speed.
						if (CarUtil.isPointWithinPolygon(outerRoadX,
								outerRoadY, this.car.getX()
										+ SAT.getReverseDifference()[0],
								this.car.getY() + SAT.getReverseDifference()[1])) {
							this.car.setX(this.car.getX() + SAT.getReverseDifference()[0]);
							this.car.setY(this.car.getY() + SAT.getReverseDifference()[1]);
							this.car.updateCoordinates();
							if (mode != ChallangeGenerator.NORMAL_RACE) {
								bot1.setCurrentSpeed(bot1.getMIN_SPEED() >> 1);
							}
						}

					}

				}
			}
			// This bot-to-bot loop runs for every bot whether or not it touched the user car. It
			// uses a smaller radius of CAR_RANGE/4. Each unordered pair is visited twice, as (i,j)
			// and (j,i), with a different key each time.
			for (int j = 0; j < botCars.size(); j++) {

				BotCar bot2 = (BotCar) botCars.elementAt(j);
				if (!bot1.equals(bot2)) {
					if (Util.circlToCircleCollision(bot1.getCarCenterX(),
							bot1.getCarCenterY(), bot2.getCarCenterX(),
							bot2.getCarCenterY(), (Car.CAR_RANGE >> 2),
							(Car.CAR_RANGE >> 2))) {

						if (SAT.sat(bot1.getCurrentX(), bot1.getCurrentY(),
								bot2.getCurrentX(), bot2.getCurrentY())) {

							if (bot2.getHealth() > 0 && bot1.getHealth() > 0) {
								ids = "" + bot1.getId() + bot2.getId();
								if (collisionHashMap.get(ids) == null) {
									collisionHashMap.put(ids, maxCounter);
								} else {
									int remainingCount = ((Integer) collisionHashMap
											.get(ids)).intValue();
									if (remainingCount == 0) {
										collisionHashMap.remove(ids);
									} else {
										collisionHashMap.remove(ids);
										collisionHashMap.put(ids, remainingCount - 1);
									}
								}

								// The same push rule as for the user pair is applied to bot1. bot2
								// is moved by the reverse difference only when that keeps it
								// inside the outer road.
								if (CarUtil.isPointWithinPolygon(outerRoadX,
										outerRoadY, bot1.getX()
												+ SAT.getNewCenter()[0], bot1
												.getY() + SAT.getNewCenter()[1])) {
									bot1.setX(bot1.getX()
											+ SAT.getNewCenter()[0]);
									bot1.setY(bot1.getY()
											+ SAT.getNewCenter()[1]);
									bot1.updateCoordinates();
								} else {
									bot1.setX(bot1.getX()
											+ SAT.getReverseDifference()[0]);
									bot1.setY(bot1.getY()
											+ SAT.getReverseDifference()[1]);
									bot1.updateCoordinates();
								}

								if (CarUtil.isPointWithinPolygon(outerRoadX,
										outerRoadY, bot2.getX()
												+ SAT.getReverseDifference()[0],
										bot2.getY()
												+ SAT.getReverseDifference()[1])) {
									bot2.setX(bot2.getX()
											+ SAT.getReverseDifference()[0]);
									bot2.setY(bot2.getY()
											+ SAT.getReverseDifference()[1]);
									bot2.updateCoordinates();
								}
							}

						}
					}
				}

			}
		}
	}

	/**
	 * Hides won-menu rows by control id, and marks each one skipped in its parent's wrap-size
	 * calculation so the layout closes up. A count of 2 hides four rows, 3 hides three, 4 hides
	 * two and 5 hides one. Any other count returns without changes.
	 */
	private void disableTextFields(int count) {
		int[] controlIds;
		if (count == 2) {
			controlIds = new int[] { 15, 18, 41, 48 };
		} else if (count == 3) {
			controlIds = new int[] { 18, 41, 48 };
		} else if (count == 4) {
			controlIds = new int[] { 41, 48 };
		} else if (count == 5) {
			controlIds = new int[] { 41 };
		} else {
			return;
		}
		for (int i = 0; i < controlIds.length; i++) {
			ScrollableContainer container = (ScrollableContainer) com.garlevel.miniframework.Util
					.findControl(wonMenuContainer, controlIds[i]);
			container.setVisible(false);
			container.setSkipParentWrapSizeCalc(true);
		}
	}

	Point point;
	/**
	 * Star task data for the level, set by reset. Parameters give each task's type (0 to 3).
	 * Targets give the goal value, or the weapon-type index for type 2. Weapon targets are indexed
	 * by weapon type and give the required number of uses.
	 */
	int[] starCalculationParameters;
	int[] starCalculationTargets;
	int[] starCalculationWeaponTargets;
	/**
	 * Race counters read by the star checks. reset zeroes them all and gives POWER_USED eleven
	 * fresh zero entries, indexed by weapon type.
	 */
	public static int CARS_DESTOYED = 0;
	public static int TOTAL_CARS_ELIMINATED = 0;
	public static int DRIFT_USED = 0;
	public static int NITRO_USED = 0;
	public static int[] POWER_USED;
	/**
	 * Lap edge nearest the lap start, computed in reset; its angle orients the finish-line bitmap.
	 */
	public static Segment finishLineSegment;

	/**
	 * Frames since play began. Below MAX_GO_COUNTER the countdown is drawn and updateEngine
	 * returns early. After that it stays pinned at MAX_GO_COUNTER + 1.
	 */
	int goCounter = 0;
	boolean goPlayed = false;
	int goModulator = 20;

	/**
	 * Reused for every finish-line draw; paintGame resets it after each use so the transforms
	 * never build up between frames.
	 */
	Matrix matrix = new Matrix();
	int size = 0;

	/**
	 * Where to go after unloading. -1 leads to the menu state, and any other value, set to 0 by
	 * the lost screen's button 61, leads to the home screen.
	 */
	int pressedGarageButton = -1;
	/**
	 * Cycles 0 to 50 in the challenge screen. Text 16 is hidden on frames where the counter is a
	 * multiple of 10, which makes it blink.
	 */
	int textEnableCounter = 0;
	int maxTectEnableCounter = 50;
	/**
	 * Frames counted as one minute by the HUD timer. 1080/60 gives 18 frames per displayed second,
	 * which matches the tick played every 18 frames.
	 */
	public static int minuteFPS = 1080;// sec*fps
	/**
	 * Frames left in the current elimination round, reloaded from ELIMINATION_TIME each round. It
	 * is -1 outside elimination mode.
	 */
	int eliminationCount = 0;
	int result;
	int[] closestSegmentsX = new int[3];
	int[] closestSegmentsY = new int[3];

	/**
	 * Public static, and reset assigns a new array rather than clearing the old one, so other
	 * classes must read Engine.starsGot each time. loadWonMenuContainer may set entry 0.
	 */
	public static boolean[] starsGot = new boolean[3];
	boolean[] notified = new boolean[3];
	/**
	 * Maps a car-pair key to its remaining contact counter, maintained in carToCarCollision.
	 */
	HashMap collisionHashMap = new HashMap();
	String ids = new String();
	int maxCounter = 10;
	int[] tempXArray = new int[4];
	int[] tempYArray = new int[4];

	/**
	 * Drawing cursor reused by paintHud as it places each HUD box.
	 */
	int hudX = 0, hudY = 0;
	boolean isLeftPressed = false;
	boolean isRightPressed = false;

	/**
	 * reverses the given array and rotates it right by one
	 * 
	 * @param intArray
	 *            : given array
	 */
	public static void reverse(int[] intArray) {
		// Swaps the ends pair by pair toward the middle.
		for (int first = 0, last = intArray.length - 1; first < last; first++, last--) {
			int temp = intArray[first];
			intArray[first] = intArray[last];
			intArray[last] = temp;
		}
		// Moves the last element to the front. For example, [1,2,3,4] reverses to [4,3,2,1] and
		// then becomes [1,4,3,2]. An empty array throws here, because index -1 is read.
		int temp = intArray[intArray.length - 1];
		for (int i = intArray.length - 1; i > 0; i--) {
			intArray[i] = intArray[i - 1];
		}
		intArray[0] = temp;
	}

	/**
	 * The only constructor. setState here already resets loadingCounter and switches ads on,
	 * because STATE_LOAD_GAME is one of the ad-enabled states.
	 */
	private Engine() {
		setState(STATE_LOAD_GAME);

	}

	/**
	 * Creates the instance on first use and returns the same object after that.
	 */
	public static Engine getInstance() {
		if (engine == null) {
			engine = new Engine();
		}
		return engine;
	}

	public static String getDate(long milliSeconds, String dateFormat) {
		// Create a DateFormatter object for displaying date in specified
		// format.
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

		// Create a calendar object that will convert the date and time value in
		// milliseconds to date.
		Calendar calendar = Calendar.getInstance();
		// Uses the Calendar's default time zone and the formatter's default locale.
		calendar.setTimeInMillis(milliSeconds);
		return formatter.format(calendar.getTime());
	}

	/**
	 * Loads one batch per call, chosen by loadingCounter, so loading is spread over frames and the
	 * loading bar advances. Calls 2 to 6 load nothing. Call 23 runs reset and loads the map, and
	 * call 24 switches to STATE_LOAD_CHALLENGE. Because the increment at the end runs after that
	 * setState, the counter is left at 1.
	 */
	private void loadInGameResources() {
		if (loadingCounter == 0) {

			Constants.NOS_EFFECT.loadImage();
			Constants.YOU_LOST.loadImage();
			Constants.YOU_WIN.loadImage();
			Constants.SHIELD.loadImage();
			Constants.BULLTE_SHOOT.loadImage();

			// The equipped car and gun are read first, because the gun image below and the health
			// lookup in reset (batch 23) both depend on them.
			UserCar.setCAR_ID(HomeScreen.getEquipedCarID());
			UserCar.setGUN_TYPE(HomeScreen.getEquipedGunType());

			Constants.CONTAINER_1.loadImage();

			for (int i = 0; i < Constants.CARS_IMAGES.length; i++) {
				Constants.CARS_IMAGES[i].loadImage();
			}

			// Gun types other than the first three all load the fourth gun image.
			if (UserCar.GUN_TYPE == UserCar.GUN_1) {
				Constants.GUN_IMAGE = new ImageLoadInfo("gun_1.png",
						(byte) 0);
			} else if (UserCar.GUN_TYPE == UserCar.GUN_2) {
				Constants.GUN_IMAGE = new ImageLoadInfo("gun_2.png",
						(byte) 0);
			} else if (UserCar.GUN_TYPE == UserCar.GUN_3) {
				Constants.GUN_IMAGE = new ImageLoadInfo("gun_3.png",
						(byte) 0);
			} else {
				Constants.GUN_IMAGE = new ImageLoadInfo("gun_4.png",
						(byte) 0);
			}

			Constants.GUN_IMAGE.loadImage();
			Constants.HEALTH_BAR.loadImage();
			Constants.POSITION_1.loadImage();
			Constants.POSITION_2.loadImage();
			Constants.POSITION_3.loadImage();
			Constants.POSITION_4.loadImage();
			Constants.ELIMINATED_BG.loadImage();

			effectsTantra = new GTantra();
			byte[] data = null;
			data = GTantra.getFileByteData("/fx.GT",
					GameActivity.getInstance());
			effectsTantra.Load(data, true);

		} else if (loadingCounter == 1) {

			Constants.WRONG_WAY_IMAGE.loadImage();

			// Index i selects file i-2 in the switch. Indices 0 and 1 load the two named model
			// files, 2 to 6 load car1 to car5, and anything higher falls back to car6.
			carsTantra = new GTantra[HomeScreen.MAX_CAR_TYPES];
			for (int i = 0; i < carsTantra.length; i++) {
				byte[] carData = null;
				carsTantra[i] = new GTantra();
				switch (i - 2) {
				case -2:
					carData = GTantra.getFileByteData("/truck_car.GT",
							GameActivity.getInstance());
					carsTantra[i].Load(carData, true);
					break;
				case -1:
					carData = GTantra.getFileByteData("/maruti_car.GT",
							GameActivity.getInstance());
					carsTantra[i].Load(carData, true);
					break;
				case 0:
					carData = GTantra.getFileByteData("/car1.GT",
							GameActivity.getInstance());
					carsTantra[i].Load(carData, true);
					break;
				case 1:
					carData = GTantra.getFileByteData("/car2.GT",
							GameActivity.getInstance());
					carsTantra[i].Load(carData, true);
					break;
				case 2:
					carData = GTantra.getFileByteData("/car3.GT",
							GameActivity.getInstance());
					carsTantra[i].Load(carData, true);
					break;
				case 3:
					carData = GTantra.getFileByteData("/car4.GT",
							GameActivity.getInstance());
					carsTantra[i].Load(carData, true);
					break;
				case 4:
					carData = GTantra.getFileByteData("/car5.GT",
							GameActivity.getInstance());
					carsTantra[i].Load(carData, true);
					break;
				default:
					carData = GTantra.getFileByteData("/car6.GT",
							GameActivity.getInstance());
					carsTantra[i].Load(carData, true);
					break;

				}

			}

		} else if (loadingCounter == 7) {
			Constants.GO_GO.loadImage();
			Constants.GO_ONE.loadImage();
			Constants.GO_TOW.loadImage();
			Constants.GO_THREE.loadImage();

			Constants.POWER_UP_ICON_BOMB.loadImage();
			Constants.FINISH_LINE.loadImage();
		} else if (loadingCounter == 8) {
			Constants.POWER_UP_BUTTON.loadImage();
			Constants.POWER_UP_ICON_CUTTER.loadImage();

		} else if (loadingCounter == 9) {
			Constants.POWER_UP_ICON_ELECTRIC.loadImage();
			Constants.POWER_UP_ICON_MISSLE.loadImage();

		} else if (loadingCounter == 10) {
			Constants.POWER_UP_ICON_OIL.loadImage();
			Constants.POWER_UP_ICON_REPAIR.loadImage();

		} else if (loadingCounter == 11) {
			Constants.POWER_UP_ICON_SHIELD.loadImage();
			Constants.NITRO_ICON.loadImage();
			Constants.BARREL_IMAGE.loadImage();

		} else if (loadingCounter == 12) {

			Constants.POWER_UP_EMP.loadImage();
			Constants.BULET_IMAGE.loadImage();
			Constants.BULET_MMG_IMAGE.loadImage();

		} else if (loadingCounter == 13) {
			Constants.BUTTON_UP_ICON_BOMB.loadImage();
			Constants.BUTTON_UP_ICON_CUTTER.loadImage();

		} else if (loadingCounter == 14) {
			Constants.BUTTON_UP_ICON_ELECTRIC.loadImage();
			Constants.BUTTON_UP_ICON_MISSLE.loadImage();

		} else if (loadingCounter == 15) {
			Constants.BUTTON_UP_ICON_OIL.loadImage();
			Constants.BUTTON_UP_ICON_REPAIR.loadImage();

		} else if (loadingCounter == 16) {
			Constants.BUTTON_UP_ICON_SHIELD.loadImage();
			Constants.BUTTON_NITRO_ICON.loadImage();

		} else if (loadingCounter == 17) {

			Constants.BUTTON_UP_EMP.loadImage();
			Constants.CAR_ARROW.loadImage();

		} else if (loadingCounter == 18) {
			Constants.STEERING.loadImage();
			Constants.STEERING_BALL.loadImage();

		} else if (loadingCounter == 19) {
			Constants.SHOOT_BTN.loadImage();
			Constants.SHOOT_BTN_P.loadImage();
		} else if (loadingCounter == 20) {
			Constants.BUTTON_PRESSED.loadImage();
			Constants.POWER_ICON_BOX.loadImage();
		} else if (loadingCounter == 21) {
			Constants.B_BUTTON.loadImage();
			Constants.B_BUTTON_PRESS.loadImage();
			Constants.BUTTON_I_PAUSE.loadImage();

		} else if (loadingCounter == 22) {

			/* HUD */
			Constants.HUD_BOXSMALL.loadImage();
			Constants.HUD_BOX.loadImage();
			Constants.HUD_ICON_POSITION.loadImage();
			Constants.HUD_ICON_LAP.loadImage();
			Constants.HUD_ICON_KILLED.loadImage();
			Constants.HUD_ICON_TIMER.loadImage();
			// The joystick is created only when null. unloadIngameResources nulls it, so each new
			// session gets a fresh one locked to the user car.
			if (joyStick == null) {
				joyStick = new JoyStick(Constants.STERRING_X,
						Constants.STERRING_Y);
				joyStick.setLockedObject(car);
			}
		} else if (loadingCounter == 23) {
			// reset runs before the map load, and both use the selected map. reset also rebuilds
			// bots and weapons, so it must not be skipped.
			reset();
			map = new Map();
			map.loadMap(SelectedMap.getSelectedMap());
		} else if (loadingCounter == 24) {
			setState(STATE_LOAD_CHALLENGE);
		}

		loadingCounter++;
	}

	/**
	 * Builds the pause menu. It loads the button images, binds them to ResourceManager slots 0 to
	 * 7 that the menu data refers to, and loads the menu file. It then attaches the handlers: 2
	 * resume, 4 home, 6 replay, and sound toggle 5. It ends in STATE_PAUSE, which also stops
	 * sounds through setState.
	 */
	private void loadIngameMenuContainer() {
		Constants.BUTTON_BG_SELE.loadImage();
		Constants.B_BUTTON.loadImage();
		Constants.B_BUTTON_PRESS.loadImage();
		Constants.BUTTON_I_HOME.loadImage();
		Constants.BUTTON_I_SOUND_ON.loadImage();
		Constants.BUTTON_I_SOUND_OFF.loadImage();
		Constants.BUTTON_I_REPLAY.loadImage();

		// ResourceManager slots are shared by every menu. Each loader rebinds them and each
		// unloader clears them all, so only one menu's resources are bound at a time.
		ResourceManager resManager = ResourceManager.getInstance();
		resManager.setFontResource(0, Constants.GFONT_WHITE);
		resManager.setImageResource(0, Constants.BUTTON_BG.getImage());
		resManager.setImageResource(1, Constants.BUTTON_BG_SELE.getImage());
		resManager.setImageResource(2, Constants.B_BUTTON.getImage());
		resManager.setImageResource(3, Constants.B_BUTTON_PRESS.getImage());
		resManager.setImageResource(4, Constants.BUTTON_I_HOME.getImage());
		resManager.setImageResource(5, Constants.BUTTON_I_SOUND_ON.getImage());
		resManager.setImageResource(6, Constants.BUTTON_I_SOUND_OFF.getImage());
		resManager.setImageResource(7, Constants.BUTTON_I_REPLAY.getImage());

		try {

			byte[] menuData = GTantra.getFileByteData("/ingameMenu.menuex",
					GameActivity.getInstance());
			inGameMenuContainer = com.garlevel.miniframework.Util.loadContainer(menuData,
					240, 320,
					Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, true);
			inGameMenuContainer.setEventManager(new EventManager() {

				@Override
				public void event(Event event) {

					if (event.getEventId() == Event.ACTION) {

						switch (event.getSource().getId()) {
						case 2:
							// resume
							SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
							// The container is unloaded before play resumes, because paint in
							// STATE_PLAY no longer draws it.
							unloadIngameMenueContainer();
							setState(STATE_PLAY);
							break;
						case 4:
							// home
							DeathRaceCanvas.getInstance(DeathRaceMidlet.getInstance()).setFromInGame(true);
							// Home keeps pressedGarageButton at -1, so after unloading,
							// updateEngine sends the canvas to the menu state.
							SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
							
							unloadIngameMenueContainer();
							
							setState(STATE_UNLOAD_GAME);
							pressedGarageButton = -1;

							break;
						case 6:
							// replay
							SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
							unloadIngameMenueContainer();
							// Replay rebuilds the level through reset but keeps the loaded images,
							// then goes back to the challenge intro screen.
							reset();
							setState(STATE_LOAD_CHALLENGE);

							break;
						}
					} else if (event.getEventId() == Event.TOGGLE) {

						switch (event.getSource().getId()) {
						case 5:
							// sound toggle
							SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
							SoundManager.getInstance().soundSwitchToggle();
							break;
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		setState(STATE_PAUSE);
	}

	/**
	 * Draws according to the state. Play, pause, lost, win and challenge all draw the live game
	 * frame first, then their own overlay. LOAD states other than LOAD_GAME draw nothing in the
	 * frame before their loader runs.
	 */
	protected void paint(Canvas myCanvas, Paint myPaint) {

		switch (state) {
		case STATE_CHALLENGE: {
			paintGame(myCanvas, myPaint);
			/**
			 * glowing text
			 * 
			 */
			if (++textEnableCounter > maxTectEnableCounter) {
				// The counter runs 0 to 50, so text 16 is hidden on 6 of every 51 frames: 0, 10,
				// 20, 30, 40 and 50.
				textEnableCounter = 0;
			}
			TextControl text = (TextControl) com.garlevel.miniframework.Util.findControl(
					challengeContainer, 16);
			if (text != null) {
				if (textEnableCounter % 10 == 0) {
					text.setVisible(false);
				} else {
					text.setVisible(true);
				}
			}
			challengeContainer.paintUI(myCanvas, myPaint);
			break;
		}
		case STATE_LOAD_GAME:
			myPaint.reset();
			myPaint.setColor(0xFF141414);

			GraphicsUtil.fillGradientRect(0, 0, Constants.SCREEN_WIDTH,
					Constants.SCREEN_HEIGHT, myCanvas, myPaint,
					Constants.LOADING_BG_COLORS);
			paintLoadBar(myCanvas, myPaint);
			break;
		case STATE_PLAY:

			paintGame(myCanvas, myPaint);
			if (LevelCreator.debug) {
				Constants.GFONT_WHITE.drawString(myCanvas, ""
						+ LevelControl.selectedLevel,
						Constants.SCREEN_WIDTH >> 1, Constants.SCREEN_HEIGHT
								- Constants.GFONT_WHITE.getFontHeight(),
						272, myPaint);
			}
			// The pause button is drawn half-transparent. Alpha is restored to 255 afterwards
			// because the same Paint is reused by later draws.
			myPaint.setAlpha(150);

			// isPausePressed is set by a press inside the button rect and cleared by any release,
			// which shows the pressed image while a finger is held on it.
			if (!isPausePressed) {
				GraphicsUtil.drawBitmap(myCanvas, Constants.B_BUTTON.getImage(),
						Constants.SCREEN_WIDTH - Constants.B_BUTTON.getWidth(),
						0, 0, myPaint);

			} else {
				GraphicsUtil.drawBitmap(myCanvas,
						Constants.B_BUTTON_PRESS.getImage(),
						Constants.SCREEN_WIDTH - Constants.B_BUTTON.getWidth(),
						0, 0, myPaint);
			}
			GraphicsUtil
					.drawBitmap(myCanvas, Constants.BUTTON_I_PAUSE.getImage(),
							Constants.SCREEN_WIDTH - Constants.B_BUTTON.getWidth(), 0,
							0, myPaint);

			myPaint.setAlpha(255);

			break;
		case STATE_PAUSE:
			paintGame(myCanvas, myPaint);

			// The toggle is synced from SoundManager on every paint, so the icon reflects the
			// sound state even when it was changed elsewhere.
			ToggleIconControl sound = (ToggleIconControl) com.garlevel.miniframework.Util.findControl(
					inGameMenuContainer,
					5);
			if (sound != null) {
				if (SoundManager.getInstance().isSoundOff()) {
					sound.setIsToggleSelected(true);
				} else {
					sound.setIsToggleSelected(false);
				}
			}
			inGameMenuContainer.paintUI(myCanvas, myPaint);
			break;
		case STATE_LOST:
			paintGame(myCanvas, myPaint);
			lostMenuContainer.paintUI(myCanvas, myPaint);
			break;
		case STATE_WIN:
			paintGame(myCanvas, myPaint);
			wonMenuContainer.paintUI(myCanvas, myPaint);
			break;
		}
	}

	/**
	 * Paints back to front: a black fill, the map, the containers, the finish line (not in death
	 * race), weapon effects, depth-sorted cars and weapons, the countdown, controls, HUD, race
	 * info and finally the minimap. Later calls overdraw earlier ones.
	 */
	public void paintGame(Canvas myCanvas, Paint myPaint) {
		myPaint.setColor(0xff000000);
		GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,
				Constants.SCREEN_HEIGHT, myCanvas, myPaint);

		map.paintMap(myCanvas, myPaint);
		paintContainers(myCanvas, myPaint);
		myPaint.setColor(0xffff0000);
		if (mode != ChallangeGenerator.DEATH_RACE) {
			// Matrix pre-operations apply first. The bitmap is shifted so its right edge (and its
			// bottom edge when DIRECTION is 0) sits at the origin, then rotated around it. The
			// post-translate then places that origin at the lap start in screen space.
			matrix.preRotate(angleForFinishLine);
			if (DIRECTION == 0) {
				matrix.preTranslate(-Constants.FINISH_LINE.getWidth(),
						-Constants.FINISH_LINE.getHeight());
			} else {
				matrix.preTranslate(-Constants.FINISH_LINE.getWidth(), 0);
			}

			matrix.postTranslate(PowerupLocationFinder.LAP_START_X - CAMERA.getCamX(),
					PowerupLocationFinder.LAP_START_Y - CAMERA.getCamY());
			myCanvas.drawBitmap(Constants.FINISH_LINE.getImage(), matrix, null);
			matrix.reset();
		}
		weaponGenerator.paintEffects(myCanvas, myPaint);
		sortAndPaint(myCanvas, myPaint);
		// Countdown: goCounter/20 picks the image, and the sound plays once per phase, on the
		// frame where goCounter%20 equals 10. For example, goCounter 30 is in phase 1, so the
		// "two" image shows and sound 13 plays on that frame.
		if (state == STATE_PLAY) {
			if (goCounter < MAX_GO_COUNTER) {
				if (goCounter / goModulator == 0) {
					if ((goCounter % goModulator) == goModulator >> 1) {
						SoundManager.getInstance().playSound(14);
					}
					GraphicsUtil.drawBitmap(myCanvas,
							Constants.GO_THREE.getImage(),
							Constants.SCREEN_WIDTH >> 1,
							Constants.SCREEN_HEIGHT >> 1,
							80);
				} else if (goCounter / goModulator == 1) {
					if ((goCounter % goModulator) == goModulator >> 1) {
						SoundManager.getInstance().playSound(13);
					}
					GraphicsUtil.drawBitmap(myCanvas,
							Constants.GO_TOW.getImage(),
							Constants.SCREEN_WIDTH >> 1,
							Constants.SCREEN_HEIGHT >> 1,
							80);
				} else if (goCounter / goModulator == 2) {
					if ((goCounter % goModulator) == goModulator >> 1) {
						SoundManager.getInstance().playSound(12);
					}
					GraphicsUtil.drawBitmap(myCanvas,
							Constants.GO_ONE.getImage(),
							Constants.SCREEN_WIDTH >> 1,
							Constants.SCREEN_HEIGHT >> 1,
							80);
				} else {
					if ((goCounter % goModulator) == goModulator >> 1) {
						SoundManager.getInstance().playSound(15);
					}
					GraphicsUtil.drawBitmap(myCanvas,
							Constants.GO_GO.getImage(),
							Constants.SCREEN_WIDTH >> 1,
							Constants.SCREEN_HEIGHT >> 1,
							80);

				}
			}
		}
		paintControls(myCanvas, myPaint);
		paintHud(myCanvas, myPaint);
		RaceInfo.paint(this, myCanvas, myPaint);

		paintMiniMap(myCanvas, myPaint);

	}

	private void paintControls(Canvas myCanvas, Paint myPaint) {
		joyStick.paint(myCanvas, myPaint);
		car.paintWeaponControls(myCanvas, myPaint);
	}

	/**
	 * Lays out the HUD boxes from the top-left. In death race there is only a kill box. Other
	 * modes show a position box, with a lap box below it when MAX_LAPS is not -1, and a kill box
	 * to its right. In elimination mode a timer box is added in the third column.
	 */
	private void paintHud(Canvas myCanvas, Paint myPaint) {
		if (car != null) {
			hudX = 0;
			hudY = 0;
			if (mode == ChallangeGenerator.DEATH_RACE) {
				GraphicsUtil.drawBitmap(myCanvas, Constants.HUD_BOXSMALL
						.getImage(), hudX, hudY, 0);
				GraphicsUtil
						.drawBitmap(myCanvas, Constants.HUD_ICON_KILLED
								.getImage(), hudX,
								hudY + (Constants.HUD_BOXSMALL.getHeight() >> 1),
								65);
				Constants.GFONT_RED.drawString(myCanvas, ""
						+ TOTAL_CARS_ELIMINATED, hudX
						+ (Constants.HUD_BOXSMALL.getWidth() >> 1), hudY
						+ (Constants.HUD_BOXSMALL.getHeight() >> 1),
						257, myPaint);
			} else {
				// Ranking
				GraphicsUtil.drawBitmap(myCanvas, Constants.HUD_BOXSMALL
						.getImage(), hudX, hudY, 0);
				GraphicsUtil
						.drawBitmap(
								myCanvas,
								Constants.HUD_ICON_POSITION
										.getImage(),
								0,
								(Constants.HUD_BOXSMALL
										.getHeight() >> 1),
								65);

				// Elimination removes bots from botCars, so the field size shrinks as the race
				// goes on. Other modes divide by the initial bot count plus the user. Before the
				// countdown ends the position always reads 1.
				if (mode == ChallangeGenerator.RACE_ELIMINATION) {
					if (goCounter < MAX_GO_COUNTER) {
						Constants.GFONT_BLUE.drawString(myCanvas, 1 + "/"
								+ (botCars.size() + 1),
								Constants.HUD_BOXSMALL.getWidth() >> 1,
								Constants.HUD_BOXSMALL.getHeight() >> 1,
								257, myPaint);
					} else {
						Constants.GFONT_BLUE.drawString(myCanvas,
								car.getPostion() + "/" + (botCars.size() + 1),
								Constants.HUD_BOXSMALL.getWidth() >> 1,
								Constants.HUD_BOXSMALL.getHeight() >> 1,
								257, myPaint);
					}

				} else {
					if (goCounter < MAX_GO_COUNTER) {
						Constants.GFONT_BLUE.drawString(myCanvas, 1 + "/"
								+ (botCarsInitalX.length + 1),
								Constants.HUD_BOXSMALL.getWidth() >> 1,
								Constants.HUD_BOXSMALL.getHeight() >> 1,
								257, myPaint);
					} else {
						Constants.GFONT_BLUE.drawString(myCanvas,
								car.getPostion() + "/" + (botCarsInitalX.length + 1),
								Constants.HUD_BOXSMALL.getWidth() >> 1,
								Constants.HUD_BOXSMALL.getHeight() >> 1,
								257, myPaint);
					}

				}

				if (MAX_LAPS != -1) {
					// Once the user's lap passes MAX_LAPS, the display is capped at
					// MAX_LAPS/MAX_LAPS.
					if (car.getCurrentLap() < MAX_LAPS) {
						hudX = 0;
						hudY = hudY + Constants.HUD_BOXSMALL.getHeight()
								+ Constants.HUD_VERTICAL_PADDING;
						GraphicsUtil.drawBitmap(
								myCanvas,
								Constants.HUD_BOXSMALL.getImage(),
								0, hudY, 0);
						GraphicsUtil
								.drawBitmap(
										myCanvas,
										Constants.HUD_ICON_LAP.getImage(),
										0,
										hudY
												+ (Constants.HUD_BOXSMALL
														.getHeight() >> 1),
										65);
						Constants.GFONT_BLUE.drawString(myCanvas, car
								.getCurrentLap()
								+ "/" + MAX_LAPS,
								Constants.HUD_BOXSMALL.getWidth() >> 1, hudY
										+ (Constants.HUD_BOXSMALL.getHeight() >> 1),
								257, myPaint);

					} else {
						hudX = 0;
						hudY = hudY + Constants.HUD_BOXSMALL.getHeight()
								+ Constants.HUD_VERTICAL_PADDING;
						GraphicsUtil.drawBitmap(
								myCanvas,
								Constants.HUD_BOXSMALL.getImage(),
								0, hudY, 0);
						GraphicsUtil
								.drawBitmap(
										myCanvas,
										Constants.HUD_ICON_LAP.getImage(),
										0,
										hudY
												+ (Constants.HUD_BOXSMALL
														.getHeight() >> 1),
										65);
						Constants.GFONT_BLUE.drawString(
								myCanvas,
								MAX_LAPS + "/"
										+ MAX_LAPS,
								Constants.HUD_BOXSMALL.getWidth() >> 1,
								hudY
										+ (Constants.HUD_BOXSMALL.getHeight() >> 1),
								257, myPaint);

					}

				}

				// kills
				hudX = Constants.HUD_BOXSMALL.getWidth()
						+ Constants.HUD_HORIZONTAL_PADDING;
				hudY = 0;
				GraphicsUtil.drawBitmap(myCanvas, Constants.HUD_BOXSMALL
						.getImage(), hudX, hudY, 0);
				GraphicsUtil
						.drawBitmap(myCanvas, Constants.HUD_ICON_KILLED
								.getImage(), hudX,
								hudY + (Constants.HUD_BOXSMALL.getHeight() >> 1),
								65);
				Constants.GFONT_RED.drawString(myCanvas, ""
						+ TOTAL_CARS_ELIMINATED, hudX
						+ (Constants.HUD_BOXSMALL.getWidth() >> 1), hudY
						+ (Constants.HUD_BOXSMALL.getHeight() >> 1),
						257, myPaint);
			}

			// Timer
			if (ELIMINATION_TIME != -1) {
				int secs;
				// The third column, at twice the width of one small box plus its padding.
				hudX = (Constants.HUD_BOXSMALL.getWidth() + Constants.HUD_HORIZONTAL_PADDING) << 1;
				hudY = 0;
				GraphicsUtil.drawBitmap(myCanvas, Constants.HUD_BOX
						.getImage(), hudX, hudY, 0);
				GraphicsUtil.drawBitmap(myCanvas, Constants.HUD_ICON_TIMER
						.getImage(), hudX, hudY
						+ (Constants.HUD_BOX.getHeight() >> 1),
						65);

				// Converts frames to minutes and seconds. For example, eliminationCount 1500 gives
				// 1 minute, remainder 420, and 420*60/1080 = 23, so the text is "1:23s". A count
				// of 150 gives "0:08s", with the zero added by the ":0" branch.
				result = eliminationCount % minuteFPS;
				secs = result * 60;
				secs /= minuteFPS;
				result = secs;
				int mins = eliminationCount / minuteFPS;
				if (mins > 0) {
					if (result / 10 > 0) {
						Constants.GFONT_RED.drawString(
								myCanvas,
								(eliminationCount / minuteFPS) + ":"
										+ (result + "s "),
								(hudX + Constants.HUD_BOX.getWidth()
										- Constants.GFONT_BLUE
												.getStringWidth((eliminationCount / minuteFPS)
														+ ":"
														+ (result + "s "))),
								hudY + (Constants.HUD_BOX.getHeight() >> 1),
								257, myPaint);
					} else {
						Constants.GFONT_RED.drawString(
								myCanvas,
								(eliminationCount / minuteFPS) + ":0"
										+ (result + "s "),
								(hudX + Constants.HUD_BOX.getWidth()
										- Constants.GFONT_BLUE
												.getStringWidth((eliminationCount / minuteFPS)
														+ ":0"
														+ (result + "s "))),
								hudY + (Constants.HUD_BOX.getHeight() >> 1),
								257, myPaint);
						// The tick sound plays every 18 frames, about once per displayed second,
						// but only in the single-digit-seconds branches.
						if ((eliminationCount % 18) == 0) {
							SoundManager.getInstance().playSound(SoundManager.SOUND_TICK);
						}
					}
				} else {
					if (result / 10 > 0) {
						Constants.GFONT_RED.drawString(
								myCanvas,
								(eliminationCount / minuteFPS) + ":"
										+ (result + "s "),
								(hudX + Constants.HUD_BOX.getWidth()
										- Constants.GFONT_BLUE
												.getStringWidth((eliminationCount / minuteFPS)
														+ ":"
														+ (result + "s "))),
								hudY + (Constants.HUD_BOX.getHeight() >> 1),
								257, myPaint);
					} else {
						Constants.GFONT_RED.drawString(
								myCanvas,
								(eliminationCount / minuteFPS) + ":0"
										+ (result + "s "),
								(hudX + Constants.HUD_BOX.getWidth()
										- Constants.GFONT_BLUE
												.getStringWidth((eliminationCount / minuteFPS)
														+ ":0"
														+ (result + "s "))),
								hudY + (Constants.HUD_BOX.getHeight() >> 1),
								257, myPaint);
						if ((eliminationCount % 18) == 0) {
							SoundManager.getInstance().playSound(SoundManager.SOUND_TICK);
						}
					}
				}
			}

		}

	}

	/**
	 * Draws each death-race container at its polygon centre minus the camera. It uses the same
	 * even/odd level rule as checkCarToConainersColiision, so drawn containers match the ones that
	 * collide.
	 */
	private void paintContainers(Canvas myCanvas, Paint myPaint) {
		if (mode == ChallangeGenerator.DEATH_RACE) {
			if (LevelControl.selectedLevel % 2 == 0) {
				size = LevelCreator.deathRaceContainersArray_X.length;
				for (int i = 0; i < size; i++) {
					Bitmap image = Constants.CONTAINER_1.getImage();
					GraphicsUtil.drawBitmap(
							myCanvas,
							image,
							CarUtil.getCenter(LevelCreator.deathRaceContainersArray_X[i])
									- CAMERA.getCamX(),
									CarUtil.getCenter(LevelCreator.deathRaceContainersArray_Y[i])
									- CAMERA.getCamY(), 80,
									null);
				}
			} else {
				size = LevelCreator.deathRaceContainersArray_X.length;
				for (int i = 0; i < (size >> 1); i++) {
					Bitmap image = Constants.CONTAINER_1.getImage();
					GraphicsUtil.drawBitmap(
							myCanvas,
							image,
							CarUtil.getCenter(LevelCreator.deathRaceContainersArray_X[i])
									- CAMERA.getCamX(),
									CarUtil.getCenter(LevelCreator.deathRaceContainersArray_Y[i])
									- CAMERA.getCamY(), 80,
									null);
				}

			}
		}

	}

	/**
	 * Rebuilds the shared BinaryInsertionSort vector every frame: the user car, the bots, the
	 * weapons on the track and the fired weapons, each inserted in the order that class keeps. It
	 * then paints in that order, so later entries overdraw earlier ones. Anything that is not a
	 * Weapon is cast to Car.
	 */
	private void sortAndPaint(Canvas myCanvas, Paint myPaint) {

		// The vector is static and shared, so it is emptied first; otherwise last frame's objects
		// would be painted again.
		if (!BinaryInsertionSort.vSortedObjects.isEmpty()) {
			BinaryInsertionSort.vSortedObjects.removeAllElements();
		}

		BinaryInsertionSort.binaryInsertion(car);

		for (int i = 0; i < botCars.size(); i++) {
			BinaryInsertionSort.binaryInsertion((BotCar) botCars.elementAt(i));
		}

		if (weaponGenerator != null) {
			for (int i = 0; i < weaponGenerator.getWeapons().size(); i++) {
				BinaryInsertionSort.binaryInsertion((Weapon) weaponGenerator
						.getWeapons().elementAt(i));
			}
		}

		for (int k = 0; k < usedWeapons.size(); k++) {
			BinaryInsertionSort.binaryInsertion((Weapon) usedWeapons
					.elementAt(k));
		}

		for (int i = 0; i < BinaryInsertionSort.vSortedObjects.size(); i++) {
			YPositionar lay = (YPositionar) BinaryInsertionSort.vSortedObjects
					.elementAt(i);
			if (lay instanceof Weapon) {
				((Weapon) lay).paintWeapon(this, myCanvas, myPaint);
			} else {
				((Car) lay).paint(this, myCanvas, myPaint);
			}
		}
	}

	public int[] getInnerRoadX() {
		return innerRoadX;
	}

	public int[] getInnerRoadY() {
		return innerRoadY;
	}

	/**
	 * The lap-edge arrays are statics filled by PowerupLocationFinder.reset. These getters return
	 * those shared arrays directly.
	 */
	public int[] getLapsEdgesX() {
		return PowerupLocationFinder.lapsEdgesX;
	}

	public int[] getLapsEdgesY() {
		return PowerupLocationFinder.lapsEdgesY;
	}

	public int[] getLapsOuterEdgesX() {
		return PowerupLocationFinder.lapsOuterEdgesX;
	}

	public int[] getLapsOuterEdgesY() {
		return PowerupLocationFinder.lapsOuterEdgesY;
	}

	public int getMode() {
		return mode;
	}

	/**
	 * These return the current map's arrays, which reset reassigns. They are null after
	 * unloadIngameResources.
	 */
	public int[] getOuterRoadX() {
		return outerRoadX;
	}

	public int[] getOuterRoadY() {
		return outerRoadY;
	}

	public int getState() {
		return state;
	}

	public WeaponGenerator getWeaponGenerator() {

		return weaponGenerator;
	}

	/**
	 * Tests a point against each container polygon in death race and returns true at the first one
	 * that contains it. In other modes it is always false.
	 */
	public boolean isCollidedWithContainers(int x, int y) {
		boolean isCollidingWithContainers = false;

		if (mode == ChallangeGenerator.DEATH_RACE) {
			int size = LevelCreator.deathRaceContainersArray_X.length;
			for (int i = 0; i < size; i++) {
				if (CarUtil.isPointWithinPolygon(
						LevelCreator.deathRaceContainersArray_X[i],
						LevelCreator.deathRaceContainersArray_Y[i], x, y)) {
					isCollidingWithContainers = true;
					return isCollidingWithContainers;
				}
			}
		}
		return isCollidingWithContainers;
	}

	public void joySticpointerDragged(int x, int y) {
		joyStick.pointerDragged(x, y);
	}

	/**
	 * A wrecked user car cannot start steering. Drag and release are still passed on, so a drag
	 * that is already under way can finish.
	 */
	public void joySticpointerPressed(int x, int y) {
		if (car.getHealth() <= 0) {
			return;
		}
		joyStick.pointerPressed(x, y);
	}

	public void joySticpointerReleased(int x, int y) {
		joyStick.pointerReleased(x, y);
	}

	/**
	 * Builds the challenge intro screen. It loads the corner and star images, binds slots 0 to 4
	 * and a CornersPNGBox, loads the menu file, fills the three task rows, realigns the layout and
	 * enters STATE_CHALLENGE. Any touch in that state starts play. If loading throws, the state
	 * stays STATE_LOAD_CHALLENGE and updateEngine calls this again on the next frame.
	 */
	public void loadChallengeContainer() {
		ResourceManager resManager = ResourceManager.getInstance();

		resManager.setFontResource(0, Constants.GFONT_WHITE);

		Constants.CORNER_PNG_BASE.loadImage();
		Constants.CORNER_PNG_LEFT.loadImage();
		Constants.CORNER_PNG_LEFT_TOP.loadImage();
		Constants.CORNER_PNG_TOP.loadImage();
		Constants.STAR_DISABLED.loadImage();

		ResourceManager.getInstance().setImageResource(0,
				Constants.CORNER_PNG_LEFT_TOP.getImage());
		ResourceManager.getInstance().setImageResource(1,
				Constants.CORNER_PNG_TOP.getImage());
		ResourceManager.getInstance().setImageResource(2,
				Constants.CORNER_PNG_LEFT.getImage());
		ResourceManager.getInstance().setImageResource(3,
				Constants.CORNER_PNG_BASE.getImage());

		ResourceManager.getInstance().setImageResource(4,
				Constants.STAR_DISABLED.getImage());

		CornersPNGBox cornersPNGBox = new CornersPNGBox(ResourceManager
				.getInstance().getImageResource(0), ResourceManager
				.getInstance().getImageResource(1), ResourceManager
				.getInstance().getImageResource(2), -1, ResourceManager
				.getInstance().getImageResource(3));

		ResourceManager.getInstance().setPNGBoxResource(0, cornersPNGBox);

		try {
			byte[] menuData = GTantra.getFileByteData("challengeMenu.menuex",
					GameActivity.getInstance());
			challengeContainer = com.garlevel.miniframework.Util.loadContainer(menuData,
					320, 240,
					Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, true);
			// The state at this point is not STATE_LOAD_LOST, so setTextAcdcordingToTask writes
			// into challengeContainer controls 27 to 29.
			for (int i = 0; i < 3; i++) {
				setTextAcdcordingToTask(i);

			}
			com.garlevel.miniframework.Util.reallignContainer(challengeContainer);
			setState(STATE_CHALLENGE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the lost screen. It binds fonts 0 to 2 and image slots 0 to 13, loads the menu, fills
	 * the task rows, chooses the failure message, marks failed tasks and hides the rewarded-video
	 * icon when no ad is available. It then attaches the button handlers, enters STATE_LOST and
	 * starts the splash sound after a delay.
	 */
	public void loadLostMenuContainer() {
		Constants.VIDEO_ICON.loadImage();
		Constants.CORNER_PNG_LEFT_TOP.loadImage();
		Constants.CORNER_PNG_TOP.loadImage();
		Constants.CORNER_PNG_LEFT.loadImage();
		Constants.CORNER_PNG_BASE.loadImage();
		Constants.B_BUTTON.loadImage();
		Constants.B_BUTTON_PRESS.loadImage();
		Constants.BUTTON_I_HOME.loadImage();
		Constants.BUTTON_I_REPLAY.loadImage();
		Constants.HOME_BUY_BLUE.loadImage();
		Constants.TICK_IMAGE.loadImage();
		Constants.TICK_WRONG.loadImage();
		Constants.HOME_BOX.loadImage();
		Constants.HOME_BOX_SEL.loadImage();
		Constants.HOME_CARS.loadImage();
		Constants.HOME_WEAPONS.loadImage();

		ResourceManager resManager = ResourceManager.getInstance();
		resManager.setFontResource(0, Constants.GFONT_BLACK);
		resManager.setFontResource(1, Constants.GFONT_RED);
		resManager.setFontResource(2, Constants.GFONT_WHITE);

		ResourceManager.getInstance().setImageResource(0,
				Constants.CORNER_PNG_LEFT_TOP.getImage());
		ResourceManager.getInstance().setImageResource(1,
				Constants.CORNER_PNG_TOP.getImage());
		ResourceManager.getInstance().setImageResource(2,
				Constants.CORNER_PNG_LEFT.getImage());
		ResourceManager.getInstance().setImageResource(3,
				Constants.CORNER_PNG_BASE.getImage());
		ResourceManager.getInstance().setImageResource(4,
				Constants.B_BUTTON.getImage());
		ResourceManager.getInstance().setImageResource(5,
				Constants.B_BUTTON_PRESS.getImage());
		ResourceManager.getInstance().setImageResource(6,
				Constants.BUTTON_I_HOME.getImage());
		ResourceManager.getInstance().setImageResource(7,
				Constants.BUTTON_I_REPLAY.getImage());
		ResourceManager.getInstance().setImageResource(8,
				Constants.TICK_IMAGE.getImage());
		ResourceManager.getInstance().setImageResource(9,
				Constants.HOME_CARS.getImage());
		ResourceManager.getInstance().setImageResource(10,
				Constants.HOME_WEAPONS.getImage());
		ResourceManager.getInstance().setImageResource(11,
				Constants.HOME_BOX.getImage());
		ResourceManager.getInstance().setImageResource(12,
				Constants.HOME_BOX_SEL.getImage());
		ResourceManager.getInstance().setImageResource(13,
				Constants.VIDEO_ICON.getImage());

		CornersPNGBox cornersPNGBox = new CornersPNGBox(ResourceManager
				.getInstance().getImageResource(0), ResourceManager
				.getInstance().getImageResource(1), ResourceManager
				.getInstance().getImageResource(2), -1, ResourceManager
				.getInstance().getImageResource(3));

		ResourceManager.getInstance().setPNGBoxResource(0, cornersPNGBox);
		try {

			byte[] menuData = GTantra
					.getFileByteData("/lostMenu.menuex", GameActivity
							.getInstance());
			
			lostMenuContainer = com.garlevel.miniframework.Util.loadContainer(menuData,
					320, 240,
					Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, true);
			// When entered through updateEngine the state is still STATE_LOAD_LOST, so the task
			// rows go into lost-menu controls 52, 55 and 58.
			for (int i = 0; i < 3; i++) {
				setTextAcdcordingToTask(i);
			}
			TextControl tc;
			tc = (TextControl) com.garlevel.miniframework.Util.findControl(lostMenuContainer,
					62);
			// Chooses the message by health and mode. A surviving car gets the elimination text in
			// elimination mode and the too-slow text otherwise. A wrecked car gets the survival
			// text in death race and the wrecked text otherwise.
			if (car.getHealth() > 0) {
				if (mode == ChallangeGenerator.RACE_ELIMINATION) {
					tc.setText("You were Eliminated.");
				} else {
					tc.setText(" You were not fast enough.");
				}

			} else {
				if (mode == ChallangeGenerator.DEATH_RACE) {
					tc.setText("You Failed to Survive");
				} else {
					tc.setText("You were wrecked");
				}

			}

			// tick wrong image
			DummyControl dc = (DummyControl) com.garlevel.miniframework.Util.findControl(lostMenuContainer,
					50);
			// Tasks not earned swap their tick for the wrong-tick image; earned tasks keep the
			// layout's default image.
			if (!Engine.starsGot[0]) {
				dc.setBgImage(Constants.TICK_WRONG.getImage());
			}
			dc = (DummyControl) com.garlevel.miniframework.Util.findControl(lostMenuContainer,
					54);
			if (!Engine.starsGot[1]) {
				dc.setBgImage(Constants.TICK_WRONG.getImage());
			}
			dc = (DummyControl) com.garlevel.miniframework.Util.findControl(lostMenuContainer,
					57);
			if (!Engine.starsGot[2]) {
				dc.setBgImage(Constants.TICK_WRONG.getImage());
			}

			TextControl resultText = (TextControl) com.garlevel.miniframework.Util.findControl(
					lostMenuContainer,
					5);
			resultText.setText("YOU FAILED");
			// With no rewarded ad ready, the video icon is hidden and left out of the parent's
			// size, so the realign below closes the gap.
			if(!RewardedVideoAd.getInstance().isRewardedVideoAdAvailable()){
				ImageControl icon = (ImageControl) com.garlevel.miniframework.Util.findControl(lostMenuContainer,
						65);
				icon.setVisible(false);
				icon.setSkipParentWrapSizeCalc(true);
			}
			com.garlevel.miniframework.Util.reallignContainer(lostMenuContainer);
			lostMenuContainer.setEventManager(new EventManager() {

				@Override
				public void event(Event event) {

					if (event.getEventId() == Event.ACTION) {

						switch (event.getSource().getId()) {
						case 13:
							// home
							DeathRaceCanvas.getInstance(DeathRaceMidlet.getInstance()).setFromInGame(true);
							SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
							setState(STATE_UNLOAD_GAME);
							unloadLostMenuContainer();
							pressedGarageButton = -1;
							break;
						// Buttons 62 and 63 keep pressedGarageButton at -1 but first set the home
						// screen's state to car or weapon selection, ready for when the canvas
						// leaves the game.
						case 62:
							SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
							setState(STATE_UNLOAD_GAME);
							unloadLostMenuContainer();
							pressedGarageButton = -1;
							DeathRaceCanvas.getInstance(GameActivity.getInstance()).getHomeScreen().setState(HomeScreen.STATE_CAR_SELECT);
							break;
						case 63:
							SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
							setState(STATE_UNLOAD_GAME);
							unloadLostMenuContainer();
							pressedGarageButton = -1;
							DeathRaceCanvas.getInstance(GameActivity.getInstance()).getHomeScreen().setState(HomeScreen.STATE_WEAPON_SELECT);
							break;
						case 61:
							// garage
							SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
							unloadLostMenuContainer();
							// The garage button sets 0, so after unloading, updateEngine sends the
							// canvas to the home-screen load state instead of the menu.
							pressedGarageButton = 0;
							setState(STATE_UNLOAD_GAME);
							break;
						case 14:
							// retry
							SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
							unloadLostMenuContainer();
							reset();
							setState(STATE_LOAD_CHALLENGE);
							break;
						case 65:
							RewardedVideoAd.getInstance().showRewardedAd();
							break;
						}
					}

				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		setState(STATE_LOST);
		// setState(STATE_LOST) has already posted a pause of game sounds. The splash sound is
		// posted one second later on the activity's handler.
		GameActivity.getHandler().postDelayed(new Runnable() {

			@Override
			public void run() {
				SoundManager.getInstance().playSound(SoundManager.SOUND_SPLASH, true);

			}
		}, 1000L);
	}

	/**
	 * Builds the won screen. It binds its fonts and slots, fills the three task texts, marks
	 * failed tasks, fills one ranking row per car and lights up one star control per earned star.
	 * It then attaches handlers for home (34), replay (35) and rewarded video (63), and enters
	 * STATE_WIN.
	 */
	public void loadWonMenuContainer() {

		Constants.VIDEO_ICON.loadImage();
		Constants.B_BUTTON.loadImage();
		Constants.B_BUTTON_PRESS.loadImage();
		Constants.BUTTON_I_HOME.loadImage();
		Constants.BUTTON_I_REPLAY.loadImage();
		Constants.BUTTON_I_NEXT.loadImage();
		Constants.CORNER_PNG_BASE.loadImage();
		Constants.CORNER_PNG_LEFT.loadImage();
		Constants.CORNER_PNG_LEFT_TOP.loadImage();
		Constants.CORNER_PNG_TOP.loadImage();
		Constants.TICK_IMAGE.loadImage();
		Constants.STAR_BIG.loadImage();
		Constants.STAR_BIG_DIS.loadImage();
		Constants.TICK_WRONG.loadImage();
		ResourceManager resManager = ResourceManager.getInstance();
		resManager.setFontResource(0, Constants.GFONT_WHITE);
		resManager.setFontResource(1, Constants.GFONT_BLACK);
		resManager.setImageResource(0, Constants.CORNER_PNG_LEFT_TOP.getImage());
		resManager.setImageResource(1, Constants.CORNER_PNG_TOP.getImage());
		resManager.setImageResource(2, Constants.CORNER_PNG_LEFT.getImage());
		resManager.setImageResource(3, Constants.CORNER_PNG_BASE.getImage());
		resManager.setImageResource(4, Constants.TICK_IMAGE.getImage());
		resManager.setImageResource(5, Constants.B_BUTTON.getImage());
		resManager.setImageResource(6, Constants.B_BUTTON.getImage());
		resManager.setImageResource(7, Constants.B_BUTTON_PRESS.getImage());
		resManager.setImageResource(8, Constants.BUTTON_I_NEXT.getImage());
		resManager.setImageResource(9, Constants.BUTTON_I_REPLAY.getImage());
		resManager.setImageResource(10, Constants.BUTTON_I_NEXT.getImage());

		resManager.setImageResource(11, Constants.VIDEO_ICON.getImage());
		CornersPNGBox cornersPNGBox = new CornersPNGBox(ResourceManager
				.getInstance().getImageResource(0), ResourceManager
				.getInstance().getImageResource(1), ResourceManager
				.getInstance().getImageResource(2), -1, ResourceManager
				.getInstance().getImageResource(3));

		ResourceManager.getInstance().setPNGBoxResource(0, cornersPNGBox);

		try {
			byte[] menuData = GTantra
					.getFileByteData("/wonMenu.menuex", GameActivity
							.getInstance());
			wonMenuContainer = com.garlevel.miniframework.Util.loadContainer(menuData,
					320, 240,
					Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, true);
			if(!RewardedVideoAd.getInstance().isRewardedVideoAdAvailable()){
				ImageControl icon = (ImageControl) com.garlevel.miniframework.Util.findControl(wonMenuContainer,
						63);
				icon.setVisible(false);
				icon.setSkipParentWrapSizeCalc(true);
			}
			
			TextControl tc = (TextControl) com.garlevel.miniframework.Util.findControl(wonMenuContainer,
					55);
			setTextAcdcordingToTaskFOr_WIN_SCREEN(tc, 0);
			tc.setTintColor(0xff000000);

			tc = (TextControl) com.garlevel.miniframework.Util.findControl(wonMenuContainer,
					58);
			setTextAcdcordingToTaskFOr_WIN_SCREEN(tc, 1);
			tc.setTintColor(0xff000000);

			tc = (TextControl) com.garlevel.miniframework.Util.findControl(wonMenuContainer,
					61);
			setTextAcdcordingToTaskFOr_WIN_SCREEN(tc, 2);
			tc.setTintColor(0xff000000);

			DummyControl dc = (DummyControl) com.garlevel.miniframework.Util.findControl(wonMenuContainer,
					56);
			// In death race the first task is counted as done on the win screen. The flag is
			// written before the ticks and stars below are computed, so it adds a star.
			if (mode == ChallangeGenerator.DEATH_RACE) {
				Engine.starsGot[0] = true;
			}
			if (!Engine.starsGot[0]) {

				dc.setBgImage(Constants.TICK_WRONG.getImage());
			}
			dc = (DummyControl) com.garlevel.miniframework.Util.findControl(wonMenuContainer,
					59);
			if (!Engine.starsGot[1]) {
				dc.setBgImage(Constants.TICK_WRONG.getImage());
			}
			dc = (DummyControl) com.garlevel.miniframework.Util.findControl(wonMenuContainer,
					62);
			if (!Engine.starsGot[2]) {
				dc.setBgImage(Constants.TICK_WRONG.getImage());
			}

			// One row per car, up to the six rows setRankingTxts knows about.
			for (int i = 0; i < RaceInfo.getTotalCars(); i++) {
				setRankingTxts(i);
			}
			int stars = 0;
			for (int i = 0; i < starsGot.length; i++) {
				if (starsGot[i]) {
					stars++;
				}
			}
			// Star controls 32, 45 and 46 light up in order. For example, two stars turn on the
			// first two and leave the third off.
			if (stars == 0) {
				StarsControl starC = (StarsControl) com.garlevel.miniframework.Util.findControl(
						wonMenuContainer,
						32);
				starC.setShowEffect(false);
				starC = (StarsControl) com.garlevel.miniframework.Util.findControl(wonMenuContainer,
						45);
				starC.setShowEffect(false);
				starC = (StarsControl) com.garlevel.miniframework.Util.findControl(wonMenuContainer,
						46);
				starC.setShowEffect(false);
			} else if (stars == 1) {
				StarsControl starC = (StarsControl) com.garlevel.miniframework.Util.findControl(
						wonMenuContainer,
						32);
				starC.setShowEffect(true);
				starC = (StarsControl) com.garlevel.miniframework.Util.findControl(wonMenuContainer,
						45);
				starC.setShowEffect(false);
				starC = (StarsControl) com.garlevel.miniframework.Util.findControl(wonMenuContainer,
						46);
				starC.setShowEffect(false);
			} else if (stars == 2) {
				StarsControl starC = (StarsControl) com.garlevel.miniframework.Util.findControl(
						wonMenuContainer,
						32);
				starC.setShowEffect(true);
				starC = (StarsControl) com.garlevel.miniframework.Util.findControl(wonMenuContainer,
						45);
				starC.setShowEffect(true);
				starC = (StarsControl) com.garlevel.miniframework.Util.findControl(wonMenuContainer,
						46);
				starC.setShowEffect(false);
			} else if (stars >= 3) {
				StarsControl starC = (StarsControl) com.garlevel.miniframework.Util.findControl(
						wonMenuContainer,
						32);
				starC.setShowEffect(true);
				starC = (StarsControl) com.garlevel.miniframework.Util.findControl(wonMenuContainer,
						45);
				starC.setShowEffect(true);
				starC = (StarsControl) com.garlevel.miniframework.Util.findControl(wonMenuContainer,
						46);
				starC.setShowEffect(true);
			}

			com.garlevel.miniframework.Util.reallignContainer(wonMenuContainer);
			wonMenuContainer.setEventManager(new EventManager() {

				@Override
				public void event(Event event) {

					if (event.getEventId() == Event.ACTION) {

						switch (event.getSource().getId()) {
						case 34:
							// home
							DeathRaceCanvas.getInstance(DeathRaceMidlet.getInstance()).setFromInGame(true);
							SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
							unloadWonMenuContainer();
							setState(STATE_UNLOAD_GAME);
							pressedGarageButton = -1;
							break;
						case 35:
							// replay
							SoundManager.getInstance().playSound(SoundManager.SOUND_BUTTON_CLICK);
							unloadWonMenuContainer();
							reset();
							setState(STATE_LOAD_CHALLENGE);
							break;
						case 63:
							RewardedVideoAd.getInstance().showRewardedAd();
							break;
						}

					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		setState(STATE_WIN);

	}

	/**
	 * Fills one won-screen ranking row. Ranks 0 to 5 map to fixed name and time control ids, and
	 * any other rank returns without changes. The user's row, named "You", gets a different
	 * background colour from the other rows.
	 */
	private void setRankingTxts(int rank) {
		new DecimalFormat("#.###");
		int nameId;
		int timeId;
		switch (rank) {
		case 0:
			nameId = 10;
			timeId = 11;
			break;
		case 1:
			nameId = 13;
			timeId = 14;
			break;
		case 2:
			nameId = 16;
			timeId = 17;
			break;
		case 3:
			nameId = 19;
			timeId = 20;
			break;
		case 4:
			nameId = 42;
			timeId = 43;
			break;
		case 5:
			nameId = 49;
			timeId = 50;
			break;
		default:
			return;
		}
		// in survival mode the first row always shows the user car
		boolean survivalWinner = rank == 0 && getMode() == ChallangeGenerator.DEATH_RACE;

		TextControl nameText = (TextControl) com.garlevel.miniframework.Util.findControl(
				wonMenuContainer, nameId);
		if (RaceInfo.getCarName(rank).equalsIgnoreCase("You")) {
			nameText.getParent().setBgColor(0xff00ff00);
		} else {
			nameText.getParent().setBgColor(0xffcfb744);
		}
		// In death race the first row always shows "1. You" with the user car's own time. Other
		// rows are numbered rank+1 and named through RaceInfo.
		if (survivalWinner) {
			nameText.setText("1. You");
		} else {
			nameText.setText((rank + 1) + ". " + RaceInfo.getCarName(rank));
		}
		nameText.setTintColor(0xff000000);

		TextControl timeText = (TextControl) com.garlevel.miniframework.Util.findControl(
				wonMenuContainer, timeId);
		long carTime = RaceInfo.getCarTime(rank);
		// RaceInfo's sentinel times become text. Any other value is treated as milliseconds and
		// shown as minutes and seconds.
		if (!survivalWinner && carTime == RaceInfo.YOU_DESTROYED) {
			timeText.setText("You Wrecked");
		} else if (!survivalWinner && carTime == RaceInfo.DESTROYED) {
			timeText.setText("Wrecked");
		} else if (!survivalWinner && carTime == RaceInfo.ELIMINATED) {
			timeText.setText("Eliminated");
		} else {
			long time = survivalWinner ? car.getTime() : carTime;
			// For example, 83500 ms gives 83 s, so secs is 23 and mins 1, shown as "1:23s". 65000
			// ms shows "1:05s". The minutes wrap at 60.
			int secs = (int) (time / 1000L) % 60;
			int mins = (int) (time / 60000L % 60L);
			if (secs < 10) {
				timeText.setText(mins + ":0" + secs + "s");
			} else {
				timeText.setText(mins + ":" + secs + "s");
			}
		}
		timeText.setTintColor(0xff000000);
	}

	/**
	 * Draws the loading bar: a "Loading..." caption, the empty bar, the filled bar clipped to the
	 * progress width, and a marker at the fill end.
	 */
	private void paintLoadBar(Canvas myCanvas, Paint myPaint) {
		Constants.GFONT_WHITE.drawString(myCanvas, "Loading...",
				(Constants.SCREEN_WIDTH >> 1)
						- (Constants.IMG_LOADING_0.getWidth() >> 2),
				(Constants.SCREEN_HEIGHT >> 1)
						- (Constants.IMG_LOADING_0.getHeight() >> 1)
						- Constants.GFONT_WHITE.getFontHeight(),
				0, myPaint);

		int loadingBarWidth = Constants.IMG_LOADING_0.getWidth();

		int loadingBarX = (Constants.SCREEN_WIDTH >> 1)
				- (loadingBarWidth >> 1);
		int loadingBarY = (Constants.SCREEN_HEIGHT >> 1);

		myCanvas.drawBitmap(Constants.IMG_LOADING_0.getImage(), loadingBarX,
				loadingBarY, myPaint);

		int newWidth;
		// Progress width is the bar width times loadingCounter over 24. For example, a 200 px bar
		// at counter 6 fills 50 px.
		newWidth = (loadingBarWidth * loadingCounter) / MAX_LOADING_COUNTER;
		// The clip is wrapped in save/restore so that the marker and later frames are drawn
		// without it.
		myCanvas.save();
		myCanvas.clipRect(loadingBarX, loadingBarY, loadingBarX + newWidth,
				loadingBarY + Constants.IMG_LOADING_0.getHeight());

		myCanvas.drawBitmap(Constants.IMG_LOADING_1.getImage(), loadingBarX,
				loadingBarY, myPaint);
		myCanvas.restore();
		myCanvas.drawBitmap(Constants.IMG_LOADING_2.getImage(), loadingBarX
				+ newWidth - (Constants.IMG_LOADING_2.getWidth() >> 2),
				loadingBarY, myPaint);

	}

	/**
	 * Sends a drag to the active state's target. In play, MouseActionOnMultiTouch handles it, with
	 * this engine as its listener.
	 */
	public void pointerDragged(int x, int y, int pointerId) {
		switch (state) {
		case STATE_PLAY:

			MouseActionOnMultiTouch.multiPointerMove(x, y, pointerId, this);
			break;

		case STATE_PAUSE:

			inGameMenuContainer.pointerDragged(x, y);
			break;
		case STATE_LOST:

			lostMenuContainer.pointerDragged(x, y);
			break;
		case STATE_WIN:
			wonMenuContainer.pointerDragged(x, y);
			break;
		}

	}

	boolean isPausePressed = false;

	/**
	 * In play, a press on the top-right pause rect only marks it pressed, and the pause itself
	 * happens on release. In the challenge state any press closes the intro, plays the car-start
	 * sound and starts play.
	 */
	public void pointerPressed(int x, int y, int pointerId) {
		switch (state) {
		case STATE_PLAY:

			if (Util.isInRect(Constants.SCREEN_WIDTH
							- Constants.B_BUTTON.getWidth(), 0,
							Constants.B_BUTTON.getWidth(),
							Constants.B_BUTTON.getHeight(), x, y)) {
				isPausePressed = true;
			} else {
				MouseActionOnMultiTouch.multiPointerDown(x, y, pointerId, this);

			}

			break;

		case STATE_PAUSE:

			inGameMenuContainer.pointerPressed(x, y);
			break;
		case STATE_LOST:

			lostMenuContainer.pointerPressed(x, y);
			break;
		case STATE_WIN:
			wonMenuContainer.pointerPressed(x, y);
			break;
		case STATE_CHALLENGE:
			unloadChallengeContainer();
			SoundManager.getInstance().playSound(SoundManager.SOUND_CAR_START);
			setState(STATE_PLAY);

			break;
		}

	}

	/**
	 * Any release in play clears the pause highlight. A release inside the pause rect requests an
	 * ad load and moves to STATE_LOAD_PAUSE, so the menu is built on the next update. Other
	 * releases go to the multitouch handler.
	 */
	public void pointerReleased(int x, int y, int pointerId) {
		switch (state) {
		case STATE_PLAY:
			isPausePressed = false;
			if (Util.isInRect(Constants.SCREEN_WIDTH - Constants.B_BUTTON.getWidth(), 0, Constants.B_BUTTON.getWidth(), Constants.B_BUTTON.getHeight(), x, y) ) {
				// pause
				GameActivity.apponAds.loadAd(AppOnAds.APP_MIDDLE);
				setState(STATE_LOAD_PAUSE);
			} else {
				MouseActionOnMultiTouch.multiPointerUp(x, y, pointerId, this);
			}

			break;

		case STATE_PAUSE:

			inGameMenuContainer.pointerReleased(x, y);
			break;
		case STATE_LOST:

			lostMenuContainer.pointerReleased(x, y);
			break;
		case STATE_WIN:
			wonMenuContainer.pointerReleased(x, y);
			break;
		}

	}

	public void removeWeapon(Weapon w) {
		weaponGenerator.removeWeaopon(w);
	}

	/**
	 * Rebuilds the whole race for the selected map, level and mode. Counters are zeroed; road and
	 * minimap polygons, timers and laps are chosen; weapons are placed; bots are positioned and
	 * given car types; RaceInfo and the camera are reset; the finish line is oriented and the
	 * star-task data loaded. SelectedMap.selectedMap must be 0 to 4, because otherwise the road
	 * arrays stay null and the minimap allocation throws.
	 */
	public void reset() {
		// Set true so the first play frame always runs collisions, even on the resolutions that
		// alternate it.
		checkCollision = true;

		MouseActionOnMultiTouch.reset();

		// Every death-race weapon slot is freed before the weapon placement below marks the used
		// ones again.
		for (int i = 0; i < LevelCreator.deathRaceSlots.length; i++) {
			LevelCreator.deathRaceSlots[i] = false;
		}

		// New arrays replace the old ones, so anything holding a reference to the previous
		// starsGot or notified array no longer sees updates.
		notified = new boolean[] { false, false, false };
		goPlayed = false;
		goCounter = 0;
		starsGot = new boolean[] { false, false, false };
		CARS_DESTOYED = 0;
		TOTAL_CARS_ELIMINATED = 0;
		DRIFT_USED = 0;
		NITRO_USED = 0;
		POWER_USED = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		outerRoadX = null;
		outerRoadY = null;
		innerRoadX = null;
		innerRoadY = null;
		botCarsInitalX = null;
		botCarsInitalY = null;
		miniMapInnerX = null;
		miniMapInnerY = null;
		miniMapOuterX = null;
		miniMapOuterY = null;
		USER_CAR_INITIAL_X = -1;
		USER_CAR_INITIAL_Y = -1;
		DIRECTION = -1;
		MAX_LAPS = -1;
		ELIMINATION_TIME = -1;
		eliminationCount = -1;

		if (SelectedMap.selectedMap == 0) {
			outerRoadX = LevelCreator.map1_outerRoadX;
			outerRoadY = LevelCreator.map1_outerRoadY;
			innerRoadX = LevelCreator.map1_innerRoadX;
			innerRoadY = LevelCreator.map1_innerRoadY;
		} else if (SelectedMap.selectedMap == 1) {
			outerRoadX = LevelCreator.map2_outerRoadX;
			outerRoadY = LevelCreator.map2_outerRoadY;
			innerRoadX = LevelCreator.map2_innerRoadX;
			innerRoadY = LevelCreator.map2_innerRoadY;
		} else if (SelectedMap.selectedMap == 2) {
			outerRoadX = LevelCreator.map3_outerRoadX;
			outerRoadY = LevelCreator.map3_outerRoadY;
			innerRoadX = LevelCreator.map3_innerRoadX;
			innerRoadY = LevelCreator.map3_innerRoadY;
		} else if (SelectedMap.selectedMap == 3) {
			outerRoadX = LevelCreator.map4_outerRoadX;
			outerRoadY = LevelCreator.map4_outerRoadY;
			innerRoadX = LevelCreator.map4_innerRoadX;
			innerRoadY = LevelCreator.map4_innerRoadY;
		} else if (SelectedMap.selectedMap == 4) {
			outerRoadX = LevelCreator.map5_outerRoadX;
			outerRoadY = LevelCreator.map5_outerRoadY;
			innerRoadX = LevelCreator.map5_innerRoadX;
			innerRoadY = LevelCreator.map5_innerRoadY;
		}

		miniMapInnerX = new int[innerRoadX.length];
		miniMapInnerY = new int[innerRoadY.length];
		miniMapOuterX = new int[outerRoadX.length];
		miniMapOuterY = new int[outerRoadY.length];

		// Both axes are divided by the screen width inside scaleArrayAndStore; the MAP_WIDTH or
		// MAP_HEIGHT argument sets each axis's target size.
		scaleArrayAndStore(innerRoadX, miniMapInnerX, Constants.MAP_WIDTH);
		scaleArrayAndStore(innerRoadY, miniMapInnerY, Constants.MAP_HEIGHT);
		scaleArrayAndStore(outerRoadX, miniMapOuterX, Constants.MAP_WIDTH);
		scaleArrayAndStore(outerRoadY, miniMapOuterY, Constants.MAP_HEIGHT);

		// Elimination runs on a frame timer with no lap limit, death race has neither, and other
		// modes use the level's lap count with no timer.
		if (mode == ChallangeGenerator.RACE_ELIMINATION) {
			MAX_LAPS = -1;
			ELIMINATION_TIME = LevelCreator.TIMING_FOR_ELIMINATION;
			eliminationCount = ELIMINATION_TIME;
		} else if (mode == ChallangeGenerator.DEATH_RACE) {
			MAX_LAPS = -1;
			ELIMINATION_TIME = -1;
			eliminationCount = -1;
		} else {
			MAX_LAPS = LevelCreator.getLAPS(SelectedMap.selectedMap,
					LevelControl.selectedLevel);
			ELIMINATION_TIME = -1;
			eliminationCount = -1;
		}

		weaponGenerator.resetWeaoponGenerator();

		if (!usedWeapons.isEmpty()) {
			usedWeapons.removeAllElements();
		}

		DIRECTION = LevelCreator.getDirection(SelectedMap.selectedMap,
				LevelControl.selectedLevel);
		int[][] wList = LevelCreator.weaponsToBeGenerated(
				SelectedMap.selectedMap, LevelControl.selectedLevel);
		// The car count passed to PowerupLocationFinder: 2 in RACE_CHALLANGE, 4 in elimination on
		// levels 0 and 1, and LevelCreator.maxCars otherwise.
		int max = LevelCreator.maxCars;
		if (mode == ChallangeGenerator.RACE_CHALLANGE) {
			max = 2;
		}else if(mode == ChallangeGenerator.RACE_ELIMINATION){
			if(LevelControl.selectedLevel < 2){
				max = 4;
			}
		}
		if (getMode() == ChallangeGenerator.DEATH_RACE) {
			powerupLocationFinder.reset(innerRoadX, innerRoadY, outerRoadX,
					outerRoadY, LevelCreator.START_X[SelectedMap.selectedMap],
					LevelCreator.START_Y[SelectedMap.selectedMap],
					LevelControl.selectedLevel,
					DIRECTION,
					LevelCreator.weaponsToBeGenerated(
							SelectedMap.selectedMap,
							LevelControl.selectedLevel), max);

			// Counts every weapon entry in the level's weapon table.
			int count = 0;
			for (int i = 0; i < LevelCreator.weaponsToBeGenerated(
					SelectedMap.selectedMap, LevelControl.selectedLevel).length; i++) {
				for (int j = 0; j < LevelCreator.weaponsToBeGenerated(
						SelectedMap.selectedMap, LevelControl.selectedLevel)[i].length; j++) {
					count++;
				}
			}
			// each weapon gets its own fixed death race slot
			int poweUpIndex = 0;
			// Assigns the weapon entries, in table order, to the fixed deathRaceWeaponsXY slots,
			// marking each slot used. One pass of the nested loops reaches count, so the while
			// body runs once, or not at all when the table is empty.
			while (poweUpIndex < count) {
				for (int j = 0; j < wList.length; j++) {
					for (int k = 0; k < wList[j].length; k++) {
						int wType = wList[j][k];
						LevelCreator.deathRaceSlots[poweUpIndex] = true;
						weaponGenerator.addWeapon(
								wType,
								LevelCreator.deathRaceWeaponsXY[poweUpIndex][0],
								LevelCreator.deathRaceWeaponsXY[poweUpIndex][1], poweUpIndex);
						poweUpIndex++;

					}
				}
			}
		} else {
			powerupLocationFinder.reset(innerRoadX, innerRoadY, outerRoadX,
					outerRoadY, LevelCreator.START_X[SelectedMap.selectedMap],
					LevelCreator.START_Y[SelectedMap.selectedMap],
					LevelControl.selectedLevel,
					DIRECTION,
					LevelCreator.weaponsToBeGenerated(
							SelectedMap.selectedMap,
							LevelControl.selectedLevel), max);

			int poweUpIndex = 0;
			// Weapon types from wList are given the computed weapon points in order. The while
			// loop repeats full passes over wList until the index reaches the number of points.
			while (poweUpIndex < powerupLocationFinder.getWeaponPoints().size()) {
				for (int j = 0; j < wList.length; j++) {
					for (int k = 0; k < wList[j].length; k++) {
						int wType = wList[j][k];
						point = powerupLocationFinder.getWeaponPoints()
								.get(poweUpIndex);
						weaponGenerator.addWeapon(wType, point.getX(),
								point.getY());
						poweUpIndex++;
					}
				}
			}
		}

		// first point is the user car, the rest are bot cars
		botCarsInitalX = new int[powerupLocationFinder.getBotCarPoints().size() - 1];
		// For example, five points give four bots. At least one point is needed, or the array size
		// becomes -1 and allocation throws.
		botCarsInitalY = new int[powerupLocationFinder.getBotCarPoints().size() - 1];
		for (int i = 1; i < powerupLocationFinder.getBotCarPoints().size(); i++) {
			botCarsInitalX[i - 1] = powerupLocationFinder
					.getBotCarPoints().get(0).getCenter(powerupLocationFinder
					.getBotCarPoints().get(i).getCurrentX());
			botCarsInitalY[i - 1] = powerupLocationFinder
					.getBotCarPoints().get(0).getCenter(powerupLocationFinder
					.getBotCarPoints().get(i).getCurrentY());
		}

		// The user start position is filled in before car.reset runs.
		USER_CAR_INITIAL_X = powerupLocationFinder.getBotCarPoints()
				.get(0).getCenter(powerupLocationFinder
				.getBotCarPoints().get(0).getCurrentX());
		USER_CAR_INITIAL_Y = powerupLocationFinder.getBotCarPoints()
				.get(0).getCenter(powerupLocationFinder
				.getBotCarPoints().get(0).getCurrentY());

		this.car.reset(this);
		
		// Health and max health come from the per-car-type table, indexed by the equipped car id
		// set during loading.
		this.car.setHealth(LevelCreator.USER_CAR_HEALTH[UserCar.CAR_ID]);
		this.car.setMaxHealth(LevelCreator.USER_CAR_HEALTH[UserCar.CAR_ID]);
		
		// Bots are built from scratch each reset; each bot's index becomes its id and is used in
		// collision keys.
		botCars.removeAllElements();
		for (int i = 0; i < botCarsInitalX.length; i++) {

			BotCar bot = new BotCar(botCarsInitalX[i], botCarsInitalY[i], i);

			botCars.addElement(bot);
			bot.reset(this);
		}

		// bot car types skip the user's car type and wrap around
		int botCarType = UserCar.CAR_ID - 2;
		// For example, with CAR_ID 3 and four bots the types start at 1. Bot 0 gets 1 and bot 1
		// gets 2. Bot 2 hits 3, the user's type, so it skips to 4. Bot 3 then reaches 5 and wraps
		// to 3-2-(4-3)=0. The result is 1, 2, 4, 0.
		for (int j = 0; j < botCars.size(); j++) {
			BotCar bot = (BotCar) botCars.elementAt(j);
			if (botCarType == UserCar.CAR_ID) {
				botCarType++;

				if (botCarType >= 5) {
					botCarType = UserCar.CAR_ID - 2
							- (botCars.size() - j);
				}
				bot.setCarType(botCarType);

			} else {
				if (botCarType >= 5) {
					botCarType = UserCar.CAR_ID - 2
							- (botCars.size() - j);
				}
				bot.setCarType(botCarType);

			}
			botCarType++;
			bot.loadBlastAnim(this);
		}
		// RaceInfo is sized for all cars, the bots plus the user.
		RaceInfo.reset(botCars.size() + 1);

		CAMERA.setLocable(car);

		// The nearest lap edge to the lap start becomes the finish line, and its angle turns the
		// finish-line bitmap.
		finishLineSegment = null;
		Segment segment = finishLineSegment = CarUtil
				.getClosestSegmentOfPolyToLine(getLapsEdgesX(),
						getLapsEdgesY(), PowerupLocationFinder.LAP_START_X, PowerupLocationFinder.LAP_START_Y);
		angleForFinishLine = 0;
		angleForFinishLine = CarUtil.getAngle(segment.getX1(),
				finishLineSegment.getY1(), finishLineSegment.getX2(),
				finishLineSegment.getY2());

		// star calculation data for the selected level
		starCalculationParameters = null;
		starCalculationTargets = null;
		starCalculationWeaponTargets = null;
		starCalculationParameters = LevelCreator.getStarCalculationParameters(
				SelectedMap.selectedMap, LevelControl.selectedLevel);
		// Targets depend on mode, map and level, while the task types depend only on map and
		// level.
		starCalculationTargets = LevelCreator.STAR_CALC_TARGET[mode][SelectedMap.selectedMap][LevelControl.selectedLevel];
		starCalculationWeaponTargets = LevelCreator.STAR_CALC_WEAPON_TARGETS[mode][SelectedMap.selectedMap][LevelControl.selectedLevel];
	}

	/**
	 * Scales track coordinates for the minimap. Each value is multiplied by scaleRate, divided by
	 * the screen width with truncation toward zero, then adjusted by MINIMAP_SCALE_PERCENTAGE. For
	 * example, -400 with a rate of 100 on an 800 px wide screen gives -50 before the percentage
	 * step. toScale must be at least as long as forScale.
	 */
	public void scaleArrayAndStore(int[] toScale, int[] forScale, int scaleRate) {
		for (int i = 0; i < forScale.length; i++) {
			forScale[i] = (toScale[i] * scaleRate) / Constants.SCREEN_WIDTH;
			forScale[i] = Util.getScaleValue(forScale[i],
					MINIMAP_SCALE_PERCENTAGE);
		}

	}

	/**
	 * Uses the same formula as scaleArrayAndStore, so car dots line up with the scaled outline.
	 */
	public int scaleFOR_MINI_MAP(int forScale, int scaleRate) {

		forScale = (forScale * scaleRate) / Constants.SCREEN_WIDTH;
		forScale = Util.getScaleValue(forScale, MINIMAP_SCALE_PERCENTAGE);
		return forScale;
	}

	/**
	 * Scratch minimap position, reused for every dot drawn in paintMiniMap.
	 */
	int startX, startY;

	/**
	 * Draws the minimap at MAP_POSITION. In death race it shows the outer outline with 2x2 dots at
	 * each car centre. In race modes it shows the inner outline, a lap-start dot, and each car's
	 * dot projected onto its closest inner segment. The user's dot and the bots' dots use
	 * different colours.
	 */
	public void paintMiniMap(Canvas myCanvas, Paint myPaint) {
		if (mode == ChallangeGenerator.DEATH_RACE) {
			// outline of the arena with the user car in green and bots in red

			CarUtil.drawPoly(myCanvas, miniMapOuterX, miniMapOuterY,
					Constants.MAP_POSITION_X, Constants.MAP_POSITION_Y, myPaint);

			startX = scaleFOR_MINI_MAP(car.getCarCenterX(),
					Constants.MAP_WIDTH);
			startY = scaleFOR_MINI_MAP(car.getCarCenterY(),
					Constants.MAP_HEIGHT);
			myPaint.setColor(0xFF00FF00);
			GraphicsUtil.fillRect(startX + Constants.MAP_POSITION_X, startY
					+ Constants.MAP_POSITION_Y, 2, 2, myCanvas, myPaint);

			for (int i = 0; i < botCars.size(); i++) {
				BotCar bot = (BotCar) botCars.elementAt(i);
				startX = scaleFOR_MINI_MAP(bot.getCarCenterX(),
						Constants.MAP_WIDTH);
				startY = scaleFOR_MINI_MAP(bot.getCarCenterY(),
						Constants.MAP_HEIGHT);
				myPaint.setColor(0xFFFF0000);
				GraphicsUtil.fillRect(startX + Constants.MAP_POSITION_X, startY
						+ Constants.MAP_POSITION_Y, 2, 2, myCanvas, myPaint);
			}
		} else {
			// inner track outline in blue, lap start in white, cars projected on the track
			myPaint.setColor(0xFF0000FF);
			CarUtil.drawPoly(myCanvas, miniMapInnerX, miniMapInnerY,
					Constants.MAP_POSITION_X, Constants.MAP_POSITION_Y, myPaint);

			startX = scaleFOR_MINI_MAP(PowerupLocationFinder.LAP_START_X,
					Constants.MAP_WIDTH);
			startY = scaleFOR_MINI_MAP(PowerupLocationFinder.LAP_START_Y,
					Constants.MAP_HEIGHT);
			myPaint.setColor(0xFFFFFFFF);
			GraphicsUtil.fillRect(startX + Constants.MAP_POSITION_X, startY
					+ Constants.MAP_POSITION_Y, 2, 2, myCanvas, myPaint);

			// Projecting onto the inner segment keeps the dot on the drawn outline. A projection
			// beyond the segment is snapped to the forward or back endpoint, using the same rule
			// as makeClosestPointProper.
			Point point = CarUtil.getClosestPointToLine(car
					.getInnerClosestSegment().getX1(), car
					.getInnerClosestSegment().getY1(), car
					.getInnerClosestSegment().getX2(), car
					.getInnerClosestSegment().getY2(), car.getCarCenterX(), car
					.getCarCenterY());
			if (!CarUtil.isOnSegment(car.getInnerClosestSegment().getX1(), car
					.getInnerClosestSegment().getY1(), car
					.getInnerClosestSegment().getX2(), car
					.getInnerClosestSegment().getY2(), point.getX(), point
					.getY())) {

				if (BotCar.isPointAtForward(car.getInnerClosestSegment()
						.getX1(), car.getInnerClosestSegment().getY1(), car
						.getInnerClosestSegment().getX2(), car
						.getInnerClosestSegment().getY2(), point.getX(), point
						.getY())) {
					point.setX(car.getInnerClosestSegment().getX2());
					point.setY(car.getInnerClosestSegment().getY2());
				} else {
					point.setX(car.getInnerClosestSegment().getX1());
					point.setY(car.getInnerClosestSegment().getY1());
				}

			}

			startX = scaleFOR_MINI_MAP(point.getX(), Constants.MAP_WIDTH);
			startY = scaleFOR_MINI_MAP(point.getY(), Constants.MAP_HEIGHT);
			myPaint.setColor(0xFF00FF00);
			GraphicsUtil.fillRect(startX + Constants.MAP_POSITION_X, startY
					+ Constants.MAP_POSITION_Y, 2, 2, myCanvas, myPaint);

			for (int i = 0; i < botCars.size(); i++) {
				BotCar bot = (BotCar) botCars.elementAt(i);
				point = CarUtil.getClosestPointToLine(bot
						.getInnerClosestSegment().getX1(), bot
						.getInnerClosestSegment().getY1(), bot
						.getInnerClosestSegment().getX2(), bot
						.getInnerClosestSegment().getY2(), bot.getCarCenterX(),
						bot.getCarCenterY());
				if (!CarUtil.isOnSegment(
						bot.getInnerClosestSegment().getX1(),
						bot.getInnerClosestSegment().getY1(),
						bot.getInnerClosestSegment().getX2(),
						bot.getInnerClosestSegment().getY2(), point.getX(),
						point.getY())) {

					if (BotCar.isPointAtForward(
							bot.getInnerClosestSegment().getX1(),
							bot.getInnerClosestSegment().getY1(),
							bot.getInnerClosestSegment().getX2(),
							bot.getInnerClosestSegment().getY2(), point.getX(),
							point.getY())) {
						point.setX(bot.getInnerClosestSegment().getX2());
						point.setY(bot.getInnerClosestSegment().getY2());
					} else {
						point.setX(bot.getInnerClosestSegment().getX1());
						point.setY(bot.getInnerClosestSegment().getY1());
					}

				}

				startX = scaleFOR_MINI_MAP(point.getX(), Constants.MAP_WIDTH);
				startY = scaleFOR_MINI_MAP(point.getY(), Constants.MAP_HEIGHT);
				myPaint.setColor(0xFFFF0000);
				GraphicsUtil.fillRect(startX + Constants.MAP_POSITION_X, startY
						+ Constants.MAP_POSITION_Y, 2, 2, myCanvas, myPaint);
			}
		}

	}

	/**
	 * Measures how far a car is along the lap. It finds the closest lap edge to a point midway
	 * between the car's first two corners, clamps the projection onto that edge, and adds the
	 * lengths of all earlier edges. It stores both the distance and a whole-number percentage of
	 * TOTAL_LAPE_DISTANCE, which must be above zero.
	 */
	public void setCompletionParameters(Car car) {

		int closestSegmentIndex;

		int xx, yy;

		int routeDistance = 0;
		xx = car.getCurrentX()[0] + car.getCurrentX()[1]; // get the center of the car.
		xx >>= 1;
		yy = car.getCurrentY()[0] + car.getCurrentY()[1]; // get the center of the car.
		yy >>= 1;
		Segment seg = CarUtil.getClosestSegmentOfPolyToLine(getLapsEdgesX(),
				getLapsEdgesY(), xx, yy);

		closestSegmentIndex = seg.getIndex();

		Point point = CarUtil.getClosestPointToLine(seg.getX1(), seg.getY1(),
				seg.getX2(), seg.getY2(), xx, yy);
		makeClosestPointProper(seg, point);

		for (int j = 0; j < closestSegmentIndex; j++) {

			routeDistance += PowerupLocationFinder.lapsEdgesDistance[j];

		}

		routeDistance += CarUtil.approx_distance(
				point.getX() - seg.getX1(), point.getY() - seg.getY1());
		// Integer percentage. For example, 1200 of 4800 gives 25, and 1250 of 4800 gives 26 after
		// truncation.
		int routePercentage = (routeDistance * 100)
				/ PowerupLocationFinder.TOTAL_LAPE_DISTANCE;
		car.setLapCompletePercentage(routePercentage);
		car.setLapCompletionDistance(routeDistance);

	}

	/**
	 * Clamps the point in place to the segment. If it is off the segment, isPointAtForward chooses
	 * the end (x2,y2) or the start (x1,y1).
	 */
	private void makeClosestPointProper(Segment seg, Point point) {
		if (!CarUtil.isOnSegment(seg.getX1(), seg.getY1(), seg.getX2(),
				seg.getY2(), point.getX(), point.getY())) {
			if (BotCar.isPointAtForward(seg.getX1(), seg.getY1(), seg.getX2(),
					seg.getY2(), point.getX(), point.getY())) {
				point.setX(seg.getX2());
				point.setY(seg.getY2());
			} else {
				point.setX(seg.getX1());
				point.setY(seg.getY1());
			}

		}
	}

	/**
	 * Both fields receive the same value, so prevMode ends up equal to mode here.
	 */
	public void setMode(int mode) {

		this.prevMode = mode;
		this.mode = mode;
	}

	/**
	 * Besides storing the state, it always zeroes loadingCounter. Pause stops all sounds, and lost
	 * or win posts a pause of game sounds to the UI handler. Ads are enabled in pause, challenge
	 * and the two load states named here, and disabled in every other state.
	 */
	public void setState(int state) {
		this.state = state;
		loadingCounter = 0;
		if (state == STATE_PAUSE) {
			SoundManager.getInstance().stopSound();

		}
		if (state == STATE_LOST || state == STATE_WIN) {
			GameActivity.getHandler().post(new Runnable() {

				@Override
				public void run() {
					SoundManager.getInstance().pauseSound(
							SoundConstants.GAME_SOUNDS);
				}
			});
		}
		if (state == STATE_PAUSE || state == STATE_CHALLENGE
				|| state == STATE_LOAD_GAME || state == STATE_LOAD_CHALLENGE) {
			GameActivity.getInstance().enableAdvertise();
		} else {
			GameActivity.getInstance().disableAdvertise();
		}
	}

	/**
	 * Writes one task target into a Target control. While the state is STATE_LOAD_LOST it picks
	 * lost-menu controls 52, 55 and 58; otherwise it picks challenge controls 27, 28 and 29.
	 * taskNo must be 0 to 2, since any other value leaves the control null.
	 */
	private void setTextAcdcordingToTask(int taskNo) {
		Target tc;
		if (state == STATE_LOAD_LOST) {
			if (taskNo == 0) {
				tc = (Target) com.garlevel.miniframework.Util.findControl(lostMenuContainer,
						52);
			} else if (taskNo == 1) {
				tc = (Target) com.garlevel.miniframework.Util.findControl(lostMenuContainer,
						55);
			} else if (taskNo == 2) {
				tc = (Target) com.garlevel.miniframework.Util.findControl(lostMenuContainer,
						58);
			} else {
				tc = null;
			}

		} else {
			if (taskNo == 0) {

				tc = (Target) com.garlevel.miniframework.Util.findControl(challengeContainer,
						27);
			} else if (taskNo == 1) {
				tc = (Target) com.garlevel.miniframework.Util.findControl(challengeContainer,
						28);
			} else if (taskNo == 2) {
				tc = (Target) com.garlevel.miniframework.Util.findControl(challengeContainer,
						29);
			} else {
				tc = null;
			}
		}
		if (starCalculationParameters[taskNo] == 0) {
			tc.setTargetType(0);
			tc.setTarget(starCalculationTargets[taskNo]);
		} else if (starCalculationParameters[taskNo] == 1) {
			tc.setTargetType(1);
			tc.setTarget(starCalculationTargets[taskNo]);
		} else if (starCalculationParameters[taskNo] == 3) {
			tc.setTargetType(3);
			tc.setTarget(starCalculationTargets[taskNo]);
		} else if (starCalculationParameters[taskNo] == 2) {
			// For weapon tasks the control gets the weapon type and the required number of uses
			// for that type.
			tc.setTargetType(2);
			tc.setWeaponType(starCalculationTargets[taskNo]);
			tc.setTarget(starCalculationWeaponTargets[starCalculationTargets[taskNo]]);
		}
	}

	/**
	 * Sets a task's label on the win screen. For position tasks the text depends on the mode.
	 * Weapon tasks name the weapon by type code: 1 missile, 2 cutter, 3 EMP, 4 oil, 5 shock, 6
	 * bomb, 7 shield, 8 repair and 9 nitro. Any other code leaves the text unchanged.
	 */
	public void setTextAcdcordingToTaskFOr_WIN_SCREEN(TextControl tc, int taskNo) {

		int weaponPowerType = starCalculationTargets[taskNo];
		if (starCalculationParameters[taskNo] == 0) {
			if (mode == ChallangeGenerator.DEATH_RACE) {
				tc.setText("Survive");
			} else if (mode == ChallangeGenerator.RACE_CHALLANGE) {
				tc.setText("Defeat "
						+ (LevelCreator.OPPONENT_NAMES[LevelControl.selectedLevel]));
			} else {
				// Target 1 gets "st", 2 gets "nd", and any other value gets "rd", so 3 reads
				// "3rd".
				if (starCalculationTargets[taskNo] == 1) {
					tc.setText(starCalculationTargets[taskNo] + "st Position");
				} else if (starCalculationTargets[taskNo] == 2) {
					tc.setText(starCalculationTargets[taskNo] + "nd Position");
				} else {
					tc.setText(starCalculationTargets[taskNo] + "rd Position");
				}

			}
		} else if (starCalculationParameters[taskNo] == 1) {
			// Targets above 1 use the plural "Cars".
			if (starCalculationTargets[taskNo] > 1) {
				tc.setText("Destroy " + (starCalculationTargets[taskNo])
						+ " Cars");
			} else {
				tc.setText("Destroy " + (starCalculationTargets[taskNo])
						+ " Car");
			}

		} else if (starCalculationParameters[taskNo] == 3) {
			tc.setText("Perform Drift x" + starCalculationTargets[taskNo]);
		} else if (starCalculationParameters[taskNo] == 2) {
			switch (weaponPowerType) {
			case 2:
				tc.setText("Use Cutter x"
						+ (starCalculationWeaponTargets[weaponPowerType]));
				break;
			case 1:
				tc.setText("Use Missile x"
						+ (starCalculationWeaponTargets[weaponPowerType]));
				break;
			case 6:
				tc.setText("Use Bomb x"
						+ (starCalculationWeaponTargets[weaponPowerType]));
				break;
			case 4:
				tc.setText("Use Oil x"
						+ (starCalculationWeaponTargets[weaponPowerType]));
				break;
			case 8:
				tc.setText("Use Repair x"
						+ (starCalculationWeaponTargets[weaponPowerType]));
				break;
			case 7:
				tc.setText("Use Shield x"
						+ (starCalculationWeaponTargets[weaponPowerType]));
				break;
			case 5:
				tc.setText("Use Shock x"
						+ (starCalculationWeaponTargets[weaponPowerType]));
				break;
			case 9:
				tc.setText("Use Nitro x"
						+ (starCalculationWeaponTargets[weaponPowerType]));
				break;

			case 3:
				tc.setText("Use EMP x"
						+ (starCalculationWeaponTargets[weaponPowerType]));
				break;

			}

		}
	}

	/**
	 * Fires the main weapon with slot -1 when a living user car is touched inside the fire-button
	 * rect. The rect starts half a button width left of FIRE_BUTTON_X and is two widths wide, so
	 * it reaches 1.5 widths to the right.
	 */
	public void shoot(int x, int y) {

		if ((Util.isInRect(Constants.FIRE_BUTTON_X - (Constants.SHOOT_BTN.getWidth() >> 1),
						Constants.FIRE_BUTTON_Y,
						Constants.SHOOT_BTN.getWidth() << 1,
						Constants.SHOOT_BTN.getHeight(), x, y))
				&& car.getHealth() > 0) {
			car.setShootPressed(true);
			car.useWeapon(this, -1);

		}
	}

	/**
	 * Always clears the shoot flag, then checks the two power-up rects above the fire button. The
	 * lower one spans FIRE_BUTTON_Y-h to FIRE_BUTTON_Y and uses slot 0; the upper one spans
	 * FIRE_BUTTON_Y-2.25h to FIRE_BUTTON_Y-1.25h and uses slot 1. For example, with h=40 the upper
	 * rect covers Y-90 to Y-50.
	 */
	public void shootReleased(int x, int y) {

		car.setShootPressed(false);

		if ((Util.isInRect(Constants.SCREEN_WIDTH
				- Constants.POWER_ICON_BOX.getWidth()
				- Constants.POWER_UP_BUTTON.getWidth(),
				Constants.FIRE_BUTTON_Y - Constants.POWER_UP_BUTTON.getHeight(),
				Constants.POWER_UP_BUTTON.getWidth() << 1,
				Constants.POWER_UP_BUTTON.getHeight(), x, y) && car.getHealth() > 0)) {
			car.useWeapon(this, 0);
		}
		if ((Util.isInRect(
				Constants.SCREEN_WIDTH - Constants.POWER_ICON_BOX.getWidth()
						- Constants.POWER_UP_BUTTON.getWidth(),
						Constants.FIRE_BUTTON_Y - (Constants.POWER_UP_BUTTON.getHeight() << 1)
						- (Constants.POWER_UP_BUTTON.getHeight() >> 2), Constants.POWER_UP_BUTTON.getWidth() << 1,
						Constants.POWER_UP_BUTTON.getHeight(), x, y) && car.getHealth() > 0)) {
			car.useWeapon(this, 1);
		}

	}

	/**
	 * Frees the corner and star images and the ResourceManager slots. The challenge container is
	 * cleaned up as well.
	 */
	public void unloadChallengeContainer() {
		Constants.CORNER_PNG_BASE.clear();
		Constants.CORNER_PNG_LEFT.clear();
		Constants.CORNER_PNG_LEFT_TOP.clear();
		Constants.CORNER_PNG_TOP.clear();
		Constants.STAR_BIG_DIS.clear();
		Constants.STAR_DISABLED.clear();
		// Clearing ResourceManager drops every shared slot, so the next menu loader must bind its
		// own.
		ResourceManager.getInstance().clear();
		challengeContainer.cleanup();
	}

	/**
	 * Clears the pause menu's button images and container, then every ResourceManager slot.
	 */
	public void unloadIngameMenueContainer() {

		Constants.BUTTON_BG.clear();
		Constants.BUTTON_BG_SELE.clear();
		Constants.B_BUTTON.clear();
		Constants.B_BUTTON_PRESS.clear();
		Constants.BUTTON_I_HOME.clear();
		Constants.BUTTON_I_SOUND_ON.clear();
		Constants.BUTTON_I_SOUND_OFF.clear();
		inGameMenuContainer.cleanup();
		ResourceManager.getInstance().clear();

	}

	/**
	 * Releases everything loaded by loadInGameResources, plus the map. Animations, the joystick,
	 * the map and the road arrays are nulled, so paint must not run in a play state again until
	 * loading and reset have run. The next batch 1 rebuilds carsTantra, and batch 22 recreates the
	 * joystick.
	 */
	public void unloadIngameResources() {

		// Unload images from ingame

		Constants.NOS_EFFECT.clear();
		Constants.YOU_LOST.clear();
		Constants.YOU_WIN.clear();
		Constants.SHIELD.clear();
		Constants.BULLTE_SHOOT.clear();
		// CARS
		for (int i = 0; i < Constants.CARS_IMAGES.length; i++) {
			Constants.CARS_IMAGES[i].clear();
		}
		Constants.CONTAINER_1.clear();
		Constants.GUN_IMAGE.clear();
		Constants.HEALTH_BAR.clear();
		Constants.POSITION_1.clear();
		Constants.POSITION_2.clear();
		Constants.POSITION_3.clear();
		Constants.POSITION_4.clear();
		Constants.WRONG_WAY_IMAGE.clear();
		Constants.ELIMINATED_BG.clear();
		Constants.GO_GO.clear();
		Constants.GO_ONE.clear();
		Constants.GO_TOW.clear();
		Constants.GO_THREE.clear();

		Constants.FINISH_LINE.clear();

		// Hud

		Constants.HUD_BOX.clear();
		Constants.HUD_BOXSMALL.clear();
		Constants.HUD_ICON_POSITION.clear();
		Constants.HUD_ICON_LAP.clear();
		Constants.HUD_ICON_KILLED.clear();
		Constants.HUD_ICON_TIMER.clear();

		effectsTantra.unload();
		effectsTantra = null;
		// Only bots still in the list are unloaded; bots removed during elimination are no longer
		// in it.
		for (int i = 0; i < botCars.size(); i++) {
			((BotCar) botCars.elementAt(i)).unloadBlastAnim();
		}
		// unload Cars
		for (int i = 0; i < carsTantra.length; i++) {
			carsTantra[i].unload();
			carsTantra[i] = null;
		}
		carsTantra = null;

		// Unload arrays
		outerRoadX = null;
		outerRoadY = null;
		innerRoadX = null;
		innerRoadY = null;
		botCarsInitalX = null;
		botCarsInitalY = null;
		USER_CAR_INITIAL_X = -1;
		USER_CAR_INITIAL_Y = -1;

		// Unload images from power_ups

		Constants.POWER_UP_ICON_BOMB.clear();
		Constants.POWER_UP_BUTTON.clear();
		Constants.POWER_UP_ICON_CUTTER.clear();
		Constants.POWER_UP_ICON_ELECTRIC.clear();
		Constants.POWER_UP_ICON_MISSLE.clear();
		Constants.POWER_UP_ICON_OIL.clear();
		Constants.POWER_UP_ICON_REPAIR.clear();
		Constants.POWER_UP_ICON_SHIELD.clear();
		Constants.NITRO_ICON.clear();
		Constants.BARREL_IMAGE.clear();

		Constants.POWER_UP_EMP.clear();
		Constants.BULET_IMAGE.clear();
		Constants.BULET_MMG_IMAGE.clear();

		Constants.BUTTON_UP_ICON_BOMB.clear();
		Constants.BUTTON_UP_ICON_CUTTER.clear();
		Constants.BUTTON_UP_ICON_ELECTRIC.clear();
		Constants.BUTTON_UP_ICON_MISSLE.clear();
		Constants.BUTTON_UP_ICON_OIL.clear();
		Constants.BUTTON_UP_ICON_REPAIR.clear();
		Constants.BUTTON_UP_ICON_SHIELD.clear();
		Constants.BUTTON_NITRO_ICON.clear();

		Constants.BUTTON_UP_EMP.clear();
		Constants.CAR_ARROW.clear();

		Constants.STEERING.clear();
		Constants.STEERING_BALL.clear();
		Constants.SHOOT_BTN.clear();
		Constants.SHOOT_BTN_P.clear();
		Constants.BUTTON_PRESSED.clear();
		Constants.POWER_ICON_BOX.clear();
		
		Constants.B_BUTTON.clear();
		Constants.B_BUTTON_PRESS.clear();
		Constants.BUTTON_I_PAUSE.clear();
		// The joystick is unlocked from the car before it is dropped, so it holds no reference to
		// the old car.
		if (joyStick != null) {
			joyStick.setLockedObject(null);
			joyStick = null;
		}
		map.unloadMap(SelectedMap.selectedMap);
		map = null;
		
	}

	public void unloadLostMenuContainer() {

		Constants.VIDEO_ICON.clear();
		Constants.B_BUTTON.clear();
		Constants.B_BUTTON_PRESS.clear();
		Constants.BUTTON_I_HOME.clear();
		Constants.BUTTON_I_REPLAY.clear();
		Constants.TICK_IMAGE.clear();
		Constants.TICK_WRONG.clear();

		Constants.HOME_BOX.clear();
		Constants.HOME_BOX_SEL.clear();
		Constants.HOME_CARS.clear();
		Constants.HOME_WEAPONS.clear();

		ResourceManager.getInstance().clear();
		lostMenuContainer.cleanup();

	}

	public void unloadWonMenuContainer() {

		Constants.VIDEO_ICON.clear();
		Constants.B_BUTTON.clear();
		Constants.B_BUTTON_PRESS.clear();
		Constants.BUTTON_I_HOME.clear();
		Constants.BUTTON_I_REPLAY.clear();
		Constants.BUTTON_I_NEXT.clear();
		Constants.CORNER_PNG_BASE.clear();
		Constants.CORNER_PNG_LEFT.clear();
		Constants.CORNER_PNG_LEFT_TOP.clear();
		Constants.CORNER_PNG_TOP.clear();
		Constants.TICK_IMAGE.clear();
		ResourceManager.getInstance().clear();
		wonMenuContainer.cleanup();
	}

	/**
	 * One frame of game logic for the current state. In play, after the countdown, the order is:
	 * user car update, car-to-car, inner, outer and container collisions, the camera, then each
	 * bot's update with its own road and container collisions. After that come the joystick,
	 * weapons, the mode's end check and task notifications.
	 */
	public void updateEngine() {

		switch (state) {

		case STATE_LOAD_GAME:
			loadInGameResources();
			break;
		case STATE_PLAY:

			if (Resources.getResDirectory().equals("mres")
					|| Resources.getResDirectory().equals("lres")) {
				// collisions are checked only every other frame on these resolutions
				checkCollision = !checkCollision;
			}

			// The driving loop starts once goCounter passes MAX_GO_COUNTER/8 (10 frames), if sound
			// is on, it is not already playing, and no result is showing.
			goCounter++;
			if (!SoundManager.getInstance().isSoundOff()) {
				if (!SoundManager.getInstance().isPlaying(SoundManager.SOUND_CAR_DRIVING)) {
					if(goCounter > (MAX_GO_COUNTER >> 3)){
						if(!RaceInfo.isSHOW_RESULT()){
							SoundManager.getInstance().playSound(SoundManager.SOUND_CAR_DRIVING, true);
						}
					}
				}
			}
			// During the countdown nothing moves and no timer runs. After it, the counter is
			// pinned at 81, so it cannot overflow and paintGame stops drawing the countdown.
			if (goCounter < MAX_GO_COUNTER) {
				return;
			} else {
				goCounter = MAX_GO_COUNTER + 1;
			}

			car.update(this);

			if (checkCollision) {
				carToCarCollision(car);
			}
			doCollisionsInner(innerRoadX, innerRoadY, car);
			doCollisionsOuter(outerRoadX, outerRoadY, car);
			checkCarToConainersColiision(car);
			// The camera follows the user car's position after its collisions are resolved, so it
			// never shows an overlapped frame.
			CAMERA.update();

			for (int i = 0; i < botCars.size(); i++) {
				BotCar bot = (BotCar) botCars.elementAt(i);
				long start = System.currentTimeMillis();
				bot.update(this);
				long end = System.currentTimeMillis();
				doCollisionsInner(getInnerRoadX(), getInnerRoadY(), bot);
				doCollisionsOuter(getOuterRoadX(), getOuterRoadY(), bot);
				checkCarToConainersColiision(bot);

			}
			joyStick.update();

			// Pickups update only on collision frames, while fired weapons update every frame.
			if (checkCollision) {
				weaponGenerator.updateWeapons(this);
			}
			for (int i = 0; i < usedWeapons.size(); i++) {
				((Weapon) usedWeapons.elementAt(i)).updateWeaopn(this);
			}
			
			// Each frame the round timer drops by one. When it reaches zero, or no bots are left,
			// it restarts and the car in last place (position bots+1) is removed. If the user is
			// last and nothing is queued in RaceInfo, the user is queued. Otherwise the last bot
			// is queued, taken out of botCars and counted as eliminated.
			if (mode == ChallangeGenerator.RACE_ELIMINATION) {
				eliminationCount--;
				if (eliminationCount <= 0 || botCars.isEmpty()) {
					eliminationCount = ELIMINATION_TIME;
					// the last car is eliminated
					if(car.getPostion() == botCars.size()+1 && (!botCars.isEmpty())){
						// The user is queued only when the destroyed-car queue is empty; with
						// other entries pending, the last-placed bot is looked for instead.
						if(RaceInfo.getDestroyedCars().isEmpty()){
							if(!RaceInfo.isSHOW_RESULT()){
								RaceInfo.addDestroyedCar(car);
							}

						}else{
							if(!RaceInfo.isSHOW_RESULT()){
								
								int index = -1;
								for(int i=0;i<botCars.size();i++){

									if(((BotCar)botCars.elementAt(i)).getPostion() == botCars.size()+1){
										index = i;
									}
								}
								if(index != -1){

									RaceInfo.addDestroyedCar((Car) botCars.elementAt(index));
									botCars.removeElementAt(index);
									TOTAL_CARS_ELIMINATED++;
									// With every bot gone and the queue drained, the driving sound
									// stops and the result screen is requested.
									if(botCars.isEmpty()){
										if(RaceInfo.getDestroyedCars().isEmpty()){
											SoundManager.getInstance().stopSound(SoundManager.SOUND_CAR_DRIVING);
											RaceInfo.setSHOW_RESULT(true);
										}

									}
								}else{

									if(botCars.isEmpty()){
										if(RaceInfo.getDestroyedCars().isEmpty()){
											SoundManager.getInstance().stopSound(SoundManager.SOUND_CAR_DRIVING);
											RaceInfo.setSHOW_RESULT(true);
										}

									}
								}
							}
						}

					}else{
						if(!RaceInfo.isSHOW_RESULT()){
							int index = -1;
							for(int i=0;i<botCars.size();i++){
								if(((BotCar)botCars.elementAt(i)).getPostion() == botCars.size()+1){
									index = i;
								}
							}

							if(index != -1){
								RaceInfo.addDestroyedCar((Car) botCars.elementAt(index));
								botCars.removeElementAt(index);
								TOTAL_CARS_ELIMINATED++;
								if(botCars.isEmpty()){
									if(RaceInfo.getDestroyedCars().isEmpty()){
										SoundManager.getInstance().stopSound(SoundManager.SOUND_CAR_DRIVING);
										RaceInfo.setSHOW_RESULT(true);
									}

								}
							}else{

								if(botCars.isEmpty()){
									if(RaceInfo.getDestroyedCars().isEmpty()){
										SoundManager.getInstance().stopSound(SoundManager.SOUND_CAR_DRIVING);
										RaceInfo.setSHOW_RESULT(true);
									}
								}
							}
						}
					}
				}
			} else if (mode == ChallangeGenerator.RACE_CHALLANGE) {
				// A challenge race ends as soon as either the user or any bot has a lap count
				// above MAX_LAPS, but only once RaceInfo's queue is empty.
				int countLappedCars = 0;
				for (int i = 0; i < botCars.size(); i++) {
					if (((BotCar) botCars.elementAt(i)).getCurrentLap() > MAX_LAPS) {
						countLappedCars++;
					}
				}
				if ((car.getCurrentLap() > MAX_LAPS || countLappedCars > 0)) {
					if(RaceInfo.getDestroyedCars().isEmpty()){
						SoundManager.getInstance().stopSound(SoundManager.SOUND_CAR_DRIVING);
						RaceInfo.setSHOW_RESULT(true);
					}

				}
			} else if (mode == ChallangeGenerator.NORMAL_RACE) {

				// A normal race ends only when the user car passes MAX_LAPS. Death race has no end
				// check in this method.
				if (car.getCurrentLap() > MAX_LAPS) {
					if(RaceInfo.getDestroyedCars().isEmpty()){
						SoundManager.getInstance().stopSound(SoundManager.SOUND_CAR_DRIVING);
						RaceInfo.setSHOW_RESULT(true);
					}

				}

			}
			checkTaskCompletionAndAddToNotifyQueue();
			break;
		case STATE_LOAD_PAUSE:
			loadIngameMenuContainer();
			break;

		// Unloads the session, moves back to STATE_LOAD_GAME so the next session loads from batch
		// 0, and then sends the canvas to the menu or the home screen depending on
		// pressedGarageButton.
		case STATE_UNLOAD_GAME:
			unloadIngameResources();
			setState(STATE_LOAD_GAME);
			if (pressedGarageButton == -1) {

				DeathRaceCanvas.getInstance(GameActivity.getInstance())
						.setState(Constants.STATE_LOAD_MENU);
			} else {
				pressedGarageButton = -1;
				DeathRaceCanvas.getInstance(GameActivity.getInstance()).setState(Constants.STATE_LOAD_HOME_SCREEN);
			}
			break;
		// Each menu loader runs once; its own setState moves the engine out of the load state.
		case STATE_LOAD_LOST:
			loadLostMenuContainer();
			break;
		case STATE_LOAD_WON:
			loadWonMenuContainer();
			break;
		case STATE_LOAD_CHALLENGE:
			loadChallengeContainer();
			break;
		}

	}

	/**
	 * Pushes a car out of the inner road polygon. It tests the closest edge and the two edges
	 * returned by getNextOuterSegment and getPrevOuterSegment for that index, so corners touching
	 * two edges are handled too. Each test sees the position left by the previous push, because
	 * updateCoordinates refreshes the corners.
	 */
	private void doCollisionsInner(int[] xArray, int[] yArray, Car car) {
		Segment closestSeg = CarUtil.getClosestSegmentOfPolyToLine(xArray,
				yArray, car.getCarCenterX(), car.getCarCenterY());
		int closestSegmentIndex;
		boolean isCollidingWithInnerLane = false;
		int x1 = closestSeg.getX1();
		int y1 = closestSeg.getY1();
		int x2 = closestSeg.getX2();
		int y2 = closestSeg.getY2();

		if (CarUtil.isLineIntersectsCircle(x1, y1, x2, y2, car.getCarCenterX(),
				car.getCarCenterY(), (Car.CAR_RANGE >> 1))) {
			if (lineSatInner.sat(car.getCurrentX(), car.getCurrentY(), x1, y1,
					x2, y2)) {
				// The inner polygon is an obstacle. The new-centre offset is used if it leaves the
				// car centre outside the polygon, and the reverse difference otherwise.
				if (!CarUtil.isPointWithinPolygon(xArray, yArray,
						(int) lineSatInner.getNewCenterDiffrence()[0]
								+ car.getX(),
						(int) lineSatInner.getNewCenterDiffrence()[1]
								+ car.getY())) {
					car.setX((int) lineSatInner.getNewCenterDiffrence()[0]
							+ car.getX());
					car.setY((int) lineSatInner.getNewCenterDiffrence()[1]
							+ car.getY());
					car.updateCoordinates();
				} else {
					car.setX((int) lineSatInner.getReverseDifference()[0]
							+ car.getX());
					car.setY((int) lineSatInner.getReverseDifference()[1]
							+ car.getY());
					car.updateCoordinates();

				}
				isCollidingWithInnerLane = true;
			}
		}

		closestSegmentIndex = closestSeg.getIndex();

		closestSeg = CarUtil.getNextOuterSegment(xArray, yArray,
				closestSegmentIndex);
		x1 = closestSeg.getX1();
		y1 = closestSeg.getY1();
		x2 = closestSeg.getX2();
		y2 = closestSeg.getY2();

		if (CarUtil.isLineIntersectsCircle(x1, y1, x2, y2, car.getCarCenterX(),
				car.getCarCenterY(), (Car.CAR_RANGE >> 1))) {
			if (lineSatInner.sat(car.getCurrentX(), car.getCurrentY(), x1, y1,
					x2, y2)) {
				if (!CarUtil.isPointWithinPolygon(xArray, yArray,
						(int) lineSatInner.getNewCenterDiffrence()[0]
								+ car.getX(),
						(int) lineSatInner.getNewCenterDiffrence()[1]
								+ car.getY())) {
					car.setX((int) lineSatInner.getNewCenterDiffrence()[0]
							+ car.getX());
					car.setY((int) lineSatInner.getNewCenterDiffrence()[1]
							+ car.getY());
					car.updateCoordinates();
				} else {
					car.setX((int) lineSatInner.getReverseDifference()[0]
							+ car.getX());
					car.setY((int) lineSatInner.getReverseDifference()[1]
							+ car.getY());
					car.updateCoordinates();

				}
				isCollidingWithInnerLane = true;
			}
		}

		closestSeg = CarUtil.getPrevOuterSegment(xArray, yArray,
				closestSegmentIndex);
		x1 = closestSeg.getX1();
		y1 = closestSeg.getY1();
		x2 = closestSeg.getX2();
		y2 = closestSeg.getY2();

		if (CarUtil.isLineIntersectsCircle(x1, y1, x2, y2, car.getCarCenterX(),
				car.getCarCenterY(), (Car.CAR_RANGE >> 1))) {
			if (lineSatInner.sat(car.getCurrentX(), car.getCurrentY(), x1, y1,
					x2, y2)) {
				if (!CarUtil.isPointWithinPolygon(xArray, yArray,
						(int) lineSatInner.getNewCenterDiffrence()[0]
								+ car.getX(),
						(int) lineSatInner.getNewCenterDiffrence()[1]
								+ car.getY())) {
					car.setX((int) lineSatInner.getNewCenterDiffrence()[0]
							+ car.getX());
					car.setY((int) lineSatInner.getNewCenterDiffrence()[1]
							+ car.getY());
					car.updateCoordinates();
				} else {
					car.setX((int) lineSatInner.getReverseDifference()[0]
							+ car.getX());
					car.setY((int) lineSatInner.getReverseDifference()[1]
							+ car.getY());
					car.updateCoordinates();

				}
				isCollidingWithInnerLane = true;
			}
		}
		car.setCollidingWithInnersLines(isCollidingWithInnerLane);
	}

	/**
	 * Mirrors doCollisionsInner for the outer boundary, with the opposite rule. The new-centre
	 * offset is accepted only if it keeps the car inside the outer polygon; otherwise the reverse
	 * difference is applied. The flag records whether any of the three edges overlapped.
	 */
	private void doCollisionsOuter(int[] xArray, int[] yArray, Car car) {

		Segment closestSeg = CarUtil.getClosestSegmentOfPolyToLine(xArray,
				yArray, car.getCarCenterX(), car.getCarCenterY());
		int closestSegmentIndex;
		boolean isCollidingWithOuterLane = false;

		int x1 = closestSeg.getX1();
		int y1 = closestSeg.getY1();
		int x2 = closestSeg.getX2();
		int y2 = closestSeg.getY2();

		if (CarUtil.isLineIntersectsCircle(x1, y1, x2, y2, car.getCarCenterX(),
				car.getCarCenterY(), (Car.CAR_RANGE >> 1))) {
			if (lineSat.sat(car.getCurrentX(), car.getCurrentY(), x1, y1, x2, y2)) {
				if (CarUtil.isPointWithinPolygon(xArray, yArray,
						(int) lineSat.getNewCenterDiffrence()[0] + car.getX(),
						(int) lineSat.getNewCenterDiffrence()[1] + car.getY())) {
					car.setX((int) lineSat.getNewCenterDiffrence()[0]
							+ car.getX());
					car.setY((int) lineSat.getNewCenterDiffrence()[1]
							+ car.getY());
					car.updateCoordinates();
				} else {
					car.setX((int) lineSat.getReverseDifference()[0]
							+ car.getX());
					car.setY((int) lineSat.getReverseDifference()[1]
							+ car.getY());
					car.updateCoordinates();

				}
				isCollidingWithOuterLane = true;
			}

		}
		closestSegmentIndex = closestSeg.getIndex();

		closestSeg = CarUtil.getNextOuterSegment(xArray, yArray,
				closestSegmentIndex);
		x1 = closestSeg.getX1();
		y1 = closestSeg.getY1();
		x2 = closestSeg.getX2();
		y2 = closestSeg.getY2();

		if (CarUtil.isLineIntersectsCircle(x1, y1, x2, y2, car.getCarCenterX(),
				car.getCarCenterY(), (Car.CAR_RANGE >> 1))) {
			if (lineSat.sat(car.getCurrentX(), car.getCurrentY(), x1, y1, x2, y2)) {
				if (CarUtil.isPointWithinPolygon(xArray, yArray,
						(int) lineSat.getNewCenterDiffrence()[0] + car.getX(),
						(int) lineSat.getNewCenterDiffrence()[1] + car.getY())) {
					car.setX((int) lineSat.getNewCenterDiffrence()[0]
							+ car.getX());
					car.setY((int) lineSat.getNewCenterDiffrence()[1]
							+ car.getY());
					car.updateCoordinates();
				} else {
					car.setX((int) lineSat.getReverseDifference()[0]
							+ car.getX());
					car.setY((int) lineSat.getReverseDifference()[1]
							+ car.getY());
					car.updateCoordinates();

				}
				isCollidingWithOuterLane = true;
			}

		}

		closestSeg = CarUtil.getPrevOuterSegment(xArray, yArray,
				closestSegmentIndex);
		x1 = closestSeg.getX1();
		y1 = closestSeg.getY1();
		x2 = closestSeg.getX2();
		y2 = closestSeg.getY2();

		if (CarUtil.isLineIntersectsCircle(x1, y1, x2, y2, car.getCarCenterX(),
				car.getCarCenterY(), (Car.CAR_RANGE >> 1))) {
			if (lineSat.sat(car.getCurrentX(), car.getCurrentY(), x1, y1, x2, y2)) {
				if (CarUtil.isPointWithinPolygon(xArray, yArray,
						(int) lineSat.getNewCenterDiffrence()[0] + car.getX(),
						(int) lineSat.getNewCenterDiffrence()[1] + car.getY())) {
					car.setX((int) lineSat.getNewCenterDiffrence()[0]
							+ car.getX());
					car.setY((int) lineSat.getNewCenterDiffrence()[1]
							+ car.getY());
					car.updateCoordinates();
				} else {
					car.setX((int) lineSat.getReverseDifference()[0]
							+ car.getX());
					car.setY((int) lineSat.getReverseDifference()[1]
							+ car.getY());
					car.updateCoordinates();

				}
				isCollidingWithOuterLane = true;
			}

		}
		car.setCollidingWithOterLines(isCollidingWithOuterLane);
	}

	/**
	 * Returns the live list; elimination removes bots from it during play.
	 */
	public Vector getBotCars() {
		return botCars;
	}

	public UserCar getCar() {
		return car;
	}

	public int getGoCounter() {
		return goCounter;
	}

	public int getTOTAL_LAPE_DISTANCE() {
		return PowerupLocationFinder.TOTAL_LAPE_DISTANCE;
	}

	public int getPrevMode() {
		return prevMode;
	}

	public GTantra[] getCarsTantra() {
		return carsTantra;
	}

	public Vector getUsedWeapons() {
		return usedWeapons;
	}

	public EffectGroup getEffectGroup() {
		return effectGroup;
	}

	public GTantra getEffectsTantra() {
		return effectsTantra;
	}
}
