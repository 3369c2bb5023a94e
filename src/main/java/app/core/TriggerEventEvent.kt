/*
 * Wraps a trigger event in a data class, so equality and hashing follow that event.
 */
package app.core

internal data class TriggerEventEvent(
    val triggerEvent: TriggerEvent
)
