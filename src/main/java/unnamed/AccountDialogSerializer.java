/*
 * Serializes and deserializes AccountDialog objects that hold one dialogType element. The static
 * initializer builds the shared descriptor once. Both directions take that element's serializer
 * lazily from slot 0 of AccountDialog.childSerializers. Decoding reads element indices until the
 * end marker and then builds the object with a flag that records whether the element was seen.
 * Encoding writes the one element between a begin-structure and end-structure pair.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import rbak.account.ui.dialog.DialogType;

public final class AccountDialogSerializer implements GeneratedSerializer {
    public static final AccountDialogSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        AccountDialogSerializer accountDialogSerializer = new AccountDialogSerializer();
        INSTANCE = accountDialogSerializer;
        // The descriptor receives this serializer instance and an element count of 1, which
        // matches the single addElement call below.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("rbak.account.ui.dialog.AccountDialog", accountDialogSerializer, 1);
        // The false argument marks dialogType as a required element rather than an optional one.
        pluginGeneratedSerialDescriptor.addElement("dialogType", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{(KSerializer) AccountDialog.childSerializers[0].getValue()};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        AccountDialog accountDialog;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        LazySerializer[] lazySerializerArr = AccountDialog.childSerializers;
        DialogType dialogType = null;
        boolean s = true;
        int i = 0;
        while (s) {
            // An index of -1 is the decoder's end-of-structure marker. Any index other than 0
            // names an element the descriptor does not declare, so it goes to
            // Failures.unknownField.
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            if (index == -1) {
                s = false;
            } else {
                if (index != 0) {
                    Failures.unknownField(index);
                    return null;
                }
                // The current dialogType is passed as the previous value, so a repeated key is
                // decoded against what was already read. Setting i to 1 records that element 0 was
                // present.
                dialogType = (DialogType) compositeDecoder.decodeSerializableElement(serialDescriptor, 0, (SerializerSupplier) lazySerializerArr[0].getValue(), dialogType);
                i = 1;
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        // When the input had no dialogType, i is still 0 and dialogType is still null, and both
        // reach the constructor as they are.
        accountDialog = new AccountDialog(i, dialogType);
        return accountDialog;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        AccountDialog accountDialog = (AccountDialog) obj;
        encoder.getClass();
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        // dialogType is written at index 0 with the same lazily resolved serializer that decoding
        // uses.
        compositeEncoder.encodeSerializableElement(serialDescriptor, 0, (SerializerWriter) AccountDialog.childSerializers[0].getValue(), accountDialog.dialogType);
        compositeEncoder.endStructure(serialDescriptor);
    }
}
