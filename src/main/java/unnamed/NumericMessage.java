/*
 * Message type with one int field. It registers a shared default instance when the class loads and
 * answers dynamicMethod requests by the ordinal of the requested MethodToInvoke.
 */
package unnamed;

public final class NumericMessage extends GeneratedMessageLite {
    /**
     * Created lazily on the first parser request. It is volatile so that the double-checked
     * creation below publishes it safely across threads.
     */
    private static volatile MessageParser PARSER;
    private static final NumericMessage DEFAULT_INSTANCE;
    private int number_;

    static {
        NumericMessage numericMessage = new NumericMessage();
        DEFAULT_INSTANCE = numericMessage;
        GeneratedMessageLite.registerDefaultInstance(NumericMessage.class, numericMessage);
    }

    /**
     * The builder comes from the default instance's createBuilder, cast to NumericMessageBuilder.
     */
    public static NumericMessageBuilder newBuilder() {
        return (NumericMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static NumericMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Static setter that writes the field directly on the given message without going through a
     * builder.
     */
    public static void setNumber(NumericMessage message, int number) {
        message.number_ = number;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, GeneratedMessageLite generatedMessageLite) {
        // Ordinal 0 returns byte 1, 2 returns a structure description over the default instance, 3
        // a new message, 4 a builder, 5 the default and 6 the shared parser. Any other ordinal,
        // including 1, throws NullPointerException through throw null.
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return new EncodedStructure(DEFAULT_INSTANCE, "", new Object[]{""});
            case 3:
                return new NumericMessage();
            case 4:
                return new NumericMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = PARSER;
                MessageParser numericMessage = messageParser;
                // Re-reads PARSER under the class lock, so only one InitializerRegistry is ever
                // created and stored.
                if (messageParser == null) {
                    synchronized (NumericMessage.class) {
                        MessageParser numericMessage2 = PARSER;
                        numericMessage = numericMessage2;
                        if (numericMessage2 == null) {
                            numericMessage = new InitializerRegistry();
                            PARSER = numericMessage;
                        }
                    }
                }
                return numericMessage;
            default:
                throw null;
        }
    }

    public final int getNumber() {
        return this.number_;
    }
}
