package com.garlevel.sat;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.carracingdriftdeathrace.CarUtil;
import com.garlevel.carracingdriftdeathrace.MathFP;

/**
 * Separating-axis collision between a polygon and a line segment, kept in static scratch arrays
 * and fields, so it is not reentrant and results are overwritten by the next call.
 */
public class SATLine {

    /**
     * Caps polygon vertex count; getAxes writes one axis per vertex, so a polygon with more than
     * 50 points overflows the edge arrays.
     */
    private static final int MAX_EDGES_SUPPORT = 50;

    public static int[] firstEdgesX;
    public static int[] firstEdgesY;
    private static int[] secondEdgesX;
    private static int[] secondEdgesY;

    private static int[] projection1;
    private static int[] projection2;

    /**
     * Smallest overlap found by the last sat call, paired with mtvSmallestAxesX/Y as the axis it
     * was found on.
     */
    public static int overlap;
    public static int mtvSmallestAxesX;
    public static int mtvSmallestAxesY;

    private static int[] newCenter;
    private static int[] newployx;
    private static int[] newpolyy;

    static {
        firstEdgesX = new int[MAX_EDGES_SUPPORT];
        firstEdgesY = new int[MAX_EDGES_SUPPORT];
        secondEdgesX = new int[MAX_EDGES_SUPPORT];
        secondEdgesY = new int[MAX_EDGES_SUPPORT];
        projection1 = new int[2];
        projection2 = new int[2];
        newCenter = new int[2];
        // Sized for four vertices; paintsat resizes them to the polygon it draws.
        newployx = new int[4];
        newpolyy = new int[4];
    }

    public static void paintsat(int[] polyx, int[] polyy, Canvas canvas,
                                Paint paint) {

        // Offsets are already in pixels and are added to each vertex.
        int[] centerDifrence = calculateNewCenterDiffrence();
        newployx = new int[polyy.length];
        newpolyy = new int[polyy.length];
        // Loops over polyy.length, so polyx must be at least as long.
        for (int i = 0; i < polyy.length; i++) {
            newployx[i] = polyx[i] + centerDifrence[0];
            newpolyy[i] = polyy[i] + centerDifrence[1];

        }
        paint.setColor(Color.GREEN);
        CarUtil.drawPoly(canvas, newployx, newpolyy, paint);
    }

    public static void printDiffence() {
    }

    /**
     * Scales the stored axis to length overlap, so the result is the push vector; when the axis
     * has zero length the previous newCenter is returned unchanged.
     */
    public static int[] calculateNewCenterDiffrence() {
        int mtvSmallestAxesXtemp = mtvSmallestAxesX;
        int mtvSmallestAxesYTemp = mtvSmallestAxesY;
        // The shift by 7 binds after the addition, so the squared length is converted to MathFP's
        // 7-bit fixed point before MathFP.sqrt and the root is shifted back.
        int sqrt = MathFP.sqrt(mtvSmallestAxesXtemp * mtvSmallestAxesXtemp + mtvSmallestAxesYTemp
                * mtvSmallestAxesYTemp << 7) >> 7;
        if (sqrt != 0) {
            // Example: axis (3,4), overlap 10 gives sqrt 5, i = 30<<14/5, so newCenter[0] ends as
            // 6.
            int i = ((mtvSmallestAxesXtemp * overlap) << 14) / sqrt;
            int j = ((mtvSmallestAxesYTemp * overlap) << 14) / sqrt;

            newCenter[0] = (i >> 14);
            newCenter[1] = (j >> 14);
        }

        return newCenter;
    }

    /**
     * Reports a hit as soon as the polygon and line overlap on the line's own normal, testing only
     * that one axis.
     */
    public static boolean satForLineProjection(int[] px, int[] py, int x1, int y1, int x2, int y2) {
        int i, j;
        // Reset so that any real overlap replaces it as the minimum.
        overlap = Integer.MAX_VALUE;
        // loop to begin projection
        i = getAxes(px, py, firstEdgesX, firstEdgesY);
        j = getAxesLine(x1, y1, x2, y2, secondEdgesX, secondEdgesY);
        int maxEdge = i;
        if (j > maxEdge)
            maxEdge = j;

        // Only the ii < j branch runs, so the polygon's own edge normals are never tested here.
        for (int ii = 0; ii < maxEdge; ii++) {
            if (ii < j) {
                project(i, px, py, secondEdgesX[ii], secondEdgesY[ii], projection1);

                projectLine(x1, y1, x2, y2, secondEdgesX[ii], secondEdgesY[ii], projection2);

                if (overlap(projection1, projection2)) {
                    return true;
                }
                int overlapTemp = projOverlap(projection1[0], projection1[1], projection2[0], projection2[1]);
                if (overlapTemp < overlap) {
                    overlap = overlapTemp;
                    mtvSmallestAxesX = secondEdgesX[ii];
                    mtvSmallestAxesY = secondEdgesY[ii];
                }

            }
        }
        return false;

    }

    /**
     * Full separating-axis test: false as soon as one axis separates the shapes, true only when
     * every polygon edge normal and the line normal overlap.
     */
    public static boolean sat(int[] px, int[] py, int x1, int y1, int x2, int y2) {
        int i, j;
        overlap = Integer.MAX_VALUE;


        // loop to begin projection
        i = getAxes(px, py, firstEdgesX, firstEdgesY);
        // The line contributes one axis, so maxEdge is the polygon's vertex count except for
        // degenerate input.
        j = getAxesLine(x1, y1, x2, y2, secondEdgesX, secondEdgesY);

        int maxEdge = i;
        if (j > maxEdge)
            maxEdge = j;

        for (int ii = 0; ii < maxEdge; ii++) {

            if (ii < i) {
                project(i, px, py, firstEdgesX[ii], firstEdgesY[ii], projection1);

                projectLine(x1, y1, x2, y2, firstEdgesX[ii], firstEdgesY[ii], projection2);


                if (!overlap(projection1, projection2)) {
                    return false;    // we can stop looking if one is false
                }
                int overlapTemp = projOverlap(projection1[0], projection1[1], projection2[0], projection2[1]);
                if (overlapTemp < overlap) {
                    overlap = overlapTemp;
                    mtvSmallestAxesX = firstEdgesX[ii];
                    mtvSmallestAxesY = firstEdgesY[ii];
                }


            }
            if (ii < j) {
                // Projects all i polygon vertices onto the line normal.
                project(i, px, py, secondEdgesX[ii], secondEdgesY[ii], projection1);

                projectLine(x1, y1, x2, y2, secondEdgesX[ii], secondEdgesY[ii], projection2);

                if (!overlap(projection1, projection2)) {
                    return false;
                }
                int overlapTemp = projOverlap(projection1[0], projection1[1], projection2[0], projection2[1]);
                if (overlapTemp < overlap) {
                    overlap = overlapTemp;
                    mtvSmallestAxesX = secondEdgesX[ii];
                    mtvSmallestAxesY = secondEdgesY[ii];
                }


            }
        }
        return true;

    }

    /**
     * Picks the smaller of the two directed gaps between ranges, so the result does not depend on
     * which side the overlap is.
     */
    private static int projOverlap(int j, int k, int l, int m) {
        int t1 = m - j;
        int t2 = l - k;
        // magnitude of the overlap along the axis
        return Math.abs(t1 >= -t2 ? t2 : t1);

    }

    // used to determine if a value lies within a range
    static boolean contains(int n, int[] range) {
        // Ranges may arrive reversed (projectLine stores max first), so the bounds are ordered
        // before testing.
        int a = range[0];
        int b = range[1];
        if (b < a) {
            int t = a;
            a = b;
            b = t;
        }
        if (n >= a && n <= b) {
            return true;
        }
        return false;
    }

    // used to determine if two projection ranges are overlapping
    static boolean overlap(int[] range1, int[] range2) {
        // Checking every endpoint against the other range also catches one range nested in the
        // other.
        if (contains(range1[0], range2)) {
            return true;
        }
        if (contains(range1[1], range2)) {
            return true;
        }
        if (contains(range2[0], range1)) {
            return true;
        }
        if (contains(range2[1], range1)) {
            return true;
        }
        return false;
    }

    /**
     * Edge normals are unnormalized; dot divides by their length, and the last edge wraps back to
     * vertex 0.
     */
    private static int getAxes(int[] points_x, int[] points_y, int[] axesX, int[] axesY) {
        int x, y;

        for (int i = 0; i < points_x.length; i++) {
            int j = i + 1;
            if (j == points_x.length)
                j = 0; // looping to first point
            x = points_x[j] - points_x[i];
            y = points_y[j] - points_y[i];

            // Edges List

            axesX[i] = y * -1; // negate y and swap with x to get the normal axis
            axesY[i] = x;
        }

        return (points_x.length);
    }

    private static int getAxesLine(int x1, int y1, int x2, int y2, int[] axesX, int[] axesY) {


        axesX[0] = x2 - x1;
        axesY[0] = y2 - y1;

        // negate y and swap with x to get the normal axis
        int temp = axesX[0];
        axesX[0] = axesY[0] * -1;
        axesY[0] = temp;
        return 1;

    }


    /**
     * Projection length of (x1,y1) onto the axis direction, in integer units; a zero axis makes
     * dp2 zero and the division throws.
     */
    static int dot(int x1, int y1, int x2, int y2) {

        // The shift binds after the addition, giving a 14-bit fixed-point dot product.
        int dp =  (x1 * x2 + y1 * y2 << 14);
        int dp2 = ( MathFP.sqrt(x2 * x2 + y2 * y2 << 7)  >>7);
        // Dividing a value scaled by 2^14 by the plain length keeps one 2^14 factor, removed by
        // the final shift.
        return (dp /dp2) >>14;

    }

///////////////////////////////////
//PROJECT polygon unto axis
///////////////////////////////////
    /*	points	number of points to consider for projection
    *   px, py	polygon points
    *   axisX	x direction of axis
    *   axisY	y direction of axis
    *   range	projection range (min, max)
    */
    static void project(int points, int[] px, int[] py, int axisX, int axisY, int[] range) {

        int min, max, dp;
        // start projection to axis at first point
        min = dot(px[0], py[0], axisX, axisY);
        max = min;

        // project points on to this axis - keep min and max found
        for (int i = 0; i < points; i++) {
            dp = dot(px[i], py[i], axisX, axisY);
            if (dp < min)
                min = dp;  //keep min and max in range because You can't
            if (dp > max)
                max = dp;  //get the difference unless the range is known
        }
        range[0] = min;      // send them back out
        range[1] = max;
    }

    static void projectLine(int x1, int y1, int x2, int y2, int axisX, int axisY, int[] range) {
        int min, max;
        min = dot(x1, y1, axisX, axisY);
        max = dot(x2, y2, axisX, axisY);

        // Three-way xor swap: min is assigned max inside the expression after the old min has been
        // read. This leaves range reversed; contains orders it again.
        if (max > min)
            max = max ^ min ^ (min = max); // swaps max and min
        range[0] = max;      // send them back out
        range[1] = min;
    }
}
