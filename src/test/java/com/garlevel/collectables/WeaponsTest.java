package com.garlevel.collectables;

import static org.junit.Assert.*;

import com.garlevel.carracingdriftdeathrace.BotCar;
import com.garlevel.carracingdriftdeathrace.Engine;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;
import com.garlevel.levels.LevelCreator;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeaponsTest {
	/**
	 * The field initialisers run for each test, so restore puts back the engine's own effect
	 * objects after a test replaces them.
	 */
	Engine engine = Engine.getInstance();
	Object effectGroup = get("effectGroup"), effectsTantra = get("effectsTantra");
	BotCar bot = new BotCar(0, 0, 1);

	/**
	 * Reflection failures are raised as AssertionError, so a renamed field fails the test at once.
	 */
	Object get(String name) {
		try {
			Field f = Engine.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(engine);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	void set(String name, Object value) throws Exception {
		Field f = Engine.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(engine, value);
	}

	/** A bot of health 100 whose hull is the square of half side 20 about (cx, cy). */
	void placeBot(int cx, int cy) {
		// The corners run clockwise on screen: (cx-20,cy-20), (cx+20,cy-20), (cx+20,cy+20),
		// (cx-20,cy+20).
		int[] x = bot.getCurrentX(), y = bot.getCurrentY();
		for (int i = 0; i < 4; i++) {
			x[i] = cx + (i == 1 || i == 2 ? 20 : -20);
			y[i] = cy + (i >= 2 ? 20 : -20);
		}
		bot.setHealth(100);
		engine.getBotCars().addElement(bot);
	}

	@After
	public void restore() throws Exception {
		// The bot is taken off the shared engine's list so later tests do not meet it.
		engine.getBotCars().removeElement(bot);
		set("effectGroup", effectGroup);
		set("effectsTantra", effectsTantra);
	}

	@Test
	public void aGuidedMissilePlacedInADeathRaceSlotKeepsIt() {
		WeaponGenerator generator = new WeaponGenerator();
		generator.addWeapon(1, 230, -180, 1);
		assertEquals(1, ((Weapon) generator.getWeapons().get(0)).getSlotOcupiedForDeathRace());
	}

	@Test
	public void anEmpHitsBotsAsFarAsThePlayer() throws Exception {
		set("effectsTantra", new GTantra());
		EMP emp = new EMP(3, 1000, 1000);
		// Below, the bot's centre is at 1000 + empRadius * 3 / 4 + 20, so its near edge sits 3/4
		// of the radius from the EMP. With a radius of 200, the centre is 1170 and the edge is
		// 1150. The multiplication happens before the integer division.
		emp.setLockedBy(engine.getCar());
		// the bot's near edge lies three quarters of the radius away
		placeBot(1000 + emp.empRadius * 3 / 4 + 20, 1000);
		// A stub GAnim stands in for the animation and always reports frame 3.
		emp.frameChanged(new GAnim(new GTantra(), 1) {
			@Override
			public int getCurrentFrameIndex() {
				return 3;
			}
		});
		assertEquals(100 - LevelCreator.DAMAGE_EMP, bot.getHealth());
	}

	@Test
	public void aGuidedMissileBlastStaysWhereItHit() throws Exception {
		set("effectGroup", com.garlevel.effectengine.Util
				.loadEffect(GTantra.getFileByteData("/power.effect", RuntimeEnvironment.getApplication())));
		placeBot(0, 0);
		// The first pass sends an unlocked missile straight across the bot. The second sends a
		// missile locked on the bot whose path ends at the bot's left edge, (-20, 0).
		for (boolean locked : new boolean[] { false, true }) {
			GuidedMissle missile = new GuidedMissle(1, -300, 0);
			missile.setLockedBy(engine.getCar());
			missile.setUseWeapon(true);
			if (locked) {
				missile.initPath(-300, 0, -20, 0);
				missile.setLockableCar(bot);
			} else {
				missile.initPath(-300, 0, 300, 0);
			}
			// At most 100 updates are run, so a missile that never hits fails on the assert
			// instead of looping.
			for (int i = 0; i < 100 && !missile.showEffect; i++) {
				missile.update(engine);
			}
			assertTrue(missile.showEffect);
			int x = missile.getX(), y = missile.getY();
			// the car drives on after the hit
			for (int i = 0; i < 4; i++) {
				// The bot moves 200 px right for two updates, then moves back so the next pass
				// starts with it at (0, 0).
				bot.getCurrentX()[i] += 200;
			}
			missile.update(engine);
			missile.update(engine);
			for (int i = 0; i < 4; i++) {
				bot.getCurrentX()[i] -= 200;
			}
			assertEquals("locked " + locked, x, missile.getX());
			assertEquals("locked " + locked, y, missile.getY());
		}
	}
}
