package com.garlevel.util;

import android.graphics.Bitmap;

import com.garlevel.carracingdriftdeathrace.Constants;

/**
 * One image file and how it is sized (a Resources.RESIZE_* type; width and height are stretched
 * from the 800x480 design size to the screen). getImage, getWidth and getHeight load it when it
 * is not loaded, since some images are drawn without loadImage or after clear.
 */
public class ImageLoadInfo {

	private String fileName;
	private byte resizeType;
	private Bitmap image;

	public ImageLoadInfo(String fileName, byte resizeType) {
		this.fileName = fileName;
		this.resizeType = resizeType;
	}

	public void loadImage() {
		// Loads once. Later calls return at once until clear drops the bitmap.
		if (image == null) {
			int width = -1;
			int height = -1;
			// Only RESIZE_BOTH sets both sides. A side the type does not name is passed as -1.
			if (resizeType == Resources.RESIZE_ONLY_WIDTH || resizeType == Resources.RESIZE_BOTH)
				width = Constants.SCREEN_WIDTH;
			if (resizeType == Resources.RESIZE_ONLY_HEIGHT || resizeType == Resources.RESIZE_BOTH)
				height = Constants.SCREEN_HEIGHT;
			image = Resources.loadResizeImage(fileName, width, height);
		}
	}

	public Bitmap getImage() {
		loadImage();
		return image;
	}

	public int getWidth() {
		// Loads the file if needed, so reading a size after clear reloads it.
		return getImage().getWidth();
	}

	public int getHeight() {
		return getImage().getHeight();
	}

	/**
	 * Drops the bitmap without recycling it, as a control may still hold it.
	 */
	public void clear() {
		// The next getImage, getWidth or getHeight reads the file again.
		image = null;
	}
}
