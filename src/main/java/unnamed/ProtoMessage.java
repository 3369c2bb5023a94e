/*
 * Message type whose static block registers a shared default instance; i returns fixed objects
 * built around that instance, keyed by a method number.
 */
package unnamed;

public final class ProtoMessage extends ych {
   private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
   private int bitField0;
   private int count;

   @Override
   public final Object i(int method, ych other) {
      // Subtracting 1 maps ids 1 to 6 onto cases 0 to 5. Id 2 and any id outside 1 to 6 reach
      // throw null, which raises NullPointerException.
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 1:
      default:
         throw null;
      case 2:
         Object[] objects = new Object[]{"", "", yfb.C};
         return new xfh(DEFAULT_INSTANCE, "", objects);
      case 3:
         return new ProtoMessage();
      case 4:
         return new bgd(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      }
   }

   static {
      g(ProtoMessage.class, DEFAULT_INSTANCE);
   }
}
