/*
 * Converts PurchaseInfo to and from kotlinx-serialization formats through an eleven-element
 * descriptor. deserialize reads elements in whatever order the decoder yields them and records
 * which arrived in a bitmask passed to the PurchaseInfo constructor. serialize always writes
 * elements 0 to 8. userId and isOngoing are written only when they differ from their defaults or
 * the encoder asks for defaults. Element indices, childSerializers order and both methods must
 * stay in step.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class SubscriptionModelSerializer implements GeneratedSerializer {
    /**
     * Declared before the static block, so it is already non-null when the descriptor is built
     * with it.
     */
    public static final SubscriptionModelSerializer INSTANCE = new SubscriptionModelSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The second addElement argument marks an element optional; only userId and isOngoing are
        // optional here.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("rbak.store.android.inapppurchase.api.purchase.SubscriptionModel", INSTANCE, 11);
        pluginGeneratedSerialDescriptor.addElement("id", false);
        pluginGeneratedSerialDescriptor.addElement("code", false);
        pluginGeneratedSerialDescriptor.addElement("externalConnectionType", false);
        pluginGeneratedSerialDescriptor.addElement("state", false);
        pluginGeneratedSerialDescriptor.addElement("autoRenew", false);
        pluginGeneratedSerialDescriptor.addElement("activatedAt", false);
        pluginGeneratedSerialDescriptor.addElement("expiresAt", false);
        pluginGeneratedSerialDescriptor.addElement("inGracePeriod", false);
        pluginGeneratedSerialDescriptor.addElement("externalId", false);
        pluginGeneratedSerialDescriptor.addElement("userId", true);
        pluginGeneratedSerialDescriptor.addElement("isOngoing", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Array order matches element indices 0 to 10. Index 3 uses the lazily created state
        // serializer. Indices 2 and 4 to 9 are nullable, while id, code and isOngoing are not.
        LazySerializer[] lazySerializers = PurchaseInfo.lazySerializers;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{stringSerializer, stringSerializer, BuiltinSerializers.nullable(stringSerializer), (KSerializer) lazySerializers[3].getValue(), BuiltinSerializers.nullable(BooleanSerializer.INSTANCE), BuiltinSerializers.nullable(stringSerializer), BuiltinSerializers.nullable(stringSerializer), BuiltinSerializers.nullable(BooleanSerializer.INSTANCE), BuiltinSerializers.nullable(stringSerializer), BuiltinSerializers.nullable(stringSerializer), BooleanSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
        LazySerializer[] lazySerializers = PurchaseInfo.lazySerializers;
        String id = null;
        String code = null;
        String externalConnectionType = null;
        PurchaseState purchaseState = null;
        Boolean autoRenew = null;
        String activatedAt = null;
        String expiresAt = null;
        Boolean inGracePeriod = null;
        String externalId = null;
        String userId = null;
        boolean isOngoing = false;
        boolean reading = true;
        // Bit i is set when element i is decoded. Example: reading only id, code and state gives 1
        // | 2 | 8 = 11.
        int presentMask = 0;
        while (reading) {
            int index = composite.decodeElementIndex(serialDescriptor);
            switch (index) {
                // -1 is the decoder's end-of-structure signal, which ends the loop.
                case -1:
                    reading = false;
                    break;
                case 0:
                    id = composite.decodeStringElement(serialDescriptor, 0);
                    presentMask |= 1;
                    break;
                case 1:
                    code = composite.decodeStringElement(serialDescriptor, 1);
                    presentMask |= 2;
                    break;
                case 2:
                    // The previous value is passed in, so a repeated element decodes with the
                    // earlier one as its old value.
                    externalConnectionType = (String) composite.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, externalConnectionType);
                    presentMask |= 4;
                    break;
                case 3:
                    // state is not nullable, so it uses the lazy serializer directly instead of a
                    // nullable wrapper.
                    purchaseState = (PurchaseState) composite.decodeSerializableElement(serialDescriptor, 3, (DeferredSerializer) lazySerializers[3].getValue(), purchaseState);
                    presentMask |= 8;
                    break;
                case 4:
                    autoRenew = (Boolean) composite.decodeNullableSerializableElement(serialDescriptor, 4, BooleanSerializer.INSTANCE, autoRenew);
                    presentMask |= 16;
                    break;
                case 5:
                    activatedAt = (String) composite.decodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, activatedAt);
                    presentMask |= 32;
                    break;
                case 6:
                    expiresAt = (String) composite.decodeNullableSerializableElement(serialDescriptor, 6, StringSerializer.INSTANCE, expiresAt);
                    presentMask |= 64;
                    break;
                case 7:
                    inGracePeriod = (Boolean) composite.decodeNullableSerializableElement(serialDescriptor, 7, BooleanSerializer.INSTANCE, inGracePeriod);
                    presentMask |= 128;
                    break;
                case 8:
                    externalId = (String) composite.decodeNullableSerializableElement(serialDescriptor, 8, StringSerializer.INSTANCE, externalId);
                    presentMask |= 256;
                    break;
                case 9:
                    userId = (String) composite.decodeNullableSerializableElement(serialDescriptor, 9, StringSerializer.INSTANCE, userId);
                    presentMask |= 512;
                    break;
                case 10:
                    isOngoing = composite.decodeBooleanElement(serialDescriptor, 10);
                    presentMask |= 1024;
                    break;
                // An index outside 0 to 10 goes to unknownIndex and yields null instead of a
                // PurchaseInfo.
                default:
                    SerializationErrors.unknownIndex(index);
                    return null;
            }
        }
        // The structure is closed only after the decoder signals the end, before the object is
        // built from the collected values and mask.
        composite.endStructure(serialDescriptor);
        return new PurchaseInfo(presentMask, id, code, externalConnectionType, purchaseState, autoRenew, activatedAt, expiresAt, inGracePeriod, externalId, userId, isOngoing);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        PurchaseInfo purchaseInfo = (PurchaseInfo) obj;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
        LazySerializer[] lazySerializers = PurchaseInfo.lazySerializers;
        String id = purchaseInfo.id;
        String code = purchaseInfo.code;
        PurchaseState purchaseState = purchaseInfo.state;
        // Elements 0 to 8 are written unconditionally and in index order, nulls included for the
        // nullable ones.
        composite.encodeStringElement(serialDescriptor, 0, id);
        composite.encodeStringElement(serialDescriptor, 1, code);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        composite.encodeNullableSerializableElement(serialDescriptor, 2, stringSerializer, purchaseInfo.externalConnectionType);
        composite.encodeSerializableElement(serialDescriptor, 3, (SerializationStrategy) lazySerializers[3].getValue(), purchaseState);
        BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
        composite.encodeNullableSerializableElement(serialDescriptor, 4, booleanSerializer, purchaseInfo.autoRenew);
        composite.encodeNullableSerializableElement(serialDescriptor, 5, stringSerializer, purchaseInfo.activatedAt);
        composite.encodeNullableSerializableElement(serialDescriptor, 6, stringSerializer, purchaseInfo.expiresAt);
        composite.encodeNullableSerializableElement(serialDescriptor, 7, booleanSerializer, purchaseInfo.inGracePeriod);
        composite.encodeNullableSerializableElement(serialDescriptor, 8, stringSerializer, purchaseInfo.externalId);
        String userId = purchaseInfo.userId;
        // A null userId is omitted unless the encoder asks for defaults.
        if (composite.shouldEncodeElementDefault(serialDescriptor) || userId != null) {
            composite.encodeNullableSerializableElement(serialDescriptor, 9, stringSerializer, userId);
        }
        boolean isOngoing = purchaseInfo.isOngoing;
        // isOngoing defaults to whether the state counts as a running subscription
        if (composite.shouldEncodeElementDefault(serialDescriptor) || isOngoing != (purchaseState == PurchaseState.Active || purchaseState == PurchaseState.Canceled || purchaseState == PurchaseState.PastDue)) {
            composite.encodeBooleanElement(serialDescriptor, 10, isOngoing);
        }
        composite.endStructure(serialDescriptor);
    }
}
