/*
 * Converts a URL value to and from a single encoded value under the serial name io.ktor.http.Url.
 * serialize passes url.f to encoder.E, and deserialize hands decoder.y() to hrc.a to rebuild the
 * value.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class UrlSerializer implements KSerializer {
    public static final UrlSerializer INSTANCE = new UrlSerializer();
    public static final u19 descriptor = kza.a("io.ktor.http.Url", r19.n);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        cbc url = (cbc) value;
        // These getClass calls act as null checks: a null encoder or value throws
        // NullPointerException before anything is written.
        encoder.getClass();
        url.getClass();
        encoder.E(url.f);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        return hrc.a(decoder.y());
    }
}
