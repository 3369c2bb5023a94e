/*
 * Two modes, each tied to the string written for it in JSON; toJsonValue wraps that string in a
 * new AttributeValue on every call.
 */
package unnamed;

public enum BlockingMode {
   BLOCKING("blocking"),
   NON_BLOCKING("non-blocking");

   public static final ElementLookupKt Companion = new ElementLookupKt();
   /**
    * Built once from values(), so every getEntries call returns the same list.
    */
   private static final ReadOnlyList ENTRIES = new EnumEntriesList(values());
   private final String jsonValue;

   BlockingMode(String jsonValue) {
      this.jsonValue = jsonValue;
   }

   public static final String getJsonValue(BlockingMode mode) {
      return mode.jsonValue;
   }

   public static ReadOnlyList getEntries() {
      return ENTRIES;
   }

   public final AttributeValue toJsonValue() {
      return new AttributeValue(this.jsonValue);
   }
}
