/*
 * A protobuf-lite message with one byte-string field. Its r method answers requests by
 * MethodToInvoke ordinal: 0 returns byte 1, 2 the encoded structure, 3 a new instance, 4 a
 * builder, 5 the shared default instance, and 6 a parser created on demand. The default instance
 * is created and passed to GeneratedMessageLite.j when the class loads.
 */
package unnamed;

public final class ProtoMessageImpl extends GeneratedMessageLite {
    private static final ProtoMessageImpl defaultInstance;
    private static volatile MessageParser parser;
    private int bitField;
    private ByteString data = ByteString.b;

    static {
        final ProtoMessageImpl instance = new ProtoMessageImpl();
        defaultInstance = instance;
        GeneratedMessageLite.j(ProtoMessageImpl.class, instance);
    }

    @Override 
    public final Object r(final MethodToInvoke methodToInvoke, final GeneratedMessageLite generatedMessageLite) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return Byte.valueOf((byte)1);
            case 2:
                final Object[] objects = { "", "" };
                return new EncodedStructure(ProtoMessageImpl.defaultInstance, "", objects);
            case 3:
                return new ProtoMessageImpl();
            case 4:
                return new ProtoNewBuilder(ProtoMessageImpl.defaultInstance);
            case 5:
                return ProtoMessageImpl.defaultInstance;
            case 6:
                // Double-checked locking on the volatile field creates the parser at most once;
                // the second read inside the lock sees a parser that another thread set.
                MessageParser messageParser = ProtoMessageImpl.parser;
                if (messageParser != null) {
                    return messageParser;
                }
                synchronized (ProtoMessageImpl.class) {
                    messageParser = ProtoMessageImpl.parser;
                    if (messageParser == null) {
                        messageParser = new InitializerRegistry();
                        ProtoMessageImpl.parser = messageParser;
                    }
                }
                return messageParser;
        }
        // Any other ordinal reaches throw null, which raises a NullPointerException.
        throw null;
    }
}
