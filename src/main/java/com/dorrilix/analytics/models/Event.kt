/*
 * Models analytics events as a closed hierarchy of tracked actions, user identifications and
 * screen views, each with a property map defaulting to empty.
 */
package com.dorrilix.analytics.models

sealed class Event {

    data class TrackEvent(
        val action: String,
        val properties: Map<String, Any> = emptyMap()
    ) : Event()

    data class IdentifyEvent(
        val userId: String,
        val properties: Map<String, Any> = emptyMap()
    ) : Event()

    data class ScreenViewedEvent(
        val screen: Screen,
        val properties: Map<String, Any> = emptyMap()
    ) : Event()

}
