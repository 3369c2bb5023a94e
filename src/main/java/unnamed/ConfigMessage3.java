/*
 * Protocol-buffer lite message with two byte-string fields, whose setters record presence in
 * bitField0_. One default instance is built and registered at class load, and newBuilder and r
 * derive builders, fresh instances and the parser from it. r switches on the ordinal of the
 * requested operation, and the parser is created lazily and shared through a static field.
 */
package unnamed;

public final class ConfigMessage3 extends GeneratedMessageLite {
    private static final ConfigMessage3 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Presence bits: 1 means first_ was set and 2 means second_ was set, so after both setters the
     * field is 3.
     */
    private int bitField0_;
    private ByteString first_;

    /**
     * Starts at 2; case 1 of r overwrites it with 0 or 1, and case 0 returns it.
     */
    private byte memoizedIsInitialized = 2;
    /**
     * The chained assignment gives both fields ByteString.EMPTY before any setter runs.
     */
    private ByteString second_ = first_ = ByteString.EMPTY;

    static {
        ConfigMessage3 configMessage3 = new ConfigMessage3();
        DEFAULT_INSTANCE = configMessage3;
        GeneratedMessageLite.registerDefaultInstance(ConfigMessage3.class, configMessage3);
    }

    public static ConfigMessageBuilder newBuilder() {
        // Builders always start from the shared default instance.
        return (ConfigMessageBuilder) ConfigMessage3.DEFAULT_INSTANCE.createBuilder();
    }

    public static void setFirst(ConfigMessage3 message, ByteStringLiteral value) {
        message.bitField0_ |= 1;
        message.first_ = value;
    }

    public static void setSecond(ConfigMessage3 message, ByteStringLiteral value) {
        message.bitField0_ |= 2;
        message.second_ = value;
    }

    @Override
    public final Object r(MethodToInvoke method, GeneratedMessageLite message) {
        switch (method.ordinal()) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 1:
                // Stores 0 when message is null and 1 otherwise.
                this.memoizedIsInitialized = message == null ? (byte) 0 : (byte) 1;
                return null;
            case 2: {
                Object[] objArr = {"", "", ""};
                ConfigMessage3 defaultInstance = DEFAULT_INSTANCE;
                // Case 2 returns an EncodedStructure built over the default instance.
                return new EncodedStructure(defaultInstance, "", objArr);
            }
            case 3:
                return new ConfigMessage3();
            case 4:
                return new ConfigMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Lazily created parser, double-checked under the class lock.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ConfigMessage3.class) {
                        // The field is read again under the lock so that two threads racing past
                        // the first check create only one parser; the volatile field makes the
                        // stored parser visible to later readers.
                        parser = PARSER;
                        if (parser == null) {
                            parser = new InitializerRegistry();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                // Any other ordinal throws a NullPointerException, because the code throws null.
                throw null;
        }
    }
}
