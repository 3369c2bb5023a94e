/*
 * Holds one boolean measurement flag, built from its key and true.
 */
package unnamed;

public final class MeasurementFlags2 {
	public static final BooleanFlag2 fixStopBundlingBug = FlagFactory.instance.booleanFlag("measurement.service.fix_stop_bundling_bug", true);
}
