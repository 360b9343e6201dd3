/*
 * Picks an asset resolution folder from the screen size and loads bitmaps from the app's assets.
 * init reads the display size, and getResolutionInfo matches it against a size table, choosing a
 * folder name and the art size assumed for it. The chosen folder then sets the resize percentages
 * here, in GTantra and in the effect engine. For each asset, getBasePath tries the folder named
 * after the exact screen size, then the chosen folder, then "all", then smaller folders, and
 * throws if none holds it. loadResizeImage scales assets from other folders to the screen. All
 * state is static apart from a name-to-bitmap table on the singleton, so init must run before any
 * loading.
 */
package com.garlevel.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.garlevel.gtantra.GTantra;

import java.io.InputStream;
import java.util.Hashtable;

public class Resources {

	/**
	 * Name-to-bitmap table; setImage with null removes an entry instead of storing null.
	 */
	private Hashtable images = new Hashtable();
	private static Resources instance;
	
	/**
	 * Set by init; every asset read below goes through it.
	 */
	public static Context context;
	private static String resDirectory;
	/**
	 * Scale applied by loadResizeImage when an image is taken at its own size; "hres" has no
	 * branch in init, so the value stays as it was.
	 */
	public static int resizePercent;
	public static void setResizePercent(int resizePercent) {
		Resources.resizePercent = resizePercent;
	}

	/**
	 * Raw display size stored by init, used for the exact-size folder name and for bucket
	 * matching.
	 */
	public static int ACTUL_IMAGE_WIDTH_RESOLUTION;
	public static int ACTUL_IMAGE_HEIGHT_RESOLUTION;
	/**
	 * Art size assumed for the matched bucket, swapped to match the orientation; loadResizeImage
	 * overwrites it.
	 */
	public static int CONSIDERED_IMAGE_WIDTH_RESOLUTION;
	public static int CONSIDERED_IMAGE_HEIGHT_RESOLUTION;

	static public final byte RESIZE_NONE = 0;
	static public final byte RESIZE_ONLY_WIDTH = 1;
	static public final byte RESIZE_ONLY_HEIGHT = 2;
	static public final byte RESIZE_BOTH = 3;

	static byte counter = 0;

	static public final byte RES_LDPI = 0;// Low density screen
	static public final byte RES_MDPI = 1;// Medium density screen
	static public final byte RES_HDPI = 2;// High density screen
	static public final byte RES_XDPI = 3;// Extra high density screen
	static public final byte RES_XHDPI = 4;// Extra-extra high density
													// screen
	static private int resValue;
	/**
	 * Each row holds the size limits of one bucket, matched in either orientation; row i pairs
	 * with resNames[i] and imagesTakenFromArtist[i]. For example, a 480×800 screen fails rows 0
	 * and 1 and fits row 2, so it gets "hres".
	 */
	private static int[][] resInfo = { 
		{ 240, 400 },
		{ 360, 640 }, 
		{ 640, 1024 }, 
		{ 1000, 1500 }, 
		{ 2000, 1500 }, };

	/**
	 * Has one more row than resInfo; the last row serves the fallback to "xlarges".
	 */
	private static int[][] imagesTakenFromArtist = { 
		{ 240, 320	},
		{ 320, 480 	}, 
		{ 480, 800 	}, 
		{ 800, 1280 }, 
		{ 800, 1280 }, 
		{ 800, 1280 } };

	/**
	 * Index 5 is reached only by the fallback in getResolutionInfo, since resInfo has five rows.
	 */
	private static String[] resNames = { "lres", "mres", "hres", "xres", "xhres", "xlarges", };

	public static void init(Context context) {
		Resources.context = context;
		// The display size comes from the GameActivity instance, not from the passed context.
		WindowManager wm = (WindowManager) GameActivity.getInstance().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int actulWidth = display.getWidth();
		int actulHeight = display.getHeight();

		ACTUL_IMAGE_WIDTH_RESOLUTION = actulWidth;
		ACTUL_IMAGE_HEIGHT_RESOLUTION = actulHeight;

		// Also sets resValue and the considered image size as side effects.
		resDirectory = getResolutionInfo();
		
		if(resDirectory.equals("lres")){
			setResizePercent(50);
			GTantra.setResizeGlobalPercentage(45);
			com.garlevel.effectengine.Util.setResizePercent(-55);
			
		}else if (resDirectory.equals("mres")) {
			setResizePercent(72);
			GTantra.setResizeGlobalPercentage(83);
			com.garlevel.effectengine.Util.setResizePercent(-17);
			
		}else  if (resDirectory.equals("xres")) {
			setResizePercent(150);
			GTantra.setResizeGlobalPercentage(150);
			com.garlevel.effectengine.Util.setResizePercent(50);
			
		}else if (resDirectory.equals("xhres")) {
			setResizePercent(225);
			GTantra.setResizeGlobalPercentage(225);
			com.garlevel.effectengine.Util.setResizePercent(125);
			
		}
		// Written as a separate if, but the names differ, so at most one branch in init applies.
		if (resDirectory.equals("xlarges")) {
			setResizePercent(300);
			GTantra.setResizeGlobalPercentage(300);
			com.garlevel.effectengine.Util.setResizePercent(200);
			
		}
		
	}

	/**
	 * Synchronized, so concurrent first calls still create a single instance.
	 */
	public static synchronized Resources getInstance() {
		if (instance == null) {
			instance = new Resources();
		}
		return instance;
	}

	/**
	 * Rows are checked smallest first, so the first bucket that holds the screen in either
	 * orientation wins.
	 */
	private static String getResolutionInfo() {
		for (int i = 0; i < resInfo.length; i++) {
			if (((ACTUL_IMAGE_WIDTH_RESOLUTION <= resInfo[i][0]) && (ACTUL_IMAGE_HEIGHT_RESOLUTION <= resInfo[i][1]))
					|| ((ACTUL_IMAGE_WIDTH_RESOLUTION <= resInfo[i][1]) && (ACTUL_IMAGE_HEIGHT_RESOLUTION <= resInfo[i][0]))) {

				if (!isPortrait()) { // LANDSCAPE
					CONSIDERED_IMAGE_WIDTH_RESOLUTION = imagesTakenFromArtist[i][1];
					CONSIDERED_IMAGE_HEIGHT_RESOLUTION = imagesTakenFromArtist[i][0];
				} else {
					// PORTRAIT
					CONSIDERED_IMAGE_WIDTH_RESOLUTION = imagesTakenFromArtist[i][0];
					CONSIDERED_IMAGE_HEIGHT_RESOLUTION = imagesTakenFromArtist[i][1];

				}

				resValue = i;
				return resNames[i];
			}
		}

		// A screen larger than every row falls back to the last index, "xlarges".
		int lastIndex = resNames.length - 1;
		if (!isPortrait()) {
			CONSIDERED_IMAGE_WIDTH_RESOLUTION = imagesTakenFromArtist[lastIndex][1];
			CONSIDERED_IMAGE_HEIGHT_RESOLUTION = imagesTakenFromArtist[lastIndex][0];
		}else {
			CONSIDERED_IMAGE_WIDTH_RESOLUTION = imagesTakenFromArtist[lastIndex][0];
			CONSIDERED_IMAGE_HEIGHT_RESOLUTION = imagesTakenFromArtist[lastIndex][1];

		}

		resValue = resNames.length - 1;
		Log.v("RT", "resValue :: " + resValue);
		Log.v("RT", "resName  :: " + resNames[resNames.length - 1]);
		return resNames[resNames.length - 1];
	}

	
	public static int getResValue() {
		return resValue;
	}

	/**
	 * Strips a leading slash and resolves the folder through getBasePath. Because that lookup sits
	 * inside the try, an asset missing from every folder returns null here instead of throwing.
	 */
	public static Bitmap createImage(String resource) {
		if (resource.startsWith("/")) {
			resource = resource.substring(1, resource.length());
		}
		
		try (InputStream in = context.getAssets().open(getBasePath(resource)+resource)) {
			return ((BitmapDrawable) Drawable.createFromStream(in, null)).getBitmap();

		} catch (Exception e) {
			System.out.println("Problem loading asset image:  " + resource);
			return null;
		}
	}
	
	
	/**
	 * Reads straight from the "hres" folder and skips the folder search.
	 */
	public static Bitmap createImage(String resource, boolean isHires) {
		if (resource.startsWith("/")) {
			resource = resource.substring(1, resource.length());
		}
		
		try (InputStream in = context.getAssets().open("hres/"+resource)) {
			return ((BitmapDrawable) Drawable.createFromStream(in, null)).getBitmap();

		} catch (Exception e) {
			System.out.println("Problem loading asset image:  " + resource);
			return null;
		}
	}

	/**
	 * The first folder that holds the asset wins: the exact screen size (for example "480x800"),
	 * then the bucket, then "all".
	 */
	public static String getBasePath(String resource) {
		String aspectRatioPath = null;
		if (isPortrait()) {
			aspectRatioPath = ACTUL_IMAGE_WIDTH_RESOLUTION + "x" + ACTUL_IMAGE_HEIGHT_RESOLUTION;
		} else {
			aspectRatioPath = ACTUL_IMAGE_HEIGHT_RESOLUTION + "x" + ACTUL_IMAGE_WIDTH_RESOLUTION;
		}
		if (checkFilePresent(resource, aspectRatioPath)) {
			return aspectRatioPath + "/";
		} else if (checkFilePresent(resource, resDirectory)) {
			return resDirectory + "/";
		} else if (checkFilePresent(resource, "all")) {
			return "all/";
		} else {
			// Only resValue 3 starts the search one bucket down. Every other value starts at index
			// 2, and the loop stops before index 0. For example, resValue 4 checks "hres" then
			// "mres".
			int smallerResolution = resValue - 1;

			if (smallerResolution >= 2 && resValue <= 3) {
				// no need to check . already checked
			} else {
				smallerResolution = 2;
			}

			for (int i = smallerResolution; i > 0; i--) {
				if (checkFilePresent(resource, resNames[i]))
					return resNames[i] + "/";
			}
		}
		throw new RuntimeException("File " + resource + " not present in asset");
	}

	/**
	 * Any exception from the lookup counts as absent.
	 */
	private static boolean checkFilePresent(String filePath, String subDir) {
		try {
			return assetExists(filePath, subDir);
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * Opening and closing the stream is only an existence test; the data is never read.
	 */
	public static boolean assetExists(String filePath, String subDir) {
		boolean result = false;
		InputStream istr = null;
		try {
			istr = context.getAssets().open(subDir+"/"+filePath);
			istr.close();
			result = true;
		} catch (Exception e) {

		}
		return result;

	}

	/**
	 * Picks the nearest of three width-to-height ratios and requires it to be within 0.1 and
	 * strictly closest; ties return null. For example, 480×800 portrait gives 0.6, closest to
	 * 0.63, so "63/" if the asset is there.
	 */
	@SuppressWarnings("unused")
	private static String getAspectRatioPath(String resource) {
		float ratio;
		if (isPortrait()) {
			ratio = (float) ACTUL_IMAGE_WIDTH_RESOLUTION / (float) ACTUL_IMAGE_HEIGHT_RESOLUTION;
		} else {
			ratio = (float) ACTUL_IMAGE_HEIGHT_RESOLUTION / (float) ACTUL_IMAGE_WIDTH_RESOLUTION;
		}
		float test_ratio_1 = 0.75f;
		float test_ratio_2 = 0.63f;
		float test_ratio_3 = 0.56f;

		float diff1 = Math.abs(test_ratio_1 - ratio);
		float diff2 = Math.abs(test_ratio_2 - ratio);
		float diff3 = Math.abs(test_ratio_3 - ratio);

		if (diff1 < 0.1f && diff1 < diff2 && diff1 < diff3) {
			if (checkFilePresent(resource, "75"))
				return "75/";
		} else if (diff2 < 0.1f && diff2 < diff1 && diff2 < diff3) {
			if (checkFilePresent(resource, "63"))
				return "63/";
		} else if (diff3 < 0.1f && diff3 < diff1 && diff3 < diff2) {
			if (checkFilePresent(resource, "56"))
				return "56/";
		}

		return null;
	}

	/**
	 * Any path other than "75/" or "63/" maps to the 720×1280 default.
	 */
	public static int getAspectRatioWidth(String aspectPath) {
		int screenWith = 720;
		if (aspectPath.equals("75/"))
			screenWith = 768;
		else if (aspectPath.equals("63/"))
			screenWith = 800;
		return screenWith;
	}

	public static int getAspectRatioHeight(String aspectPath) {
		int screenHeight = 1280;
		if (aspectPath.equals("75/"))
			screenHeight = 1024;
		else if (aspectPath.equals("63/"))
			screenHeight = 1280;
		return screenHeight;
	}
	
	
	/**
	 * Assets found in the exact-size or bucket folder load unscaled. Others are scaled by target
	 * over the considered size, and -1 keeps that dimension. For example, a 200-pixel-wide asset
	 * with target width 400 and considered width 800 becomes 100 wide. Any failure is printed and
	 * returns null.
	 */
	public static Bitmap loadResizeImage(String resource, int targetWidth, int targetHeight) {
		
			try {
				String aspectRatioPath = null;
				if (isPortrait()) {
					aspectRatioPath = ACTUL_IMAGE_WIDTH_RESOLUTION + "x" + ACTUL_IMAGE_HEIGHT_RESOLUTION;
				} else {
					aspectRatioPath = ACTUL_IMAGE_HEIGHT_RESOLUTION + "x" + ACTUL_IMAGE_WIDTH_RESOLUTION;
				}

				if (checkFilePresent(resource, aspectRatioPath)
						|| checkFilePresent(resource, resDirectory)) {
					return createImage(resource);
				}
				// This overwrites the static considered size, and the change persists for every
				// later reader.
				CONSIDERED_IMAGE_WIDTH_RESOLUTION = 800;
				CONSIDERED_IMAGE_HEIGHT_RESOLUTION = 480;
				// First decode with inJustDecodeBounds=true to check dimensions
				final BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass reads only the dimensions, so no pixels are allocated.
				options.inJustDecodeBounds = true;
				
				InputStream in = context.getAssets().open(getBasePath(resource) + resource);
				BitmapFactory.decodeStream(in, null, options);
				in.close();

				int presentWidth = 0;
				int presentHight = 0;
				int newWidth = 0;
				int newHeight = 0;
				
				presentWidth = options.outWidth ;
				presentHight = options.outHeight;
				
				if((targetWidth == -1))
					newWidth = presentWidth;
				else
					newWidth = (presentWidth * targetWidth)/CONSIDERED_IMAGE_WIDTH_RESOLUTION;
				
					
				
				if((targetHeight == -1))
					newHeight = presentHight;
				else
					newHeight = (presentHight * targetHeight)/CONSIDERED_IMAGE_HEIGHT_RESOLUTION;
				
				// An unchanged size, or a target equal to the considered size, falls back to
				// resizePercent instead. For example, 150 turns a 200×100 image into 300×150; 0
				// loads it as-is.
				if((presentWidth == newWidth && presentHight == newHeight) || (targetWidth == CONSIDERED_IMAGE_WIDTH_RESOLUTION && targetHeight == CONSIDERED_IMAGE_HEIGHT_RESOLUTION)){
					if(resizePercent != 0)
					return decodeSampledBitmapFromResource(resource, presentWidth * resizePercent/(100), presentHight * resizePercent/(100), options);
					else{
						return createImage(resource);
					}
				}
				return decodeSampledBitmapFromResource(resource, newWidth, newHeight, options);
				

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;

		
	}

	 /**
	  * Decodes the full image, scales it to the requested size, and recycles the source so only
	  * the scaled copy remains in memory.
	  */
	 public static Bitmap decodeSampledBitmapFromResource(String resource,
	            int reqWidth, int reqHeight , final BitmapFactory.Options options) throws Exception{

	        // Decode the full bitmap, then scale it to the requested size
	        options.inJustDecodeBounds = false;
	        InputStream in = context.getAssets().open(getBasePath(resource) + resource);
	        Bitmap src = BitmapFactory.decodeStream(in, null, options);
	        in.close();
	        Bitmap image = Bitmap.createScaledBitmap(src, reqWidth, reqHeight, true);
	        src.recycle();
	        System.gc();
	        return image;
	        
	        
	    }
	
	protected void setImage(String name, Bitmap image) {
		if (image == null) {
			images.remove("" + name);
		} else {
			images.put("" + name, image);
		}
	}
	
	public Bitmap getImageFromKey(String fileNameWithExtension) {
		String key = fileNameWithExtension;
		// ".png" is appended only when the name has no cached entry and no dot; for example "ball"
		// becomes "ball.png".
		if (!((images.get(key) != null) || (key.indexOf(".") != -1))) {
			key += ".png";
		}
		return getImage(key);
	}

	protected Bitmap getImage(String name) {
		return (Bitmap) images.get(name);
	}

	public Bitmap getImage(ImageLoadInfo imageLoadInfo){
		return imageLoadInfo.getImage();
	}

	public static String getResDirectory() {
		return resDirectory;
	}
	
	
	/**
	 * Uses the configured orientation when it is portrait or landscape; otherwise compares display
	 * sides, and a square display counts as portrait.
	 */
	public static boolean isPortrait() {
		int orientation = context.getResources().getConfiguration().orientation;

		switch (orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			return true;
		case Configuration.ORIENTATION_LANDSCAPE:
			return false;
		default:
			WindowManager wm = GameActivity.getInstance().getWindowManager();
			Display dm = wm.getDefaultDisplay();
			int iWidth = dm.getWidth();
			int iHeight = dm.getHeight();
			if (iWidth == iHeight)
				return true;
			else {
				if (iWidth < iHeight)
					return true;
				else
					return false;
			}
		}
	}
}
