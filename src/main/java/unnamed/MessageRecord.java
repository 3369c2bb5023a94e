/*
 * A message type whose single dispatch method answers requests keyed by the operation's ordinal.
 * Ordinal 0 returns an initialization flag, and ordinal 2 returns a structure describing the
 * fields. Ordinals 3 to 5 return a new instance, a builder or the shared default instance, and
 * ordinal 6 returns a parser created on first use. The static block registers the default instance
 * with the base class when the class loads.
 */
package unnamed;

public final class MessageRecord extends MessageBase {
   private int bitField;
   private int kind;
   private NestedMessage header;
   private NestedMessage body;
   /**
    * This shared instance is what ordinal 5 returns, and it is the prototype for the builder and
    * the field description; it exists before the static block registers it.
    */
   private static final MessageRecord defaultInstance = new MessageRecord();
   private static volatile MessageParser parser;

   public MessageRecord() {
   }

   @Override
   public Object dispatch(final MessageOperation operation, final MessageBase other) {
      switch (operation.ordinal()) {
         case 0:
            return (byte)1;
         case 2:
            Object[] encoding = new Object[]{"", "", FieldVerifiers.KIND, "", ""};
            MessageRecord instance = MessageRecord.defaultInstance;
            return new EncodedStructure(instance, "", encoding);
         case 3:
            return new MessageRecord();
         case 4:
            return new ProtoNewBuilder(defaultInstance);
         case 5:
            return defaultInstance;
         case 6:
            // lazily created parser, double-checked under the class lock
            MessageParser localParser = parser;
            if (localParser == null) {
               synchronized (MessageRecord.class) {
                  // Reading the field again inside the lock picks up a parser that another thread
                  // stored while this one waited, so only one parser is ever stored.
                  localParser = parser;
                  if (localParser == null) {
                     localParser = new DefaultParser();
                     parser = localParser;
                  }
               }
            }

            return localParser;
         default:
            throw null;
      }
   }

   static {
      MessageBase.registerDefault(MessageRecord.class, defaultInstance);
   }
}
