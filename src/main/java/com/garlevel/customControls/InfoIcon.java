/*
 * Draws a small round information button: a translucent filled circle with a grey outline and an
 * "i" at its centre.
 */
package com.garlevel.customControls;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carracingdriftdeathrace.Constants;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.controls.CustomControl;
import com.garlevel.util.Util;

public class InfoIcon extends CustomControl{
	/**
	 * Scaled by the Y factor only and used for both width and height, so the icon stays a circle
	 * on any screen shape.
	 */
	int radius = Util.getScaleValue(16, Constants.Y_SCALE);

	@Override
	public void paint(Canvas canvas, Paint paint) {
		paint.setColor(0x99306088);
		GraphicsUtil.fillArc(canvas, 0, 0, 2*radius, 2*radius, 0, 360, paint);
		paint.setColor(0xffAAAAAA);
		GraphicsUtil.drawArc(canvas, 0, 0, 2*radius, 2*radius, 0, 360, paint);
		
		Constants.GFONT_WHITE.drawString(canvas, "i", radius, radius, 272, paint);
	}

	@Override
	public int getPreferredHeight() {
		return 2 * radius;
	}

	@Override
	public int getPreferredWidth() {
		return 2 * radius;
	}

	@Override
	public int getClassCode() {
		return 2;
	}

}
