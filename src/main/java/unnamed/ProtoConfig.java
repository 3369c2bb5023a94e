/*
 * Protocol-buffer style message whose dispatch method r answers framework requests by the ordinal
 * of its argument. Depending on the ordinal it returns the default instance, a fresh instance, a
 * builder, encoding metadata or a shared parser.
 */
package unnamed;

public final class ProtoConfig extends cbg {

    // Initialize default instance
    private static final ProtoConfig DEFAULT_INSTANCE = new ProtoConfig();

    private int bitField0;

    private int timeoutMs = 1000; // Default value

    private DefaultInstanceMessage primaryConfig;

    private SecondaryConfig secondaryConfig;

    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_THREE = 3;

    @Override
    public final Object r(bbg methodToInvoke, cbg other) {
        // Ordinal 0 yields the byte 1; ordinal 1 and any ordinal above 6 reach the throw below.
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objectArray = {
                        "",
                        "",
                        EnumVerifiers.CONFIG,
                        "",
                        ""
                };
                return new EncodedStructure(DEFAULT_INSTANCE, "", objectArray);
            case 3:
                return new ProtoConfig();
            case 4:
                return new MessageCopy(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile PARSER lets the unlocked read see a fully
                // published parser, and the locked recheck keeps two threads from both creating
                // one.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new InitializerRegistry();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
        }
        // throw null raises a NullPointerException.
        throw null;
    }

    private static volatile MessageParser PARSER;

    /**
     * Registers the default instance.
     */
    static {
        // Runs after DEFAULT_INSTANCE is assigned, because static initializers execute in source
        // order.
        cbg.j(ProtoConfig.class, DEFAULT_INSTANCE);
    }
}
