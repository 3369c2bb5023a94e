/*
 * Writes a binary image record into a FieldEncoderContext as four named fields: base address and
 * size as longs, the name, and the uuid as bytes. The four field keys are created once during
 * class initialization and reused by every encode call through the shared INSTANCE.
 */
package unnamed;

import java.io.IOException;

public final class StorageEntryEncoder implements ObjectFieldEncoder {
    public static final StorageEntryEncoder INSTANCE = new StorageEntryEncoder();
    public static final EncodedField BASE_ADDRESS_KEY;
    public static final EncodedField SIZE_KEY;
    public static final EncodedField NAME_KEY;
    public static final EncodedField UUID_KEY;

    static {
        EncodedField baseAddressKey;
        EncodedField sizeKey;
        EncodedField nameKey;
        EncodedField uuidKey;
        baseAddressKey = EncodedField.of("baseAddress");
        BASE_ADDRESS_KEY = baseAddressKey;
        sizeKey = EncodedField.of("size");
        SIZE_KEY = sizeKey;
        nameKey = EncodedField.of("name");
        NAME_KEY = nameKey;
        uuidKey = EncodedField.of("uuid");
        UUID_KEY = uuidKey;
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        BinaryImage image = (BinaryImage) obj;
        FieldEncoderContext encoderContext = (FieldEncoderContext) context;
        // The BinaryImage is cast to BinaryImageData to reach its fields, so any other BinaryImage
        // subtype makes this cast throw ClassCastException.
        long baseAddress = ((BinaryImageData) image).baseAddress;
        encoderContext.addLong(BASE_ADDRESS_KEY, baseAddress);
        encoderContext.addLong(SIZE_KEY, ((BinaryImageData) image).size);
        encoderContext.add(NAME_KEY, ((BinaryImageData) image).name);
        String uuid = ((BinaryImageData) image).uuid;
        // A present uuid is encoded with ReportCharsets.DEFAULT_CHARSET. When uuid is null, the
        // key is still passed to add, with a null byte array instead of being left out.
        if (uuid != null) {
            encoderContext.add(UUID_KEY, uuid.getBytes(ReportCharsets.DEFAULT_CHARSET));
        } else {
            encoderContext.add(UUID_KEY, (byte[]) null);
        }
    }
}
