/*
 * A kotlinx.serialization KSerializer that stores a java.io.Serializable directly in an Android
 * Bundle, under the key that the bundle encoder or decoder is currently on. It works only with
 * BundleEncoder and BundleDecoder; any other encoder or decoder is handed to
 * Dispatcher.throwIllegalArgument with a mismatch message. One shared INSTANCE is used, and its
 * descriptor is named java.io.Serializable.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;

import java.io.Serializable;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class SerializableBundleSerializer implements KSerializer {
    public static final SerializableBundleSerializer INSTANCE = new SerializableBundleSerializer();
    public final rfa descriptor = PrimitiveSerialDescriptors.createDescriptor("java.io.Serializable", new SerialDescriptor[0]);

    @Override
    public final SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public final Serializable deserialize(Decoder dec) {
        Serializable serializable;
        if (dec instanceof BundleDecoder) {
            BundleDecoder bundleDecoder = (BundleDecoder) dec;
            Bundle bundle = bundleDecoder.bundle;
            // The current key must be non-null; the getClass call below throws a
            // NullPointerException otherwise.
            String str = bundleDecoder.currentKey;
            KClass kotlinClass = Reflection.getOrCreateKotlinClass(Serializable.class);
            str.getClass();
            kotlinClass.getClass();
            Class cls = ClassMappings.toJavaClass(kotlinClass);
            // On API 34 and later the typed lookup filters by class. Older versions read the value
            // without a type and then drop anything that is not an instance of cls, so a stored
            // String, which is Serializable, is returned.
            if (Build.VERSION.SDK_INT >= 34) {
                serializable = (Serializable) CompatUtils.getSerializable(bundle, str, cls);
            } else {
                Serializable serializable2 = bundle.getSerializable(str);
                if (!cls.isInstance(serializable2)) {
                    serializable2 = null;
                }
                serializable = (Serializable) serializable2;
            }
            // A missing key or a value of the wrong type both end here. If throwMissingValue
            // returns, throw null raises a NullPointerException, so null is never returned for a
            // present decoder.
            if (serializable != null) {
                return serializable;
            }
            Preconditions2.throwMissingValue(str);
            throw null;
        }
        Dispatcher.throwIllegalArgument(CommonUtils.decoderMismatchMessage(this.descriptor.a, dec));
        return null;
    }

    public final void serializeValue(Encoder enc, Serializable serializable) {
        enc.getClass();
        // A null value is rejected with a NullPointerException before anything is written to the
        // bundle.
        serializable.getClass();
        if (enc instanceof BundleEncoder) {
            BundleEncoder bundleEncoder = (BundleEncoder) enc;
            Bundle bundle = bundleEncoder.bundle;
            String str = bundleEncoder.currentKey;
            str.getClass();
            bundle.putSerializable(str, serializable);
            return;
        }
        Dispatcher.throwIllegalArgument(CommonUtils.encoderMismatchMessage(this.descriptor.a, enc));
    }

    @Override
    public final void serialize(Encoder enc, Object value) {
        // Values that are not Serializable fail here with a ClassCastException.
        serializeValue(enc, (Serializable) value);
    }
}
