/*
 * The contract for objects that serialize themselves to bytes, read themselves back from a stream,
 * and report an integer id.
 */
package com.garlevel.util;

import java.io.ByteArrayInputStream;

public interface ExtraSerlizable {
	
	public byte[] serializeInfo() throws Exception;
	public ByteArrayInputStream deserializeInfo(ByteArrayInputStream bais) throws Exception;
    public int getID();
}
