package com.garlevel.levels;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.garlevel.carracingdriftdeathrace.CarUtil;
import com.garlevel.carracingdriftdeathrace.Point;
import com.garlevel.util.GlobalStorage;
import com.garlevel.util.Util;

@RunWith(RobolectricTestRunner.class)
public class LevelCreatorTest {

	/**
	 * In each road, [0] and [1] are the inner outline and [2] and [3] the outer one. A point is on
	 * the road when it is inside the outer outline and outside the inner one.
	 */
	static void assertOnRoad(String at, int[][] road, int x, int y) {
		assertTrue(at + " (" + x + "," + y + ") inside outer", CarUtil.isPointWithinPolygon(road[2], road[3], x, y));
		assertFalse(at + " (" + x + "," + y + ") outside inner", CarUtil.isPointWithinPolygon(road[0], road[1], x, y));
	}

	/**
	 * The timeout makes a placement loop that never ends fail instead of hanging the run.
	 */
	@Test(timeout = 60000)
	public void everyMapAndLevelBuildsLapGridAndPickupRows() {
		int[][][] roads = {
				{ LevelCreator.map1_innerRoadX, LevelCreator.map1_innerRoadY, LevelCreator.map1_outerRoadX, LevelCreator.map1_outerRoadY },
				{ LevelCreator.map2_innerRoadX, LevelCreator.map2_innerRoadY, LevelCreator.map2_outerRoadX, LevelCreator.map2_outerRoadY },
				{ LevelCreator.map3_innerRoadX, LevelCreator.map3_innerRoadY, LevelCreator.map3_outerRoadX, LevelCreator.map3_outerRoadY },
				{ LevelCreator.map4_innerRoadX, LevelCreator.map4_innerRoadY, LevelCreator.map4_outerRoadX, LevelCreator.map4_outerRoadY },
				{ LevelCreator.map5_innerRoadX, LevelCreator.map5_innerRoadY, LevelCreator.map5_outerRoadX, LevelCreator.map5_outerRoadY } };
		// This covers 5 maps with 6 levels each.
		for (int map = 0; map < 5; map++) {
			int[][] road = roads[map];
			for (int level = 0; level < 6; level++) {
				String at = "map " + map + " level " + level;
				int[][] rows = LevelCreator.weaponsToBeGenerated(map, level);
				PowerupLocationFinder finder = new PowerupLocationFinder();
				finder.reset(road[0], road[1], road[2], road[3], LevelCreator.START_X[map], LevelCreator.START_Y[map], level,
						LevelCreator.getDirection(map, level), rows, LevelCreator.maxCars);

				// reset fills these statics, with one more entry than the inner outline has
				// points. For example, a 4-point inner outline gives 5 entries.
				assertEquals(at, road[0].length + 1, PowerupLocationFinder.lapsEdgesX.length);
				assertTrue(at, PowerupLocationFinder.TOTAL_LAPE_DISTANCE > 0);

				// There must be exactly maxCars bot cars, and every corner of each hull must be on
				// the road.
				assertEquals(at, LevelCreator.maxCars, finder.getBotCarPoints().size());
				for (MyCar car : finder.getBotCarPoints()) {
					for (int i = 0; i < 4; i++) {
						assertOnRoad(at + " car", road, car.getCurrentX()[i], car.getCurrentY()[i]);
					}
				}

				int pickups = 0;
				for (int[] row : rows) {
					pickups += row.length;
				}
				// There must be one pickup for each entry across all rows.
				assertEquals(at, pickups, finder.getWeaponPoints().size());
				for (Point p : finder.getWeaponPoints()) {
					assertOnRoad(at + " pickup", road, p.getX(), p.getY());
				}
			}
		}
	}

	@Test(timeout = 60000)
	public void carRowsWithNoOuterEdgeAcrossTheRoadAreLeftOut() {
		int max = PowerupLocationFinder.MAX_PARRALEL_ALLOWED_DISTANCE;
		// the outer top and bottom edges lie past the limit, so the first car rows, on the inner top
		// edge just before the start, have no outer edge across the road; the left edge has one
		int[] innerX = { -300, 300, 300, -300 }, innerY = { -300, -300, 300, 300 };
		// The inner top edge is y = -300 and the outer one is y = -400 - max, a gap of 100 + max.
		// The left edges are only 50 apart.
		int[] outerX = { -350, 350, 350, -350 }, outerY = { -400 - max, -400 - max, 300 + max, 300 + max };
		PowerupLocationFinder finder = new PowerupLocationFinder();
		// The start point (0, -350) lies across the inner top edge. Level 0 and direction 0 are
		// used, with no pickup rows and 2 cars.
		finder.reset(innerX, innerY, outerX, outerY, new int[] { 0 }, new int[] { -350 }, 0, 0, new int[0][], 2);
		assertEquals(2, finder.getBotCarPoints().size());
		// The first car kept must be within 50 px of x = -300, that is, on the left edge that has
		// an outer edge across the road.
		assertEquals(-300, finder.getBotCarPoints().get(0).getCurrentX()[0], 50);
	}

	@Test
	public void starsAndHelpFlagSurviveSaveAndLoad() {
		GlobalStorage.getInstance().init(RuntimeEnvironment.getApplication(), true);
		try {
			// [3][4][5] is the last entry of a 4x5x6 array, so the far end of the stored table is
			// checked as well.
			LevelCreator.STARS_PER_EACH_LEVEL[0][0][0] = 3;
			LevelCreator.STARS_PER_EACH_LEVEL[3][4][5] = 2;
			LevelCreator.setHelp_shown(true);
			LevelCreator.saveRms();

			// The table and the flag are replaced so the asserts can pass only on values read back
			// by loadRms.
			LevelCreator.STARS_PER_EACH_LEVEL = new int[4][5][6];
			LevelCreator.setHelp_shown(false);
			GlobalStorage.getInstance().init(RuntimeEnvironment.getApplication(), true);
			LevelCreator.loadRms();

			assertEquals(3, LevelCreator.STARS_PER_EACH_LEVEL[0][0][0]);
			assertEquals(2, LevelCreator.STARS_PER_EACH_LEVEL[3][4][5]);
			// An entry that was never set loads as 0.
			assertEquals(0, LevelCreator.STARS_PER_EACH_LEVEL[1][2][3]);
			assertTrue(LevelCreator.isHelp_Shown());
		} finally {
			// later tests in this JVM start from a first run
			LevelCreator.STARS_PER_EACH_LEVEL = new int[4][5][6];
			LevelCreator.setHelp_shown(false);
			Util.deleteRMS("levelCreatorData");
		}
	}
}
