/*
 * A message type whose single static default instance is created and registered with
 * GeneratedMessageBase when the class loads. dispatchMethod answers requests by number: 1 returns
 * byte 1, 3 a RawMessageInfo2 built from the default instance and field verifiers, 4 a new empty
 * message, 5 a ChannelWrapper around the default instance and 6 the default itself; 2 and any
 * other number throw.
 */
package unnamed;

public final class ProtoMessage2 extends GeneratedMessageBase {
    private int flags;
    private boolean enabled;
    private boolean active;
    private String label = "";
    private int count;
    private int limit;
    private IndexedList defaultList = IndexedArrayList.EMPTY;
    /**
     * currentList starts as the same shared empty list as defaultList.
     */
    private IndexedList currentList = defaultList;
    private static final ProtoMessage2 defaultInstance;

    @Override
    public final Object dispatchMethod(int method, GeneratedMessageBase argument) {
        switch(method - 1) {
            case 0: {
                return ((byte)1);
            }
            case 2: {
                Object[] objects = {"", "", FieldVerifiers.TYPE_VERIFIER, "", "", FieldVerifiers.MODE_VERIFIER, "", "", ItemMessage.class, "", ItemMessage.class, ""};
                return new RawMessageInfo2(ProtoMessage2.defaultInstance, "", objects);
            }
            case 3: {
                return new ProtoMessage2();
            }
            case 4: {
                return new ChannelWrapper(ProtoMessage2.defaultInstance);
            }
            case 5: {
                return ProtoMessage2.defaultInstance;
            }
            default: {
                throw null;
            }
        }
    }

    static {
        ProtoMessage2 instance = new ProtoMessage2();
        defaultInstance = instance;
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage2.class, instance);
    }
}
