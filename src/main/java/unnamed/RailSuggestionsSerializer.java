/*
 * kotlinx.serialization serializer for RailSuggestions, a structure with a models list and a
 * hasItems flag. The static block builds the singleton and a two-element descriptor. deserialize
 * reads element indices until the decoder returns -1 and records each field it sees as a bit in a
 * mask, which it passes to the RailSuggestions constructor. serialize always writes models and
 * writes hasItems only under a condition.
 */
package unnamed;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class RailSuggestionsSerializer implements GeneratedSerializer {
    public static final RailSuggestionsSerializer instance;
    private static final SerialDescriptor descriptor;

    static {
        RailSuggestionsSerializer obj = new RailSuggestionsSerializer();
        instance = obj;
        PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("rbak.dtv.api.android.models.common.RailContent.Suggestions", obj, 2);
        serialDesc.addElement("models", false);
        // true marks hasItems as optional, so the input may omit it. models is required.
        serialDesc.addElement("hasItems", true);
        descriptor = serialDesc;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Slot 0 comes from RailSuggestions' lazily created serializers, so encoding and decoding
        // use the same list serializer. The flag uses the built-in boolean serializer.
        LazySerializer[] lazySerializerArr = RailSuggestions.childSerializers;
        return new KSerializer[] { (KSerializer)lazySerializerArr[0].getValue(), BooleanSerializer.INSTANCE };
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = RailSuggestionsSerializer.descriptor;
        CompositeDecoder beginStructure2 = decoder.beginStructure(descriptor);
        LazySerializer[] lazySerializerArr = RailSuggestions.childSerializers;
        PersistentList list = null;
        boolean countOfDecodedProperties = true;
        boolean booleanElement = false;
        int i = 0;
        // Elements may arrive in any order, and each index sets one bit. For example, input with
        // only models ends with i = 1, and input with both fields ends with i = 3.
        while (countOfDecodedProperties) {
            int decodeElementIndex = beginStructure2.decodeElementIndex(descriptor);
            if (decodeElementIndex != -1) {
                if (decodeElementIndex == 0) {
                    // The list decoded so far is passed in as the previous value.
                    list = (PersistentList) beginStructure2.decodeSerializableElement(descriptor, 0, (DeferredSerializer)lazySerializerArr[0].getValue(), list);
                    i |= 1;
                } else if (decodeElementIndex == 1) {
                    booleanElement = beginStructure2.decodeBooleanElement(descriptor, 1);
                    i |= 2;
                } else {
                    // An index above 1 is reported, and the method returns null without calling
                    // endStructure.
                    SerializationErrors.unknownElementIndex(decodeElementIndex);
                    return null;
                }
            } else {
                countOfDecodedProperties = false;
            }
        }
        beginStructure2.endStructure(descriptor);
        // The mask tells the constructor which fields were actually read. Without it, a hasItems
        // of false would look the same whether it was decoded or absent.
        return new RailSuggestions(list, booleanElement, i);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        RailSuggestions value = (RailSuggestions)obj;
        SerialDescriptor descriptor = RailSuggestionsSerializer.descriptor;
        CompositeEncoder beginStructure2 = encoder.beginStructure(descriptor);
        SerializationStrategy modelsSerializer = (SerializationStrategy)RailSuggestions.childSerializers[0].getValue();
        List models = value.models;
        boolean hasItems = value.hasItems;
        beginStructure2.encodeSerializableElement(descriptor, 0, modelsSerializer, models);
        // hasItems is written only when it differs from its default (a non-empty model list)
        if (beginStructure2.m(descriptor) || hasItems != !models.isEmpty()) {
            beginStructure2.encodeBooleanElement(descriptor, 1, hasItems);
        }
        beginStructure2.endStructure(descriptor);
    }
}
