/*
 * Decides once, when the class loads, whether the Android framework is present by looking up
 * android.app.Application.
 */
package unnamed;

public final class AndroidEnvironment extends PlatformSupport {
   public static final boolean isAndroid;

   static {
      final ClassLoader classLoader = AndroidEnvironment.class.getClassLoader();
      boolean found = false;
      try {
         // Passing false skips the class's static initialization; any failed lookup leaves
         // isAndroid false.
         Class.forName("android.app.Application", false, classLoader);
         found = true;
      }
      catch (Exception ex) {
         // the Android framework is not available
      }
      isAndroid = found;
   }
}
