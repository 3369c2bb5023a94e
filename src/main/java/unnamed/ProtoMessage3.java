/*
 * A generated message type with one default instance, registered with the base class when the
 * class loads. dynamicMethod answers numbered requests from the base class.
 */
package unnamed;

public final class ProtoMessage3 extends GeneratedMessageBase {
  private static final ProtoMessage3 DEFAULT_INSTANCE;
  private int bitField;
  private int enumValue;
  private int intValue;

  @Override
  public final Object dynamicMethod(int methodToInvoke, GeneratedMessageBase arg) {
    // Requests count from 1: request 1 returns byte 1, 3 the message info, 4 a new message, 5 a
    // builder on the default instance and 6 the default itself; any other request throws.
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = {"", "", ContextElementKey.VERIFIER, ""};
        return new RawMessageInfo2(DEFAULT_INSTANCE, "", objects);
      case 3:
        return new ProtoMessage3();
      case 4:
        return new ProtoMessageBuilder(ProtoMessage3.DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        throw null;
    }
  }

  static {
    ProtoMessage3 protoMessage3 = new ProtoMessage3();
    DEFAULT_INSTANCE = protoMessage3;
    GeneratedMessageBase.registerDefaultInstance(ProtoMessage3.class, protoMessage3);
  }
}
