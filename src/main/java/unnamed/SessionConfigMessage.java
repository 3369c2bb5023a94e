/*
 * A protobuf-lite message for session configuration. Static setters write fields on a given
 * instance, and most of them mark the field as present in bitField. The r method answers by
 * MethodToInvoke ordinal: 0 returns initializedState and 1 sets it, 2 gives the encoded field
 * layout, 3 to 5 a new message, a builder or the default instance, and 6 a parser made on demand.
 * The items list is replaced by a mutable copy before the first add.
 */
package unnamed;

public final class SessionConfigMessage extends GeneratedMessageLite {
    private static final SessionConfigMessage defaultInstance;
    private static volatile MessageParser parser;
    private int bitField;
    private SessionHeader header;
    private int version;
    private String name;
    private MessageSink tags;
    private String title;
    private int enumValue;
    private int flags;
    private SessionDetails details;
    private ProtoMap items;
    /**
     * Starts at 2, so ordinal 0 returns 2 until ordinal 1 sets it to 0 for a null message argument
     * or 1 for any other.
     */
    private byte initializedState;

    static {
        defaultInstance = new SessionConfigMessage();
        GeneratedMessageLite.j(SessionConfigMessage.class, SessionConfigMessage.defaultInstance);
    }

    public SessionConfigMessage() {
        this.initializedState = 2;
        this.name = "";
        this.tags = EmptyProtoList.INSTANCE;
        this.title = "";
        this.items = EmptyProtoMap.INSTANCE;
    }

    /**
     * Header presence is bit 0x4; version uses 0x1, name 0x2 and enumValue 0x40.
     */
    public static void setHeader(final SessionConfigMessage sessionConfigMessage, final SessionHeader header) {
        sessionConfigMessage.header = header;
        sessionConfigMessage.bitField |= 0x4;
    }

    public static void setName(final SessionConfigMessage sessionConfigMessage, final String name) {
        // getClass() throws NullPointerException for a null name before any bit is set.
        name.getClass();
        sessionConfigMessage.bitField |= 0x2;
        sessionConfigMessage.name = name;
    }

    public static void setEnumValue(final SessionConfigMessage sessionConfigMessage, final int enumValue) {
        // Stores the given number minus one, so passing 3 stores 2.
        sessionConfigMessage.enumValue = enumValue - 1;
        sessionConfigMessage.bitField |= 0x40;
    }

    public static SessionConfigBuilder newBuilder() {
        // Calls f on the default instance and casts the result to SessionConfigBuilder.
        return (SessionConfigBuilder)SessionConfigMessage.defaultInstance.f();
    }

    public static void addItem(final SessionConfigMessage sessionConfigMessage, final String s) {
        s.getClass();
        final ProtoMap items = sessionConfigMessage.items;
        // A list that is not mutable is swapped for a copy with twice its size as capacity, for
        // example 10 for 5 items, before the string is added.
        if (!((ProtoListBase)items).isMutable) {
            final int size = items.size();
            sessionConfigMessage.items = items.withCapacity(size + size);
        }
        sessionConfigMessage.items.add(s);
    }

    public static void setVersion(final SessionConfigMessage sessionConfigMessage, final int version) {
        sessionConfigMessage.bitField |= 0x1;
        sessionConfigMessage.version = version;
    }

    @Override 
    public final Object r(final MethodToInvoke methodToInvoke, final GeneratedMessageLite generatedMessageLite) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return Byte.valueOf(this.initializedState);
            case 1:
                // A null message argument sets 0, any other sets 1.
                this.initializedState = (byte)((generatedMessageLite == null) ? 0 : 1);
                return null;
            case 2:
                final Object[] objects = { "", "", "", "", "", "", "", "", "", KindEnum.verifier, "" };
                return new EncodedStructure(SessionConfigMessage.defaultInstance, "", objects);
            case 3:
                return new SessionConfigMessage();
            case 4:
                return new SessionConfigBuilder(SessionConfigMessage.defaultInstance);
            case 5:
                return SessionConfigMessage.defaultInstance;
            case 6:
                // The same double-checked locking as in other messages creates the parser at most
                // once.
                MessageParser messageParser = SessionConfigMessage.parser;
                if (messageParser != null) {
                    return messageParser;
                }
                synchronized (SessionConfigMessage.class) {
                    messageParser = SessionConfigMessage.parser;
                    if (messageParser == null) {
                        messageParser = new InitializerRegistry();
                        SessionConfigMessage.parser = messageParser;
                    }
                }
                return messageParser;
        }
        // Any other ordinal reaches throw null, which raises a NullPointerException.
        throw null;
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    public final String getName() {
        return this.name;
    }
}
