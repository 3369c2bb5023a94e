/*
 * Decodes tag-prefixed binary values from a BinaryInput into Java objects. readValue switches on a
 * one-byte tag and recurses through readString and readMap for nested content, so the input
 * position advances exactly as each value is read. Containers leave out entries whose value
 * decodes to null.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class ObjectDecoder extends im1 {
    public long[] keyValues;
    public long[] keyOffsets;
    public long lastValue;

    /**
     * Tags: 0 double, 1 boolean, 2 string, 3 map ended by tag 9, 8 int-counted map, 10 int-counted
     * list, 11 date; any other tag returns null without reading further.
     */
    public static Serializable readValue(int type, BinaryInput binaryInput) {
        if (type == 0) {
            return Double.longBitsToDouble(binaryInput.readLong());
        }
        if (type != 1) {
            if (type == 2) {
                return readString(binaryInput);
            }
            if (type == 3) {
                HashMap hashMap = new HashMap();
                while (true) {
                    // The key is read before its tag, so even the closing tag 9 is preceded by a
                    // key.
                    String readString = readString(binaryInput);
                    int valueType = binaryInput.readUnsignedByte();
                    // Type 9 marks the end of the object.
                    if (valueType == 9) {
                        break;
                    }
                    Serializable readValue = readValue(valueType, binaryInput);
                    if (readValue != null) {
                        hashMap.put(readString, readValue);
                    }
                }
                return hashMap;
            } else {
                if (type != 8) {
                    if (type == 10) {
                        int count = binaryInput.readInt();
                        // A negative count makes the ArrayList constructor throw.
                        ArrayList arrayList = new ArrayList(count);
                        for (int i = 0; i < count; i++) {
                            Serializable element = readValue(binaryInput.readUnsignedByte(), binaryInput);
                            if (element != null) {
                                arrayList.add(element);
                            }
                        }
                        return arrayList;
                    }
                    if (type != 11) {
                        return null;
                    }
                    // Milliseconds are stored as double bits and truncated to long; two trailing
                    // bytes are skipped.
                    Date date = new Date((long) Double.longBitsToDouble(binaryInput.readLong()));
                    binaryInput.skipBytes(2);
                    return date;
                }
                return readMap(binaryInput);
            }
        }
        return binaryInput.readUnsignedByte() == 1;
    }

    public static String readString(BinaryInput binaryInput) {
        // Unsigned 16-bit length prefix, so at most 65535 bytes.
        int length = binaryInput.readUnsignedShort();
        int offset = binaryInput.position;
        binaryInput.skipBytes(length);
        // Decodes the bytes in place with the platform default charset, from the offset saved
        // before skipping.
        return new String(binaryInput.data, offset, length);
    }

    public static HashMap readMap(BinaryInput binaryInput) {
        int count = binaryInput.readInt();
        HashMap hashMap = new HashMap(count);
        for (int i = 0; i < count; i++) {
            String readString = readString(binaryInput);
            Serializable readValue = readValue(binaryInput.readUnsignedByte(), binaryInput);
            if (readValue != null) {
                hashMap.put(readString, readValue);
            }
        }
        return hashMap;
    }

    public ObjectDecoder(Object owner, byte kind) {
        super(owner, kind);
    }
}
