/*
 * A protocol-buffer style message with name, flags and version fields. Its shared default instance
 * is registered with GeneratedMessageBase when the class loads. dynamicMethod switches on the
 * ordinal of the requested operation and returns the message info, a new instance, a builder, the
 * default instance or a lazily created parser.
 */
package unnamed;

public final class ProtoRecord extends GeneratedMessageBase {
    private static final ProtoRecord DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int flags;
    private String name;
    private int version;

    static {
        ProtoRecord protoRecord = new ProtoRecord();
        DEFAULT_INSTANCE = protoRecord;
        GeneratedMessageBase.registerDefaultInstance(ProtoRecord.class, protoRecord);
    }

    public ProtoRecord() {
        // The name starts as an empty string rather than null, and the int fields default to 0.
        this.name = "";
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, GeneratedMessageBase generatedMessageBase) {
        int ordinal = methodToInvoke.ordinal();
        if (ordinal != 0) {
            if (ordinal == 2) {
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ProtoRecordTypeVerifier.INSTANCE, ""});
            }
            if (ordinal == 3) {
                return new ProtoRecord();
            }
            if (ordinal == 4) {
                // Builders start from the shared default instance, not from this message.
                return new ProtoRecordBuilder(DEFAULT_INSTANCE);
            }
            if (ordinal == 5) {
                return DEFAULT_INSTANCE;
            }
            if (ordinal == 6) {
                // Double-checked locking. The volatile read skips the lock once the parser exists,
                // and the second read inside the lock ensures that only one ReflectiveParser is
                // ever created and published.
                MessageParser readParser = PARSER;
                if (readParser == null) {
                    synchronized (ProtoRecord.class) {
                        readParser = PARSER;
                        if (readParser == null) {
                            readParser = new ReflectiveParser();
                            PARSER = readParser;
                        }
                    }
                }
                return readParser;
            }
        } else {
            return (byte) 1;
        }
        throw null;
    }
}
