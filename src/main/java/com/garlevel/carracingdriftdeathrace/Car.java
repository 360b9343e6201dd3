/*
 * Abstract base for a racing car. Subclasses supply position, speed, angle, health, shield,
 * painting and the per-frame update, while this class holds race state common to every car type.
 * Implementing YPositionar and CameraLockable lets a car be ordered by BinaryInsertionSort and
 * read for X, Y and speed; getObjectPositionY is left to subclasses. The fields cover the car's
 * centre, the closest inner track segment, three collision flags, lap progress and count, map
 * completion, ranking and health-bar toggles, nitro, name, start and current time, and a tint.
 */
package com.garlevel.carracingdriftdeathrace;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.garlevel.binarysort.YPositionar;

public abstract class Car extends Info implements CameraLockable, YPositionar {
	/**
	 * Copied from Constants once, when the class is initialised; later changes to either field do
	 * not affect the other.
	 */
	public static int CAR_RANGE =Constants.CAR_RANGE;

	public abstract int getX();

	public abstract void setX(int x);

	public abstract int getY();

	public abstract void setY(int y);

	public abstract void paint(Engine c, Canvas canvas, Paint paint);

	public abstract void update(Engine c);
	public abstract void updateCoordinates();

	public abstract int getCurrentSpeed();

	int carCenterX, carCenterY;
	/**
	 * Starts as a fresh Segment, so the getter returns non-null until the setter is given null.
	 */
	Segment innerClosestSegment = new Segment();
	boolean collidingWithInnerLines = false;
	boolean collidingWithOuterLines = false;
	boolean collidingContainers = false;
	int lapCompletetionDistance;
	int lapCompletePercentage;
	/**
	 * Laps start at zero; within this class only setCurrentLap changes the count.
	 */
	int currentLap = 0;
	public int health;
	public int maxHealth;
	
	boolean showRankings =false ;
	boolean showHealthbar =false ;
	
	
	   
	   public int mapCompletion;
	   boolean shieldActive ;
	   public abstract int getHealth();

		public abstract void setHealth(int health);

		public abstract int getMaxHealth();

		public abstract void setMaxHealth(int maxHealth); 
	   public int   getCarCenterX() {
			return carCenterX;
		}

		public void setCarCenterX(int carCenterX) {
			this.carCenterX = carCenterX;
		}

		public int getCarCenterY() {
			return carCenterY;
		}

		public void setCarCenterY(int carCenterY) {
			this.carCenterY = carCenterY;
		}

		public Segment getInnerClosestSegment() {
			return innerClosestSegment;
		}

		public void setInnerClosestSegment(Segment innerClosestSegment) {
			this.innerClosestSegment = innerClosestSegment;
		}

		public boolean isCollidingWithInnerLines() {
			return collidingWithInnerLines;
		}

		public void setCollidingWithInnersLines(boolean collidingWithInnerLines) {
			this.collidingWithInnerLines = collidingWithInnerLines;
		}

		public boolean isCollidingWithOuterLines() {
			return collidingWithOuterLines;
		}

		public void setCollidingWithOterLines(boolean collidingWithOuterLines) {
			this.collidingWithOuterLines = collidingWithOuterLines;
		}

		public boolean isCollidingContaiers() {
			return collidingContainers;
		}

		public void setCollidingContainers(boolean collidingContainers) {
			this.collidingContainers = collidingContainers;
		}

		public int getLapCompletionDistance() {
			return lapCompletetionDistance;
		}

		public void setLapCompletionDistance(int lapCompletionDistance) {
			this.lapCompletetionDistance = lapCompletionDistance;
		}

		public int getCurrentLap() {
			return currentLap;
		}

		public void setCurrentLap(int currentLap) {
			this.currentLap = currentLap;
		}

		
		public abstract boolean isShieldActive();
		public abstract void setShieldActive(boolean shieldActive);
		public boolean isShowRankings() {
			return showRankings;
		}

		public void setShowRankings(boolean showRankings) {
			this.showRankings = showRankings;
		}

		public int getMapCompletion() {
			return mapCompletion;
		}
		public void setMapCompletion(int mapCompletion) {
			this.mapCompletion = mapCompletion;
		}
		 public abstract int getPostion();
		 public abstract void setPostion(int postion);
	 
	public boolean isShowHealthbar() {
		return showHealthbar;
	}

	/**
	 * Turning the bar on or off also resets showHealthbarCounter to zero, so each call restarts
	 * the count.
	 */
	public void setShowHealthbar(boolean showHealthbar) {
		this.showHealthbar = showHealthbar;
		showHealthbarCounter = 0;
	}
	
	
	
	 /**
	  * Reset to zero by setShowHealthbar and writable directly through setShowHealthbarCounter;
	  * MAX_SHOW_HEALTH_BAR_COUNTER beside it holds 40 per instance.
	  */
	 int showHealthbarCounter = 0;

	
	
	    /**
	     * Created once per car and reachable by same-package code and subclasses, instead of being
	     * built on every call.
	     */
	    Matrix matrix = new Matrix();

	    public abstract int getCurrentAngle();
	    public abstract void cahngeCurrentAngle();

	    public abstract void checkPositionANdIncreseLapFinal(Engine c);
	    public abstract int[] getOriginalX();
	    
	    public abstract int[] getOriginalY();
	    public abstract int[] getCurrentX();
	    
	    public abstract int[] getCurrentY();
	    public void setShowHealthbarCounter(int showHealthbarCounter) {
	        this.showHealthbarCounter = showHealthbarCounter;
	    }
	       int MAX_SHOW_HEALTH_BAR_COUNTER = 40;
	    public int getLapCompletePercentage() {
	        return lapCompletePercentage;
	    }

	    public void setLapCompletePercentage(int lapCompletePercentage) {
	        this.lapCompletePercentage = lapCompletePercentage;
	    }
	    
	 
	    /**
	     * Fixed length of five, all false at construction; any index outside 0 to 4 throws
	     * ArrayIndexOutOfBoundsException.
	     */
	    boolean[] lapCompletionFinal = new boolean[5];
	    public abstract boolean isBlowCar();
		public abstract void setBlowCar(boolean blowCar);
		/**
		 * Protected with getters but no setters here, so only subclasses and same-package code can
		 * update the previous position.
		 */
		protected int previousX;
		protected int previousY;
		public int getPreviousX() {
			return previousX;
		}
		public int getPreviousY() {
			return previousY;
		}
		
		
		boolean useNitro;

		public boolean isUseNitro() {
			return useNitro;
		}

		public void setUseNitro(boolean useNitro) {
			this.useNitro = useNitro;
		}
		String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * startTime and currentTime are separate; getTime and setTime work on currentTime, not
		 * startTime.
		 */
		long startTime;
		public long getStartTime() {
			return startTime;
		}

		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}
		long currentTime;
		public long getTime() {
			return currentTime;
		}

		public void setTime(long currentTime) {
			this.currentTime = currentTime;
		}
		
		
		
		int tintColor = -1;
		
		public int getTintColor() {
			return tintColor;
		}

		public void setTintColor(int tintColor) {
			this.tintColor = tintColor;
		}
		
}
