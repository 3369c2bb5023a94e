/*
 * Protobuf-lite message with an int value and an optional payload, using the lite runtime's
 * dynamicMethod hook to supply its default instance, new instances, builders, parser and schema
 * info. The default instance is registered in the static block, and parseFrom delegates to
 * LiteMessage with it. A presence bit in bitField0 records whether a payload was set.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgzk;

public final class ProtoRequestMessage extends LiteMessage {
  private static volatile MessageParser PARSER;
  private static final ProtoRequestMessage DEFAULT_INSTANCE = new ProtoRequestMessage();
  /**
   * Bit 0 is set by setPayload to mark the payload as present.
   */
  private int bitField0;
  private int value;
  private RequestPayload payload;

  static {
    LiteMessage.registerDefaultInstance(ProtoRequestMessage.class, DEFAULT_INSTANCE);
  }

  public static void setPayload(ProtoRequestMessage message, RequestPayload payload) {
    message.payload = payload;
    message.bitField0 |= 1;
  }

  public static RequestMessageBuilder newBuilder() {
    return (RequestMessageBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static ProtoRequestMessage parseFrom(MessageBytes data, ExtensionLookup extensionRegistry)
      throws zzgzk {
    return (ProtoRequestMessage) LiteMessage.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static void setValue(ProtoRequestMessage message, int value) {
    // value has no presence bit, so 0 cannot be told apart from unset.
    message.value = value;
  }

  @Override
  public final Object dynamicMethod(MessageMethod method, LiteMessage arg) {
    // Ordinal 0 returns 1, 2 the schema info, 3 a new message, 4 a new builder, 5 the default
    // instance and 6 the parser; any other ordinal reaches throw null, which throws
    // NullPointerException.
    int ordinal = method.ordinal();
    if (ordinal != 0) {
      if (ordinal != 2) {
        if (ordinal != 3) {
          if (ordinal != 4) {
            if (ordinal != 5) {
              if (ordinal != 6) {
                throw null;
              }
              MessageParser parser = PARSER;
              // Double-checked locking on the volatile field ensures one parser is created even
              // under concurrent first calls.
              if (parser == null) {
                MessageParser created;
                synchronized (ProtoRequestMessage.class) {
                  created = PARSER;
                  if (created == null) {
                    created = new DefaultParser();
                    PARSER = created;
                  }
                }
                return created;
              }
              return parser;
            }
            return DEFAULT_INSTANCE;
          }
          return new RequestMessageBuilder(DEFAULT_INSTANCE);
        }
        return new ProtoRequestMessage();
      }
      Object[] objects = {"", "", ""};
      return new MessageInfo(DEFAULT_INSTANCE, "", objects);
    }
    return (byte) 1;
  }

  public final int getValue() {
    return value;
  }

  public final RequestPayload getPayload() {
    RequestPayload payload = this.payload;
    // A payload never set reads as RequestPayload's default instance rather than null from this
    // field.
    return payload == null ? RequestPayload.getDefaultInstance() : payload;
  }
}
