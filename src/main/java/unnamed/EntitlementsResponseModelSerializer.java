/*
 * kotlinx serializer singleton for EntitlementsResponseModel with five elements: ad, content,
 * quality and web, whose serializers come lazily from EntitlementsResponseModel.childSerializers,
 * and hasActiveSubscriptions, which uses xo0.a. serialize opens a composite encoder, writes the
 * five elements in index order and ends the composite. deserialize reads element indices until -1,
 * records which ones appeared in a bitmask, and passes that mask with the values to the model's
 * constructor. The descriptor is built once in the static block and shared by both directions.
 */
package unnamed;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class EntitlementsResponseModelSerializer implements ar4 {

    public static final EntitlementsResponseModelSerializer INSTANCE;

    private static final SerialDescriptor descriptor;

    public final SerialDescriptor getDescriptor() {
        return EntitlementsResponseModelSerializer.descriptor;
    }

    /**
     * Slot positions must match the descriptor indices 0–4; each of the first four wraps the
     * lazily resolved value of the matching entry in the shared array, and the last wraps xo0.a.
     */
    public final KSerializer[] childSerializers() {
        final LazySerializer[] serializers = EntitlementsResponseModel.childSerializers;
        final KSerializer[] array = new KSerializer[5];
        final KSerializer n = BuiltinSerializers.nullable((KSerializer)serializers[0].getValue());
        array[0] = n;
        final KSerializer n2 = BuiltinSerializers.nullable((KSerializer)serializers[1].getValue());
        array[1] = n2;
        final KSerializer n3 = BuiltinSerializers.nullable((KSerializer)serializers[2].getValue());
        array[2] = n3;
        final KSerializer n4 = BuiltinSerializers.nullable((KSerializer)serializers[3].getValue());
        array[3] = n4;
        final KSerializer n5 = BuiltinSerializers.nullable(xo0.a);
        array[4] = n5;
        return array;
    }

    public final void serialize(final Encoder encoder, final Object o) {
        final EntitlementsResponseModel entitlementsResponseModel = (EntitlementsResponseModel)o;
        // These getClass calls make a null encoder or model fail before any output is written.
        encoder.getClass();
        entitlementsResponseModel.getClass();
        final SerialDescriptor descriptor = EntitlementsResponseModelSerializer.descriptor;
        // The composite opened here is closed by b(descriptor) after the last element; the writes
        // between must keep the indices registered in the static block.
        final ow1 compositeEncoder = encoder.a(descriptor);
        final LazySerializer[] serializers = EntitlementsResponseModel.childSerializers;
        compositeEncoder.k(descriptor, 0, (dga)serializers[0].getValue(), entitlementsResponseModel.ad);
        compositeEncoder.k(descriptor, 1, (dga)serializers[1].getValue(), entitlementsResponseModel.content);
        compositeEncoder.k(descriptor, 2, (dga)serializers[2].getValue(), entitlementsResponseModel.quality);
        compositeEncoder.k(descriptor, 3, (dga)serializers[3].getValue(), entitlementsResponseModel.web);
        compositeEncoder.k(descriptor, 4, xo0.a, entitlementsResponseModel.hasActiveSubscriptions);
        compositeEncoder.b(descriptor);
    }

    public final Object deserialize(final Decoder decoder) {
        final SerialDescriptor descriptor = EntitlementsResponseModelSerializer.descriptor;
        final nw1 compositeDecoder = decoder.a(descriptor);
        final LazySerializer[] serializers = EntitlementsResponseModel.childSerializers;
        // i is the loop flag; it drops to 0 only when the decoder signals the end with -1.
        int i = 1;
        List list = null;
        List list2 = null;
        List list3 = null;
        List list4 = null;
        Boolean b = null;
        // The bitmask of seen elements uses 0x1 for index 0, 0x2 for 1, 0x4 for 2, 0x8 for 3 and
        // 0x10 for 4. For example, input with only content and hasActiveSubscriptions gives 0x2 |
        // 0x10 = 0x12 and leaves the other three values null.
        int n = 0;
        while (i != 0) {
            final int n2 = compositeDecoder.n(descriptor);
            switch (n2) {
                default: {
                    // An index outside -1 to 4 goes to throwUnknownField; the return null is
                    // reached only if that call returns normally.
                    SerializationErrors.throwUnknownField(n2);
                    return null;
                }
                case 4: {
                    // The value decoded so far for this index is passed back in, so a repeated key
                    // gives the decoder the earlier value. The decoded value is cast to Boolean.
                    b = (Boolean)compositeDecoder.g(descriptor, 4, xo0.a, b);
                    n |= 0x10;
                    continue;
                }
                case -1: {
                    i = 0;
                    continue;
                }
                case 3: {
                    final int n4 = 3;
                    final DeferredSerializer serializer = (DeferredSerializer)serializers[n4].getValue();
                    list4 = (List)compositeDecoder.g(descriptor, n4, serializer, list4);
                    n |= 0x8;
                    continue;
                }
                case 2: {
                    final int n5 = 2;
                    final DeferredSerializer serializer2 = (DeferredSerializer)serializers[n5].getValue();
                    list3 = (List)compositeDecoder.g(descriptor, n5, serializer2, list3);
                    n |= 0x4;
                    continue;
                }
                case 1: {
                    final int n6 = 1;
                    final DeferredSerializer serializer3 = (DeferredSerializer)serializers[n6].getValue();
                    list2 = (List)compositeDecoder.g(descriptor, n6, serializer3, list2);
                    n |= 0x2;
                    continue;
                }
                case 0: {
                    final int n7 = 0;
                    final DeferredSerializer serializer4 = (DeferredSerializer)serializers[n7].getValue();
                    list = (List)compositeDecoder.g(descriptor, n7, serializer4, list);
                    n |= 0x1;
                    continue;
                }
            }
        }
        // Decoding is ended on the descriptor before the model is built.
        compositeDecoder.b(descriptor);
        // The mask comes first so the model's constructor receives which of the five fields were
        // actually present.
        return new EntitlementsResponseModel(n, list, list2, list3, list4, b);
    }

    public EntitlementsResponseModelSerializer() {

    }

    static {
        final EntitlementsResponseModelSerializer entitlementsResponseModelSerializer = new EntitlementsResponseModelSerializer();
        INSTANCE = entitlementsResponseModelSerializer;
        // The descriptor receives this instance as its generated serializer and an element count
        // of 5. The j calls below register the element names in index order 0 to 4, each with
        // false.
        final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("rbak.dtv.api.android.model.responses.EntitlementsResponseModel", entitlementsResponseModelSerializer, 5);
        pluginGeneratedSerialDescriptor.j("ad", false);
        pluginGeneratedSerialDescriptor.j("content", false);
        pluginGeneratedSerialDescriptor.j("quality", false);
        pluginGeneratedSerialDescriptor.j("web", false);
        pluginGeneratedSerialDescriptor.j("hasActiveSubscriptions", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
