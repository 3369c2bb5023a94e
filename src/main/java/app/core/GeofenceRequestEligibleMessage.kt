/*
 * Returns the fixed log text stating that a geofence request is still eligible this session.
 */
package app.core

internal class GeofenceRequestEligibleMessage : () -> String {
    override fun invoke() = "Geofences have not been requested for the current session yet. Request is eligible."
}
