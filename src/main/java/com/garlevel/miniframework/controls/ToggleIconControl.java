package com.garlevel.miniframework.controls;

import android.graphics.Bitmap;

import com.garlevel.miniframework.Event;

/**
 * A two-state icon button: a tap flips the state and fires event 2. While toggle-selected it shows its
 * second icon.
 */
public class ToggleIconControl extends ImageControl {

	Bitmap toggleImage;
	boolean toggleSelected;

	public ToggleIconControl(Bitmap image, Bitmap toggleImage) {
		super(image);
		this.toggleImage = toggleImage;
	}

	public void setIsToggleSelected(boolean toggleSelected) {
		this.toggleSelected = toggleSelected;
	}

	@Override
	Bitmap getImage() {
		// The preferred size and painting follow the icon of the current state.
		return toggleSelected ? toggleImage : image;
	}

	@Override
	public boolean pointerReleased(int x, int y) {
		// Only a tap flips the state. The event fires after the flip, so listeners read the new
		// state.
		if (isTap(x, y)) {
			toggleSelected = !toggleSelected;
			fireEvent(Event.TOGGLE);
			return true;
		}
		return false;
	}
}
