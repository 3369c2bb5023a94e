/*
 * Message type built on GeneratedMessageLite. The static block creates and registers a single
 * default instance. r answers requests chosen by the MethodToInvoke ordinal, returning schema
 * info, a fresh instance, a copy wrapper around the default, the default itself, or a lazily built
 * parser that all callers share.
 */
package unnamed;

public final class TelemetryEventMessage extends GeneratedMessageLite {
    private int zzc;
    private MessageSink zzg;
    private long zzd;
    private int zze;
    private boolean zzf;
    private long zzh;
    private boolean zzi;
    private ProtoMap zzj;

    public TelemetryEventMessage() {
        // zzg and zzj start as shared empty constants, so they are non-null after construction.
        zzg = EmptyProtoList.EMPTY;
        zzj = EmptyProtoMap.EMPTY;
    }

    static {
        DEFAULT_INSTANCE = new TelemetryEventMessage();
        GeneratedMessageLite.registerDefaultInstance(TelemetryEventMessage.class, TelemetryEventMessage.DEFAULT_INSTANCE);
    }

    @Override
    public final Object r(MethodToInvoke methodToInvoke, GeneratedMessageLite other) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", "", "", "", "", "", "", TimingStatsMessage.class});
            case 3:
                return new TelemetryEventMessage();
            case 4:
                return new MessageCopy(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: PARSER is volatile, so the unlocked read sees a fully
                // published parser, and the recheck under the class lock stops two threads from
                // each creating one.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (TelemetryEventMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ReflectiveParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    private static final TelemetryEventMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
}
