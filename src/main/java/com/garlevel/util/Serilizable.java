package com.garlevel.util;

import java.io.ByteArrayInputStream;

/**
 * An object that Serilize can store: its own bytes, read back in the same order, under the class
 * code that the factory (Serilize.getClassObject) knows it by.
 */
public interface Serilizable {

	/**
	 * These bytes must be what deserialize reads back, field for field, in the same order.
	 */
	public byte[] serialize() throws Exception;

	/**
	 * Returns the stream, positioned after the object.
	 */
	public ByteArrayInputStream deserialize(ByteArrayInputStream bis) throws Exception;

	/**
	 * Must match the code that getClassObject maps back to this class.
	 */
	public int getClassCode();
}
