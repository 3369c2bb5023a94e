/*
 * Protobuf-lite message with a status int and an optional Payload whose presence is tracked in
 * bitField. A shared default instance is built and registered when the class loads, and newBuilder
 * and parseFrom both start from it. dynamicMethod answers the runtime's requests by the ordinal of
 * MethodToInvoke.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgzk;

public final class StatusUpdate extends GeneratedMessageLite {
    private static final StatusUpdate DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField;
    private Payload payload;
    private int status;

    static {
        StatusUpdate x = new StatusUpdate();
        DEFAULT_INSTANCE = x;
        GeneratedMessageLite.registerDefaultInstance(StatusUpdate.class, x);
    }

    public StatusUpdate() {
        this.payload = null;
    }

    public static void setPayload(StatusUpdate statusUpdate, Payload payload) {
        statusUpdate.payload = payload;
        // Setting the payload also sets bit 1 of bitField. setStatus sets no bit, so a status of 0
        // cannot be told apart from an unset one.
        statusUpdate.bitField |= 1;
    }

    public static StatusUpdateBuilder newBuilder() {
        return (StatusUpdateBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static StatusUpdate parseFrom(ByteString byteString, ConfigHolder5 configHolder5) throws zzgzk {
        return (StatusUpdate) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, configHolder5);
    }

    public static void setStatus(StatusUpdate statusUpdate, int i) {
        statusUpdate.status = i;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, GeneratedMessageLite generatedMessageLite) {
        // Dispatch is by ordinal, so these branches depend on MethodToInvoke's declaration order.
        // Ordinal 1 and any unlisted ordinal reach throw null, which raises NullPointerException.
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new EncodedStructure(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new StatusUpdate();
            case 4:
                return new StatusUpdateBuilder(StatusUpdate.DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile PARSER is read once without a lock, then
                // rechecked under the class lock, so concurrent first calls publish only one
                // parser.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (StatusUpdate.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new InitializerRegistry();
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
        }
    }

    public final int getStatus() {
        return this.status;
    }

    public final Payload getPayload() {
        Payload payload = this.payload;
        // Never returns null: an unset payload reads as Payload's default instance.
        return payload == null ? Payload.getDefaultInstance() : payload;
    }
}
