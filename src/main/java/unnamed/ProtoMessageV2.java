/*
 * Protobuf-style message with two small enum-like fields, an event type and a source. Each is
 * stored zero-based in zze or zzf, with a presence bit in zzb. dynamicMethod dispatches on a
 * method number like the generated base expects, and method 7 lazily creates one shared parser.
 * The getters shift stored values up by one and fall back to 1 for anything outside the known
 * range, while the setters shift down by one and mark the field as set.
 */
package unnamed;

public final class ProtoMessageV2 extends DelegateHolder2 {
  private static final ProtoMessageV2 DEFAULT_INSTANCE;

  private int zzb;
  private int zze;
  private int zzf;

  /**
   * volatile makes a parser written under the lock visible to threads that read it without
   * locking.
   */
  private static volatile Parser PARSER;

  static {
    ProtoMessageV2 defaultInstance = new ProtoMessageV2();
    DEFAULT_INSTANCE = defaultInstance;
    DelegateHolder2.registerDefaultInstance(ProtoMessageV2.class, defaultInstance);
  }

  @Override
  public final Object dynamicMethod(int method) {
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 1:
      default:
        throw null;
      case 2:
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", ProtoMessageV2Verifiers.EVENT_TYPE, "", ProtoMessageV2Verifiers.SOURCE});
      case 3:
        return new ProtoMessageV2();
      case 4:
        return new ProtoMessageV2Builder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        // Double-checked locking: the first read skips the lock once a parser exists, and the
        // re-read under the class lock ensures only one parser is ever created.
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (ProtoMessageV2.class) {
            Parser current = PARSER;
            if (current == null) {
              Parser created = new DefaultInstanceParser(DEFAULT_INSTANCE);
              PARSER = created;
              return created;
            }

            return current;
          }
        }

        return parser;
    }
  }

  /**
   * Stored 0 to 4 map to 1 to 5. For example, zze 2 returns 3, and zze 7 falls back to 1, the same
   * as 0.
   */
  public final int getEventTypeValue() {
    int typeRef = this.zze;
    if (typeRef == 0) {
      return 1;
    } else if (typeRef == 1) {
      return 2;
    } else if (typeRef == 2) {
      return 3;
    } else if (typeRef == 3) {
      return 4;
    } else if (typeRef == 4) {
      return 5;
    } else {
      return 1;
    }
  }

  public final void setEventType(int value) {
    // setEventType(3) stores 2, which getEventTypeValue reads back as 3. Bit 1 of zzb records that
    // the event type was set. A value outside 1–5 reads back as 1.
    this.zze = value - 1;
    this.zzb |= 1;
  }

  /**
   * Stored 0 to 2 map to 1 to 3, and any other stored value reads as 1.
   */
  public final int getSourceValue() {
    int typeRef = this.zzf;
    if (typeRef == 0) {
      return 1;
    } else if (typeRef == 1) {
      return 2;
    } else if (typeRef == 2) {
      return 3;
    } else {
      return 1;
    }
  }

  /**
   * Same zero-based storage as setEventType, but the presence bit is 2. For example, setSource(2)
   * stores 1.
   */
  public final void setSource(int value) {
    this.zzf = value - 1;
    this.zzb |= 2;
  }

  public static ProtoMessageV2Builder newBuilder() {
    // The builder comes from the shared default instance's createBuilder.
    return (ProtoMessageV2Builder) DEFAULT_INSTANCE.createBuilder();
  }
}
