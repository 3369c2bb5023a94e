/*
 * Message type with four private fields whose dispatch answers numbered requests. Request 1
 * returns 1, request 3 returns a RawMessageInfo2 built from the default instance, 4 a new
 * instance, 5 a builder on the default instance, and 6 the default instance. Any other number,
 * including 2, throws NullPointerException. The static block creates the single default instance
 * and registers it with GeneratedMessageBase.
 */
package unnamed;

public final class ProtoMessage4 extends GeneratedMessageBase {
  private int bitField;
  private int count;
  private int mode;
  private long timestamp;

  @Override
  public final Object dispatch(
      int methodToInvoke,
      GeneratedMessageBase arg
  ) {
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;

      case 2:
        return new RawMessageInfo2(
            DEFAULT_INSTANCE,
            "",
            new Object[] { "", "", PrefetchState.VERIFIER, "", "" }
        );

      case 3:
        return new ProtoMessage4();

      case 4:
        return new ProtoMessage4Builder(DEFAULT_INSTANCE);

      case 5:
        return DEFAULT_INSTANCE;

      default:
        throw null;
    }
  }

  private static final ProtoMessage4 DEFAULT_INSTANCE;

  static {
    ProtoMessage4 gen = new ProtoMessage4();
    DEFAULT_INSTANCE = gen;
    GeneratedMessageBase.registerDefaultInstance(ProtoMessage4.class, gen);
  }
}
