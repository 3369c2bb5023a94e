/*
 * Records once, at class load, whether the device runs API level 28 (Android P) or newer.
 */
package unnamed;

import android.os.Build;

public abstract class BuildVersions {
  public static final boolean IS_API_28_OR_HIGHER;

  static {
    IS_API_28_OR_HIGHER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
  }
}
