package com.garlevel.levels;

import com.garlevel.carracingdriftdeathrace.Constants;
import com.garlevel.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * All level data. Indices: mode 0-3, map 0-4 (4 is the death race arena), level 0-5.
 *
 * Track, start, container, slot coordinates and the user speeds are master units; Constants.port()
 * scales them in place once. World (0,0) is the centre of the map's tile grid, where one master
 * unit is 0.75 px of the hres tiles. Road polygons are closed implicitly and run clockwise on
 * screen; the inner one is also the lap line. Timers are in frames.
 *
 * Saved record RMS_KEY: one byte help flag (1 shown), then STARS_PER_EACH_LEVEL as one byte per
 * [mode][map][level] in that order.
 */
public class LevelCreator {

	public static boolean debug = false;

	private static final String RMS_KEY = "levelCreatorData";
	private static boolean help_Shown = false;

	/**
	 * Each count is saved as one signed byte, so it must stay within -128 to 127.
	 */
	public static int[][][] STARS_PER_EACH_LEVEL = new int[4][5][6];

	// ---------------------------------------------------------------- tracks
	public static int[] map1_innerRoadX = { -1350, 1350, 1450, 1450, 1350, -1350, -1450, -1450 };
	public static int[] map1_innerRoadY = { -170, -170, -70, 70, 170, 170, 70, -70 };
	public static int[] map1_outerRoadX = { -1433, 1433, 1650, 1650, 1433, -1433, -1650, -1650 };
	/**
	 * The road is 200 units wide all round: straights from 170 to 370, ends from 1450 to 1650, and
	 * each corner cut of the outer edge runs parallel to the inner one, 200 away.
	 */
	public static int[] map1_outerRoadY = { -370, -370, -153, 153, 370, 370, 153, -153 };

	/**
	 * The same shape as map 1, turned to run vertically and still clockwise.
	 */
	public static int[] map2_innerRoadX = { -70, 70, 170, 170, 70, -70, -170, -170 };
	public static int[] map2_innerRoadY = { -1450, -1450, -1350, 1350, 1450, 1450, 1350, -1350 };
	public static int[] map2_outerRoadX = { -153, 153, 370, 370, 153, -153, -370, -370 };
	public static int[] map2_outerRoadY = { -1650, -1650, -1433, 1433, 1650, 1650, 1433, -1433 };

	/**
	 * Map 1 with a notch 100 deep, pushed toward the centre on each straight. Both edges follow
	 * it, so the road stays 200 wide.
	 */
	public static int[] map3_innerRoadX = { -1350, -1000, -900, -500, -400, 1350, 1450, 1450, 1350, 1000, 900, 500, 400, -1350, -1450, -1450 };
	public static int[] map3_innerRoadY = { -170, -170, -70, -70, -170, -170, -70, 70, 170, 170, 70, 70, 170, 170, 70, -70 };
	public static int[] map3_outerRoadX = { -1433, -917, -817, -583, -483, 1433, 1650, 1650, 1433, 917, 817, 583, 483, -1433, -1650, -1650 };
	public static int[] map3_outerRoadY = { -370, -370, -270, -270, -370, -370, -153, 153, 370, 370, 270, 270, 370, 370, 153, -153 };

	/**
	 * Map 3's layout turned to run vertically, with the notches on the side straights.
	 */
	public static int[] map4_innerRoadX = { -70, 70, 170, 170, 70, 70, 170, 170, 70, -70, -170, -170, -70, -70, -170, -170 };
	public static int[] map4_innerRoadY = { -1450, -1450, -1350, -1000, -900, -500, -400, 1350, 1450, 1450, 1350, 1000, 900, 500, 400, -1350 };
	public static int[] map4_outerRoadX = { -153, 153, 370, 370, 270, 270, 370, 370, 153, -153, -370, -370, -270, -270, -370, -370 };
	public static int[] map4_outerRoadY = { -1650, -1650, -1433, -917, -817, -583, -483, 1433, 1650, 1650, 1433, 917, 817, 583, 483, -1433 };

	// arena: the inner block is containers 0 and 1, the outer polygon is the wall
	public static int[] map5_innerRoadX = { -160, 160, 160, -160 };
	public static int[] map5_innerRoadY = { -40, -40, 40, 40 };
	public static int[] map5_outerRoadX = { -460, 460, 620, 620, 460, -460, -620, -620 };
	public static int[] map5_outerRoadY = { -480, -480, -320, 320, 480, 480, 320, -320 };

	/** Lap start on the inner edge, [map][level]. */
	public static int[][] START_X = {
			{ 600, -600, -600, 600, 0, 0 },
			{ 170, 170, -170, -170, 170, -170 },
			{ 500, 300, -300, -500, 1000, -1000 },
			{ 170, 170, -170, -170, 170, -170 },
			{ 140, -140, -140, 140, 140, -140 } };
	/**
	 * Paired with START_X. Each (x, y) lies on that map's inner polygon; for example map 2 level 4
	 * is (1000, -170) on the top straight.
	 */
	public static int[][] START_Y = {
			{ -170, -170, 170, 170, -170, 170 },
			{ 600, -600, -600, 600, 0, 0 },
			{ -170, -170, 170, 170, -170, 170 },
			{ 600, 0, -600, 0, 1000, -1000 },
			{ -40, -40, 40, 40, -40, 40 } };

	/**
	 * [map][level], holding only 0 or 1.
	 */
	private static final int[][] DIRECTION = {
			{ 0, 1, 0, 1, 1, 0 },
			{ 0, 1, 0, 1, 1, 0 },
			{ 0, 1, 0, 1, 0, 1 },
			{ 0, 1, 0, 1, 0, 1 },
			{ 0, 1, 0, 1, 0, 0 } };

	private static final int[] LAPS = { 1, 1, 2, 2, 2, 3 };

	public static int getDirection(int map, int level) {
		return DIRECTION[map][level];
	}

	public static int getLAPS(int map, int level) {
		// Laps depend on level only; map is ignored.
		return LAPS[level];
	}

	// ---------------------------------------------------------------- pickups and arena
	// type ids: 1 guided missile, 2 cutter, 3 EMP, 4 oil, 5 electric shock, 6 bomb, 7 shield,
	// 8 repair, 9 nitro, 12 barrel
	private static final int[][][] RACE_WEAPONS = {
			{ { 9, 4 }, { 8 }, { 9, 6 } },
			{ { 9, 1 }, { 7, 4 }, { 6, 9 } },
			{ { 1, 9 }, { 2 }, { 7, 6 }, { 9, 4 } },
			{ { 9, 3, 1 }, { 12, 8 }, { 2, 9 }, { 5, 6 } },
			{ { 1, 9, 5 }, { 12 }, { 3, 7 }, { 9, 2 }, { 6, 4 } },
			{ { 1, 2, 9 }, { 12, 5 }, { 3, 7, 6 }, { 9, 8 }, { 4, 1 } } };
	/**
	 * Indexed by level alone, like RACE_WEAPONS; any id used must also fit
	 * STAR_CALC_WEAPON_TARGETS if it is a power task.
	 */
	private static final int[][][] DEATH_RACE_WEAPONS = {
			{ { 9, 8 }, { 4, 6 } },
			{ { 1, 9 }, { 7, 6 }, { 8 } },
			{ { 9, 3 }, { 2, 4 }, { 7, 8 } },
			{ { 1, 5 }, { 2, 9 }, { 12, 8 }, { 6 } },
			{ { 3, 9 }, { 2, 7 }, { 5, 1 }, { 12 } },
			{ { 1, 2 }, { 3, 5 }, { 6, 9 }, { 12, 7 }, { 8 } } };

	public static int[][] weaponsToBeGenerated(int map, int level) {
		// Only map 4 uses the arena table; all other maps share RACE_WEAPONS by level.
		return map == 4 ? DEATH_RACE_WEAPONS[level] : RACE_WEAPONS[level];
	}

	/** Pickup slot centres in the arena. */
	public static int[][] deathRaceWeaponsXY = {
			{ -230, -180 }, { 230, -180 }, { -230, 180 }, { 230, 180 },
			{ -540, -200 }, { 540, -200 }, { -540, 200 }, { 540, 200 },
			{ -360, -400 }, { 360, -400 }, { -360, 400 }, { 360, 400 },
			{ -390, 140 }, { 390, -140 }, { -390, -140 }, { 390, 140 } };
	/**
	 * One flag per slot in deathRaceWeaponsXY; true means taken, false means free.
	 */
	public static boolean[] deathRaceSlots = new boolean[deathRaceWeaponsXY.length];

	/**
	 * Picks a free slot but does not mark it; the caller sets deathRaceSlots.
	 */
	public static int getSlotForDeathRace() {
		int free = 0;
		for (int i = 0; i < deathRaceSlots.length; i++) {
			if (!deathRaceSlots[i]) {
				free++;
			}
		}
		int pick = Util.nextInt(0, free > 0 ? free : deathRaceSlots.length);
		for (int i = 0; i < deathRaceSlots.length; i++) {
			if (!deathRaceSlots[i] && pick-- == 0) {
				return i;
			}
		}
		// Reached only when no slot is free: pick was never decremented, so the random value
		// itself is returned.
		return pick;
	}

	/**
	 * Containers of 160x80 master units, the footprint of c_1.png. Odd levels use the first half.
	 */
	public static int[][] deathRaceContainersArray_X = {
			{ -160, 0, 0, -160 }, { 0, 160, 160, 0 },
			{ -470, -310, -310, -470 }, { 310, 470, 470, 310 },
			{ -440, -280, -280, -440 }, { 280, 440, 440, 280 },
			{ -440, -280, -280, -440 }, { 280, 440, 440, 280 } };
	/**
	 * [container][corner], corners clockwise from top-left; each is 160 wide and 80 tall, as in
	 * -440 to -280 by -330 to -250.
	 */
	public static int[][] deathRaceContainersArray_Y = {
			{ -40, -40, 40, 40 }, { -40, -40, 40, 40 },
			{ -40, -40, 40, 40 }, { -40, -40, 40, 40 },
			{ -330, -330, -250, -250 }, { 250, 250, 330, 330 },
			{ 250, 250, 330, 330 }, { -330, -330, -250, -250 } };

	// ---------------------------------------------------------------- stars
	private static final int[][][] TASKS = {
			{ { 0, 3, 2 }, { 0, 1, 2 }, { 0, 2, 3 }, { 0, 1, 3 }, { 0, 2, 1 }, { 0, 3, 1 } },
			{ { 0, 2, 3 }, { 0, 3, 1 }, { 0, 1, 2 }, { 0, 2, 1 }, { 0, 1, 3 }, { 0, 3, 2 } },
			{ { 0, 3, 1 }, { 0, 2, 3 }, { 0, 1, 3 }, { 0, 3, 2 }, { 0, 2, 1 }, { 0, 1, 2 } },
			{ { 0, 1, 2 }, { 0, 2, 3 }, { 0, 3, 1 }, { 0, 1, 2 }, { 0, 3, 2 }, { 0, 2, 1 } },
			{ { 0, 3, 2 }, { 0, 1, 2 }, { 0, 2, 3 }, { 0, 1, 3 }, { 0, 2, 1 }, { 0, 1, 2 } } };
	/** Power to use for a type 2 task, by level; each level's pickups hold it on every map. */
	private static final int[] POWER_TASK = { 9, 1, 7, 2, 5, 6 };

	/**
	 * [mode][map][level][slot], holding the target for each TASKS entry.
	 */
	public static int[][][][] STAR_CALC_TARGET = new int[4][5][6][3];
	/**
	 * Indexed by power type id, so ids must stay below 11; POWER_TASK's ids are at most 9.
	 */
	public static int[][][][] STAR_CALC_WEAPON_TARGETS = new int[4][5][6][11];

	static {
		// Fills both target tables at class load. Type 0 keeps a target of 1.
		for (int mode = 0; mode < 4; mode++) {
			for (int map = 0; map < 5; map++) {
				for (int level = 0; level < 6; level++) {
					for (int slot = 0; slot < 3; slot++) {
						int target = 1;
						switch (TASKS[map][level][slot]) {
						case 1:
							// Mode 2 always needs 1. Mode 1 needs 1 below level 2 and 2 after
							// that. Other modes need 1 + level / 2, so level 5 gives 3.
							target = mode == 2 ? 1 : (mode == 1 ? (level < 2 ? 1 : 2) : 1 + (level >> 1));
							break;
						case 2:
							// The target is the power's type id. Its use count is 1 below level 3
							// and 2 from level 3 on.
							target = POWER_TASK[level];
							STAR_CALC_WEAPON_TARGETS[mode][map][level][target] = 1 + level / 3;
							break;
						case 3:
							// Level 5 gives 8.
							target = 3 + level;
							break;
						}
						STAR_CALC_TARGET[mode][map][level][slot] = target;
					}
				}
			}
		}
	}

	/**
	 * No mode index, since tasks are the same in every mode. The table row itself is returned, so
	 * writes to it change it for every caller.
	 */
	public static int[] getStarCalculationParameters(int map, int level) {
		return TASKS[map][level];
	}

	// ---------------------------------------------------------------- cars and AI
	public static int maxCars = 6;

	public static int[] USER_CAR_HEALTH = { 100, 120, 140, 160, 180, 200 };
	/**
	 * User speeds are master units that port() scales; bot speeds are scaled in getCarMaxSpeed
	 * instead.
	 */
	public static int[] userCarMaxSpeed = { 768, 832, 896, 960, 1024, 1088 };
	public static int[] userCarMinSpeed = { 384, 416, 448, 480, 512, 544 };

	public static int[] getCarMaxSpeed(int level) {
		int[] speed = new int[maxCars - 1];
		for (int i = 0; i < speed.length; i++) {
			// Each bot is 24 faster than the one before. Before scaling, level 0 bot 0 is 576 and
			// level 5 bot 4 is 576 + 240 + 96 = 912.
			speed[i] = Util.getScaleValue(576 + 48 * level + 24 * i, Constants.CONSTANT_SCALE);
		}
		return speed;
	}

	public static int[] getCarMinSpeed(int level) {
		int[] speed = getCarMaxSpeed(level);
		for (int i = 0; i < speed.length; i++) {
			// Half of the scaled max; the shift rounds odd values down.
			speed[i] >>= 1;
		}
		return speed;
	}

	public static int[] getBotCarHealth(int level) {
		int[] health = new int[maxCars - 1];
		for (int i = 0; i < health.length; i++) {
			// Level 0 bot 0 gets 60; level 5 bot 4 gets 60 + 60 + 20 = 140.
			health[i] = 60 + 12 * level + 5 * i;
		}
		return health;
	}

	public static int HELATH_MULTIPLIER_FOR_CHALLENGE = 2;

	public static String[] OPPONENT_NAMES = { "Max", "Viper", "Blaze", "Rocco", "Ghost", "Titan" };

	public static int[] AI_HARDNESS = { 0, 20, 40, 60, 80, 100 };

	public static final int CAN_FIRE_BULLET = 0;
	public static final int CAN_LOOK_FOR_ATTACK_ANGLE_INDEX = 1;
	public static final int CAN_USE_NITRO_INDEX = 2;
	public static final int USER_ATTACK_INDEX = 3;
	public static final int OTHER_CARS_ATTACK_INDEX = 4;
	public static final int WEAPON_COLLECT_INDEX = 5;
	public static final int NITRO_USE_WEAPON_COLLECT_INDEX = 6;

	/** Each entry is an index into AI_HARDNESS, one per decision slot above. */
	public static int[] getBotCarHardness(int map, int level, int botId) {
		int[] profile = new int[7];
		for (int i = 0; i < profile.length; i++) {
			// Every slot gets the same index, and map is ignored. Level 0 bot 0 gives (0 + 1 + 0)
			// / 2 + 1 = 1, and level 5 bot 2 gives 5, the cap.
			profile[i] = Math.min(AI_HARDNESS.length - 1, (level + 1 + botId % 3) / 2 + 1);
		}
		return profile;
	}

	/** Distances in world px, scaled here. */
	public static int PERCENTGE_DISTANCE_TO_TRIGGER_SPPED = Util.getScaleValue(600, Constants.CONSTANT_SCALE);
	/**
	 * Scaled once when the class loads; later changes to CONSTANT_SCALE do not reach these.
	 */
	public static int PERCENTGE_DISTANCE_THRESHOLD_FROM_USER_CAR = Util.getScaleValue(150, Constants.CONSTANT_SCALE);

	// ---------------------------------------------------------------- weapons
	/** Diameters in master units; Constants.port() scales them. */
	public static int GUIDED_MISSILE_RANGE = 600;
	public static int ELECTRIC_SHOCK_RANGE = 300;
	public static int BARREL_RANGE = 200;

	public static int DAMAGE_BULLET = 4;
	public static int DAMAGE_SHOTGUN = 15;
	public static int DAMAGE_GUIDED_MISSILE = 35;
	public static int DAMAGE_MISSILE = 40;
	public static int DAMAGE_BOMB = 30;
	public static int DAMAGE_BARREL = 40;
	public static int DAMAGE_EMP = 25;
	public static int DAMAGE_CUTTER = 2;
	public static int DAMAGE_ELECTRIC_SHOCK = 1;

	public static int TIMER_NITO = 72;
	public static int TIMER_SHIELD = 108;
	public static int TIMER_OIL = 180;
	public static int TIMER_CUTTER = 90;
	public static int TIMER_ELECTRIX_SHOCK = 54;
	public static int TIMER_REPAIR = 36;
	public static int TIMER_FOR_BARREL_BLAST = 36;
	public static int TIMER_WEAPON_DISABLE = 180;
	public static int TIMING_FOR_ELIMINATION = 540;

	public static int COOLDOWN_TIMER_PISTOL = 18;
	public static int COOLDOWN_TIMER_MMG = 27;
	public static int COOLDOWN_TIMER_SHOTGUN = 27;
	public static int COOLDOWN_TIMER_MISSILE = 54;
	public static int FIRE_COUNT_PISTOL = 6;
	public static int FIRE_COUNT_MMG = 20;
	public static int FIRE_COUNT_SHOTGUN = 3;
	public static int FIRE_COUNT_MISSILE = 2;
	public static int FIRE_GAP_PISTOL = 4;
	public static int FIRE_GAP_MMG = 2;
	public static int FIRE_GAP_SHOTGUN = 9;

	/** Prices in stars. */
	public static int[] CAR_UNLOCK_COST = { 0, 8, 18, 30, 45, 60 };
	public static int[] WEAPON_UNLOCK_COST = { 0, 10, 20, 30 };

	// ---------------------------------------------------------------- help flag and record
	public static boolean isHelp_Shown() {
		return help_Shown;
	}

	public static void setHelp_shown(boolean shown) {
		help_Shown = shown;
	}

	public static void loadRms() {
		byte[] data = Util.getRmsData(RMS_KEY);
		if (data != null) {
			try {
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
				// A short record throws part way through. Entries read so far are kept, the rest
				// stay as they were, and the error is only printed.
				help_Shown = dis.readByte() == 1;
				for (int i = 0; i < STARS_PER_EACH_LEVEL.length; i++) {
					for (int j = 0; j < STARS_PER_EACH_LEVEL[i].length; j++) {
						for (int k = 0; k < STARS_PER_EACH_LEVEL[i][j].length; k++) {
							STARS_PER_EACH_LEVEL[i][j][k] = dis.readByte();
						}
					}
				}
				dis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void saveRms() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			DataOutputStream dos = new DataOutputStream(bos);
			// The help flag and then 120 star bytes, 121 bytes in all; writeByte keeps only the
			// low 8 bits of each value.
			dos.writeByte(help_Shown ? 1 : 0);
			for (int i = 0; i < STARS_PER_EACH_LEVEL.length; i++) {
				for (int j = 0; j < STARS_PER_EACH_LEVEL[i].length; j++) {
					for (int k = 0; k < STARS_PER_EACH_LEVEL[i][j].length; k++) {
						dos.writeByte(STARS_PER_EACH_LEVEL[i][j][k]);
					}
				}
			}
			dos.flush();
			Util.updateRecord(RMS_KEY, bos.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
