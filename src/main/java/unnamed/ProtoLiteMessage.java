/*
 * Protobuf-lite message type whose default instance is registered with the base class when the
 * class loads. dynamicMethod dispatches on an operation number: 1 returns 1, 3 returns the schema
 * info, 4 a new instance, 5 a ChannelWrapper over the default, and 6 the default itself.
 */
package unnamed;

public final class ProtoLiteMessage extends GeneratedMessageBase {
    private static final ProtoLiteMessage DEFAULT_INSTANCE = new ProtoLiteMessage();
    private int zzb;
    private boolean zze;
    private boolean zzf;
    private ConfigMessage zzg;
    private boolean zzh;
    private long zzj;
    private long zzk;
    private String zzd = "";
    private ProtobufList zzi = EmptyProtobufList.EMPTY;

    static {
        GeneratedMessageBase.registerDefaultInstance(ProtoLiteMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessageBase msg) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                // throw null raises NullPointerException for operation 2 and for any operation not
                // listed.
                throw null;
            case 2:
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ValueVerifier.VERIFIER, "", "", ""});
            case 3:
                return new ProtoLiteMessage();
            case 4:
                return new ChannelWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
