/*
 * Protobuf-lite message whose default instance is built and registered once in the static
 * initializer. dispatch answers runtime requests by op number. Op 1 returns 1 and op 3 returns an
 * egg built from the default instance and a field table. Op 4 returns a new instance, op 5 a
 * ProtoBuilderHelper and op 6 the default instance itself.
 */
package unnamed;

public final class ProtoSettingsMessage extends ProtoLiteBase {
    private static final ProtoSettingsMessage defaultInstance;
    // Field names are resolved reflectively by the message schema.
    private int zzd;
    private ProtoField zze;
    private ProtoField zzf;
    private int zzg;

    static {
        ProtoSettingsMessage instance = new ProtoSettingsMessage();
        defaultInstance = instance;
        ProtoLiteBase.registerDefaultInstance(ProtoSettingsMessage.class, instance);
    }

    @Override
    public final Object dispatch(int op) {
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new egg(defaultInstance, "", new Object[]{"", "", "", "", FieldTypes.DEFAULT});
            case 3:
                return new ProtoSettingsMessage();
            case 4:
                return new ProtoBuilderHelper(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                // Any op without a case, including op 2, reaches throw null, which raises a
                // NullPointerException.
                throw null;
        }
    }
}
