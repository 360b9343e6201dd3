/*
 * The abstract base for the game's drawing and input target, driven by DrawView. The constructor
 * stores the context in a static field and initialises Resources. The static width and height read
 * the display through that context and report it in landscape. Subclasses supply update, paint,
 * the pointer handlers and hide/show. getNewInstance returns DeathRaceCanvas's instance.
 */
package com.garlevel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Display;
import android.view.WindowManager;

import com.garlevel.carracingdriftdeathrace.DeathRaceCanvas;

public abstract class GameCanvas {
   
	protected DrawView parentView;
	protected static Context context;
	/**
	 * Static and shared by all canvases. The code shown only ever sets it to true.
	 */
	public static boolean shutDown = false;
	protected GameCanvas(Context context) {
		GameCanvas.context = context;
		Resources.getInstance();
		Resources.init(context);
	
	}

	
	public static int getWidth() {
		// Needs a GameCanvas to have been constructed first, since context is set only in the
		// constructor.
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		
		return Math.max(display.getWidth(), display.getHeight());
	}
	
	public static int getHeight() {
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		
		return Math.min(display.getWidth(), display.getHeight());
	}
	
	public abstract void update();
	public abstract void paint(Canvas canvas);
	
	public abstract void pointerPressed(int x, int y, int id);
	public abstract void pointerReleased(int x, int y, int id);
	public abstract void pointerDragged(int x, int y, int id);
	public void accelorometerListener(int state) {
	} 
	
	public void setParent(DrawView parentView) {
		this.parentView = parentView;
	}
	
	public abstract void hideNotify();
	public abstract void showNotify();
	

	public void shutDown() {
		shutDown = true;
	}
	
	
	public static GameCanvas getNewInstance(Context context) {
		return DeathRaceCanvas.getInstance(context);
	}
}
