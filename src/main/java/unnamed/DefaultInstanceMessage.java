/*
 * Lite message type with one shared default instance, registered with GeneratedMessageLite while
 * the class initializes. dynamicMethod chooses an operation from the ordinal of the MethodToInvoke
 * it receives. It can return a byte flag, an EncodedStructure built on the default instance, a
 * fresh instance, a MessageCopy of the default, the default itself, or a parser that is created
 * once and then cached.
 */
package unnamed;

public final class DefaultInstanceMessage extends GeneratedMessageLite {
    public static final int VALUE_FIELD_NUMBER = 1;
    private static volatile MessageParser parser;
    /**
     * Static initializers run in textual order, so INSTANCE already exists when the static block
     * below passes it to GeneratedMessageLite.j.
     */
    private static final DefaultInstanceMessage INSTANCE = new DefaultInstanceMessage();
    private int id_;
    private int level_;

    static {
        GeneratedMessageLite.j(DefaultInstanceMessage.class, INSTANCE);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, GeneratedMessageLite message) {
        // Each ordinal from 0 to 6 except 1 has its own result. Ordinal 1, and any ordinal past 6,
        // reaches "throw null", which raises a NullPointerException.
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objArr = {"", "", EnumVerifiers.DEFAULT};
                DefaultInstanceMessage defaultInstanceMessage = INSTANCE;
                return new EncodedStructure(defaultInstanceMessage, "", objArr);
            case 3:
                return new DefaultInstanceMessage();
            case 4:
                return new MessageCopy(INSTANCE);
            case 5:
                return INSTANCE;
            case 6:
                // Double-checked locking: the volatile read skips the lock once the parser exists,
                // and the second read inside the lock stops two racing threads from each storing
                // their own parser.
                MessageParser messageParser = parser;
                if (messageParser == null) {
                    synchronized (DefaultInstanceMessage.class) {
                        messageParser = parser;
                        if (messageParser == null) {
                            messageParser = new InitializerRegistry();
                            parser = messageParser;
                        }
                    }
                }
                return messageParser;
        }
    }
}
