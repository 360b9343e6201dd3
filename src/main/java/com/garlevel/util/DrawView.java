/*
 * A SurfaceView that hosts the game's GameCanvas and runs its game thread. It passes touches to
 * the canvas as pointer calls keyed by pointer id, and customDraw paints the canvas onto a given
 * Canvas. The surface callbacks record whether the surface exists. threadStart hands off to
 * ThreadStarter, which creates a GameThread after 50 ms. It retries every 50 ms until the surface
 * exists and the activity is in the foreground, or until threadStop sets the halt flag. The view
 * always measures itself in landscape.
 */
package com.garlevel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.garlevel.carracingdriftdeathrace.Constants;
import com.garlevel.carracingdriftdeathrace.DeathRaceCanvas;

import java.util.Timer;
import java.util.TimerTask;

public class DrawView extends SurfaceView implements SurfaceHolder.Callback {
	private GameThread _thread;
	GameCanvas canvas;
	private boolean surfaceCreated = false;
	
	/**
	 * Static, and replaced by each new DrawView, so it always drives the latest view's thread.
	 */
	public static ThreadStarter starter;

	public DrawView(Context context, Object obj) {

		super(context);


		getHolder().addCallback(this);
		getHolder().setFormat(PixelFormat.RGBA_8888);

		// A non-null obj is a GameCanvas kept from an earlier view (GameActivity passes
		// savedObject), so the game state carries over. Otherwise a fresh canvas starts at the
		// logo state.
		if(obj!= null){
			canvas = (GameCanvas)obj;
		}else{
			canvas =  GameCanvas.getNewInstance(context);
			canvas.setParent(this);
			DeathRaceCanvas.getInstance(GameActivity.getInstance()).setState(Constants.STATE_LOGO);
		}
          
		setFocusable(true);
		setZOrderOnTop(true);
		
		// The parent is set in both branches so that a reused canvas points at this view, not the
		// old one.
		canvas.setParent(this);
		starter = new ThreadStarter();
		
	}
	
	public GameCanvas getCanvas() {
		return canvas;
	}
	

	protected void customDraw(Canvas canvas){
		try {
			// Exceptions from paint are printed and swallowed, so a failing frame does not end the
			// drawing.
			this.canvas.paint(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
			
		// The longer display side becomes the width and the shorter the height, so a 720x1280
		// display measures 1280x720.
		setMeasuredDimension(Math.max(display.getWidth(), display.getHeight()),Math.min(display.getWidth(), display.getHeight()));
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (canvas != null) {

			int action = event.getAction();
			int actionCode = action & MotionEvent.ACTION_MASK;
			// For POINTER_DOWN and POINTER_UP, the high bits of the action give the index of the
			// pointer that changed.
			int index = action >> MotionEvent.ACTION_POINTER_ID_SHIFT;
			int id = event.getPointerId(index);
			int x = -1;
			int y = -1;
          

			if (actionCode == MotionEvent.ACTION_DOWN || actionCode == MotionEvent.ACTION_POINTER_DOWN) {
				x = (int) event.getX(index);
				y = (int) event.getY(index);
				canvas.pointerPressed(x, y, id);
				return true;
			} else if (actionCode == MotionEvent.ACTION_UP || actionCode == MotionEvent.ACTION_POINTER_UP) {
				x = (int) event.getX(index);
				y = (int) event.getY(index);
				canvas.pointerReleased(x, y, id);
                return true; 
			} else if (actionCode == MotionEvent.ACTION_MOVE) {
				// A MOVE event carries every active pointer, so each one is reported with its own
				// id.
				for (int i = 0; i < event.getPointerCount(); i++) {
					id = event.getPointerId(i);
					x = (int) event.getX(i);
					y = (int) event.getY(i);
					canvas.pointerDragged(x, y, id);
				}
				return true;
			}

		}
		// Returns false when there is no canvas or the action is some other kind, leaving the
		// event unconsumed.
		return false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
		
	}
	

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
		surfaceCreated = true;
		Log.v("GAMEVIEW", "Surface created ");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		threadStop();
		surfaceCreated = false;
	}

	public void threadStop() {
		// The halt flag is set before the thread is stopped, so a retry already in flight does not
		// schedule another start.
		if (_thread != null && _thread.checkRunning()) {
			starter.setHaltOperation(true);
			_thread.setRunning(false);
			Log.v("GAMEVIEW", "Thread Stopped.......");
			_thread = null;
		}
	}

	public void threadStart() {
		if(starter!= null){
			starter.startTheThread();
		}
	}
	
	class ThreadStarter{
		/**
		 * True while a start chain is pending; startTheThread ignores calls until the chain ends.
		 */
		private boolean working = false;
		private  boolean haltOperation = false;
		
		
		public void setHaltOperation(boolean haltOperation) {
			this.haltOperation = haltOperation;
		}
		
		private boolean isWorking(){
			return working;
		}
		
		private boolean isThreadAlreadyRunning(){
			return (_thread != null && _thread.checkRunning());
		}
		
		
		private void startTheThread(){
			
			if(isWorking() == false){
				haltOperation = false;
				working = true;
				// A new Timer for each attempt delays the start by 50 ms off the calling thread.
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						// One task per timer, so its thread ends once the task has run.
						timer.cancel();
						internalStart();
					}
				}, 50);
			}
		}


		private void internalStart() {
			// A thread starts only if the surface exists, none is running, and the activity is in
			// the foreground.
			if (surfaceCreated && !isThreadAlreadyRunning() && GameActivity.getInstance().isInForground()) {
				_thread = new GameThread(getHolder(), DrawView.this);
				_thread.setRunning(true);
				_thread.start();
				// working is cleared when the chain ends, here or when it stops retrying below.
				working = false;
				Log.v("GAMEVIEW", "Thread started.......");
			} else {
				Log.v("GAMEVIEW", "Will try later.......");

				/* Try again */
				if (!isThreadAlreadyRunning() && haltOperation == false && GameActivity.getInstance().isInForground() ) {
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {

						@Override
						public void run() {
							timer.cancel();
							internalStart();
						}
					}, 50);
				} else {
					// The chain ends here, so the next threadStart may begin a new one.
					working = false;
				}

			}

		}
		
	}
}
