package com.garlevel.gtantra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Text in a TTF asset font, coloured from a two-colour palette ([0] fill, [1] outline), with special characters
 * drawn as inline bitmaps (by default '`' draws the first bitmap). Anchors are those of GraphicsUtil.
 */
public class GFont {

	private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Null when not outlined. The outline is drawn before the fill, so the fill covers the inner
	 * half of the stroke.
	 */
	private final Paint outline;
	private char[] specialChars = { '`' };
	private Bitmap[] specialImages = {};

	public GFont(int size, String ttfName, Context context, boolean outlined) {
		fill.setTypeface(Typeface.createFromAsset(context.getAssets(), ttfName));
		fill.setTextSize(size);
		if (outlined) {
			// Copying fill gives the outline the same typeface and size.
			outline = new Paint(fill);
			outline.setStyle(Paint.Style.STROKE);
			// The stroke grows with the text: size 24 gives 3, and any size under 16 gives 1.
			outline.setStrokeWidth(Math.max(1, size / 8));
		} else {
			outline = null;
		}
	}

	public void setSysPalletsArray(int[] pallets) {
		fill.setColor(pallets[0]);
		if (outline != null) {
			outline.setColor(pallets[1]);
		}
	}

	/** An empty chars array keeps '`' for images[0]. */
	public void setSpecialCharactorsInfo(char[] chars, Bitmap[] images) {
		// chars and images pair up by index, and only the shorter of the two lengths counts (see
		// specialIndex).
		if (chars.length > 0) {
			specialChars = chars;
		}
		specialImages = images;
	}

	/** The text colour comes from the palette; the paint is used only for the special bitmaps. */
	public void drawString(Canvas canvas, String text, int x, int y, int anchor, Paint paint) {
		// The width includes special bitmaps, so anchoring places the whole line.
		float left = GraphicsUtil.anchorX(x, getStringWidth(text), anchor);
		float top = GraphicsUtil.anchorY(y, getFontHeight(), anchor);
		paintLine(canvas, text, left, top, paint);
	}

	/** Word-wraps the text to width, one line under another from (x, y); height -1 means no limit. */
	public void drawPage(Canvas canvas, String text, int x, int y, int width, int height, int anchor, Paint paint) {
		int lineY = y;
		String line = "";
		// Splits on single spaces, so a run of spaces gives empty words that each add a space.
		for (String word : text.split(" ")) {
			String longer = line.length() == 0 ? word : line + " " + word;
			// The first word always goes on the line, so a word wider than width gets a line of
			// its own, unsplit.
			if (line.length() > 0 && getStringWidth(longer) > width) {
				// Stops at the first line that would pass the bottom; the rest of the text is
				// dropped.
				if (height != -1 && lineY + getFontHeight() > y + height) {
					return;
				}
				drawString(canvas, line, x, lineY, anchor, paint);
				lineY += getFontHeight();
				line = word;
			} else {
				line = longer;
			}
		}
		// The last line is drawn only if it fits too.
		if (height == -1 || lineY + getFontHeight() <= y + height) {
			drawString(canvas, line, x, lineY, anchor, paint);
		}
	}

	public int getFontHeight() {
		Paint.FontMetricsInt metrics = fill.getFontMetricsInt();
		// ascent is negative, so this is the full height from ascent to descent.
		return metrics.descent - metrics.ascent;
	}

	public int getStringWidth(String text) {
		// Measures through paintLine with no canvas, so the measured width matches what is drawn.
		return (int) Math.ceil(paintLine(null, text, 0, 0, null));
	}

	public int getStringHeight(String text) {
		return getFontHeight();
	}

	/**
	 * Draws one line with its top-left at (left, top), each special bitmap centred on the line, and returns its
	 * width; with a null canvas it only measures.
	 */
	private float paintLine(Canvas canvas, String text, float left, float top, Paint paint) {
		float x = left;
		// ascent is negative, so the baseline lies below top.
		float baseline = top - fill.getFontMetricsInt().ascent;
		int start = 0;
		// Goes one past the end, where image is -1, so the text after the last special char is
		// also drawn.
		for (int i = 0; i <= text.length(); i++) {
			int image = i < text.length() ? specialIndex(text.charAt(i)) : -1;
			if (image < 0 && i < text.length()) {
				continue;
			}
			String run = text.substring(start, i);
			if (canvas != null) {
				if (outline != null) {
					canvas.drawText(run, x, baseline, outline);
				}
				canvas.drawText(run, x, baseline, fill);
			}
			x += fill.measureText(run);
			if (image >= 0) {
				if (canvas != null) {
					// 65 is 1 | 64: the bitmap's left edge at x, centred on the line's middle.
					GraphicsUtil.drawBitmap(canvas, specialImages[image], x, top + (getFontHeight() >> 1), 65, paint);
				}
				x += specialImages[image].getWidth();
			}
			// Skips the special char itself.
			start = i + 1;
		}
		return x - left;
	}

	private int specialIndex(char c) {
		// On duplicate chars the first entry wins.
		for (int i = 0; i < specialChars.length && i < specialImages.length; i++) {
			if (specialChars[i] == c) {
				return i;
			}
		}
		return -1;
	}
}
