package com.garlevel.miniframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.garlevel.miniframework.controls.ToggleIconControl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollableContainerTest {

	/**
	 * Row 1 is 100 wide, so its three 100-wide children overflow it and can scroll; row 2 sets no
	 * size and wraps its children.
	 */
	static final String LAYOUT = "container w=320 h=240\n"
			+ "  container id=1 layout=h w=100 h=50\n"
			+ "    dummy id=11 bg=0\n"
			+ "    dummy id=12 bg=0\n"
			+ "    dummy id=13 bg=0\n"
			+ "  container id=2 layout=h\n"
			+ "    dummy id=21 bg=0\n"
			+ "    toggle id=22 img=0 img2=0\n"
			+ "    dummy id=23 bg=0\n";

	ScrollableContainer root;
	final List<Event> events = new ArrayList<Event>();

	@Before
	public void load() throws Exception {
		// Set before loading so every bg=0 and img=0 child measures 100x50 from this bitmap.
		ResourceManager.getInstance().setImageResource(0, Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
		root = Util.loadContainer(LAYOUT.getBytes("UTF-8"), 320, 240, 320, 240, true);
		root.setEventManager(new EventManager() {
			@Override
			public void event(Event event) {
				events.add(event);
			}
		});
	}

	/**
	 * Press and release at one point, 5 px inside the control, so it counts as a tap, not a drag.
	 */
	private void tap(Control c) {
		int x = Util.getActualX(c) + 5, y = Util.getActualY(c) + 5;
		root.pointerPressed(x, y);
		root.pointerReleased(x, y);
	}

	@Test
	public void findsNestedControlsAndNullForMissing() {
		Control toggle = Util.findControl(root, 22);
		assertEquals(ToggleIconControl.class, toggle.getClass());
		assertEquals(2, toggle.getParent().getId());
		assertNull(Util.findControl(root, 99));
	}

	@Test
	public void tapFiresActionAtRootManagerAndToggleFiresToggle() {
		tap(Util.findControl(root, 21));
		tap(Util.findControl(root, 22));

		assertEquals(2, events.size());
		assertEquals(4, events.get(0).getEventId());
		assertSame(Util.findControl(root, 21), events.get(0).getSource());
		assertEquals(2, events.get(1).getEventId());
		assertSame(Util.findControl(root, 22), events.get(1).getSource());
	}

	@Test
	public void dragScrollsListAndFiresNothing() {
		Control second = Util.findControl(root, 12);
		int before = Util.getActualX(second);
		// 80 into child 11; after the 60 px drag left the pointer is at 20, still inside the
		// 100-wide list.
		int x = Util.getActualX(Util.findControl(root, 11)) + 80, y = Util.getActualY(second) + 10;

		root.pointerPressed(x, y);
		root.pointerDragged(x - 30, y);
		root.pointerDragged(x - 60, y);
		root.pointerReleased(x - 60, y);

		assertEquals(before - 60, Util.getActualX(second));
		assertEquals(0, events.size());
	}

	@Test
	public void keyNextSelectsNextChildAtOnce() {
		ScrollableContainer list = (ScrollableContainer) Util.findControl(root, 1);
		list.setSingleSelectable(true);
		assertEquals(11, list.getSelectedChild().getId());

		list.keyPressed(3, 3);

		assertEquals(12, list.getSelectedChild().getId());
		// One key press has already scrolled the list by a child width, 100.
		assertEquals(Util.getActualX(list), Util.getActualX(list.getSelectedChild()));
	}

	@Test
	public void skippedHiddenControlTakesNoRoom() {
		ScrollableContainer row = (ScrollableContainer) Util.findControl(root, 2);
		// The row wraps three 100-wide children: 3 x 100 = 300.
		assertEquals(300, row.getWidth());
		Control first = Util.findControl(root, 21);

		first.setVisible(false);
		first.setSkipParentWrapSizeCalc(true);
		Util.reallignContainer(root);

		// Only the two shown children count: 2 x 100.
		assertEquals(200, row.getWidth());
		assertEquals(Util.getActualX(row), Util.getActualX(Util.findControl(root, 22)));
	}
}
