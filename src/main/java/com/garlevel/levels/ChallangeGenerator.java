/*
 * Hands out race challenges, each a map index, race mode and challenge number, and keeps them in
 * challengesVector. The counters in indexes (4 maps by 3 non-death modes) and deathRaceCounter
 * record how many numbered challenges each combination has issued. mapTypeGemerator rotates
 * through the maps, and alternate switches between challenge and elimination modes. Each create
 * call snapshots the modes and maps already in the vector and passes them to generateChallange,
 * which prefers a mode not yet present and a map used fewer than twice. serialize and deserialize
 * write and read all this state in one fixed order, so a generator can be rebuilt through
 * DeathRaceSerialize.
 */
package com.garlevel.levels;

import com.garlevel.util.Serilizable;
import com.garlevel.util.Serilize;
import com.garlevel.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;
import java.util.Vector;

public class ChallangeGenerator implements Serilizable {

	/**
	 * Positions match the mode constants 0 to 3, and MAPES positions match the map constants, with
	 * 4 the death race map; ChallangeInfo.toString indexes both arrays.
	 */
	public static String[] MODES = { "Normal Race", "Elimination", "Challange",
			"Death Race" };
	public static String[] MAPES = { "Map-0", "Map-1", "Map-2", "Map-3",
			"Death Race Map" };
	public static Random random = new Random();
	public static final int RACE_CHALLANGE = 2;
	public static final int DEATH_RACE = 3;
	public static final int MAP_INDEX_DEATHRACE = 4;

	public static final int MAP_INDEX_0 = 0;
	public static final int MAP_INDEX_1 = 1;
	public static final int MAP_INDEX_2 = 2;
	public static final int MAP_INDEX_3 = 3;

	public static final int NORMAL_RACE = 0;
	public static final int RACE_ELIMINATION = 1;

	/**
	 * Rebuilt from the vector before each generation; null while the vector is empty, which
	 * findCount and isItemInArray treat as containing nothing.
	 */
	int currentChallengeIndexes[];
	int currentMapIndexes[];

	/**
	 * Next map the rotation tries; wraps from 3 back to 0.
	 */
	private int mapTypeGemerator = 0;

	/**
	 * indexes[map][mode] counts the challenges issued for that pair and is also the next challenge
	 * number for it.
	 */
	private int[][] indexes = new int[4][3];
	int deathRaceCounter = 0;
	public Vector challengesVector = new Vector();
	boolean alternate = false;

	/**
	 * Per-pair limit for indexes; MAX_CHALLANGE_DEATHRACE bounds deathRaceCounter in isAllOver.
	 */
	private final static int MAX_CHALLANGE = 6;
	private final static int MAX_CHALLANGE_DEATHRACE = 6;

	public Vector getChallengesVector() {

		return challengesVector;
	}

	public ChallangeInfo createChallengeInfoObject() {

		return new ChallangeInfo();
	}

	public void createChallenge() {

		if (challengesVector.size() == 0) {

			currentChallengeIndexes = null;
			currentMapIndexes = null;

		} else {
			currentChallengeIndexes = new int[challengesVector.size()];
			currentMapIndexes = new int[challengesVector.size()];
		}

		for (int i = 0; i < challengesVector.size(); i++) {
			currentChallengeIndexes[i] = ((ChallangeInfo) challengesVector
					.elementAt(i)).getRaceType();
			currentMapIndexes[i] = ((ChallangeInfo) challengesVector
					.elementAt(i)).getMapIndex();
		}

		challengesVector.add(generateChallange(currentMapIndexes,
				currentChallengeIndexes));
	}

	/**
	 * Inserts instead of appending; Vector.add throws if index is negative or greater than the
	 * current size.
	 */
	public void createChallengeAtCurrentIndex(int index) {

		if (challengesVector.size() == 0) {

			currentChallengeIndexes = null;
			currentMapIndexes = null;

		} else {
			currentChallengeIndexes = new int[challengesVector.size()];
			currentMapIndexes = new int[challengesVector.size()];
		}

		for (int i = 0; i < challengesVector.size(); i++) {
			currentChallengeIndexes[i] = ((ChallangeInfo) challengesVector
					.elementAt(i)).getRaceType();
			currentMapIndexes[i] = ((ChallangeInfo) challengesVector
					.elementAt(i)).getMapIndex();
		}

		challengesVector.add(index, generateChallange(currentMapIndexes,
				currentChallengeIndexes));
	}

	/**
	 * Returns a value from min up to max minus one, so nextInt(0, 3) gives 0, 1 or 2. The outer
	 * abs keeps the remainder non-negative even when the inner abs overflows on Integer.MIN_VALUE.
	 * Equal min and max cause division by zero.
	 */
	public static int nextInt(int min, int max) {

		return min
				+ (Math.abs((Math.abs(random.nextInt())) % (max - min)));
	}

	/**
	 * Mode choice is normal race if none exists yet, otherwise death race if none exists yet,
	 * otherwise whichever of challenge and elimination alternate selects, with alternate flipped
	 * on each such fallback.
	 */
	public ChallangeInfo generateChallange(int[] mapIndex, int[] challangeMode) {

		boolean allChallengesPlayed = false;
		ChallangeInfo info = null;
		if (isAllOver()) {

			allChallengesPlayed = true;

		} else {
			allChallengesPlayed = false;
		}

		// every challenge has been played: hand out random ones
		if (allChallengesPlayed) {

			int mapType = -1;

			int modeType = NORMAL_RACE;

			if (!isItemInArray(NORMAL_RACE, challangeMode)) {
				modeType = NORMAL_RACE;
			} else {
				modeType = -1;
			}

			if (modeType == -1) {

				if (!isItemInArray(DEATH_RACE, challangeMode)) {
					modeType = DEATH_RACE;

				}

			}

			if (modeType == -1) {
				alternate = !alternate;
				if (alternate) {
					modeType = RACE_CHALLANGE;
				} else {
					modeType = RACE_ELIMINATION;
				}

			}

			if (modeType != DEATH_RACE) {
				do {
					mapType = Util.nextInt(MAP_INDEX_0, MAP_INDEX_3);
				} while (findCount(mapType, mapIndex) >= 2);

			} else {
				mapType = MAP_INDEX_DEATHRACE;
			}

			info = new ChallangeInfo();
			info.challangeNumber = Util.nextInt(0, MAX_CHALLANGE);
			info.isValid = true;
			info.mapIndex = mapType;
			info.raceType = modeType;
			return info;
		}

		int mapType = -1;

		int modeType = NORMAL_RACE;

		if (!isItemInArray(NORMAL_RACE, challangeMode)) {
			modeType = NORMAL_RACE;
		} else {
			modeType = -1;
		}

		if (modeType == -1) {
			if (!isItemInArray(DEATH_RACE, challangeMode)) {
				modeType = DEATH_RACE;

			}

		}
		if (modeType == -1) {
			alternate = !alternate;
			if (alternate) {
				modeType = RACE_CHALLANGE;
			} else {
				modeType = RACE_ELIMINATION;
			}

		}

		if (modeType == DEATH_RACE) {

			mapType = MAP_INDEX_DEATHRACE;
		}

		// Walks the rotation, skipping maps already used twice. For example, with the rotation at
		// 3 and map 3 used twice, 3 is rejected, the rotation wraps, and map 0 is taken on the
		// next pass.
		while (mapType == -1) {
			mapType = mapTypeGemerator++;
			if (mapTypeGemerator > MAP_INDEX_3)
				mapTypeGemerator = MAP_INDEX_0;

			if (findCount(mapType, mapIndex) >= 2) {

				mapType = -1;
			}
		}

		// Once every non-death pair is exhausted, the challenge is forced to death race. Once
		// death races are exhausted, nextInt(0, 2) picks mode 0 or 1 and nextInt(0, 3) picks map 0
		// to 2.
		if (modeType != DEATH_RACE && isAllNonDeathRaceOver()) {

			mapType = MAP_INDEX_DEATHRACE;
			modeType = DEATH_RACE;

		} else if (modeType == DEATH_RACE && deathRaceCounter >= MAX_CHALLANGE) {
			modeType = nextInt(0, 2);
			mapType = nextInt(0, 3);
		}

		if (modeType != DEATH_RACE) {

			// move on to a map/mode pair that still has challenges left
			while (indexes[mapType][modeType] >= MAX_CHALLANGE) {
				modeType++;
				mapType++;
				if (modeType > RACE_CHALLANGE)
					modeType = NORMAL_RACE;
				if (mapType > MAP_INDEX_3)
					mapType = MAP_INDEX_0;

			}

		}

		// Each number is the counter's value before the increment, so a pair issues numbers 0 to
		// 5.
		info = new ChallangeInfo();
		if (modeType == DEATH_RACE) {
			info.challangeNumber = deathRaceCounter;
			deathRaceCounter++;
		} else {

			info.challangeNumber = indexes[mapType][modeType];
			indexes[mapType][modeType]++;

		}
		info.isValid = true;
		info.mapIndex = mapType;
		info.raceType = modeType;

		return info;

	}

	/**
	 * True only when the death race counter and all 12 pair counters have reached their limits;
	 * only then does generation switch to random challenges.
	 */
	private boolean isAllOver() {
		if (deathRaceCounter < MAX_CHALLANGE_DEATHRACE) {
			return false;
		}

		for (int i = 0; i < indexes.length; i++) {

			for (int j = 0; j < indexes[i].length; j++) {

				if (indexes[i][j] < MAX_CHALLANGE) {
					return false;
				}

			}

		}
		return true;
	}

	private boolean isAllNonDeathRaceOver() {

		for (int i = 0; i < indexes.length; i++) {

			for (int j = 0; j < indexes[i].length; j++) {

				if (indexes[i][j] < MAX_CHALLANGE) {
					return false;
				}

			}

		}
		return true;
	}

	/**
	 * Number of occurrences of key, with a null array counting as zero.
	 */
	private int findCount(int key, int[] c) {

		if (c == null)
			return 0;
		int count = 0;

		for (int i = 0; i < c.length; i++) {
			if (c[i] == key) {
				count++;
			}
		}
		return count;

	}

	private boolean isItemInArray(int modeType, int[] array) {
		if (array == null) {
			return false;
		}
		for (int i = 0; i < array.length; i++) {

			if (array[i] == modeType) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Field order here must match deserialize exactly. A write exception is printed and the bytes
	 * written so far are still returned.
	 */
	public byte[] serialize() throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			com.garlevel.miniframework.Util.write2DIntArray(bos, indexes);
			com.garlevel.miniframework.Util.writeInt(bos, deathRaceCounter, 2);
			com.garlevel.miniframework.Util.writeInt(bos, mapTypeGemerator, 2);
			Serilize.serialize(challengesVector, bos);
			com.garlevel.miniframework.Util.writeBoolean(bos, alternate);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bos.toByteArray();
	}

	public ByteArrayInputStream deserialize(ByteArrayInputStream bis)
			throws Exception {

		indexes = com.garlevel.miniframework.Util.read2DIntArray(bis);
		deathRaceCounter = com.garlevel.miniframework.Util.readInt(bis, 2);
		mapTypeGemerator = com.garlevel.miniframework.Util.readInt(bis, 2);
		// Elements come back as objects chosen by the class codes in DeathRaceSerialize.
		challengesVector = (Vector) Serilize.deserialize(bis, DeathRaceSerialize.getInstance());
		alternate = com.garlevel.miniframework.Util.readBoolean(bis);

		return bis;
	}

	public int getClassCode() {
		return DeathRaceSerialize.CHALLENGE_GEN_CLASS_CODE;
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing generator. toString with
	 * raceType 3, mapIndex 4 and number 2 gives "Death Race : Death Race Map: Index-2".
	 */
	public class ChallangeInfo implements Serilizable {

		int mapIndex;
		int raceType;
		int challangeNumber;
		boolean isValid = true;

		public String toString() {

			if (!isValid)
				return "Invalid map";

			return MODES[raceType] + " : " + MAPES[mapIndex] + ": Index-"
					+ challangeNumber;

		}

		public int getMapIndex() {
			return mapIndex;
		}

		public int getRaceType() {
			return raceType;
		}

		public int getChallangeNumber() {
			return challangeNumber;
		}

		public boolean isValid() {
			return isValid;
		}

		/**
		 * Writes map, race type, number, then validity; deserialize reads them back in that order.
		 */
		public byte[] serialize() throws Exception {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			com.garlevel.miniframework.Util.writeInt(bos, mapIndex, 2);
			com.garlevel.miniframework.Util.writeInt(bos, raceType, 2);
			com.garlevel.miniframework.Util.writeInt(bos, challangeNumber, 2);
			com.garlevel.miniframework.Util.writeBoolean(bos, isValid);

			return bos.toByteArray();
		}

		public ByteArrayInputStream deserialize(ByteArrayInputStream bis)
				throws Exception {

			mapIndex = com.garlevel.miniframework.Util.readInt(bis, 2);
			raceType = com.garlevel.miniframework.Util.readInt(bis, 2);
			challangeNumber = com.garlevel.miniframework.Util.readInt(bis, 2);
			isValid = com.garlevel.miniframework.Util.readBoolean(bis);

			return bis;
		}

		public int getClassCode() {
			return DeathRaceSerialize.CHALLENGE_INFO_CLASS_CODE;
		}
	}

}
