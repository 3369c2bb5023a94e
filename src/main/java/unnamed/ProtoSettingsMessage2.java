/*
 * A lite protobuf message with four ByteData fields, each with a presence bit in bitField0_. A
 * message is built either through newBuilder or through parseFrom, and both start from
 * DEFAULT_INSTANCE. Static setters change a given instance directly and mark the field as present.
 * dynamicMethod dispatches on the ordinal of a MethodToInvoke to return a field description, new
 * instances, a builder, the default instance or a parser created once.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgzk;

public final class ProtoSettingsMessage2 extends LiteMessage {
    /**
     * volatile, so the double-checked creation in dynamicMethod publishes a fully built parser to
     * other threads.
     */
    private static volatile MessageParser PARSER;
    private static final ProtoSettingsMessage2 DEFAULT_INSTANCE;
    /**
     * Presence bits follow field order: 1 for partOne, 2 for partTwo, 4 for partThree, 8 for
     * partFour.
     */
    private int bitField0_;
    private ByteData partOne_;
    private ByteData partTwo_;
    private ByteData partThree_;
    private ByteData partFour_;

    static {
        ProtoSettingsMessage2 protoSettingsMessage2 = new ProtoSettingsMessage2();
        DEFAULT_INSTANCE = protoSettingsMessage2;
        // The default instance is created and registered when the class is first initialized,
        // before newBuilder, parseFrom or dynamicMethod can use it.
        LiteMessage.registerDefaultInstance(ProtoSettingsMessage2.class, protoSettingsMessage2);
    }

    public ProtoSettingsMessage2() {
        // Every field starts as ByteData.EMPTY, so a getter returns null only if a setter was
        // given null.
        LiteralByteData empty = ByteData.EMPTY;
        this.partOne_ = empty;
        this.partTwo_ = empty;
        this.partThree_ = empty;
        this.partFour_ = empty;
    }

    public static void setPartOne(ProtoSettingsMessage2 protoSettingsMessage2, LiteralByteData value) {
        // Setting a field again keeps its bit set and replaces the value. No setter clears a bit.
        protoSettingsMessage2.bitField0_ |= 1;
        protoSettingsMessage2.partOne_ = value;
    }

    public static void setPartTwo(ProtoSettingsMessage2 protoSettingsMessage2, LiteralByteData value) {
        protoSettingsMessage2.bitField0_ |= 2;
        protoSettingsMessage2.partTwo_ = value;
    }

    public static void setPartFour(ProtoSettingsMessage2 protoSettingsMessage2, LiteralByteData value) {
        protoSettingsMessage2.bitField0_ |= 8;
        protoSettingsMessage2.partFour_ = value;
    }

    public static void setPartThree(ProtoSettingsMessage2 protoSettingsMessage2, LiteralByteData value) {
        protoSettingsMessage2.bitField0_ |= 4;
        protoSettingsMessage2.partThree_ = value;
    }

    public static ProtoSettingsMessage2Builder newBuilder() {
        return (ProtoSettingsMessage2Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoSettingsMessage2 parseFrom(byte[] bArr, ConfigHolder5 configHolder5) throws zzgzk {
        // Parses the whole array, then checks initialization before the cast. A parse or check
        // failure surfaces as the declared zzgzk.
        LiteMessage message = LiteMessage.parsePartialFrom(DEFAULT_INSTANCE, bArr, bArr.length, configHolder5);
        LiteMessage.checkMessageInitialized(message);
        return (ProtoSettingsMessage2) message;
    }

    public final ByteData getPartTwo() {
        return this.partTwo_;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, LiteMessage message) {
        // Ordinal 2 gives the field description, 3 a new empty message, 4 a builder, 5 the default
        // instance and 6 the parser. Ordinal 1 and ordinals above 6 reach the default branch.
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return new EncodedStructure(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", "", "", ""}
                );
            case 3:
                return new ProtoSettingsMessage2();
            case 4:
                return new ProtoSettingsMessage2Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // First read without the lock, then again under the class lock. Concurrent first
                // calls therefore store only one parser, and later calls skip the lock.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoSettingsMessage2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public final ByteData getPartThree() {
        return this.partThree_;
    }

    public final ByteData getPartOne() {
        return this.partOne_;
    }

    public final ByteData getPartFour() {
        return this.partFour_;
    }
}
