/*
 * Gives the fixed log text for skipping geofence storage while geofences are disabled.
 */
package app.core

internal class GeofencesDisabledMessage : () -> String {
    override fun invoke() = "Braze geofences not enabled. Not adding new geofences to local storage."
}
