package com.garlevel.carracingdriftdeathrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bots' AI on a race engine that has loaded no level. */
@RunWith(RobolectricTestRunner.class)
public class BotCarTest {

	/**
	 * The engine is shared by all tests, hence the clean-up after each one.
	 */
	final Engine engine = Engine.getInstance();
	final int direction = Engine.DIRECTION;

	@After
	public void clear() {
		// Bots and DIRECTION are engine-wide state. They are restored so tests stay independent.
		engine.getBotCars().removeAllElements();
		Engine.DIRECTION = direction;
	}

	BotCar bot(int x, int y, int id) {
		BotCar bot = new BotCar(x, y, id);
		// Needed once x and y are set; a moved bot needs it again, as after setX.
		bot.updateCoordinates();
		bot.setHealth(100);
		engine.getBotCars().addElement(bot);
		return bot;
	}

	@Test
	public void aBotLooksForAnotherBotToAttackNotItself() {
		BotCar first = bot(0, 0, 0);
		BotCar second = bot(1000, 0, 1);
		// 1000 px apart is out of range, and a bot never returns itself.
		assertNull(first.getCarWithinRange(engine));

		// 30 px away is within range.
		second.setX(30);
		second.updateCoordinates();
		assertSame(second, first.getCarWithinRange(engine));
	}

	@Test
	public void aBotOutsideItsLaneTurnsTheShorterWayToTheCorrectedHeading() throws Exception {
		Engine.DIRECTION = 1;
		// Heading up (270), 100 px right of an edge that runs along +x: it is to aim at 359, a
		// quarter turn clockwise.
		BotCar bot = bot(500, 100, 0);
		bot.innerClosestSegment.setPoints(0, 0, 1000, 0);
		bot.normalAi(engine);

		// turingDirection is private, so it is read by reflection under the name as spelled in
		// BotCar.
		Field turn = BotCar.class.getDeclaredField("turingDirection");
		turn.setAccessible(true);
		assertEquals(BotCar.RIGHT_DIRECTION, turn.getInt(bot));
	}
}
