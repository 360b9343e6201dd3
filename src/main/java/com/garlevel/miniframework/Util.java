package com.garlevel.miniframework;

import com.garlevel.miniframework.controls.DummyControl;
import com.garlevel.miniframework.controls.ImageControl;
import com.garlevel.miniframework.controls.TextControl;
import com.garlevel.miniframework.controls.ToggleIconControl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

/**
 * Layout loading and lookup, and the binary read/write helpers of the saved records.
 *
 * <p>A layout file (*.menuex) is plain UTF-8 text, one control per line:
 * <pre>
 *   &lt;indent&gt;type key=value key=value ... [text=words to the end of the line]
 * </pre>
 * A line nests inside the nearest container line above it with less indentation; the first line is
 * the root container. Blank lines and lines starting with '#' are skipped.
 * <ul>
 * <li>type: container, text, dummy, image, toggle, or the full class name of a custom control.</li>
 * <li>id: the control id that findControl and Event.getSource().getId() use.</li>
 * <li>w, h: a fixed size in design units, scaled to the screen; without them a control wraps its
 * content.</li>
 * <li>bg, sel: ResourceManager image slot of the background, and of the background while pressed.</li>
 * <li>img: image slot of the icon (image, toggle); img2: the toggle's icon while toggle-selected.</li>
 * <li>font: font slot (text). text: the label.</li>
 * <li>box: PNG box slot drawn as a container's panel. color: background colour, hex AARRGGBB.</li>
 * <li>layout: v (default), h or z (all children in one place): how a container arranges its children,
 * centred in its area. pad, gap: padding around and spacing between its children, in design units.</li>
 * </ul>
 */
public class Util {

	/**
	 * Parses a layout authored at designW x designH and returns its root laid out for screenW x screenH
	 * (design units are scaled only when scale is true). Slots are read from ResourceManager now.
	 */
	public static ScrollableContainer loadContainer(byte[] data, int designW, int designH, int screenW, int screenH, boolean scale)
			throws Exception {
		float sx = scale ? (float) screenW / designW : 1;
		float sy = scale ? (float) screenH / designH : 1;
		ResourceManager res = ResourceManager.getInstance();
		ScrollableContainer root = null;
		Vector<ScrollableContainer> open = new Vector<ScrollableContainer>();
		Vector<Integer> indents = new Vector<Integer>();
		// Splitting accepts both \n and \r\n line ends.
		for (String line : new String(data, "UTF-8").split("\r?\n")) {
			String body = line.trim();
			if (body.length() == 0 || body.startsWith("#")) {
				continue;
			}
			// Counts leading whitespace characters; a tab and a space each count one.
			int indent = line.indexOf(body.charAt(0));
			String text = "";
			// Everything after " text=", spaces and any key=value words included, becomes the
			// label.
			int t = body.indexOf(" text=");
			if (t >= 0) {
				text = body.substring(t + 6);
				body = body.substring(0, t);
			}
			String[] words = body.split("\\s+");
			String type = words[0];
			HashMap<String, String> a = new HashMap<String, String>();
			for (int i = 1; i < words.length; i++) {
				// A word with no '=' makes substring throw and fails the whole load. With a
				// duplicate key, the last value wins.
				int eq = words[i].indexOf('=');
				a.put(words[i].substring(0, eq), words[i].substring(eq + 1));
			}

			Control c;
			if (type.equals("container")) {
				ScrollableContainer sc = new ScrollableContainer();
				String layout = a.containsKey("layout") ? a.get("layout") : "v";
				sc.orientation = layout.equals("h") ? ScrollableContainer.HORIZONTAL
						: layout.equals("z") ? ScrollableContainer.STACKED : ScrollableContainer.VERTICAL;
				// Padding scales separately per axis, and the gap scales along the axis it spaces.
				sc.paddingX = Math.round(number(a, "pad") * sx);
				sc.paddingY = Math.round(number(a, "pad") * sy);
				sc.gap = Math.round(number(a, "gap") * (sc.orientation == ScrollableContainer.HORIZONTAL ? sx : sy));
				sc.box = a.containsKey("box") ? res.getPNGBoxResource(number(a, "box")) : null;
				c = sc;
			} else if (type.equals("text")) {
				c = new TextControl(res.getFontResource(number(a, "font")), text);
			} else if (type.equals("dummy")) {
				c = new DummyControl();
			} else if (type.equals("image")) {
				c = new ImageControl(res.getImageResource(number(a, "img")));
			} else if (type.equals("toggle")) {
				c = new ToggleIconControl(res.getImageResource(number(a, "img")), res.getImageResource(number(a, "img2")));
			} else {
				// The class must extend Control and have a public no-argument constructor, or the
				// load throws.
				c = (Control) Class.forName(type).newInstance();
			}
			c.id = a.containsKey("id") ? number(a, "id") : -1;
			// A missing w or h gives 0, which means wrap the content.
			c.fixedWidth = Math.round(number(a, "w") * sx);
			c.fixedHeight = Math.round(number(a, "h") * sy);
			c.bgImage = a.containsKey("bg") ? res.getImageResource(number(a, "bg")) : null;
			c.selectionBgImage = a.containsKey("sel") ? res.getImageResource(number(a, "sel")) : null;
			// Parsed as a long so values above 7fffffff fit. The cast keeps the 32 bits:
			// "ff102030" gives 0xff102030. 00000000 means no background.
			c.bgColor = a.containsKey("color") ? (int) Long.parseLong(a.get("color"), 16) : 0;

			// Pops containers indented at or beyond this line, leaving the nearest shallower one
			// as the parent. Non-containers are never pushed.
			while (indents.size() > 0 && indents.lastElement() >= indent) {
				indents.removeElementAt(indents.size() - 1);
				open.removeElementAt(open.size() - 1);
			}
			if (open.size() > 0) {
				open.lastElement().addChildren(c);
			} else {
				// The line must be a container or the cast throws. A later line at or left of the
				// root's indent empties the stack and replaces the root.
				root = (ScrollableContainer) c;
			}
			if (c instanceof ScrollableContainer) {
				open.addElement((ScrollableContainer) c);
				indents.addElement(indent);
			}
		}
		// With empty or comment-only data, root is null here.
		reallignContainer(root);
		return root;
	}

	private static int number(HashMap<String, String> attributes, String key) {
		String value = attributes.get(key);
		// An absent key gives 0; a non-numeric value throws NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value);
	}

	/** Depth-first search of the subtree, hidden controls included; null when the id is absent. */
	public static Control findControl(ScrollableContainer root, int id) {
		if (root.id == id) {
			return root;
		}
		for (Control c : root.getChildren()) {
			// Pre-order, so the first match in file order wins. Id -1 matches any control given no
			// id.
			if (c.id == id) {
				return c;
			}
			if (c instanceof ScrollableContainer) {
				Control found = findControl((ScrollableContainer) c, id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Measures and places the whole tree again, leaving out children marked skipParentWrapSizeCalc. */
	public static void reallignContainer(ScrollableContainer root) {
		root.layout();
	}

	/** Screen x of the control's top-left: its parents' positions less their scroll. */
	public static int getActualX(Control control) {
		int x = 0;
		for (Control c = control; c != null; c = c.parent) {
			// Each level subtracts its parent's scroll. A child at x 30 inside a container at x 10
			// scrolled 20 gives 20.
			x += c.x - (c.parent == null ? 0 : c.parent.scrollX);
		}
		return x;
	}

	public static int getActualY(Control control) {
		int y = 0;
		for (Control c = control; c != null; c = c.parent) {
			y += c.y - (c.parent == null ? 0 : c.parent.scrollY);
		}
		return y;
	}

	/** value scaled by a percentage delta: getScaleValue(20, 50) is 30. */
	public static int getScaleValue(int value, int percent) {
		// Integer division truncates: getScaleValue(7, 50) is 7 + 3 = 10. A negative percent
		// shrinks the value.
		return value + value * percent / 100;
	}

	/** Writes the low nBytes of value, most significant first. */
	public static void writeInt(ByteArrayOutputStream out, int value, int nBytes) {
		for (int i = nBytes - 1; i >= 0; i--) {
			// ByteArrayOutputStream.write keeps only the low 8 bits, so no mask is needed.
			out.write(value >> (8 * i));
		}
	}

	/** Reads nBytes written by writeInt; with 4 bytes negative values come back too. */
	public static int readInt(ByteArrayInputStream in, int nBytes) throws IOException {
		int value = 0;
		for (int i = 0; i < nBytes; i++) {
			int b = in.read();
			if (b < 0) {
				throw new IOException("end of data");
			}
			// Shorter reads come back unsigned: 2 bytes ff fe give 65534.
			value = (value << 8) | b;
		}
		return value;
	}

	public static void writeSignedInt(ByteArrayOutputStream out, int value, int nBytes) {
		// The same bytes as writeInt. Only readSignedInt restores the sign.
		writeInt(out, value, nBytes);
	}

	/** Like readInt, but sign-extends values shorter than 4 bytes. */
	public static int readSignedInt(ByteArrayInputStream in, int nBytes) throws IOException {
		int shift = 32 - 8 * nBytes;
		// For 2 bytes ff fe the shift is 16 and the result is -2. For 4 bytes the shift is 0.
		return (readInt(in, nBytes) << shift) >> shift;
	}

	public static void writeBoolean(ByteArrayOutputStream out, boolean value) {
		out.write(value ? 1 : 0);
	}

	public static boolean readBoolean(ByteArrayInputStream in) throws IOException {
		// Any nonzero byte reads as true.
		return readInt(in, 1) != 0;
	}

	public static void writeString(ByteArrayOutputStream out, String value) throws IOException {
		// DataOutputStream.writeUTF writes a 2-byte length and modified UTF-8, and throws past
		// 65535 encoded bytes.
		new DataOutputStream(out).writeUTF(value);
	}

	public static String readString(ByteArrayInputStream in) throws IOException {
		return new DataInputStream(in).readUTF();
	}

	/** A 4-byte length, then each value in 4 bytes. */
	public static void writeIntArray(ByteArrayOutputStream out, int[] values) {
		writeInt(out, values.length, 4);
		for (int v : values) {
			writeInt(out, v, 4);
		}
	}

	public static int[] readIntArray(ByteArrayInputStream in) throws IOException {
		int[] values = new int[readInt(in, 4)];
		for (int i = 0; i < values.length; i++) {
			values[i] = readInt(in, 4);
		}
		return values;
	}

	/** The number of rows, then each row as writeIntArray writes it. */
	public static void write2DIntArray(ByteArrayOutputStream out, int[][] values) {
		writeInt(out, values.length, 4);
		for (int[] row : values) {
			writeIntArray(out, row);
		}
	}

	public static int[][] read2DIntArray(ByteArrayInputStream in) throws IOException {
		// Rows may differ in length, since each carries its own count.
		int[][] values = new int[readInt(in, 4)][];
		for (int i = 0; i < values.length; i++) {
			values[i] = readIntArray(in);
		}
		return values;
	}
}
