package com.garlevel.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

/**
 * Writes a Serilizable, or a Vector of them, and reads it back through a factory of class codes.
 * Format (ints big-endian, 4 bytes):
 *   Vector:     byte 2, int count, then each element in this same format;
 *   Serilizable: byte 1, int class code, int length, then the length bytes of its serialize().
 * An object is read from exactly its own bytes, so reading consumes exactly what was written and
 * whatever follows on the stream stays readable.
 */
public abstract class Serilize {

	private static final int TYPE_OBJECT = 1;
	private static final int TYPE_VECTOR = 2;

	/**
	 * Gives a fresh object for a stored class code; version and subVer are always 0.
	 */
	public abstract Serilizable getClassObject(int classCode, int version, int subVer);

	public static void serialize(Object obj, ByteArrayOutputStream os) throws Exception {
		// Neither flushed nor closed. DataOutputStream adds no buffer, so each write reaches os at
		// once, and closing it would close os.
		DataOutputStream dos = new DataOutputStream(os);
		if (obj instanceof Vector) {
			Vector vector = (Vector) obj;
			dos.writeByte(TYPE_VECTOR);
			dos.writeInt(vector.size());
			for (int i = 0; i < vector.size(); i++) {
				// Each element writes to os directly. Its own wrapper adds no bytes, so nesting
				// works.
				serialize(vector.elementAt(i), os);
			}
		} else {
			Serilizable serilizable = (Serilizable) obj;
			// Serialized before the header is written, because the header carries the data's
			// length.
			byte[] data = serilizable.serialize();
			dos.writeByte(TYPE_OBJECT);
			dos.writeInt(serilizable.getClassCode());
			dos.writeInt(data.length);
			dos.write(data);
		}
	}

	public static Object deserialize(ByteArrayInputStream is, Serilize factory) throws Exception {
		DataInputStream dis = new DataInputStream(is);
		// Any type byte other than 2 is read as an object.
		if (dis.readByte() == TYPE_VECTOR) {
			int count = dis.readInt();
			Vector vector = new Vector();
			for (int i = 0; i < count; i++) {
				// Reads from is, not dis. DataInputStream keeps no buffer, so both share one
				// position.
				vector.addElement(deserialize(is, factory));
			}
			return vector;
		}
		Serilizable serilizable = factory.getClassObject(dis.readInt(), 0, 0);
		// Same order as written. With 5 data bytes an object takes 1 + 4 + 4 + 5 = 14 bytes.
		byte[] data = new byte[dis.readInt()];
		dis.readFully(data);
		// The object sees only its own bytes, so one that reads less leaves the outer stream in
		// place. The returned stream is not used.
		serilizable.deserialize(new ByteArrayInputStream(data));
		return serilizable;
	}
}
