/*
 * Message type with a flag, a text and a list of elements, whose operations go through dispatch by
 * numeric code: 7 gives the shared parser, 6 the default instance, 5 a wrapper of it, 4 a fresh
 * instance, 3 the message info and 1 the byte 1. The static block builds the default instance and
 * registers it with DelegateHolder2 under this class.
 */
package unnamed;

public final class TextMessage extends DelegateHolder2 {
    private static final TextMessage DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    private int bitField0;
    private boolean hasFlag;
    private String text;
    private ProtoList2 elements;

    // Returns the object that belongs to the given operation code.
    @Override
    public final Object dispatch(int n) {
        switch (n) {
            default: {
                // Any unhandled code, such as 0 or 2, ends in a NullPointerException.
                throw null;
            }
            case 7: {
                Parser parser;
                Parser parser2 = parser = PARSER;
                // Double-checked creation: the volatile PARSER is read again under the class lock,
                // so only one parser is created and published.
                if (parser == null) {
                    synchronized (TextMessage.class) {
                        Parser parser3 = PARSER;
                        parser2 = parser3;
                        if (parser3 == null) {
                            parser2 = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = parser2;
                        }
                    }
                }
                return parser2;
            }
            case 6: {
                return DEFAULT_INSTANCE;
            }
            case 5: {
                return new InstanceWrapper(DEFAULT_INSTANCE);
            }
            case 4: {
                return new TextMessage();
            }
            case 3: {
                Object[] objectArray = new Object[]{"", "", "", ProtoEnumType.class, ""};
                TextMessage textMessage = DEFAULT_INSTANCE;
                return new RawMessageInfo(textMessage, "", objectArray);
            }
            case 1: 
        }
        return (byte)1;
    }

    public final String getText() {
        return this.text;
    }

    static {
        TextMessage textMessage;
        DEFAULT_INSTANCE = textMessage = new TextMessage();
        DelegateHolder2.registerDefaultInstance(TextMessage.class, textMessage);
    }

    public TextMessage() {
        // Fields start non-null, so getText on a fresh instance returns an empty string.
        this.text = "";
        this.elements = ProtoDefaults2.EMPTY;
    }
}
