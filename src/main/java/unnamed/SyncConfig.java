/*
 * Protobuf-lite message holding a millisecond timeout and a nested config message. A shared
 * default instance is registered at class load. dynamicMethod serves the runtime's requests by
 * ordinal, including lazy creation of the parser.
 */
package unnamed;

public final class SyncConfig extends GeneratedMessageLite {
    public static final int ALTERNATE_FLAG = 2;
    private static final SyncConfig DEFAULT_INSTANCE;
    public static final int DEFAULT_FLAG = 1;
    private static volatile MessageParser PARSER;
    private int bitField;
    private DefaultInstanceMessage config;
    private int timeoutMillis;

    static {
        SyncConfig c = new SyncConfig();
        DEFAULT_INSTANCE = c;
        GeneratedMessageLite.registerDefaultInstance(SyncConfig.class, c);
    }

    public SyncConfig() {
        // Every new instance, the default one included, starts with a timeout of 1000 rather than
        // zero.
        this.timeoutMillis = 1000;
        this.config = null;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, GeneratedMessageLite generatedMessageLite) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new EncodedStructure(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.TIMEOUT, ""});
            case 3:
                return new SyncConfig();
            case 4:
                // Builder requests get a MessageCopy over the default instance rather than a
                // builder type specific to this message.
                return new MessageCopy(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Same double-checked lazy creation as in StatusUpdate: a volatile read, then a
                // recheck under the class lock, so only one parser is published.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (SyncConfig.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new InitializerRegistry();
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
        }
    }
}
