/*
 * Builds a log line for a successful single location request, with the location on the next line.
 */
package app.core

import com.braze.models.IBrazeLocation

internal class SingleLocationRefreshLog(private val location: IBrazeLocation) : Function0<String> {
    /**
     * @return the log message
     */
    override fun invoke(): String {
        return "Single location request was successful, requesting Geofence refresh. Location:\n $location"
    }
}
