/*
 * Maps class codes read from a serialized stream to fresh, empty objects, which the Serilize base
 * then fills. The codes must equal what each class's getClassCode returns. It serves as a lazily
 * created singleton.
 */
package com.garlevel.levels;

import com.garlevel.customControls.History;
import com.garlevel.util.Serilizable;
import com.garlevel.util.Serilize;

public class DeathRaceSerialize extends Serilize {
	public static int CHALLENGE_GEN_CLASS_CODE = 1; 
	public static int CHALLENGE_INFO_CLASS_CODE = 0; 
	public static int HISTORY_GEN_CLASS_CODE = 2; 

	public static DeathRaceSerialize instance; 

	private DeathRaceSerialize() {

	}

	public static DeathRaceSerialize getInstance() {
		if (instance == null) {
			instance = new DeathRaceSerialize();
		}

		return instance;
	}

	/**
	 * An unknown code yields null.
	 */
	public Serilizable getClassObject(int classCode, int version, int subVer) {
		Serilizable classobj = null;

		if (classCode == CHALLENGE_GEN_CLASS_CODE) {
			classobj = new ChallangeGenerator();
		}
		else if( classCode == CHALLENGE_INFO_CLASS_CODE ){
			// ChallangeInfo needs an enclosing generator, so a throwaway one is created to build
			// it.
			ChallangeGenerator gen = new ChallangeGenerator ();
			classobj = gen.createChallengeInfoObject();
		}
		else if( classCode == HISTORY_GEN_CLASS_CODE ){
			classobj = new History();
		}
	
		return classobj;
	}
}
