package unnamed;

import java.util.Arrays;
import java.util.function.BiFunction;

// Keeps the existing array when its content equals the stored one.
public final class ByteArrayKeepIfEqual implements BiFunction{
    public ByteArrayKeepIfEqual(byte[] bytes) {
        this.bytes = bytes;
    }
    public final byte[] bytes;
    @java.lang.Override
    public final java.lang.Object apply(java.lang.Object obj, java.lang.Object obj2) {
        // The first argument is ignored. Returning current when the contents match keeps the
        // existing array instance, and two nulls count as equal.
        byte[] current = (byte[]) obj2;
        return Arrays.equals(current, this.bytes)
            ? current
            : this.bytes;
    } // apply
    
} // class ByteArrayKeepIfEqual
