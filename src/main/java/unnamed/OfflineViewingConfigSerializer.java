/*
 * kotlinx.serialization serializer for OfflineViewingConfigModel, which has two nullable elements:
 * a Boolean "enabled" and an Integer "expiry_days". One descriptor, built in the static block, is
 * shared by getDescriptor, deserialize and serialize. Deserializing reads elements by index and
 * records in a bitmask which ones appeared, then passes that mask to the model's constructor.
 * Serializing writes an element only when its value is non-null or when compositeEncoder.m returns
 * true.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class OfflineViewingConfigSerializer implements GeneratedSerializer {
    public static final OfflineViewingConfigSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        OfflineViewingConfigSerializer offlineViewingConfigSerializer = new OfflineViewingConfigSerializer();
        INSTANCE = offlineViewingConfigSerializer;
        // The element count of 2 must match the two index branches, 0 and 1, handled in
        // deserialize and serialize.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("rbak.dtv.api.android.models.common.OfflineViewingConfigModel", offlineViewingConfigSerializer, 2);
        pluginGeneratedSerialDescriptor.j("enabled", true);
        pluginGeneratedSerialDescriptor.j("expiry_days", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    public OfflineViewingConfigSerializer() {
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Both child serializers are wrapped as nullable and are listed in element order: index 0
        // for Boolean, index 1 for Integer.
        return new KSerializer[]{BuiltinSerializers.nullable(BooleanSerializer.INSTANCE), BuiltinSerializers.nullable(IntSerializer.INSTANCE)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.a(serialDescriptor);
        boolean decoding = true;
        // Bit value 1 marks that "enabled" was read and bit value 2 marks "expiry_days". For
        // example, input holding only expiry_days gives a mask of 2 and leaves enabled null.
        int presentMask = 0;
        Boolean enabled = null;
        Integer expiryDays = null;
        while (decoding) {
            // An index of -1 ends the loop, and indexes 0 and 1 each decode one field, passing in
            // the previous value. Any other index goes to throwUnknownIndex; the "return null"
            // after it runs only if that call returns.
            int index = compositeDecoder.n(serialDescriptor);
            if (index == -1) {
                decoding = false;
            } else if (index == 0) {
                enabled = (Boolean) compositeDecoder.g(serialDescriptor, 0, BooleanSerializer.INSTANCE, enabled);
                presentMask |= 1;
            } else {
                if (index != 1) {
                    SerializationErrors.throwUnknownIndex(index);
                    return null;
                }
                expiryDays = (Integer) compositeDecoder.g(serialDescriptor, 1, IntSerializer.INSTANCE, expiryDays);
                presentMask |= 2;
            }
        }
        // Called once, after the loop has seen -1 and before the model is built.
        compositeDecoder.b(serialDescriptor);
        // The mask is passed with both possibly-null values, so a field absent from the input can
        // be told apart from one that was read.
        return new OfflineViewingConfigModel(presentMask, enabled, expiryDays);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        OfflineViewingConfigModel model = (OfflineViewingConfigModel) obj;
        encoder.getClass();
        model.getClass();
        Integer expiryDays = model.expiryDays;
        Boolean enabled = model.enabled;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.a(serialDescriptor);
        // A null enabled is skipped unless m returns true. When it is skipped, decoding the output
        // later leaves bit 1 clear and enabled null.
        if (compositeEncoder.m(serialDescriptor) || enabled != null) {
            compositeEncoder.k(serialDescriptor, 0, BooleanSerializer.INSTANCE, enabled);
        }
        if (compositeEncoder.m(serialDescriptor) || expiryDays != null) {
            compositeEncoder.k(serialDescriptor, 1, IntSerializer.INSTANCE, expiryDays);
        }
        compositeEncoder.b(serialDescriptor);
    }
}
