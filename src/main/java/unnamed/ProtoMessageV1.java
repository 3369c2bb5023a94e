/*
 * Protobuf-style message whose single default instance is created and registered when the class
 * loads. dynamicMethod dispatches on a method number: 1 returns the byte 1, 3 returns the message
 * info built over the default instance and two verifiers, 4 a new empty message, 5 a builder
 * seeded with the default instance, and 6 the default instance itself.
 */
package unnamed;

public final class ProtoMessageV1 extends GeneratedMessageBase {
  private static final ProtoMessageV1 DEFAULT_INSTANCE;

  private int zzb;
  private int zze;
  private int zzf;
  private InnerMessage zzd;

  static {
    ProtoMessageV1 defaultInstance = new ProtoMessageV1();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageBase.registerDefaultInstance(ProtoMessageV1.class, defaultInstance);
  }

  @Override
  public final Object dynamicMethod(int method, GeneratedMessageBase other) {
    // The switch is shifted by one, so method 4 lands on case 3 and returns a fresh instance.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 1:
      default:
        // Method 2 and any number outside 1–6 throw a NullPointerException, since throw null
        // raises one.
        throw null;
      case 2:
        return new RawMessageInfo2(DEFAULT_INSTANCE,
            "", new Object[] {"", "", "", EventTypeVerifiers.VERIFIER, "", SourceVerifiers.VERIFIER});
      case 3:
        return new ProtoMessageV1();
      case 4:
        return new ProtoMessageV1Builder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
    }
  }
}
