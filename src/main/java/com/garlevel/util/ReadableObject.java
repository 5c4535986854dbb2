/*
 * Declares one method that reads from a ByteArrayInputStream and returns one.
 */
package com.garlevel.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public interface ReadableObject {
	public ByteArrayInputStream load(ByteArrayInputStream filteredArrayStream) throws IOException;
	
}
