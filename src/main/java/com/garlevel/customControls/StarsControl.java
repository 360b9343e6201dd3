/*
 * Animates one rating star. An unlit star is always drawn, and once the effect is switched on the
 * lit star appears after an id-dependent delay and shrinks from 140% to full size. It then plays a
 * break effect and a sound once before settling. setShowEffect chooses the delay from the id: star
 * 32 starts on the first frame, 45 after ten frames and any other id after twenty. paint advances
 * the animation by one frame per call.
 */
package com.garlevel.customControls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.garlevel.carracingdriftdeathrace.Constants;
import com.garlevel.carracingdriftdeathrace.Engine;
import com.garlevel.effectengine.Effect;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.controls.CustomControl;
import com.garlevel.util.SoundManager;

public class StarsControl extends CustomControl {

	/**
	 * Frames painted since the effect was turned on, compared against maxStarCounter.
	 */
	int counter = 0;
	int MAX_FIRST_STAR_COUNTER = 0;
	int MAX_SECOND_STAR_COUNTER = 10;
	int MAX_THIRD_STAR_COUNTER = 20;

	int maxStarCounter = 0;

	/**
	 * Current scale of the lit star as a percentage, shrinking toward 100.
	 */
	int ScaleCounter = 140;

	boolean showEffect = false;
	boolean soundPlayed = false;

	Effect starBreakEffect;
	Matrix matrix;

	/**
	 * The control's id must be set before this call, because the delay is chosen from it here.
	 */
	public void setShowEffect(boolean showEffect) {
		this.showEffect = showEffect;

		if (getId() == 32) {
			maxStarCounter = MAX_FIRST_STAR_COUNTER;
		} else if (getId() == 45) {
			maxStarCounter = MAX_SECOND_STAR_COUNTER;
		} else {
			maxStarCounter = MAX_THIRD_STAR_COUNTER;
		}

	}

	public boolean isShowEffect() {
		return showEffect;
	}

	/**
	 * The break effect is built once here and reused; an exception is printed and not rethrown.
	 */
	public StarsControl() {
		matrix = new Matrix();
		try {
			int effectID = 17;
			starBreakEffect = Engine.getInstance().getEffectGroup().createEffect(effectID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void paint(Canvas c, Paint p) {
		// Unary minus binds before the shift, so y is the negated height halved, which places the
		// star's top half above the control origin.
		GraphicsUtil.drawBitmap(c, Constants.STAR_BIG_DIS.getImage(), 0, -Constants.STAR_BIG_DIS.getHeight() >> 1, 0);
		if (isShowEffect()) {
			counter++;
			if (counter > maxStarCounter) {
				// Clamping keeps counter just past the delay so it stops growing while the star
				// stays shown.
				counter = maxStarCounter + 1;

				if (ScaleCounter > 100) {
					// Starting at 140 and stepping by 4, the star is drawn at 136, 132 … 100,
					// which gives ten frames of shrinking.
					ScaleCounter = ScaleCounter - 4;
					drawScaledBitmap(Constants.STAR_BIG.getImage(), 0, -Constants.STAR_BIG_DIS.getHeight() >> 1, ScaleCounter, 0, c, p);
				} else {
					if (!starBreakEffect.isEffectOver()) {
						// soundPlayed makes the sound start once, even though this branch runs
						// every frame until the effect ends.
						if (!soundPlayed) {
							soundPlayed = true;
							SoundManager.getInstance().playSound(SoundManager.SOUND_STAR);
							if (getId() == 46) {// ID of third star
								SoundManager.getInstance().playSound(SoundManager.SOUND_SPLASH, true);
							}

						}
						starBreakEffect.paint(c, Constants.STAR_BIG_DIS.getHeight() >> 1, 0, false, p);
					}
					// Drawn on every later frame so the lit star stays visible after the effect
					// finishes.
					GraphicsUtil.drawBitmap(c, Constants.STAR_BIG.getImage(), 0, -Constants.STAR_BIG_DIS.getHeight() >> 1, 0);
				}
			}

		}

	}

	@Override
	public int getPreferredHeight() {
		return Constants.STAR_BIG.getHeight();
	}

	@Override
	public int getPreferredWidth() {
		return Constants.STAR_BIG.getWidth();
	}

	/**
	 * Scales about the top-left corner at (x, y); for an 80-pixel star at 136 percent, width
	 * becomes 108 and scaleX is 1.35.
	 */
	public void drawScaledBitmap(final Bitmap bitmap, int x, int y, int percentScale, int aligmnent, Canvas canvas, Paint p) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		width = width * percentScale / 100;
		height = height * percentScale / 100;

		float scaleX = (float) width / bitmap.getWidth();
		float scaleY = (float) height / bitmap.getHeight();

		// Scale is applied before the translation, so x and y stay in unscaled canvas pixels.
		matrix.postScale(scaleX, scaleY);

		// alignment flags: 2 = right, 8 = bottom, 0x10 = horizontal center, 0x40 = vertical center
		if ((aligmnent & 2) != 0) {
			x -= width;
		}
		if ((aligmnent & 8) != 0) {
			y -= width;
		}
		if ((aligmnent & 0x10) != 0) {
			x -= width >> 1;
		}
		if ((aligmnent & 0x40) != 0) {
			y -= width >> 1;
		}

		matrix.postTranslate(x, y);
		canvas.drawBitmap(bitmap, matrix, null);

		// Resetting returns the shared matrix to identity so the next call does not compound this
		// call's scale and offset.
		matrix.reset();

	}

	@Override
	public int getClassCode() {
		return 6;
	}
}
