package com.garlevel.sat;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.carracingdriftdeathrace.CarUtil;
import com.garlevel.carracingdriftdeathrace.MathFP;

/**
 * Separating axis test between two convex polygons, given as parallel x and y vertex arrays.
 * Results are left in static fields, so calls must not overlap.
 */
public class SAT {
	
	public static int mtvSmallestAxesX;
	public static int mtvSmallestAxesY;
	
	public static int overlap;  //minimum overlap
	
	/**
	 * getAxes writes one axis per vertex, so neither polygon may have more than 50 vertices.
	 */
	private static final int MAX_EDGES_SUPPORT = 50;
	public static int[] firstEdgesX = new int[MAX_EDGES_SUPPORT];
	public static int[] firstEdgesY = new int[MAX_EDGES_SUPPORT];
	
	private static int[] secondEdgesX = new int[MAX_EDGES_SUPPORT];
	private static int[] secondEdgesY = new int[MAX_EDGES_SUPPORT];
	
	private static int[] projection1 = new int[2];
	private static int[] projection2 = new int[2];
	
	private static int[] newCenter = new int[2];
	private static int[] newployx = new int[4];
	private static int[] newpolyy = new int[4];
	public static int[] reverseDifference = new int[2];
	
	public static int[] getNewCenter() {
		return newCenter;
	}

	public static int[] getReverseDifference() {
		return reverseDifference;
	}

	/**
	 * Returns false on the first axis where the two projections are disjoint. Otherwise it keeps
	 * the axis with the smallest overlap as the minimum translation vector and fills newCenter and
	 * reverseDifference.
	 */
	public static boolean sat(int[] ax, int[] ay, int[] bx, int[] by) {
		
		overlap = Integer.MAX_VALUE;
		int edgeCountA = 0;
		int edgeCountB = 0;
		
		edgeCountA = getAxes(ax, ay, firstEdgesX, firstEdgesY);
		edgeCountB = getAxes(bx, by, secondEdgesX, secondEdgesY);
		// Both polygons' axes are tested in one loop; the bounds checks handle shapes with
		// different vertex counts.
		int edgesOFShape = edgeCountA > edgeCountB ? edgeCountA : edgeCountB;

		// Loop through all the edges of both polygons
		for (int edgeIndex = 0; edgeIndex < edgesOFShape; edgeIndex++) {
			// ===== 1. Find if the polygons are currently intersecting =====
			
			if (edgeIndex < edgeCountA) {
				project(edgeCountA, ax, ay, firstEdgesX[edgeIndex], firstEdgesY[edgeIndex], projection1);
				project(edgeCountB, bx, by, firstEdgesX[edgeIndex], firstEdgesY[edgeIndex], projection2);
				
				// One separating axis is enough to prove there is no collision, so the remaining
				// axes are skipped.
				if (!overlap(projection1, projection2)) return false;

				int o = projOverlap(projection1[0], projection1[1], projection2[0], projection2[1]);
				// Check for MTV
				if (Math.abs(o) < Math.abs(overlap)) {
					overlap = o;
					mtvSmallestAxesX = firstEdgesX[edgeIndex];
					mtvSmallestAxesY = firstEdgesY[edgeIndex];
				}
			}
			if (edgeIndex < edgeCountB) {
				project(edgeCountA, ax, ay, secondEdgesX[edgeIndex], secondEdgesY[edgeIndex], projection1);
				project(edgeCountB, bx, by, secondEdgesX[edgeIndex], secondEdgesY[edgeIndex], projection2);
				
				if (!overlap(projection1, projection2)) return false;

				int o = projOverlap(projection1[0], projection1[1], projection2[0], projection2[1]);
				// Check for MTV
				if (Math.abs(o) < Math.abs(overlap)) {
					overlap = o;
					mtvSmallestAxesX = secondEdgesX[edgeIndex];
					mtvSmallestAxesY = secondEdgesY[edgeIndex];
				}
			}
		}
		
		// if we reach this statement, we must have a mtv
		calculateChanges();

		return true;
	}
	
	
	public static void paintsat(int[] ax, int[] ay, int[] bx, int[] by, Canvas c, Paint p) {
		// The length is taken in fixed point with 7 fractional bits, as MathFP.sqrt works, and then
		// shifted back to an integer.
		int mtv_len_F = MathFP.sqrt(((mtvSmallestAxesX * mtvSmallestAxesX) + (mtvSmallestAxesY * mtvSmallestAxesY)) << 7);
		
		mtv_len_F = mtv_len_F >> 7;
		
		int x = 0;
		int y = 0;
		if(mtv_len_F != 0){
			  // Scales the unit axis by the overlap, keeping 14 fractional bits until the
			  // subtraction below.
			  x = ((mtvSmallestAxesX * overlap) << 14) / mtv_len_F;
			  y = ((mtvSmallestAxesY * overlap) << 14) / mtv_len_F;
			  
			  // Shift the second polygon back along the MTV
			  newployx = new int[by.length];
			  newpolyy = new int[by.length];
			  for (int i = 0; i < by.length; i++) {
			    
				  newployx[i] = bx[i] - (x>>14);
				  newpolyy[i] = by[i] - (y>>14);
			  }
			System.out.println("x: "+x+" y: "+y);
			p.setColor(Color.GREEN);
			CarUtil.drawPoly(c, newployx, newpolyy, p);
		}
		
	}

	private static void calculateChanges() {
		// The length is scaled by 7 bits here, as in paintsat. For an axis (3,4) the result is
		// still 5 after the shift back.
		int mtv_len_F = MathFP.sqrt(((mtvSmallestAxesX * mtvSmallestAxesX) + (mtvSmallestAxesY * mtvSmallestAxesY)) << 7);
		
		mtv_len_F = mtv_len_F >> 7;
		int newC_x = 0;
		int newC_y = 0;
		if(mtv_len_F != 0){
			// The overlap is measured along the axis from the first polygon to the second, so the
			// first moves back by half of it and the second on by half.
			int val = -(overlap >> 1);
			  newC_x = ((mtvSmallestAxesX * val) << 14) / mtv_len_F;
			  newC_y = ((mtvSmallestAxesY * val) << 14) / mtv_len_F;
			  
			  newCenter[0] = newC_x >> 14;
			  newCenter[1] = newC_y >> 14;
			  
			  int newNewC_x1 = ((-mtvSmallestAxesX * val) << 14) / mtv_len_F;
			  int newNewC_y1 = ((-mtvSmallestAxesY * val) << 14) / mtv_len_F;
			  
			  reverseDifference[0] = newNewC_x1 >> 14;
			  reverseDifference[1] = newNewC_y1 >> 14;
			  
			 
		}
		 
	}

	/**
	 * Checks if a range contains a value
	 *
	 * @param value
	 * @param range
	 * @return {boolean}
	 */
	public static boolean contains(int value, int[] range) {
		boolean result = false;
		int range0 = range[0];
		int range1 = range[1];
		
		// Accepts ranges given in either order.
		if(range1 < range0) {
			int temp = range0;
			range0 = range1;
			range1 = temp;
		}
		if(value >= range0 && value <= range1) {
			result = true;
		}
		return result;
	}

	/**
	 * Two ranges overlap when any endpoint of one lies inside the other, with touching ends
	 * counted as overlap.
	 */
	static boolean overlap(int[] a, int[] b) {
	  if(contains(a[0], b)) {
		  return true;
	  }
	  if(contains(a[1], b)) {
		  return true;
	  }
	  
	  if(contains(b[0], a)) {
		  return true;
	  }
	  if(contains(b[1], a)) {
		  return true;
	  }
	  return false;
	}

	/**
	 * Calculates the axes to project upon: perpendicular to the edges.
	 *
	 * @param x
	 * @param y
	 * @param axesX
	 * @param axesY
	 * @return number of axes
	 */
	private static int getAxes(int[] x, int[] y, int[] axesX, int[] axesY) {
		
		// A single point gets one axis, perpendicular to its own position vector.
		if(x.length == 1) {
			axesX[0] = x[0];
			axesY[0] = y[0];
			axesY[0] = -axesY[0];
			
			int temp = axesX[0];
			axesX[0] = axesY[0];
			axesY[0] = temp;
		}else {
			for (int i = 0; i < x.length; i++) {
				// The edge to the next vertex, wrapping to vertex 0, is rotated 90 degrees:
				// (dx,dy) becomes (-dy,dx).
				axesX[i] = x[i==x.length-1?0:i+1]-x[i];
				axesY[i] = y[i==x.length-1?0:i+1]-y[i];
				axesY[i] = -axesY[i];
				int temp = axesX[i];
				axesX[i] = axesY[i];
				axesY[i] = temp;
			}
		}
		return x.length;
	}

	/**
	 * Computes the dot product of a point and an axis, divided by the axis length
	 *
	 * @param {number} a2x
	 * @param {number} a2y
	 * @param {number} b2x
	 * @param {number} b2y
	 * @return {number}
	 */
	static int dot(int a2x, int a2y, int b2x, int b2y) {
	  // The dot product is divided by the axis length so that projections on different axes share
	  // one scale. With 7 bits of fixed point, the axis (3,4) and the point (3,4) give 25·128/5 =
	  // 640, and 640>>7 = 5.
	  int lengthCalc = (b2x * b2x) + (b2y * b2y);
	  int dotProduct = ((a2x * b2x) + (a2y * b2y)) << 7;
	  if(lengthCalc != 0){
		  try {
			  dotProduct = (dotProduct / (MathFP.sqrt((lengthCalc<<7))>>7))>>7;
		} catch (Exception e) {
			e.printStackTrace();
		}
		  
	  }
	  return dotProduct;
	}


	static void project(int pointCount, int[] x, int[] y, int projX, int projY, int[] range) {
		int min = dot(x[0], y[0], projX, projY);
		int max = min;
		// This loop starts at 0 again, so vertex 0 is counted twice; the min and max are
		// unaffected.
		for (int i = 0; i < pointCount; i++) {
			int dot = dot(x[i], y[i], projX, projY);
			
			if(dot < min) {
				min =dot;
			}
			if(dot > max) {
				max = dot;
			}
		}
		range[0] = min;
		range[1] = max;
	}

	

	  /** Returns the overlap of two projections */
	  private static int projOverlap(int minA, int maxA, int minB,int maxB) {
		  int o = maxB - minA;
		    int oo = maxA - minB;
		    // Picks the smaller of the two overlaps. It is negative when A lies right of B on the
		    // axis, so calculateChanges pushes A forward along the axis and B back.
		    o = (o >= oo) ? oo : -o;
		    return o;
	  }
	  

	  
	}
