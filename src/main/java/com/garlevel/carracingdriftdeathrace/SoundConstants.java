package com.garlevel.carracingdriftdeathrace;

/**
 * Ids of sound groups; GAME_SOUNDS is the only one here.
 */
public class SoundConstants {

	/** The race's looping sounds, for SoundManager.pauseSound. */
	public static final int GAME_SOUNDS = 0;
}
