package com.garlevel.gtantra;

/** Told by GAnim.render of each frame change and, once, of the end of an animation that doesn't loop. */
public interface GAnimListener {

	/**
	 * Fires once per run; after reset it can fire again.
	 */
	void animationOver(GAnim anim);

	void frameChanged(GAnim anim);
}
