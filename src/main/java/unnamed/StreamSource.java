/*
 * Closeable source whose read takes a DataBuffer sink and a byte count and returns a long.
 */
package unnamed;

public interface StreamSource extends AutoCloseable {
    long read(DataBuffer sink, long byteCount);
}
