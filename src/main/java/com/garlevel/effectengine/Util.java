package com.garlevel.effectengine;

import java.util.Vector;

/** Loading, scaling and rotation for the effect engine. */
public class Util {
	/** Delta percent applied to all effect geometry at load time (0 = as authored, for hres). */
	static int resizePercent;

	/** Shared scratch point for rotatePoint callers; not reentrant. */
	public static Point pointToRotate = new Point();

	public static void setResizePercent(int deltaPercent) {
		resizePercent = deltaPercent;
	}

	/** value changed by percent per cent: (10, 50) gives 15, (10, -30) gives 7. */
	public static int getScaleValue(int value, int percent) {
		// Integer division truncates toward zero: (-10, 50) gives -15, (7, 10) gives 7.
		return value + value * percent / 100;
	}

	/**
	 * Reads a .effect file. It is plain text, one item a line; '#' starts a comment. Numbers are
	 * decimal, colours 8-digit ARGB hex; geometry is in hres pixels around the effect origin (y
	 * down, drawn turned by the angle given to paint) and is scaled here by setResizePercent.
	 *   effect ID                   starts effect ID, the id createEffect takes
	 *   frame N                     starts a frame of that effect, shown for N paint calls
	 *   circle ARGB X Y R           a filled circle in that frame
	 *   rect ARGB LEFT TOP RIGHT BOTTOM   a filled rectangle
	 *   poly ID ARGB X1 Y1 X2 Y2 ...      a filled polygon; an ID other than 0 lets findShape find it
	 */
	public static EffectGroup loadEffect(byte[] data) throws Exception {
		EffectGroup group = new EffectGroup();
		Vector<Vector<EShape>> frames = null;
		Vector<EShape> frame = null;
		// With CRLF files each line keeps a trailing \r, which the trim below removes.
		String[] lines = new String(data, "UTF-8").split("\n");
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			if (line.indexOf('#') >= 0) {
				line = line.substring(0, line.indexOf('#'));
			}
			// A blank or comment-only line gives t[0] empty and is skipped.
			String[] t = line.trim().split("\\s+");
			if (t[0].equals("effect")) {
				frames = new Vector<Vector<EShape>>();
				group.effects.put(Integer.parseInt(t[1]), frames);
			} else if (t[0].equals("frame")) {
				frame = new Vector<EShape>();
				// The same Vector goes in N times, so shapes added later show on every copy. N of
				// 0 or less adds none, and that frame's shapes are never drawn. A frame line
				// before any effect line throws.
				for (int n = Integer.parseInt(t[1]); n > 0; n--) {
					frames.addElement(frame);
				}
			} else if (t[0].length() > 0) {
				// A poly line has its id before the colour, so its numbers start one word later.
				int first = t[0].equals("poly") ? 3 : 2;
				int[] values = new int[t.length - first];
				for (int v = 0; v < values.length; v++) {
					// Scaling happens here, once, so setResizePercent must be called before
					// loading.
					values[v] = getScaleValue(Integer.parseInt(t[first + v]), resizePercent);
				}
				EShape shape;
				if (first == 3) {
					// With an odd count of numbers the last one is dropped.
					int[] xs = new int[values.length / 2];
					int[] ys = new int[values.length / 2];
					for (int v = 0; v < xs.length; v++) {
						xs[v] = values[2 * v];
						ys[v] = values[2 * v + 1];
					}
					shape = new EPolygon(xs, ys);
					int id = Integer.parseInt(t[1]);
					if (id != 0 && !group.shapes.containsKey(id)) {
						group.shapes.put(id, shape);
					}
				} else {
					shape = new EShape();
					shape.circle = t[0].equals("circle");
					shape.values = values;
				}
				// Parsed as a long because ARGB values above 7FFFFFFF do not fit an int; the cast
				// keeps the bits, so FF000000 becomes -16777216.
				shape.color = (int) Long.parseLong(t[first - 1], 16);
				// A shape line before any frame line throws, because frame is still null.
				frame.addElement(shape);
			}
		}
		return group;
	}

	/** The shape with this id anywhere in the group, or null. */
	public static EShape findShape(EffectGroup group, int shapeId) {
		return group.shapes.get(shapeId);
	}

	/**
	 * Turns p in place about (pivotX, pivotY) by angle degrees clockwise on screen (y down), as
	 * CarUtil does: x' = x cos - y sin, y' = x sin + y cos. extra and shape are unused.
	 */
	public static void rotatePoint(Point p, int pivotX, int pivotY, int angle, int extra, EShape shape) {
		double r = Math.toRadians(angle);
		double cos = Math.cos(r), sin = Math.sin(r);
		// With angle 90, (1, 0) about (0, 0) goes to (0, 1), below it on screen.
		int dx = p.x - pivotX, dy = p.y - pivotY;
		// Rounds to whole pixels, so turning a point in many small steps builds up error.
		p.setPoints(pivotX + (int) Math.round(dx * cos - dy * sin), pivotY + (int) Math.round(dx * sin + dy * cos));
	}
}
