/*
 * Key whose base class receives only bytes 0 to 24, zero-padded when the input is shorter, while
 * getKeyBytes returns the full array as passed.
 */
package unnamed;

import java.util.Arrays;

public final class FixedLengthBytes extends BytesKey {
    public final byte[] keyBytes;

    public FixedLengthBytes(byte[] bytes) {
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.keyBytes = bytes;
    }

    @Override
    public final byte[] getKeyBytes() {
        return this.keyBytes;
    }
}
