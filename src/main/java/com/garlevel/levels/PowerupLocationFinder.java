/*
 * Places rows of power-up points and a grid of bot car start slots across a closed race track
 * described by an inner and an outer road polygon. `reset` must be called first: it stores the
 * polygons, start index and direction, allocates the scratch buffers, and rebuilds the static lap
 * polylines so they begin at the lap start point. It then generates the power-up points and car
 * slots that the two getters return. Each row is found by walking a distance along the inner lap
 * polyline, finding the facing outer segment, and spreading evenly spaced positions on the line
 * between the two edges. The lap arrays, lap length and the `Point` `p` are static, so every
 * `reset` overwrites them for all instances, and a point returned through `p` must be read before
 * the next call that sets it.
 */
package com.garlevel.levels;

import com.garlevel.carracingdriftdeathrace.CarUtil;
import com.garlevel.carracingdriftdeathrace.CollisionInfo;
import com.garlevel.carracingdriftdeathrace.Constants;
import com.garlevel.carracingdriftdeathrace.Point;
import com.garlevel.carracingdriftdeathrace.Segment;
import com.garlevel.util.Util;

import java.util.ArrayList;

public class PowerupLocationFinder {

	/**
	 * Inner and outer lap polylines, each one vertex longer than its road polygon, with index 0
	 * being the lap start projected onto that edge; rebuilt by `calculateLapEdgeIndex` on every
	 * `reset`.
	 */
	public static int lapsEdgesY[], lapsEdgesX[], lapsOuterEdgesX[], lapsOuterEdgesY[];
	static int polyx[][], polyy[][];
	/**
	 * Length along a row reserved for each item; `generatePowerups` subtracts it from the road
	 * width before spacing items.
	 */
	private static final int BOX_SIZE = Util.getScaleValue(34, Constants.CONSTANT_SCALE);
	public static int LAP_START_X = 0, LAP_START_Y = 0;

	public static final int MAX_PARRALEL_ALLOWED_DISTANCE = Util.getScaleValue(500, Constants.CONSTANT_SCALE);

	/**
	 * Car grid spacing basis: the first row sits `2*CAR_HEIGHT` behind the start and each later
	 * row is `1.5*CAR_HEIGHT` further back.
	 */
	private static int CAR_HEIGHT = Util.getScaleValue(40, Constants.CONSTANT_SCALE);

	/**
	 * `lapsEdgesDistance[i]` is the approximate length from lap vertex `i` to the next one,
	 * wrapping from the last vertex to 0; `TOTAL_LAPE_DISTANCE` is their sum.
	 */
	public static int lapsEdgesDistance[];
	public static int TOTAL_LAPE_DISTANCE = 0;
	
	static Segment lineSegment = new Segment();
	private static Segment leftSegment = new Segment();
	private static Segment rightSegment = new Segment();
	static Point pointToRotate = new Point();

	/**
	 * Shared result object returned by `getPointAfterDistance` and `getSafeDistance`; each call
	 * overwrites it.
	 */
	static Point p = new Point();
	ArrayList<MyCar> carPositions;
	ArrayList<Point> points;
	
	/**
	 * Scratch buffer that `generatePowerups` fills and returns on every call, so callers must copy
	 * a row out before the next call.
	 */
	private int pointsXY[][];

	public ArrayList<Point> getWeaponPoints() {
		return points;
	}
	
	public ArrayList<MyCar> getBotCarPoints(){
		return carPositions;
	}
	/**
	 * Returns the longest inner array length, or 0 when `powerups` has no rows.
	 */
	public int getMaxArraySize(int powerups[][]) {
		int maxValue = 0;
		
		for (int i = 0; i < powerups.length; i++) {
			if(powerups[i].length > maxValue){
				maxValue = powerups[i].length;
			}
		}		
	return maxValue;
	}
	
	
	
	/**
	 * The order matters: direction, polygons and lap start must be stored before
	 * `calculateLapEdgeIndex`, and that must finish before the generators read the static lap
	 * arrays. The road arrays are kept by reference, not copied.
	 */
	public void reset(int map1_innerRoadX[], int map1_innerRoadY[], int map1_outerRoadX[], int map1_outerRoadY[], int LAP_START_SEGMENT_POS_X[], int LAP_START_SEGMENT_POS_Y[], int START_MAP_INDEX, int DIRECTION, int powerups[][], int carCount) {
		
		this.map1_innerRoadX = map1_innerRoadX;
		this.map1_innerRoadY = map1_innerRoadY;
		this.map1_outerRoadX = map1_outerRoadX;
		this.map1_outerRoadY = map1_outerRoadY;
		
		this.START_INDEX = START_MAP_INDEX;
		this.DIRECTION = DIRECTION;
		
		max_carsInRow = 2;
		
		int maxRowSize = getMaxArraySize(powerups);
		polyy = new int[maxRowSize][4];
		polyx = new int[maxRowSize][4];
		// At least two rows, because car rows always ask for `max_carsInRow` (2) slots even when
		// every power-up row is shorter.
		pointsXY = new int[Math.max(maxRowSize, 2)][2];
		LAP_START_X = LAP_START_SEGMENT_POS_X[START_INDEX];
		LAP_START_Y = LAP_START_SEGMENT_POS_Y[START_INDEX];
		calculateLapEdgeIndex();
		
		points = generateTotalPowerups(powerups.length, lapsEdgesX, lapsEdgesY, TOTAL_LAPE_DISTANCE, lapsEdgesDistance, 100, powerups);
		
		carPositions = generateCarPoints(carCount, lapsEdgesX, lapsEdgesY, lapsEdgesDistance); //Generate car position
	}
	
	 private int START_INDEX = 0;
	 private int DIRECTION = 0; 
	
	/**
	 * `reset` overwrites both values from its arguments, so a set value only lasts until the next
	 * `reset`.
	 */
	public void setSTART_INDEX(int sT_MAP_INDEX) {
		START_INDEX = sT_MAP_INDEX;
	}
	
	public void setDIRECTION(int dIRECTION) {
		DIRECTION = dIRECTION;
	}
	
	public int getSTART_INDEX() {
		return START_INDEX;
	}
	
	public int getDIRECTION() {
		return DIRECTION;
	}
	
	/**
	 * Fills the grid backwards from the start line, one row per step, until `numberOfCar` cars
	 * exist. Rows where no outer segment faces the inner edge add nothing but still move the
	 * distance back.
	 */
	public ArrayList<MyCar> generateCarPoints(int numberOfCar, int edgesX[], int edgesY[], int edgesDistance[]) {

		ArrayList<MyCar> carPositions = new ArrayList<MyCar>();
		// Shift binds looser than minus, so this is `(TOTAL - CAR_HEIGHT) * 2`. With a 2000 lap
		// and `CAR_HEIGHT` 40 that is 3920, which wraps past one lap to 1920, i.e. 80 before the
		// start.
		int distance = TOTAL_LAPE_DISTANCE - CAR_HEIGHT << 1;
		
		int segmentX1, segmentY1, segmentX2, segmentY2;
		int angle ;
		
		while (carPositions.size() < numberOfCar) {
	
			Point point = pointAfterLapDistance(lapsEdgesX, lapsEdgesY, distance, edgesDistance);
			int carX = point.getX();
			int carY = point.getY();
			
				Segment lineLocal = CarUtil.getClosestSegmentOfPolyToLine(lapsEdgesX, lapsEdgesY, carX, carY);
			
			
			 segmentX1 = lineLocal.getX1();
			 segmentY1 = lineLocal.getY1();
			 segmentX2 = lineLocal.getX2();
			 segmentY2 = lineLocal.getY2();
		
			
			Segment line2Local = 	CarUtil.getParallalSegmentOfPolyToLine(segmentX1, segmentY1, segmentX2, segmentY2, lapsOuterEdgesX, lapsOuterEdgesY, carX, carY);
		

			// A row with no outer segment across the road gets no cars; the next row is tried.
			int[][] positions = line2Local == null ? null : generatePowerups(segmentX1, segmentY1, segmentX2, segmentY2, line2Local.getX1(), line2Local.getY1(), line2Local.getX2(), line2Local.getY2(),
					carX, carY, max_carsInRow);

													
			if(positions != null){
				 // All cars in a row share the heading of the inner segment they stand beside.
				 angle = getAngle(segmentX1, segmentY1, segmentX2, segmentY2);
				for (int j = 0; j < max_carsInRow; j++) {
					// Stops mid-row once enough cars exist, so the last row can be partial.
					if (carPositions.size() < numberOfCar) {
						MyCar car = new MyCar();
						// Positions are consumed right away because `pointsXY` is reused by the
						// next row.
						car.reset(angle, positions[j][0], positions[j][1]);
						carPositions.add(car);
					}
				}
			}
			distance -= CAR_HEIGHT + (CAR_HEIGHT >> 1);
		}
		
		return carPositions;
	}
	
	int max_carsInRow = 0;

	/**
	 * Walks the wrapping lap edges, adding each length until the target is passed, then
	 * interpolates on that edge. With edge lengths 100, 200 and distance 250, edge 1 overshoots
	 * (300) and the point lies 150 along edge 1. A distance of 0 or less returns vertex 0;
	 * distances above a lap keep wrapping.
	 */
	public Point pointAfterLapDistance(int edgesX[], int edgesY[], int distance, int edgesDistance[]) {
		
		
		int distanctTaken = 0;
		int index = 0;
		int distApproxToStart = 0;
		for (; distanctTaken < distance;) {
			distanctTaken +=  edgesDistance[index];					
			// Strictly greater: when the sum lands exactly on the target, the loop exits at the
			// next vertex with a remainder of 0.
			if (distanctTaken > distance) {
				distApproxToStart = distance - (distanctTaken - edgesDistance[index]);
				break;
			}
			index++;
			if(index > edgesX.length-1) {
				index = 0;
			}
		}
		int x1 = edgesX[index];
		int y1 = edgesY[index]; 
		
		index++;
		if(index > edgesX.length-1) {
			index = 0;
		}
		int x2 = edgesX[index];
		int y2 = edgesY[index]; 
		
		return getPointAfterDistance(x1, y1, x2, y2, distApproxToStart);
	}
	
	
	/**
	 * Default polygons, used only until `reset` stores the caller's arrays.
	 */
	public int[] 	map1_outerRoadX = new int[] {-510, -437, -124, -49, -45, 51, 352, 429, 429, 352, -280, -356, -518};
	public int[] 	map1_outerRoadY = new int[] {-280, -356, -357, -279, -185, -118, -117, -42, 268, 348, 350, 274, 113};

	public int[] 	map1_innerRoadX = new int[] {-361, -359, -197, -197, -119, 278, 278, -195};
	public int[] 	map1_innerRoadY = new int[] {39, -198, -200, -41, 40, 40, 198, 201};

	private int lapStartLineX1 = 0;
	private int lapStartLineY1 = 0;
	private int lapStartLineX2 = 0;
	private int lapStartLineY2 = 0;
	
	/**
	 * Builds both lap polylines starting at the start point's projection onto the nearest segment.
	 * It then follows the polygon onward from the vertex after that segment, wraps through 0, and
	 * ends on the segment's first vertex. Length is n+1 for any segment index 0..n-1.
	 */
	private void calculateLapEdgeIndex() {
		
		int lapOuterIndex;
		Point startPointLocal;
		TOTAL_LAPE_DISTANCE = 0;
		Segment lapInnerLine = CarUtil.getClosestSegmentOfPolyToLine(map1_innerRoadX, map1_innerRoadY, LAP_START_X, LAP_START_Y);
		int lapInnerIndex = lapInnerLine.getIndex()+1;

		startPointLocal = CarUtil.getClosestPointToLine(lapInnerLine.getX1(), lapInnerLine.getY1(), lapInnerLine.getX2(), lapInnerLine.getY2(), LAP_START_X, LAP_START_Y);
		


		lapsEdgesX = lapsEdgesY = null;
		
		
		lapStartLineX1 = startPointLocal.getX();
		lapStartLineY1 = startPointLocal.getY();	
		
		
		lapsEdgesX = new int[map1_innerRoadX.length + 1];
		lapsEdgesY = new int[map1_innerRoadY.length + 1];
		lapsEdgesDistance = new int[map1_innerRoadY.length + 1];
		lapsEdgesX[0] = startPointLocal.getX();
		lapsEdgesY[0] = startPointLocal.getY();
		int commonCounter = 1;
		for (int i = lapInnerIndex; i < map1_innerRoadX.length; i++) {
			lapsEdgesX[commonCounter] = map1_innerRoadX[i];
			lapsEdgesY[commonCounter] = map1_innerRoadY[i];
			commonCounter++;
		}
		for (int i = 0; i < lapInnerIndex; i++) {
			lapsEdgesX[commonCounter] = map1_innerRoadX[i];
			lapsEdgesY[commonCounter] = map1_innerRoadY[i];
			commonCounter++;
		}

		
		Segment lineLocal =	CarUtil.getClosestSegmentOfPolyToLine(map1_outerRoadX, map1_outerRoadY, LAP_START_X, LAP_START_Y);

		lapOuterIndex = lineLocal.getIndex()+1;
		startPointLocal = CarUtil.getClosestPointToLine(lineLocal.getX1(), lineLocal.getY1(), lineLocal.getX2(), lineLocal.getY2(), LAP_START_X, LAP_START_Y);
		
		lapStartLineX2 = startPointLocal.getX();
		lapStartLineY2 = startPointLocal.getY();	
		
		
		
		lapsOuterEdgesX = lapsOuterEdgesY = null;
		lapsOuterEdgesX = new int[map1_outerRoadX.length+1];
		lapsOuterEdgesY = new int[map1_outerRoadY.length+1];
		lapsOuterEdgesX[0] = startPointLocal.getX();  //X,Y of point on Line 2
		lapsOuterEdgesY[0] = startPointLocal.getY();
		commonCounter = 1;
		for (int i = lapOuterIndex; i < map1_outerRoadX.length; i++) {
			lapsOuterEdgesX[commonCounter] = map1_outerRoadX[i];
			lapsOuterEdgesY[commonCounter] = map1_outerRoadY[i];
			commonCounter++;
		}
		for (int i = 0; i < lapOuterIndex; i++) {
			lapsOuterEdgesX[commonCounter] = map1_outerRoadX[i];
			lapsOuterEdgesY[commonCounter] = map1_outerRoadY[i];
			commonCounter++;
		}
		
		// When `DIRECTION` is 1 both polylines are traversed the other way while keeping the start
		// point at index 0.
		if(DIRECTION == 1){
			//Reverse the Coordinates
			reverse(lapsEdgesX);
			reverse(lapsEdgesY);
			reverse(lapsOuterEdgesX);	
			reverse(lapsOuterEdgesY);
		}
		
		// Uses the final, possibly reversed, order, so distances follow the driving direction.
		for(int i = 0; i < lapsEdgesX.length; i++){
			int cx  = lapsEdgesX[i];
			int cy = lapsEdgesY[i];
			int nx, ny;

			if(i+1 == lapsEdgesX.length) {
				nx = lapsEdgesX[0];
				ny = lapsEdgesY[0];
			} else {
				nx = lapsEdgesX[i+1];
				ny = lapsEdgesY[i+1];
			}

			lapsEdgesDistance[i] = CarUtil.approx_distance(nx-cx, ny-cy);
			TOTAL_LAPE_DISTANCE += lapsEdgesDistance[i];
		}
	}
	
	/**
	 * Reverses the array, then rotates right by one so the old first element returns to index 0:
	 * [P,a,b,c] becomes [c,b,a,P] then [P,c,b,a]. An empty array throws; lap arrays always have at
	 * least one entry.
	 */
	public static void reverse(int[] array) {
		int length = array.length - 1;
		for (int i = 0; i < length; i++, length--) {
			int temp = array[i];
			array[i] = array[length];
			array[length] = temp;
		}
		int lastValue = array[array.length-1];
		for (int i = array.length-1; i > 0 ; i--) {
			array[i] =(array[i-1]);
		}
		array[0] = lastValue;
	}

	/**
	 * Finds the point on the outer edge straight across from (`carX`,`carY`), then places
	 * `POWERUPS_PER_ROW` centres from the inner point toward it. Gaps are equal, before, between
	 * and after the boxes.
	 */
	public int[][] generatePowerups(int sX1, int sY1, int sX2, int sY2, int pX1, int pY1, int pX2, int pY2, int carX, int carY, int POWERUPS_PER_ROW) {
		
		Point perpendicularPoint = CarUtil.getPerpendicularPoint(sX1, sY1, sX2, sY2, carX, carY, 100);
		
		CollisionInfo result = CarUtil.intersectInfinite(carX, carY, perpendicularPoint.getX(), perpendicularPoint.getY(), pX1, pY1, pX2, pY2);
		
		// `getSafeDistance` hands back its first pair, so `in` is the outer-edge intersection and
		// `out` is the inner point; each is read before the next call overwrites `p`.
		Point safeInnerPoint = getSafeDistance(result.getX(), result.getY(), carX, carY, pX1, pY1, pX2, pY2);
		int inX = safeInnerPoint.getX();
		int inY = safeInnerPoint.getY();
		
		Point safeOuterPoint = getSafeDistance(carX, carY, result.getX(), result.getY(), sX1, sY1, sX2, sY2);
		int outX = safeOuterPoint.getX();
		int outY = safeOuterPoint.getY();
		
		int distanceBetweenTwoPoints = CarUtil.approx_distance(inX - outX , inY - outY);
		// Width 300, `BOX_SIZE` 34, 2 items: spacing (300-68)/3 = 77, centres at 94 and 205. A
		// road narrower than the boxes gives negative spacing and bunches the centres.
		int positionSpacingBetweenTwoPowerup = (distanceBetweenTwoPoints - (POWERUPS_PER_ROW * (BOX_SIZE))) / (POWERUPS_PER_ROW + 1);
		int distance = 0;
		for (int i = 0; i < POWERUPS_PER_ROW; i++) {
			distance = distance + positionSpacingBetweenTwoPowerup + (BOX_SIZE >> 1);
			Point result1 = getPointAfterDistance(outX, outY, inX, inY, distance);
			pointsXY[i][0] = result1.getX();
			pointsXY[i][1] = result1.getY();
			distance = distance + (BOX_SIZE >> 1);
		}
		
		// Only rows 0..`POWERUPS_PER_ROW`-1 are written; later rows keep values from earlier
		// calls.
		return pointsXY;
	}
	
	/**
	 * Returns the shared `p` set to (`inX`,`inY`); the other arguments do not affect the result.
	 */
	public static Point getSafeDistance(int inX, int inY, int outX, int outY, int x3, int y3, int x4, int y4) {
		p.setX(inX);
		p.setY(inY);

		return p;
	}

	/**
	 * Moves `distance` units from the first point toward the second, past it if `distance` exceeds
	 * their separation, and returns the shared `p`.
	 */
	public static Point getPointAfterDistance(int inX, int inY, int outX, int outY, int distance) {
		int x2mx1 = outX - inX;
		int y2my1 = outY - inY;
		
		int dis = CarUtil.approx_distance(x2mx1, y2my1);
		// Multiplying before dividing keeps integer precision; identical points make `dis` 0 and
		// throw `ArithmeticException`.
		x2mx1 = x2mx1 * distance / dis;
		y2my1 = y2my1 * distance / dis;
		p.setX(inX + x2mx1);
		p.setY(inY + y2my1);
		return p;
		
	}
	
	

	
	
	/**
	 * Integer approximation of the direction angle in degrees 0..359, with y growing toward 90.
	 */
	public static int getAngle(int lx1, int ly1, int lx2, int ly2) {
		int _rX = (lx2 - lx1), _rY = (ly2 - ly1);
		if (_rX == 0) {
			if (_rY <= 0)
				return 270;
			else
				return 90;
		}
		int theta = Math.abs(_rY);
		int rx_theta, rx_plus_theta;
		int a = 12873, t2; // pi/4 in 14-bit fixed point
		if (_rX >= 0) {
			rx_theta = _rX - theta;
			rx_plus_theta = _rX + theta;
			t2 = a - rx_theta * a / rx_plus_theta;
		} else {
			rx_theta = _rX + theta;
			rx_plus_theta = theta - _rX;
			t2 = 3 * a - rx_theta * a / rx_plus_theta;
		}
		// fixed-point radians to degrees
		int ang = (_rY < 0 ? -t2 : t2) * 57 >> 14;
		if (ang < 0)
			ang += 360;
		return ang;
	}
	
	/**
	 * Spaces `NUMBER_OF_POWERUPS` rows evenly around the lap, each holding `powerups[i].length`
	 * points; only the row lengths of `powerups` are used.
	 */
	public ArrayList<Point> generateTotalPowerups(int NUMBER_OF_POWERUPS, int edgesX[], int edgesY[], int TOTAL_LAPE_DISTANCE, int[] edgesDistance, int INITIAL_SPACING_PERCENT, int powerups[][]) {
		
		
		int TOTAL_LAPE_DISTANCE_WITHOUT_CORNER = 0;
		// Leaves out the first and last edges, the ones touching the start projection. With 1000
		// left and 4 rows, spacing is 200.
		for (int i = 1; i < edgesDistance.length -1; i++) {
			TOTAL_LAPE_DISTANCE_WITHOUT_CORNER += edgesDistance[i];
		}
			
		ArrayList<Point> points = new ArrayList<Point>();
		
		int spacingApprox = TOTAL_LAPE_DISTANCE_WITHOUT_CORNER / (NUMBER_OF_POWERUPS + 1);
		// `reset` passes 100, so the first row is a full spacing past the end of edge 0.
		int distApprox = edgesDistance[0] + (spacingApprox * INITIAL_SPACING_PERCENT) / 100;

		for (int i = 0; i < NUMBER_OF_POWERUPS; i++) {
			while(true){
				Point point = pointAfterLapDistance(lapsEdgesX, lapsEdgesY, distApprox, edgesDistance);
				int carX = point.getX();
				int carY = point.getY();
				
				Segment lineLocal = CarUtil.getClosestSegmentOfPolyToLine(lapsEdgesX, lapsEdgesY, carX, carY);
				
				int segmentX1 = lineLocal.getX1();
				int segmentY1 = lineLocal.getY1();
				int segmentX2 = lineLocal.getX2();
				int segmentY2 = lineLocal.getY2();
				
				Segment line2Local = CarUtil.getParallalSegmentOfPolyToLine(segmentX1, segmentY1, segmentX2, segmentY2, lapsOuterEdgesX, lapsOuterEdgesY, carX, carY);
				// No facing outer segment here: step back 5 units and retry the same row.
				if(line2Local == null){
					distApprox = distApprox - 5;
				}else{
					int[][] positions = generatePowerups(segmentX1, segmentY1, segmentX2, segmentY2, line2Local.getX1(), line2Local.getY1(), line2Local.getX2(), line2Local.getY2(),
							carX, carY, powerups[i].length);
					if(positions != null){
							
							for (int j = 0; j < powerups[i].length; j++) {
								Point p = new Point(positions[j][0], positions[j][1]);
								points.add(p);
							}
					}
					break;
				}
				
				
			}
			// Advances from the distance actually used, so backing off shifts all later rows.
			distApprox = distApprox + (spacingApprox);
		}
		return points;
	}

}
