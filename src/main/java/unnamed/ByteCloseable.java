/*
 * A Closeable tagged with a kind byte, with shared instances for kinds 0 and 1. close only reads
 * the kind, and the two private release methods have empty bodies.
 */
package unnamed;

import java.io.Closeable;

public final class ByteCloseable implements Closeable {
    public static final ByteCloseable KIND_ZERO = new ByteCloseable((byte) 0);
    public static final ByteCloseable KIND_ONE = new ByteCloseable((byte) 1);
    
    public final byte kind;
    
    public ByteCloseable(byte kind) {
        this.kind = kind;
    }
    
    @Override
    public final void close() {
        byte kind = this.kind;
    }
    
    private final void releaseLocal() {
    }
    
    
    private final void releaseShared() {
    }
}
