package com.garlevel.gtantra;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Static drawing calls in screen pixels. Anchor bits: 1 left, 2 right, 16 horizontal centre, 4 top, 8 bottom,
 * 64 or 256 vertical centre; 0 is top-left.
 */
public class GraphicsUtil {

	/** Colour multiplied into every bitmap drawn while it is set; -1 (white) means no tint. */
	public static int tinitColor = -1;

	/**
	 * One Paint shared by every tinted draw, so tinted drawing has to stay on one thread.
	 */
	private static final Paint tintPaint = new Paint();
	/**
	 * Shared scratch rectangle, reused by each call.
	 */
	private static final RectF rect = new RectF();

	public static void drawBitmap(Canvas canvas, Bitmap bitmap, float x, float y, int anchor) {
		drawBitmap(canvas, bitmap, x, y, anchor, null);
	}

	public static void drawBitmap(Canvas canvas, Bitmap bitmap, float x, float y, int anchor, Paint paint) {
		canvas.drawBitmap(bitmap, anchorX(x, bitmap.getWidth(), anchor), anchorY(y, bitmap.getHeight(), anchor), tint(paint));
	}

	public static void drawBitmapMatrix(Bitmap bitmap, Matrix matrix, Canvas canvas, Paint paint) {
		canvas.drawBitmap(bitmap, matrix, tint(paint));
	}

	/** Transform 2 flips the bitmap vertically; any other value draws it as it is. */
	public static void drawRegion(Canvas canvas, Bitmap bitmap, int x, int y, int transform, int anchor) {
		float left = anchorX(x, bitmap.getWidth(), anchor);
		float top = anchorY(y, bitmap.getHeight(), anchor);
		canvas.save();
		if (transform == 2) {
			// Mirrors about the bitmap's horizontal middle, so the flipped image stays in the same
			// box.
			canvas.scale(1, -1, left, top + bitmap.getHeight() / 2f);
		}
		canvas.drawBitmap(bitmap, left, top, tint(null));
		// restore drops the flip before any later drawing.
		canvas.restore();
	}

	public static void drawLine(int x1, int y1, int x2, int y2, Canvas canvas, Paint paint) {
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	/** Outline of the oval inside (x, y, w, h); angles in degrees, counter-clockwise from 3 o'clock. */
	public static void drawArc(Canvas canvas, int x, int y, int w, int h, int startAngle, int arcAngle, Paint paint) {
		arc(canvas, x, y, w, h, startAngle, arcAngle, paint, Paint.Style.STROKE);
	}

	public static void fillArc(Canvas canvas, int x, int y, int w, int h, int startAngle, int arcAngle, Paint paint) {
		arc(canvas, x, y, w, h, startAngle, arcAngle, paint, Paint.Style.FILL);
	}

	public static void fillRect(int x, int y, int w, int h, Canvas canvas, Paint paint) {
		Paint.Style style = paint.getStyle();
		// Forced to FILL and then set back, so a stroke paint can be passed in.
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
		paint.setStyle(style);
	}

	public static void fillRoundRect(int x, int y, int w, int h, Canvas canvas, Paint paint) {
		Paint.Style style = paint.getStyle();
		paint.setStyle(Paint.Style.FILL);
		// The corner radius is a fifth of the shorter side: 100 x 40 gives 8.
		float radius = Math.min(w, h) / 5f;
		rect.set(x, y, x + w, y + h);
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setStyle(style);
	}

	/** Fills the rectangle with the colours spread evenly from top to bottom. */
	public static void fillGradientRect(int x, int y, int w, int h, Canvas canvas, Paint paint, int[] colors) {
		// Null positions spread the colours evenly; CLAMP repeats the end colours beyond the
		// rectangle.
		paint.setShader(new LinearGradient(x, y, x, y + h, colors, null, Shader.TileMode.CLAMP));
		fillRect(x, y, w, h, canvas, paint);
		// The shader is cleared afterwards, not put back to what the caller had.
		paint.setShader(null);
	}

	private static void arc(Canvas canvas, int x, int y, int w, int h, int startAngle, int arcAngle, Paint paint, Paint.Style style) {
		Paint.Style old = paint.getStyle();
		paint.setStyle(style);
		rect.set(x, y, x + w, y + h);
		// Android measures angles clockwise, so both are negated. useCenter is set only when
		// filling, which gives a pie slice.
		canvas.drawArc(rect, -startAngle, -arcAngle, style == Paint.Style.FILL, paint);
		paint.setStyle(old);
	}

	static float anchorX(float x, int width, int anchor) {
		if ((anchor & 16) != 0) {
			// Horizontal centre wins over right. width >> 1 rounds odd widths down, so 7 gives 3.
			return x - (width >> 1);
		}
		return (anchor & 2) != 0 ? x - width : x;
	}

	static float anchorY(float y, int height, int anchor) {
		// 64 and 256 both centre and win over bottom; top (4) is the default and is never tested.
		if ((anchor & (64 | 256)) != 0) {
			return y - (height >> 1);
		}
		return (anchor & 8) != 0 ? y - height : y;
	}

	/** The paint to draw a bitmap with: the caller's (or none) with the tint added while one is set. */
	private static Paint tint(Paint paint) {
		// Without a tint the caller's paint passes through unchanged, null included.
		if (tinitColor == -1) {
			return paint;
		}
		if (paint == null) {
			// reset so nothing from an earlier call carries over.
			tintPaint.reset();
		} else {
			tintPaint.set(paint);
		}
		// MULTIPLY darkens toward the colour; white leaves pixels unchanged.
		tintPaint.setColorFilter(new PorterDuffColorFilter(tinitColor, PorterDuff.Mode.MULTIPLY));
		// The returned paint is shared and changes on the next tinted draw.
		return tintPaint;
	}
}
