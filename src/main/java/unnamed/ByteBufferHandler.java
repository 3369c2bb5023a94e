/*
 * Factory whose behaviour is picked by a kind byte. Kind 0 reports ByteBuffer as its data class
 * and wraps a given ByteBuffer in a ValueAdapter tagged 5. Any other kind builds an ObjectRewinder
 * around the argument but refuses to report a data class.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteBufferHandler implements RewinderFactory {
    public final byte kind;

    public ByteBufferHandler(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Class dataClass() {
        switch (kind) {
            case 0: {
                // This lambda returns ByteBuffer.class
                return ByteBuffer.class;
            }
            default:
                // Only kind 0 has a data class, so any other kind fails here even though build
                // still accepts it.
                throw new UnsupportedOperationException("Not implemented");
        }
    }

    @Override
    public final Rewinder build(Object arg) {
        switch (kind) {
            case 0: {
                // This lambda wraps the ByteBuffer
                ByteBuffer byteBuffer = (ByteBuffer) arg;
                return new ValueAdapter(byteBuffer, (byte) 5);
            }
            default:
                return new ObjectRewinder(arg);
        }
    }
}
