/*
 * A lite generated message with three long timing fields and a presence bit field. dynamicMethod
 * answers runtime requests by enum ordinal. It returns the schema, new instances, builders, the
 * default instance or a shared parser. The static block creates and registers the default
 * instance.
 */
package unnamed;

public final class TimingStatsMessage extends GeneratedMessageLite {

  private int bitField0;
  private long elapsedMillis;
  private long startMillis;
  private long endMillis;
  
  private static final TimingStatsMessage DEFAULT_INSTANCE;
  private static volatile Parser PARSER;

  @Override
  public final Object dynamicMethod(
      MethodToInvoke method, GeneratedMessageLite other) {
    // Requests are matched by the ordinal of MethodToInvoke, so case 0 is its first constant.
    int index = method.ordinal();
    switch (index) {
      case 0: return (byte) 1;
      case 2: {
        return new EncodedStructure(
            DEFAULT_INSTANCE,
            "",
            new Object[] {"", "", "", ""});
      }
      case 3: {
        return new TimingStatsMessage();
      }
      case 4: {
        // The builder-like copy starts from the default instance, not from this object.
        return new MessageCopy(DEFAULT_INSTANCE);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        // Double-checked locking: the volatile field lets callers skip the lock once the parser
        // exists, and the second check stops two threads from each creating one.
        if (PARSER == null) {
          synchronized (TimingStatsMessage.class) {
            if (PARSER == null) {
              PARSER = new InitializerRegistry();
            }
          }
        }

        return PARSER;
      }
      default: {
        throw null;
      }
    }
  }

  static {
    // Runs once at class load, so DEFAULT_INSTANCE is ready before any request reads it.
    TimingStatsMessage castInfo = new TimingStatsMessage();
    DEFAULT_INSTANCE = castInfo;
    GeneratedMessageLite.registerDefaultInstance(
        TimingStatsMessage.class, castInfo);
  }
}
