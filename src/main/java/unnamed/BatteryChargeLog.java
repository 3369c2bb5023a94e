/*
 * Holds one static tag, computed once at class load from a fixed label.
 */
package unnamed;

public abstract class BatteryChargeLog {
    public static final String TAG = mf6.h("BatteryChrgTracker");
}
