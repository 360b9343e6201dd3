package com.garlevel.carracingdriftdeathrace;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;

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
		assertFalse(engine.getCar().getPathTrail().contains(trail));
	}
}
