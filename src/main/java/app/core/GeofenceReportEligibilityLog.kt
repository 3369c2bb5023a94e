/*
 * Builds a log line giving the seconds elapsed since geofences were last reported globally, the
 * minimum interval from config.minIntervalSeconds, and the geofence id.
 */
package app.core

internal class GeofenceReportEligibilityLog(
    private val elapsedSeconds: Long,
    private val config: GeofenceConfig,
    private val id: String,
) : Function0<String> {
    /**
     * @return the log message
     */
    override fun invoke(): String {
        return "Geofence report eligible since $elapsedSeconds seconds have passed since the last time geofences were reported globally (minimum interval: ${config.minIntervalSeconds})." +
            " id:$id"
    }
}
