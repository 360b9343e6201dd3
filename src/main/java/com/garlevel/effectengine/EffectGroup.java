package com.garlevel.effectengine;

import java.util.Hashtable;
import java.util.Vector;

/** Everything read from one .effect file (see Util.loadEffect). */
public class EffectGroup {
	/**
	 * Frame lists by effect id; a later "effect" line with the same id replaces the earlier one.
	 */
	Hashtable<Integer, Vector<Vector<EShape>>> effects = new Hashtable<Integer, Vector<Vector<EShape>>>();
	/** Shapes by id (the first one given an id), for Util.findShape. */
	Hashtable<Integer, EShape> shapes = new Hashtable<Integer, EShape>();

	/** A new, independent copy of effect id, at its start; it shares the frames with the group. */
	public Effect createEffect(int id) throws Exception {
		Vector<Vector<EShape>> frames = effects.get(id);
		if (frames == null) {
			throw new Exception("no effect " + id);
		}
		// Copies share the frames, so a change to a shape shows in every copy.
		return new Effect(frames);
	}
}
