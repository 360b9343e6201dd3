package com.garlevel.miniframework;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

/**
 * The only container: it stacks its children vertically, horizontally or in one place, centred in
 * its area, and scrolls them by drag when they do not fit. Every loaded layout's root is one, at
 * (0,0), so the root takes screen coordinates as its own.
 */
public class ScrollableContainer extends Control {

	static final int VERTICAL = 0, HORIZONTAL = 1, STACKED = 2;

	/** How far (in px) a finger must move before a press becomes a drag. */
	static final int DRAG_SLOP = 10;

	/** True once the current gesture has become a drag; reset by the next press on a root. */
	public static boolean fromPointerDrag;

	int orientation;
	int paddingX, paddingY, gap;
	CornersPNGBox box;
	EventManager eventManager;
	final Vector<Control> children = new Vector<Control>();

	int scrollX, scrollY, maxScrollX, maxScrollY;
	boolean disableScroll, singleSelectable, handleEventsInReverse;
	Control selectedChild, pressedChild;
	int pressX, pressY, lastX, lastY;

	public void paintUI(Canvas canvas, Paint paint) {
		paint(canvas, paint);
	}

	@Override
	public void paint(Canvas canvas, Paint paint) {
		super.paint(canvas, paint);
		if (box != null) {
			box.paint(canvas, paint, width, height);
		}
		canvas.save();
		// The clip applies only when content overflows. Otherwise children, including unplaced
		// skipParentWrapSizeCalc ones, may draw outside.
		if (maxScrollX > 0 || maxScrollY > 0) {
			canvas.clipRect(0, 0, width, height);
		}
		// Painted in list order, so later children are on top. handleEventsInReverse makes
		// hit-testing match that.
		for (Control child : getChildren()) {
			if (!child.visible) {
				continue;
			}
			canvas.save();
			canvas.translate(child.x - scrollX, child.y - scrollY);
			child.paint(canvas, paint);
			if (child.borderColor != 0) {
				paint.reset();
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(child.borderColor);
				// Insetting by one keeps the stroke inside the child's pixels.
				canvas.drawRect(0, 0, child.width - 1, child.height - 1, paint);
				paint.reset();
			}
			canvas.restore();
		}
		canvas.restore();
	}

	Control[] getChildren() {
		// A copy, so an event handler may add children or call cleanup while a loop walks the
		// array.
		return children.toArray(new Control[0]);
	}

	public void addChildren(Control child) {
		child.parent = this;
		children.addElement(child);
		// The first child added starts out selected.
		if (selectedChild == null) {
			selectedChild = child;
		}
	}

	public void setEventManager(EventManager eventManager) {
		this.eventManager = eventManager;
	}

	public void setDisableScroll(boolean disableScroll) {
		this.disableScroll = disableScroll;
	}

	/** One child is selected at a time and a swipe ends with the nearest child selected and in view. */
	public void setSingleSelectable(boolean singleSelectable) {
		this.singleSelectable = singleSelectable;
	}

	/** Touches go to the last (topmost) child under the finger first. */
	public void setHandleEventsInReverse(boolean handleEventsInReverse) {
		this.handleEventsInReverse = handleEventsInReverse;
	}

	public Control getSelectedChild() {
		return selectedChild;
	}

	/** gameAction 2 selects the previous child and 3 the next one, and scrolls it into view. */
	public void keyPressed(int keyCode, int gameAction) {
		// indexOf is -1 when nothing is selected, and then neither action moves.
		int index = children.indexOf(selectedChild);
		if (gameAction == 2 && index > 0) {
			select(children.elementAt(index - 1));
		} else if (gameAction == 3 && index >= 0 && index < children.size() - 1) {
			select(children.elementAt(index + 1));
		}
	}

	private void select(Control child) {
		selectedChild = child;
		// Centres the child within the scroll range. With width 100, a child at x 300 of width 40,
		// and maxScrollX 400, scrollX becomes 270.
		scrollX = clamp(child.x - (width - child.width) / 2, maxScrollX);
		scrollY = clamp(child.y - (height - child.height) / 2, maxScrollY);
	}

	private static int clamp(int value, int max) {
		// Callers pass a max of 0 or more, since layout makes the area at least the view.
		return Math.max(0, Math.min(value, max));
	}

	@Override
	public boolean pointerPressed(int x, int y) {
		if (parent == null) {
			fromPointerDrag = false;
		}
		pressX = lastX = x;
		pressY = lastY = y;
		// Adding the scroll turns view coordinates into content coordinates.
		pressedChild = childAt(x + scrollX, y + scrollY);
		if (pressedChild == null) {
			return false;
		}
		pressedChild.pressed = true;
		pressedChild.pointerPressed(x + scrollX - pressedChild.x, y + scrollY - pressedChild.y);
		return true;
	}

	private Control childAt(int x, int y) {
		Control[] list = getChildren();
		for (int i = 0; i < list.length; i++) {
			Control c = list[handleEventsInReverse ? list.length - 1 - i : i];
			if (c.visible && x >= c.x && y >= c.y && x < c.x + c.width && y < c.y + c.height) {
				return c;
			}
		}
		return null;
	}

	/** The pressed child scrolls first; if it cannot, this container does. */
	@Override
	public boolean pointerDragged(int x, int y) {
		// Manhattan distance. Once any container has started a drag, every later move counts, with
		// no slop.
		if (!fromPointerDrag && Math.abs(x - pressX) + Math.abs(y - pressY) < DRAG_SLOP) {
			return false;
		}
		fromPointerDrag = true;
		boolean used = false;
		Control c = pressedChild;
		if (c != null) {
			// A drag drops the pressed look.
			c.pressed = false;
			// The inner control goes first, so a nested scroller wins over this one.
			used = c.pointerDragged(x + scrollX - c.x, y + scrollY - c.y);
		}
		if (!used && !disableScroll && (maxScrollX > 0 || maxScrollY > 0)) {
			// Content follows the finger: dragging right by 15 lowers scrollX by 15.
			scrollX = clamp(scrollX - (x - lastX), maxScrollX);
			scrollY = clamp(scrollY - (y - lastY), maxScrollY);
			used = true;
		}
		// Updated even when nothing moved, so the next delta stays incremental.
		lastX = x;
		lastY = y;
		return used;
	}

	/** The release goes to the pressed child, which fires its event; nothing here is touched afterwards. */
	@Override
	public boolean pointerReleased(int x, int y) {
		// Snapping happens only after a drag. The release coordinates below then use the snapped
		// scroll.
		if (singleSelectable && fromPointerDrag) {
			snap();
		}
		Control c = pressedChild;
		if (c == null) {
			return false;
		}
		// Cleared before the child's handler runs, so a cleanup from inside the event leaves no
		// stale press.
		pressedChild = null;
		c.pressed = false;
		return c.pointerReleased(x + scrollX - c.x, y + scrollY - c.y);
	}

	/** Selects the child whose centre is nearest the centre of the view. */
	private void snap() {
		Control nearest = null;
		int best = Integer.MAX_VALUE;
		for (Control c : getChildren()) {
			// Manhattan distance of the child's centre, in view coordinates, from the view's
			// centre. On a tie the earlier child is kept.
			int d = Math.abs(c.x + c.width / 2 - scrollX - width / 2) + Math.abs(c.y + c.height / 2 - scrollY - height / 2);
			if (d < best) {
				best = d;
				nearest = c;
			}
		}
		if (nearest != null) {
			select(nearest);
		}
	}

	/** Drops children, images and the event manager; safe to call again or from inside an event. */
	public void cleanup() {
		for (Control c : getChildren()) {
			if (c instanceof ScrollableContainer) {
				((ScrollableContainer) c).cleanup();
			}
		}
		children.removeAllElements();
		selectedChild = null;
		pressedChild = null;
		eventManager = null;
		bgImage = null;
		selectionBgImage = null;
		box = null;
	}

	/** Sizes the children, then itself (fixed or wrapping them), places them centred and clamps the scroll. */
	@Override
	void layout() {
		int contentW = 0, contentH = 0, count = 0;
		Control[] list = getChildren();
		for (Control c : list) {
			// Every child is sized, skipped ones included, but skipped children are never given a
			// position.
			c.layout();
			if (c.skipParentWrapSizeCalc) {
				continue;
			}
			if (orientation == VERTICAL) {
				contentW = Math.max(contentW, c.width);
				contentH += c.height;
			} else if (orientation == HORIZONTAL) {
				contentW += c.width;
				contentH = Math.max(contentH, c.height);
			} else {
				contentW = Math.max(contentW, c.width);
				contentH = Math.max(contentH, c.height);
			}
			count++;
		}
		// A gap falls only between counted children. For 3 children of height 20, gap 5 and pad 4:
		// 60 + 10 + 8 = 78.
		if (count > 1 && orientation == VERTICAL) {
			contentH += gap * (count - 1);
		} else if (count > 1 && orientation == HORIZONTAL) {
			contentW += gap * (count - 1);
		}
		contentW += 2 * paddingX;
		contentH += 2 * paddingY;
		width = fixedWidth > 0 ? fixedWidth : contentW;
		height = fixedHeight > 0 ? fixedHeight : contentH;
		// When content is larger than a fixed size, the area grows past the view and the
		// difference becomes the scroll range.
		int areaW = Math.max(width, contentW);
		int areaH = Math.max(height, contentH);
		// Content is centred in the area. For width 200, contentW 120 and pad 10, the first child
		// starts at 10 + 40 = 50.
		int cursorX = paddingX + (areaW - contentW) / 2;
		int cursorY = paddingY + (areaH - contentH) / 2;
		for (Control c : list) {
			if (c.skipParentWrapSizeCalc) {
				continue;
			}
			// The cross axis is centred in the whole area; in STACKED mode both axes are.
			c.x = orientation == HORIZONTAL ? cursorX : (areaW - c.width) / 2;
			c.y = orientation == VERTICAL ? cursorY : (areaH - c.height) / 2;
			// Both cursors always advance, but only the one on the stacking axis is used.
			cursorX += c.width + gap;
			cursorY += c.height + gap;
		}
		maxScrollX = areaW - width;
		maxScrollY = areaH - height;
		scrollX = clamp(scrollX, maxScrollX);
		scrollY = clamp(scrollY, maxScrollY);
		// Re-centres the selected child now that sizes may have changed.
		if (singleSelectable && selectedChild != null) {
			select(selectedChild);
		}
	}
}
