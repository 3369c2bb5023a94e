/*
 * Holds one shared default ThemeType built from five empty entry collections and a false flag.
 */
package unnamed;

public abstract class DefaultConfig {
   public static final ThemeType DEFAULT;

   static {
      DEFAULT = new ThemeType(EmptyEntries.INSTANCE, EmptyEntries.INSTANCE, EmptyEntries.INSTANCE, EmptyEntries.INSTANCE, EmptyEntries.INSTANCE, false);
   }
}
