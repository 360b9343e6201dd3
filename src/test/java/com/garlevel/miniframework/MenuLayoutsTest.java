package com.garlevel.miniframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.garlevel.carracingdriftdeathrace.Constants;
import com.garlevel.customControls.StarsControl;
import com.garlevel.customControls.Target;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.miniframework.controls.DummyControl;
import com.garlevel.miniframework.controls.ImageControl;
import com.garlevel.miniframework.controls.TextControl;
import com.garlevel.miniframework.controls.ToggleIconControl;
import com.garlevel.util.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every layout loads and holds the ids its caller looks up, as the types the caller casts them to.
 * Types: T text, C container, D dummy, I image, G toggle, S StarsControl, R Target, E any control
 * that fires events (not a container); "a<b" means a is found inside b.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuLayoutsTest {

	/**
	 * Each entry is the path, the design width, and the groups. A width of 320 is laid out as
	 * 320x240 and any other width as 240x320, both on an 800x480 screen.
	 */
	static final String[][] LAYOUTS = {
			{ "/newMainMenu.menuex", "320", "C:2,17,31 T:4,7,16,15,20,24,27,30,34,38,41,44,50,53 D:45,51 E:46,47" },
			{ "/history.menuex", "320", "C:2 T:6 E:3" },
			{ "/homeMenu.menuex", "320", "T:1,294,122,202,216,230,248,262,276,290,307,321 "
					+ "C:2,8,25,68,69,357,362,367,372,377,382,337,342,347,352 G:9 I:12,13,14 "
					+ "D:28,30,119,121,326,327,328,329,330,331,332,333,334,335 E:10,11,324,387,388 "
					+ "<:361<357,366<362,371<367,376<372,381<377,386<382,341<337,346<342,351<347,356<352" },
			{ "/notEnough.menuex", "320", "T:9 E:7,8" },
			{ "/confirm.menuex", "320", "E:7,8" },
			{ "/ingameMenu.menuex", "240", "G:5 E:2,4,6" },
			{ "challengeMenu.menuex", "320", "T:16 R:27,28,29" },
			{ "/lostMenu.menuex", "320", "T:5,62 D:50,54,57 R:52,55,58 I:65 E:13,14,61,63" },
			{ "/wonMenu.menuex", "320", "S:32,45,46 T:55,58,61,10,11,13,14,16,17,19,20,42,43,49,50 D:56,59,62 I:63 "
					+ "C:15,18,41,48 E:34,35 <:16<15,19<18,42<41,49<48" } };

	@Test
	public void everyLayoutHoldsTheIdsItsCallerLooksUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Resources.context = app;
		GFont font = new GFont(24, "TANGO_CHARLIE_EXTENDED.ttf", app, true);
		Constants.GFONT_BLACK = font;
		ResourceManager rm = ResourceManager.getInstance();
		Bitmap image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		// Image slots 0 to 37, font slots 0 to 2 and PNG box 0 are filled with placeholders so the
		// layouts load without the game's assets.
		for (int slot = 0; slot < 38; slot++) {
			rm.setImageResource(slot, image);
		}
		for (int slot = 0; slot < 3; slot++) {
			rm.setFontResource(slot, font);
		}
		rm.setPNGBoxResource(0, new CornersPNGBox(image, image, image, -1, image));

		for (String[] layout : LAYOUTS) {
			int designW = Integer.parseInt(layout[1]);
			ScrollableContainer root = Util.loadContainer(GTantra.getFileByteData(layout[0], app), designW, designW == 320 ? 240 : 320,
					800, 480, true);
			for (String group : layout[2].split(" ")) {
				// substring(2) drops the type letter and its colon. The ids are separated by
				// commas.
				for (String id : group.substring(2).split(",")) {
					String where = layout[0] + " " + id;
					// A "child<container" pair looks the container up from the root and then the
					// child inside that container.
					if (group.charAt(0) == '<') {
						String[] pair = id.split("<");
						Control box = Util.findControl(root, Integer.parseInt(pair[1]));
						assertNotNull(where, Util.findControl((ScrollableContainer) box, Integer.parseInt(pair[0])));
						continue;
					}
					Control c = Util.findControl(root, Integer.parseInt(id));
					assertNotNull(where, c);
					// For E, the only check is that the control is not a container.
					if (group.charAt(0) == 'E') {
						assertFalse(where, c instanceof ScrollableContainer);
					} else {
						assertTrue(where, type(group.charAt(0)).isInstance(c));
					}
				}
			}
			if (layout[0].equals("/homeMenu.menuex")) {
				// In homeMenu, lists 2 and 69 must select these ids in this order when stepped.
				assertEquals("236 250 264 278 295 309", selections(root, 2, 6));
				assertEquals("70 190 204 218", selections(root, 69, 4));
			}
		}
	}

	/** The ids a list selects from load on, stepping with keyPressed(3,3). */
	private static String selections(ScrollableContainer root, int listId, int count) {
		ScrollableContainer list = (ScrollableContainer) Util.findControl(root, listId);
		// Single selection is turned on before the selected child is read.
		list.setSingleSelectable(true);
		String ids = "" + list.getSelectedChild().getId();
		for (int i = 1; i < count; i++) {
			list.keyPressed(3, 3);
			ids += " " + list.getSelectedChild().getId();
		}
		return ids;
	}

	private static Class<?> type(char code) {
		switch (code) {
		case 'T':
			return TextControl.class;
		case 'C':
			return ScrollableContainer.class;
		case 'D':
			return DummyControl.class;
		case 'I':
			return ImageControl.class;
		case 'G':
			return ToggleIconControl.class;
		case 'S':
			return StarsControl.class;
		// Any other code maps to Target. E and < never get here, since they are handled before
		// type is called.
		default:
			return Target.class;
		}
	}
}
