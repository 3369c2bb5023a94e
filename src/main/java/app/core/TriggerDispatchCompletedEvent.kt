/*
 * Holds the OriginalRequest whose trigger dispatch completed; data class equality compares the
 * request.
 */
package app.core

internal data class TriggerDispatchCompletedEvent(
    val request: OriginalRequest
)
