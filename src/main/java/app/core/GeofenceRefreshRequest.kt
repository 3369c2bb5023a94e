/*
 * Asks the geofence manager of a Braze instance to refresh geofences, passing the force flag
 * through.
 */
package app.core

import com.braze.Braze

internal class GeofenceRefreshRequest(private val braze: Braze, private val forceRefresh: Boolean) : Function0<Unit> {

    override fun invoke() {
        (braze.udm as SdkComponents).geofenceManager.requestGeofenceRefresh(forceRefresh)
    }
}
