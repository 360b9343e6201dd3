package com.garlevel.miniframework.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.miniframework.Control;

/**
 * An icon centred over the control's background.
 */
public class ImageControl extends Control {

	Bitmap image;

	public ImageControl(Bitmap image) {
		this.image = image;
	}

	/**
	 * Subclasses override this to swap icons. paint and both preferred sizes read it, never the
	 * field.
	 */
	Bitmap getImage() {
		return image;
	}

	@Override
	public void paint(Canvas canvas, Paint paint) {
		super.paint(canvas, paint);
		Bitmap icon = getImage();
		if (icon != null) {
			// Centred as (control − icon) >> 1. A 40 px icon in a 100 px control is drawn at 30; a
			// larger icon gets a negative offset and overhangs.
			canvas.drawBitmap(icon, (getWidth() - icon.getWidth()) >> 1, (getHeight() - icon.getHeight()) >> 1, paint);
		}
	}

	@Override
	public int getPreferredWidth() {
		return Math.max(super.getPreferredWidth(), getImage() == null ? 0 : getImage().getWidth());
	}

	@Override
	public int getPreferredHeight() {
		return Math.max(super.getPreferredHeight(), getImage() == null ? 0 : getImage().getHeight());
	}
}
