package com.garlevel.miniframework;

import android.graphics.Bitmap;

import com.garlevel.gtantra.GFont;

import java.util.HashMap;

/**
 * Numbered font, image and PNG box slots that a layout names. Controls take what they need while the
 * layout loads, so slots may be reused or cleared while containers live.
 */
public class ResourceManager {

	/**
	 * Created on first use. Every layout shares this one instance and its slots.
	 */
	private static ResourceManager instance;

	private final HashMap<Integer, GFont> fonts = new HashMap<Integer, GFont>();
	private final HashMap<Integer, Bitmap> images = new HashMap<Integer, Bitmap>();
	private final HashMap<Integer, CornersPNGBox> boxes = new HashMap<Integer, CornersPNGBox>();

	public static ResourceManager getInstance() {
		if (instance == null) {
			instance = new ResourceManager();
		}
		return instance;
	}

	public void setFontResource(int slot, GFont font) {
		// Replaces whatever the slot held. Controls already loaded keep the object they took.
		fonts.put(slot, font);
	}

	public GFont getFontResource(int slot) {
		// Null for an unset slot. loadContainer hands that null straight to the control.
		return fonts.get(slot);
	}

	public void setImageResource(int slot, Bitmap image) {
		images.put(slot, image);
	}

	public Bitmap getImageResource(int slot) {
		return images.get(slot);
	}

	public void setPNGBoxResource(int slot, CornersPNGBox box) {
		boxes.put(slot, box);
	}

	public CornersPNGBox getPNGBoxResource(int slot) {
		return boxes.get(slot);
	}

	/**
	 * Loaded controls keep their own references, so clearing does not blank them.
	 */
	public void clear() {
		fonts.clear();
		images.clear();
		boxes.clear();
	}
}
