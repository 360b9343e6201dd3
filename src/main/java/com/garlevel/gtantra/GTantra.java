package com.garlevel.gtantra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * The animations of one .GT asset.
 *
 * .GT format: plain text, one animation per line, "<anim id> <frame image> <frame image> ...", e.g.
 * "0 fx_oil_0.png fx_oil_1.png". Blank lines and lines starting with '#' are skipped. Frame images are PNGs in
 * assets/hres/ (the scale the art is authored at), shown one per render and drawn centred on the animation's
 * point; repeating a name holds that frame longer. They are read through the Context last given to
 * getFileByteData (Load has none).
 */
public class GTantra {

	/**
	 * Shared by all GTantra objects and read only when frames load, so a change affects only later
	 * loads.
	 */
	private static int resizeGlobalPercentage = 100;
	/**
	 * Kept from the last getFileByteData call so Load can read frames without a Context.
	 */
	private static Context context;

	private HashMap<Integer, Bitmap[]> anims = new HashMap<Integer, Bitmap[]>();

	/** Reads an asset file whole; a leading "/" is dropped. */
	public static byte[] getFileByteData(String path, Context context) {
		GTantra.context = context;
		if (path.startsWith("/")) {
			path = path.substring(1);
		}
		try {
			InputStream in = context.getAssets().open(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// With a non-empty buffer read returns at least 1 until the end, where it gives -1.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			// Asset errors become unchecked, so callers need no throws clause.
			throw new RuntimeException(e);
		}
	}

	/** Absolute percent by which frames loaded afterwards are scaled (100 = as authored). */
	public static void setResizeGlobalPercentage(int percent) {
		resizeGlobalPercentage = percent;
	}

	/** Reads a .GT file; with resize set, frames are scaled by the global percentage. */
	public void Load(byte[] data, boolean resize) {
		// A name used in several frames or animations is decoded and scaled once per Load.
		HashMap<String, Bitmap> images = new HashMap<String, Bitmap>();
		// Uses the platform charset, which on Android is UTF-8.
		for (String line : new String(data).split("\n")) {
			String[] words = line.trim().split("\\s+");
			if (words[0].length() == 0 || words[0].startsWith("#")) {
				continue;
			}
			// A line with only an id gives an empty array, and a GAnim on it throws on its first
			// render.
			Bitmap[] frames = new Bitmap[words.length - 1];
			for (int i = 0; i < frames.length; i++) {
				frames[i] = images.get(words[i + 1]);
				if (frames[i] == null) {
					byte[] png = getFileByteData("hres/" + words[i + 1], context);
					frames[i] = BitmapFactory.decodeByteArray(png, 0, png.length);
					if (resize && resizeGlobalPercentage != 100) {
						// Each side is at least 1 px, since 3 px at 20% would give 0. At 75%, 200
						// px becomes 150.
						frames[i] = Bitmap.createScaledBitmap(frames[i], Math.max(1, frames[i].getWidth() * resizeGlobalPercentage / 100),
								Math.max(1, frames[i].getHeight() * resizeGlobalPercentage / 100), true);
					}
					images.put(words[i + 1], frames[i]);
				}
			}
			// A non-numeric id throws NumberFormatException; a repeated id replaces the earlier
			// line.
			anims.put(Integer.valueOf(words[0]), frames);
		}
	}

	public void unload() {
		// GAnims made earlier keep their frame arrays; new ones fail because getFrames then reads
		// null.
		anims = null;
	}

	Bitmap[] getFrames(int animId) {
		return anims.get(animId);
	}
}
