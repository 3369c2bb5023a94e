/*
 * Metadata key whose values travel as ASCII text. Outgoing values become strings through the
 * marshaller and are then encoded as ASCII bytes. Incoming bytes are decoded as ASCII and given
 * back to the marshaller to parse. The constructor rejects names ending in "-bin".
 */
package unnamed;

public final class AsciiMetadataKey extends MetadataKey {
    public final AsciiMarshaller marshaller;

    public AsciiMetadataKey(String str, AsciiMarshaller asciiMarshaller) {
        super(str, asciiMarshaller, false);
        Preconditions2.checkArgument(!str.endsWith("-bin"), "ASCII header is named %s.  Only binary headers may end with %s", str, "-bin");
        Preconditions2.checkNotNull(asciiMarshaller, "marshaller");
        this.marshaller = asciiMarshaller;
    }

    @Override // unnamed.MetadataKey
    public final Object parseAsciiValue(byte[] bArr) {
        return this.marshaller.parseAsciiString(new String(bArr, TextCharsets.ASCII));
    }

    @Override // unnamed.MetadataKey
    public final byte[] toBytes(Object obj) {
        String value = this.marshaller.toAsciiString(obj);
        // A null string from the marshaller fails here with that message, before getBytes is
        // reached.
        Preconditions2.checkNotNull(value, "null marshaller.toAsciiString()");
        return value.getBytes(TextCharsets.ASCII);
    }
}
