package com.garlevel.miniframework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Base of every control in a loaded layout. Positions are in screen pixels, relative to the parent's
 * content; paint draws at (0,0) on a canvas already translated to the control's top-left.
 */
public class Control {

	/** Darkens a pressed control that has no pressed image but asked for a tint. */
	static final LightingColorFilter PRESS_TINT = new LightingColorFilter(0xff999999, 0);

	int id = -1;
	int x, y, width, height;
	/** Size from the layout, already scaled; 0 means wrap the content. */
	int fixedWidth, fixedHeight;
	boolean visible = true;
	boolean skipParentWrapSizeCalc;
	/** True while a finger is down on the control. */
	boolean pressed;
	boolean giveTint;
	int bgColor, borderColor;
	protected Bitmap bgImage, selectionBgImage;
	ScrollableContainer parent;

	public int getId() {
		return id;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** A control with this set takes no room when its parent lays out. */
	public void setSkipParentWrapSizeCalc(boolean skip) {
		this.skipParentWrapSizeCalc = skip;
	}

	public void setBgImage(Bitmap bgImage) {
		this.bgImage = bgImage;
	}

	public void setGiveTint(boolean giveTint) {
		this.giveTint = giveTint;
	}

	public void setBgColor(int argb) {
		this.bgColor = argb;
	}

	public void setBorderColor(int argb) {
		this.borderColor = argb;
	}

	public ScrollableContainer getParent() {
		return parent;
	}

	public boolean isSelected() {
		return pressed;
	}

	/** Background colour, then the background (or, while pressed, the selection) image stretched to the control. */
	public void paint(Canvas canvas, Paint paint) {
		// The Paint is shared across controls, so whatever style or filter the previous draw left
		// on it is cleared first.
		paint.reset();
		if (bgColor != 0) {
			paint.setColor(bgColor);
			canvas.drawRect(0, 0, width, height, paint);
			paint.reset();
		}
		// The selection image replaces the background only while pressed and only if one was
		// given.
		Bitmap image = pressed && selectionBgImage != null ? selectionBgImage : bgImage;
		if (image != null) {
			if (pressed && giveTint) {
				paint.setColorFilter(PRESS_TINT);
			}
			// A null source rect takes the whole bitmap, stretched to width x height whatever its
			// own size.
			canvas.drawBitmap(image, null, new Rect(0, 0, width, height), paint);
			paint.reset();
		}
	}

	public int getPreferredWidth() {
		// The bitmap's own pixel size, unscaled. A Control with no background image wraps to 0x0.
		return bgImage == null ? 0 : bgImage.getWidth();
	}

	public int getPreferredHeight() {
		return bgImage == null ? 0 : bgImage.getHeight();
	}

	/** Coordinates are local to the control. The return value means "consumed". */
	public boolean pointerPressed(int x, int y) {
		return false;
	}

	public boolean pointerDragged(int x, int y) {
		return false;
	}

	/** A tap (release on the control that was pressed, with no drag) fires event 4. */
	public boolean pointerReleased(int x, int y) {
		if (isTap(x, y)) {
			fireEvent(Event.ACTION);
			return true;
		}
		return false;
	}

	protected boolean isTap(int x, int y) {
		// Once any drag has happened in the gesture this is false, even if the finger comes back.
		// A release outside the bounds also cancels.
		return !ScrollableContainer.fromPointerDrag && x >= 0 && y >= 0 && x < width && y < height;
	}

	/** Hands the event to the nearest ancestor that has an event manager. */
	protected void fireEvent(int eventId) {
		// The search starts at the parent, so a container's own manager never sees that
		// container's events. Only the first manager found is called; with none, the event is
		// dropped.
		for (ScrollableContainer c = parent; c != null; c = c.parent) {
			if (c.eventManager != null) {
				c.eventManager.event(new Event(eventId, this));
				return;
			}
		}
	}

	/** Sets width and height from the fixed size or the preferred size. Containers also place their children. */
	void layout() {
		// A fixed size of 0 or less falls back to the preferred size.
		width = fixedWidth > 0 ? fixedWidth : getPreferredWidth();
		height = fixedHeight > 0 ? fixedHeight : getPreferredHeight();
	}
}
