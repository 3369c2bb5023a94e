/*
 * Message type with four list fields that start as the shared ProtoLists.EMPTY, plus one shared
 * default instance; invokeMethod answers the base class's runtime requests by mode number.
 */
package unnamed;

public final class ProtoRecord2 extends GeneratedMessageBase {
    private static final ProtoRecord2 DEFAULT_INSTANCE = new ProtoRecord2();
    private IndexedList items;
    private IndexedList keys;
    private IndexedList values;
    private IndexedList flags;

    public ProtoRecord2() {
        IndexedList empty = ProtoLists.EMPTY;
        this.items = empty;
        this.keys = empty;
        this.values = empty;
        this.flags = empty;
    }

    static {
        // Registers DEFAULT_INSTANCE under ProtoRecord2.class once, when the class initializes.
        registerDefaultInstance(ProtoRecord2.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object invokeMethod(int mode, GeneratedMessageBase proto) {
        // mode is 1-based. Mode 1 yields byte 1, and mode 3 yields message info over an argument
        // array naming ProtoRecord1 and ProtoMessageV1 twice each. Mode 4 yields a new instance,
        // mode 5 a builder on DEFAULT_INSTANCE, and mode 6 DEFAULT_INSTANCE itself. Mode 2 and any
        // other value throw NullPointerException.
        switch (mode - 1) {
            case 0:
                return (byte) 1;

            case 1:
            default:
                throw null;

            case 2: {
                Object[] args = new Object[]{"", ProtoRecord1.class, "", ProtoMessageV1.class,
                        "", ProtoRecord1.class, "", ProtoMessageV1.class };

                return new RawMessageInfo2(DEFAULT_INSTANCE, "", args);

            }
            case 3: {
                return new ProtoRecord2();
            }
            case 4: {
                return new ProtoBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
        }
    }
}
