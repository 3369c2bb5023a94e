/*
 * Supplies a fixed log message saying geofences are disabled and not requested.
 */
package app.core

internal object GeofencesNotEnabledMessage : Function0<String> {
    override fun invoke(): String = "Braze geofences not enabled. Not requesting geofences."
}
