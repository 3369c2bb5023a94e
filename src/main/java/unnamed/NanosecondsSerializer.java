/*
 * Serializes a us2 through kotlinx.serialization as a structure with one long element at index 0,
 * the nanosecond count held in us2.b. The descriptor is built once through th8.v and shared by
 * both directions. Decoding reads element indexes until the decoder reports the end, and fails if
 * index 0 never appeared.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class NanosecondsSerializer implements KSerializer {

    public static final NanosecondsSerializer INSTANCE = new NanosecondsSerializer();

    public static final e36 descriptorLazy = th8.v(
        q46.PUBLICATION,
        new DescriptorInitializer((byte) 22)
    );

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = getDescriptor();
        nw1 decoder1 = decoder.a(descriptor);
        long nanoseconds = 0L;
        boolean found = false;
        // Index 0 may be reported more than once; each read overwrites nanoseconds, so the last
        // value wins.
        for (;;) {
            int index = decoder1.n(
                NanosecondsSerializer.INSTANCE.getDescriptor()
            );
            // -1 marks the end of the structure
            if (index == -1) {
                break;
            }
            // Any index other than 0 or -1 is passed to ArgumentChecks.x and then raises a
            // NullPointerException.
            if (index != 0) {
                ArgumentChecks.x(index);
                throw null;
            }
            nanoseconds = decoder1.f(NanosecondsSerializer.INSTANCE.getDescriptor(), 0);
            found = true;
        }
        // The structure is closed before the missing-field check, so the decoder is left at the
        // end of the structure even when decoding fails.
        decoder1.b(descriptor);
        if (!found) {
            // The error names the field and carries the descriptor's serial name from h().
            throw new MissingFieldException("nanoseconds", getDescriptor().h());
        }
        return new us2(nanoseconds);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return (SerialDescriptor)descriptorLazy.getValue();
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        us2 value = (us2) obj;
        encoder.getClass();
        value.getClass();
        SerialDescriptor descriptor = getDescriptor();
        ow1 encoder1 = encoder.a(descriptor);
        // Writes value.b as the long element at index 0, mirroring what deserialize reads.
        encoder1.D(
            NanosecondsSerializer.INSTANCE.getDescriptor(),
            0,
            value.b
        );
        encoder1.b(descriptor);
    }
}
