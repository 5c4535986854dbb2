/*
 * Decodes one tagged value from a byte stream. A tag byte selects an Integer, Boolean, String,
 * Long, byte, int or boolean array, or a Vector, Hashtable, int[][] or game object. Container tags
 * call readValue again for each element. Game objects are built by the subclass through
 * createObject and then read their own fields with load from the same stream.
 */
package com.garlevel.util;

import menu.MotionUtil;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public abstract class SerializedReader {
	
	public abstract ReadableObject createObject(int objectId, int imageAlias, int type);

	public static Object readValue(ByteArrayInputStream inputStream,
			SerializedReader reader) throws IOException {
		// An unknown tag returns this plain Object without reading any payload.
		Object value = new Object();
		// DataInputStream does not buffer, so the fresh wrappers made by recursive calls stay in
		// step on the shared stream.
		DataInputStream dataInputStream = new DataInputStream(inputStream);
		byte valueId = dataInputStream.readByte();
		switch (valueId) {
		case 0:
			value = new Integer(dataInputStream.readInt());
			break;
		case 7:
			value = new Boolean(dataInputStream.readBoolean());
			break;
		case 1:
			value = dataInputStream.readUTF();
			break;
		case 6:
			value = new Long(dataInputStream.readLong());
			break;
		case 2:
			// Lengths are signed ints; a negative one makes the Vector, Hashtable or array
			// constructor throw.
			int l = dataInputStream.readInt();
			Vector v = new Vector(l);
			for (int i = 0; i < l; i++) {
				v.addElement(readValue(inputStream, reader));
			}
			value = v;
			break;
		case 3:
			l = dataInputStream.readInt();
			Hashtable table = new Hashtable(l);
			for (int i = 0; i < l; i++) {
				Object k = readValue(inputStream, reader);
				Object v1 = readValue(inputStream, reader);
				// A repeated key replaces the earlier value.
				table.put(k, v1);
			}
			value = table;
			break;
		case 5:
			l = dataInputStream.readInt();
			byte[] b = new byte[l];
			dataInputStream.read(b);
			value = b;
			break;
		case 8:
			l = dataInputStream.readInt();
			int[] i = new int[l];
			for (int j = 0; j < l; j++) {
				i[j] = dataInputStream.readInt();
			}
			value = i;
			break;
		case 9:
			l = dataInputStream.readInt();
			int[][] arr = new int[l][];
			for (int j = 0; j < l; j++) {
				// Each row is a full tagged value and must decode to an int[]; any other type
				// fails the cast.
				arr[j] = (int[]) readValue(inputStream, reader);
			}
			value = arr;
			break;
		case 10:
			l = dataInputStream.readInt();
			boolean[] boolArr = new boolean[l];
			for (int j = 0; j < l; j++) {
				boolArr[j] = dataInputStream.readBoolean();
			}
			value = boolArr;
			break;
		case 4:
			int objectId = dataInputStream.readInt();
			// The second int is read and discarded to keep the stream position right.
			dataInputStream.readInt();
			// Only these ids carry a 2-byte value passed to createObject as imageAlias, and id
			// 1004 a second one passed as type; other ids get -1 for both.
			boolean buildingAnim = (objectId >= 1000 && objectId <= 1005)
					|| objectId == 1013 || objectId == 1014;
			ReadableObject object;
			if (buildingAnim) {
				int imageAlias = MotionUtil.readUnsignedInt(inputStream, 2);
				int type = -1;
				if (objectId == 1004) {
					type = MotionUtil.readUnsignedInt(inputStream, 2);
				}
				object = reader.createObject(objectId, imageAlias, type);
			} else {
				object = reader.createObject(objectId, -1, -1);
			}
			object.load(inputStream);
			value = object;
			break;
		default:
			break;
		}
		return value;
	}
}
