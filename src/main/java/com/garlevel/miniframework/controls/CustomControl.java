package com.garlevel.miniframework.controls;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.miniframework.Control;

/**
 * Base of the game's own controls (com.garlevel.customControls). The layout loader creates them by
 * class name through the public no-argument constructor.
 */
public abstract class CustomControl extends Control {

	/**
	 * Abstract again, so every custom control must paint and size itself rather than inherit
	 * Control's versions.
	 */
	@Override
	public abstract void paint(Canvas canvas, Paint paint);

	@Override
	public abstract int getPreferredWidth();

	@Override
	public abstract int getPreferredHeight();

	public abstract int getClassCode();
}
