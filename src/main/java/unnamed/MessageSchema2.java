package unnamed;

import com.google.android.gms.internal.pal.zzacf;

/**
 * Operations a message schema provides: resetting, merging from input, writing to a writer or byte
 * range, copying, field equality, size computation, creating instances and checking
 * initialization.
 */
public interface MessageSchema2 {
    void reset(Object message);

    void mergeFrom(Object message, com.google.android.gms.internal.pal.d in) throws zzacf;

    void writeTo(Object message, MessageWriter out, WriteOptions options);

    void writeBytes(Object message, byte[] arr, int offset, int limit, Accumulator accumulator);

    void copy(com.google.android.gms.internal.pal.e source, com.google.android.gms.internal.pal.e dest);

    boolean equalsFields(com.google.android.gms.internal.pal.e message1, com.google.android.gms.internal.pal.e message2);

    int computeSize(com.google.android.gms.internal.pal.e lite);

    int sizeOf(Object message);

    Object newInstance();

    boolean isInitialized(Object message);
}
