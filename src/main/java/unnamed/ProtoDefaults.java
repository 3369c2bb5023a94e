/*
 * Builds one ConfigMessage with its value set to "E", once during class initialisation, and shares
 * it through DEFAULT_MESSAGE.
 */
package unnamed;

public final class ProtoDefaults {
   public static final ConfigMessage DEFAULT_MESSAGE;

   static {
      ConfigMessageBuilder builder = ConfigMessage.newBuilder();
      builder.copyOnWrite();
      ConfigMessage.setValue((ConfigMessage) builder.instance, "E");
      DEFAULT_MESSAGE = (ConfigMessage) builder.build();
   }
}
