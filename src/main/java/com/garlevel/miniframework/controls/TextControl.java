package com.garlevel.miniframework.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.garlevel.gtantra.GFont;
import com.garlevel.miniframework.Control;

/**
 * A label or button: its text centred over its background in the font it took from its slot at load.
 */
public class TextControl extends Control {

	GFont font;
	String text;
	/** Set by setTintColor: the text is drawn on a layer that this paint recolours. */
	Paint tintPaint;

	public TextControl(GFont font, String text) {
		this.font = font;
		this.text = text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/** Draws the glyphs in this colour. */
	public void setTintColor(int argb) {
		// Each call builds a new paint, so the latest tint wins.
		tintPaint = new Paint();
		tintPaint.setColorFilter(new PorterDuffColorFilter(argb, PorterDuff.Mode.SRC_IN));
	}

	/** The background shown while the control is pressed. */
	public void setSelectionBgImage(Bitmap image) {
		selectionBgImage = image;
	}

	@Override
	public void paint(Canvas canvas, Paint paint) {
		super.paint(canvas, paint);
		if (font != null) {
			if (tintPaint != null) {
				// The text goes into a separate layer. On restore, tintPaint's SRC_IN filter keeps
				// the glyphs' alpha but replaces their colour with the tint.
				canvas.saveLayer(null, tintPaint);
			}
			// Anchored at the control's centre point.
			font.drawString(canvas, text, getWidth() >> 1, getHeight() >> 1, 272, paint);
			if (tintPaint != null) {
				canvas.restore();
			}
		}
	}

	@Override
	public int getPreferredWidth() {
		// With no font, the text takes no room and is not drawn, so the size comes from Control
		// alone.
		return Math.max(super.getPreferredWidth(), font == null ? 0 : font.getStringWidth(text));
	}

	@Override
	public int getPreferredHeight() {
		return Math.max(super.getPreferredHeight(), font == null ? 0 : font.getFontHeight());
	}
}
