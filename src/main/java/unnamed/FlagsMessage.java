/*
 * A message type with three boolean fields and a bit field that registers its default instance
 * with cbg when the class loads. r answers requests keyed by the ordinal of bbg: 0 gives 1, 2 a
 * pcg built from the default instance and its field descriptors, 3 a new empty instance, 4 a
 * ProtoNewBuilder, 5 the shared default instance and 6 a lazily created shared parser.
 */
package unnamed;

public final class FlagsMessage extends cbg {

    private static volatile lcg parser;

    private static final FlagsMessage DEFAULT_INSTANCE = new FlagsMessage();

    private boolean isActive, isEnabled, isVisible;
    private int bitField;

    static {
        // Runs once at class load, so the default instance is registered before any r call can ask
        // for it.
        cbg.j(
            FlagsMessage.class,
            DEFAULT_INSTANCE
        );
    }

    @Override
    public final Object r(
        bbg method,
        cbg arg1
    ) {
        switch (
            method.ordinal()
        ) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] values = new Object[]{
                    "", "",
                    "",
                    ""
                };
                FlagsMessage defaultInstance = DEFAULT_INSTANCE;
                return new pcg(defaultInstance, "", values);
            case 3:
                return new FlagsMessage();
            case 4:
                return new ProtoNewBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile field lets threads skip the lock once an
                // abg parser exists, and the second read inside the lock stops two threads from
                // each creating one.
                lcg parser = FlagsMessage.parser;
                if (parser == null) {
                    synchronized (FlagsMessage.class) {
                        parser = FlagsMessage.parser;
                        if (parser == null) {
                            FlagsMessage.parser = parser = new abg();
                        }
                    }
                }
                return parser;
            default:
                // Ordinal 1 and any ordinal above 6 reach here and raise a NullPointerException.
                throw null;
        }
    }
}
