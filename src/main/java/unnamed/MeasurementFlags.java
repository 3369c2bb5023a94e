/*
 * Defines two boolean flags through the shared measurement flag factory when the class loads; the
 * first defaults to true, the second to false.
 */
package unnamed;

/** Measurement flags for default event parameters. */
public final class MeasurementFlags {
  public static final BooleanFlag2 FIX_APP_UPDATE_LOGGING;
  public static final BooleanFlag2 FIX_SERVICE_REQUEST_ORDERING;

  static {
    // Both flags come from the same factory, so they share its source.
    FlagFactory factory = FlagFactories.measurement;
    FIX_APP_UPDATE_LOGGING = factory.defineBoolean("measurement.set_default_event_parameters.fix_app_update_logging", true);
    FIX_SERVICE_REQUEST_ORDERING = factory.defineBoolean("measurement.set_default_event_parameters.fix_service_request_ordering", false);
  }
}
