package com.garlevel.carracingdriftdeathrace;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.customControls.LevelControl;
import com.garlevel.levels.LevelCreator;
import com.garlevel.levels.PowerupLocationFinder;
import com.garlevel.util.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pieces of the race screen on a race engine that has loaded no level. */
@RunWith(RobolectricTestRunner.class)
public class RaceTest {

	@Test
	public void theJoystickTakesOnlyPressesOnTheDrawnWheel() {
		Resources.context = RuntimeEnvironment.getApplication();
		JoyStick stick = new JoyStick(150, 340);
		// The presses land 10 px outside and 10 px inside the wheel's radius, on the horizontal
		// through the stick's centre (150, 340).
		int radius = Constants.STEERING.getWidth() / 2;
		assertFalse(stick.pointerPressed(150 + radius + 10, 340));
		assertTrue(stick.pointerPressed(150 + radius - 10, 340));
	}

	@Test
	public void aSkidMarkWithoutItsAnimationLeavesTheTrail() {
		// No race has loaded the effects, so the mark has no animation.
		Engine engine = Engine.getInstance();
		Trail trail = new Trail(10, 10);
		engine.getCar().getPathTrail().addElement(trail);
		trail.paintEffect(engine, new Canvas(), new Paint());
		// Painting a mark that has no animation takes it out of the car's trail.
		assertFalse(engine.getCar().getPathTrail().contains(trail));
	}

	@Test
	public void aCarPushedOffAContainerPastTheOuterEdgeIsPushedBackInside() {
		int[][] containersX = LevelCreator.deathRaceContainersArray_X;
		int[][] containersY = LevelCreator.deathRaceContainersArray_Y;
		// Every static changed below is saved here and put back in finally, because the Engine
		// singleton and these statics outlive this test.
		int level = LevelControl.selectedLevel;
		Engine engine = Engine.getInstance();
		int mode = engine.getMode();
		engine.setMode(3);
		LevelControl.selectedLevel = 0;
		// One container 10 px from the right outer edge, a gap narrower than a car.
		LevelCreator.deathRaceContainersArray_X = new int[][] { { 900, 990, 990, 900 } };
		LevelCreator.deathRaceContainersArray_Y = new int[][] { { -100, -100, 100, 100 } };
		// The outer outline is a square of half side 1000. The container spans x 900 to 990, which
		// leaves a 10 px gap up to x = 1000.
		int[] outerX = { -1000, 1000, 1000, -1000 };
		int[] outerY = { -1000, -1000, 1000, 1000 };
		PowerupLocationFinder.lapsOuterEdgesX = outerX;
		PowerupLocationFinder.lapsOuterEdgesY = outerY;
		try {
			BotCar car = new BotCar(999, 0, 0);
			car.updateCoordinates();
			engine.checkCarToConainersColiision(car);
			// Only the end position is checked: wherever the container pushes the car, it must
			// stay inside the outer outline.
			assertTrue(CarUtil.isPointWithinPolygon(outerX, outerY, car.getX(), car.getY()));
		} finally {
			LevelCreator.deathRaceContainersArray_X = containersX;
			LevelCreator.deathRaceContainersArray_Y = containersY;
			LevelControl.selectedLevel = level;
			PowerupLocationFinder.lapsOuterEdgesX = PowerupLocationFinder.lapsOuterEdgesY = null;
			engine.setMode(mode);
		}
	}
}
