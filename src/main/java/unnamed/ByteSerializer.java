/*
 * Contract for turning an arbitrary object into a byte array and back.
 */
package unnamed;

public interface ByteSerializer {
    Object deserialize(byte[] data);
    byte[] serialize(Object value);
}
