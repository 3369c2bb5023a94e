/*
 * Builds a log message explaining that a matched trigger was rejected because the minimum display
 * interval was not met, reporting that interval, the next viable display time and the action
 * display time.
 */
package app.core

internal class TriggerIntervalNotMetMessage(
    private val minimumIntervalMs: Long,
    private val nextViableDisplayTimeMs: Long,
    private val actionDisplayTimeMs: Long
) : Function0<String> {
    override fun invoke(): String =
        "Minimum time interval requirement and triggered action override time interval requirement of " +
            minimumIntervalMs + " not met for matched trigger. Returning null. Next viable display time: " +
            nextViableDisplayTimeMs + ". Action display time: " + actionDisplayTimeMs
}
