/*
 * Moves a ball from a start point to a landing point along an arc, in fixed point with 14 fraction
 * bits. One of the two ballInit overloads sets the start, the end (given directly, or worked out
 * by FinalPoint from angles and speed) and the arc height. It also works out a straight shadow
 * line between start and end, and calls calDiff for the step count and per-step adders. Each
 * update call then advances X and Y linearly, raises the height with a shrinking increment until
 * the midpoint and lowers it afterwards. Once descending and Y reaches the final Y, hasFall turns
 * true and X, Y and the shadow pin to the landing point; ballInit must run before update.
 */
package com.garlevel.util;

public class ParabolicPath {

	/**
	 * Default start and end points in pixels; both ballInit overloads overwrite them.
	 */
	int _iInitialX = 400, _iInitialY = 200;
	int _iFinalX = 200, _iFinalY = 200;
	/**
	 * Heights are in pixels; _iMaxHeight is the start height plus the arc height, and calDiff
	 * measures the climb against it.
	 */
	int _iInitialHeight = 0, _iMaxHeight = 30 ,_iFinalHeight = 0;
	/**
	 * Once update runs, these accumulate adders that carry 14 fraction bits, so readers shift them
	 * right by 14 to get pixels.
	 */
	int _iCurrentX = _iInitialX, _iCurrentY = _iInitialY, _iCurrentHeight = 0;

	/**
	 * Per-step increments in the same 14-bit fixed point, filled by calDiff; the first Z adder
	 * drives both the climb and the descent in update, changed each step by a reduction factor.
	 */
	int iCoordinateXAdder = 0;
	int iCoordinateYAdder = 0;
	int iCoordinateZAdder1 = 0;
	int iCoordinateZAdder2 = 0;
	int iTotalPoints = 0;
	int iReductionFactor1 = 0;
	int iReductionFactor2 = 0;
	/**
	 * Step index at which update stops climbing and starts descending; iStep counts steps taken
	 * since calDiff.
	 */
	int iHalf;
	int iStep;
	int _iAngularAngle = 0;
	int _iVerticalAngle = 0;
	int _iVelocity = 0;

	/**
	 * True while the ball climbs; update clears it at the midpoint and only ballInit sets it back.
	 */
	boolean onFirstHalf = true;
	
	boolean hasFall = false;
	
	/**
	 * Shadow line y = m·x + c, with mShadow holding 14 fraction bits and cShadow in pixels.
	 */
	int cShadow;
	int mShadow;
	int shadowX;
	int shadowY;
	
	

	public int getX() {
		
		// After landing, X is pinned to the landing X.
		if(hasFall()){
			return _iFinalX;
		}
		
		return _iInitialX + (_iCurrentX >> 14);
	
	}

	public int getY() {
		// Y on screen is the ground track's Y lifted by the current height and the start height.
		// For example, ground Y 200 with 30 pixels of height gives 170.
		int y = _iInitialY + (_iCurrentY >> 14) - (_iCurrentHeight >> 14) - _iInitialHeight;
		// While descending, Y is clamped at the landing Y so the ball never drops below it.
		if(!onFirstHalf){
			if(y >= _iFinalY){
				return _iFinalY;
			}
		}
		return y;
	}
	
	public int getiVelocity() {
		return _iVelocity;
	}

	/**
	 * Target-point overload: start and end are given and the start height is zero. It resets every
	 * per-flight field so one object can be reused.
	 */
	public void ballInit(int _InitialX, int _InitialY, int _FinalX, int _FinalY, int height) {
		
		onFirstHalf = true;
		hasFall = false;
		
		_iInitialX = _InitialX;
		shadowX = _iInitialX;
		_iInitialY = _InitialY;
		shadowY = _iInitialY;
		_iCurrentX = _InitialX;
		_iCurrentY = _InitialY;
		_iCurrentHeight = 0;
		_iVelocity = 0;
		
		_iInitialHeight =  0;
		
		// The arc is raised to clear the vertical gap. For example, start Y 300, end Y 100 and
		// height 50 gives a gap of 200, which exceeds 50, so the height becomes 205.
		height = Math.abs(_InitialY - _FinalY) > height ? Math.abs(_InitialY - _FinalY) +5 : height;
		
		_iFinalHeight = height;
		
		int _iFinalPoint[] = new int[]{_FinalX, _FinalY};
		
		// Nudging the end X by one when start and end share an X keeps the slope division below
		// from dividing by zero.
		int _FX = _FinalX == _InitialX ? (_FinalX + 1) : _FinalX ;
		
		//m = (y2 - y1) / (x2 - x1)
		mShadow = ((_InitialY - _FinalY) << 14) / (_InitialX  - _FX);
		
		// c = y2 - m * x2
		
		cShadow = _FinalY - ((mShadow * _FX ) >> 14) ;
		
		// With a zero start height, the climb is exactly the arc height.
		_iMaxHeight  = _iInitialHeight + height;
		_iFinalX = _iFinalPoint[0];
		_iFinalY = _iFinalPoint[1];
		calDiff(_iInitialX, _iFinalX, _iInitialY, _iFinalY, _iInitialHeight, _iMaxHeight, _iFinalHeight);

	}
	
	
	
	/**
	 * Angle-based overload: the landing point comes from FinalPoint. Here _maxHeight serves as the
	 * start height and the peak is the sum of both heights.
	 */
	public void ballInit(int _InitialX, int _InitialY,  int angle, int vert_angle, int initVel, int _maxHeight , int _finaleHeight) {

		onFirstHalf = true;
		hasFall = false;
		
		_iInitialX = _InitialX;
		_iInitialY = _InitialY;
		_iCurrentX = _InitialX;
		_iCurrentY = _InitialY;
		_iCurrentHeight = 0;
		_iAngularAngle = angle;
		_iVerticalAngle = vert_angle;
		_iVelocity = initVel;
		_iInitialHeight  = _maxHeight;
		_iFinalHeight = _finaleHeight;
		_iMaxHeight  = _maxHeight + _finaleHeight;


		// FinalPoint must run first, because the shadow slope below reads the landing point it
		// stores.
		FinalPoint(_iInitialX, _iInitialY,  _iAngularAngle, _iVerticalAngle, _iVelocity);
		
		// The shadow line runs from the start to the landing point, as in the other ballInit.
		shadowX = _iInitialX;
		shadowY = _iInitialY;
		// Same one-pixel nudge as the other overload, so the slope division never gets a zero
		// divisor.
		int _FX = _iFinalX == _InitialX ? (_iFinalX + 1) : _iFinalX ;
		mShadow = ((_InitialY - _iFinalY) << 14) / (_InitialX  - _FX);
		cShadow = _iFinalY - ((mShadow * _FX ) >> 14) ;
		
		calDiff(_iInitialX, _iFinalX, _iInitialY, _iFinalY, _iInitialHeight, _iMaxHeight, _iFinalHeight);

	}

	/**
	 * The vertical distance counts the climb to the peak and back, twice the peak over the start
	 * height, and equal values serve as the rise and fall amounts. The longest of X, Y or total
	 * vertical travel sets the step count, so each step moves at most about one pixel on that
	 * axis. For example, X 200, Y 0 and peak 50 give rise and fall of 100 each, 200 steps, an X
	 * adder of 16384, a first Z adder of 16384 and a reduction of 163. The climb then sums to
	 * about 50 pixels.
	 */
	public void calDiff(int _InitialX, int _FinalX, int _InitialY, int _FinalY, int _InitialHeight, int _MaxHeight, int _FinalHeight) {
		int UXDistance = Math.abs(_FinalX - _InitialX);
		int UYDistance = Math.abs(_FinalY - _InitialY);

		int uZDistance = _MaxHeight + (_MaxHeight - _InitialHeight) - _InitialHeight;
		int uZUDistance = Math.abs(uZDistance);
		
		int uZDDistance = Math.abs(_MaxHeight + (_MaxHeight - _InitialHeight) - _InitialHeight);
		
		
		/*.................................Calculating total points...........*/

		if (UXDistance >= UYDistance && UXDistance >= (uZUDistance + uZDDistance)) {
			// A path of no length still takes one step, so nothing below divides by zero.
			iTotalPoints = Math.max(UXDistance, 1);
			iCoordinateXAdder = (UXDistance << 14) / iTotalPoints;
			iCoordinateYAdder = (UYDistance << 14) / iTotalPoints;
			iCoordinateZAdder1 = (uZUDistance << 14) / Math.max(UXDistance/2, 1);
			iCoordinateZAdder2 = (uZDDistance << 14) / Math.max(UXDistance/2, 1);
			iReductionFactor1 = (iCoordinateZAdder1 * 2) / iTotalPoints;
			iReductionFactor2 = (iCoordinateZAdder2 * 2) / iTotalPoints;
		} else if (UYDistance >= UXDistance && UYDistance >= (uZUDistance + uZDDistance)) {
			iTotalPoints = UYDistance;
			iCoordinateXAdder = (UXDistance << 14) / (UYDistance);
			iCoordinateYAdder = (UYDistance << 14) / (UYDistance);
			iCoordinateZAdder1 = (uZUDistance << 14) / Math.max(UYDistance/2, 1);
			iCoordinateZAdder2 = (uZDDistance << 14) / Math.max(UYDistance/2, 1);
			iReductionFactor1 = (iCoordinateZAdder1 * 2) / iTotalPoints;
			iReductionFactor2 = (iCoordinateZAdder2 * 2) / iTotalPoints;
		}else if ((uZUDistance + uZDDistance) >= UXDistance && (uZUDistance + uZDDistance) >= UYDistance) {
			iTotalPoints = (uZUDistance + uZDDistance);
			iCoordinateXAdder = (UXDistance << 14) / (uZUDistance + uZDDistance);
			iCoordinateYAdder = (UYDistance << 14) / (uZUDistance + uZDDistance);
			iCoordinateZAdder1 = (uZUDistance << 14) / ((uZUDistance + uZDDistance)/2);
			iCoordinateZAdder2 = (uZDDistance << 14) / ((uZUDistance + uZDDistance)/2);
			iReductionFactor1 = (iCoordinateZAdder1 * 2) / iTotalPoints;
			iReductionFactor2 = (iCoordinateZAdder2 * 2) / iTotalPoints;
			
		}

		// Distances were taken as absolute values, so the signs of the X and Y adders are restored
		// here.
		if (_FinalX < _InitialX) {
			iCoordinateXAdder = 0 - iCoordinateXAdder;
		}
		if (_FinalY < _InitialY) {
			iCoordinateYAdder = 0 - iCoordinateYAdder;
		}

		// Splitting the steps in half places the peak at the midpoint; resetting iStep restarts
		// the count for the new flight.
		iHalf = iTotalPoints / 2;
		iStep = 0;
 
	}

	public boolean isFalling() {
		return !onFirstHalf;
	}

	/**
	 * Runs 4 × speed steps per call; for example, speed 2 advances 8 steps. No check here stops at
	 * the landing point, so hasFall and the clamps in getX and getY do that.
	 */
	public void update(int speed) {
		for (int ii = 2; ii < 6; ii++) {
			for (int step = 0; step < speed; step++) {

				_iCurrentX = _iCurrentX + iCoordinateXAdder;
				_iCurrentY = _iCurrentY + iCoordinateYAdder;
				
				shadowX = getX();
				// The shadow's Y is read off the shadow line at the ball's current X, with the
				// 14-bit product shifted back to pixels.
				shadowY = cShadow + ((mShadow * shadowX) >> 14);
				
				// Climbing adds a shrinking increment. Once the else branch runs, onFirstHalf
				// stays false, so the ball keeps descending even though iStep keeps rising.
				if ((iStep < iHalf) && onFirstHalf) {
					_iCurrentHeight = _iCurrentHeight + iCoordinateZAdder1;
					iCoordinateZAdder1 = iCoordinateZAdder1 - iReductionFactor1;
					
				} else {
					onFirstHalf = false;
					_iCurrentHeight = _iCurrentHeight - iCoordinateZAdder1;
					// Descending subtracts a growing increment, so the fall speeds up.
					iCoordinateZAdder1 = iCoordinateZAdder1 + iReductionFactor2;
					
				}
				iTotalPoints--;
				this.iStep++;

			}

		}

	}

	/**
	 * Once landed, the shadow sits under the ball at its pinned position.
	 */
	public int getShadowX() {
		if(hasFall()){
			shadowX = getX();
		}
		return shadowX;
	}

	public int getShadowY() {
		if(hasFall()){
			shadowY = getY();
		}
		return shadowY;
	}

	/**
	 * Landed means past the midpoint with Y at or beyond the final Y; getY's clamp makes that
	 * comparison hold exactly at the landing Y.
	 */
	public boolean hasFall() {

		if(!onFirstHalf){
			if(getY() >= _iFinalY){
				return true;
			}
		}
		return false;
	}

	public int getiInitialY() {
		return _iInitialY;
	}

	public int getiCurrentHeight() {
		return _iCurrentHeight;
	}

	public int getiCurrentX() {
		return _iCurrentX;
	}
	public int getiCurrentY() {
		return _iCurrentY;
	}

	public int getiInitialX() {
		return _iInitialX;
	}

	public int getiFinalHeight() {
		return _iFinalHeight;
	}

	/**
	 * The range grows with the square of the speed, is scaled by the sine of twice the vertical
	 * angle, and has 16 bits dropped. It is then split into X and Y offsets by the horizontal
	 * angle, and the result is stored as the landing point.
	 */
	public void FinalPoint(int startx, int starty,  int angle, int vert_angle, int speed) {
		int maxRange = (speed * speed * Utility.sin(vert_angle*2) / 10) >> 16;
		
		int dx = Utility.cos(angle) * maxRange;
		int dy = maxRange * Utility.sin(angle);
		// shift the magnitude so the offset rounds toward zero
		int x1 = startx + (dx < 0 ? 0 - (Math.abs(dx) >> 16) : (Math.abs(dx) >> 16));
		int y1 = starty + (dy < 0 ? 0 - (Math.abs(dy) >> 16) : (Math.abs(dy) >> 16));
		
		_iFinalX = x1   ;
		_iFinalY = y1  ;
		
	}
}
