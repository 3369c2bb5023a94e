/*
 * Holds a generated message with a repeated int field and string value, label and description,
 * plus one shared default instance registered at class load. dynamicMethod dispatches on the
 * ordinal of its bbg argument to return that default, fresh instances, a builder, schema data or a
 * lazily built parser; the static helpers change a given message in place.
 */
package unnamed;

public final class ConfigMessage2 extends GeneratedMessageBase {
    private static final ConfigMessage2 DEFAULT_INSTANCE;
    private static volatile MessageParser parser;
    private int bitField;
    private MessageSink entries;
    private String description;
    private String label;
    private String value;

    static {
        ConfigMessage2 defaultInstance = new ConfigMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage2.class, defaultInstance);
    }

    /**
     * Before appending 2, a list not marked mutable is replaced by a mutable copy of double the
     * size, for example size 3 gives capacity 6 and an empty list capacity 0.
     */
    public static void initEntries(ConfigMessage2 message) {
        MessageSink entries = message.entries;
        if (!(((AbstractProtoList) entries).isMutable)) {
            int size = entries.size();
            entries = ((EmptyProtoList) entries).mutableCopyWithCapacity(size + size);
            message.entries = entries;
        }
        ((EmptyProtoList) entries).addInt(2);
    }

    public static ConfigMessage2Builder newBuilder() {
        return (ConfigMessage2Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setValue(ConfigMessage2 message, String value) {
        // Forces a NullPointerException on null before bit 1 is set, so a rejected call leaves the
        // message unchanged.
        value.getClass();
        message.bitField |= 1;
        message.value = value;
    }

    public ConfigMessage2() {
        this.entries = EmptyProtoList.EMPTY;
        this.value = "";
        this.label = "";
        this.description = "";
    }

    @Override
    public final Object dynamicMethod(bbg method, GeneratedMessageBase unused) {
        int ordinal = method.ordinal();
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal != 6) {
                                // Ordinal 1 and any ordinal above 6 reach throw null, which throws
                                // NullPointerException.
                                throw null;
                            }
                            MessageParser current = parser;
                            if (current != null) {
                                return current;
                            }
                            // Double-checked creation on the volatile field: the second read under
                            // the class lock keeps two threads from each installing a parser.
                            synchronized (ConfigMessage2.class) {
                                current = parser;
                                if (current == null) {
                                    current = new DefaultParser();
                                    parser = current;
                                }
                            }
                            return current;
                        } else {
                            return DEFAULT_INSTANCE;
                        }
                    } else {
                        return new ConfigMessage2Builder(DEFAULT_INSTANCE);
                    }
                } else {
                    return new ConfigMessage2();
                }
            } else {
                return new pcg(DEFAULT_INSTANCE, "", new Object[]{"", "", Verifiers.entryType, "", "", ""});
            }
        } else {
            return (byte) 1;
        }
    }
}
