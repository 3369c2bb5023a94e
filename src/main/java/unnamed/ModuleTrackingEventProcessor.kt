/*
 * Flushes pending module tracking events to an analytics client. flushModuleTracking takes the
 * mutex, loads pending events from the store and passes them to collectTrackableIds. That method
 * turns them into track calls through trackEvent and collects the ids of events whose call
 * succeeded. Only those ids go back to the store through sendModuleEvents, and their count is
 * returned.
 */
package unnamed

import com.dorrilix.analytics.models.Event
import dagger.Lazy
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber

class ModuleTrackingEventProcessor(
    val config: ModuleTrackingEventStore,
    val clientProvider: Lazy<AnalyticsEventSink>,
) {
    /**
     * Serializes flushes so concurrent callers do not read and send the same pending events at
     * once.
     */
    val mutex = Mutex()

    suspend fun flushModuleTracking(): Int {
        mutex.lock()
        try {
            // Reads the pending module tracking events from the database
            val events = config.store.getPendingEvents()
            // With nothing pending, the method returns 0 without calling the tracker.
            if (events.isEmpty()) {
                return 0
            }
            val flushedIds = collectTrackableIds(events)
            // Skips sendModuleEvents when every track call failed or was skipped.
            if (flushedIds.isNotEmpty()) {
                config.sendModuleEvents(flushedIds)
                val logger = Timber.Forest
                logger.tag("ModuleTrackingEventProcessor")
                logger.d("Flushed ${flushedIds.size} module tracking events")
            }
            return flushedIds.size
        } finally {
            // Runs on every exit, including the early return and exceptions, so the lock is not
            // left held.
            mutex.unlock(null)
        }
    }

    /**
     * Example: A and B are view_promotion with batchId b1, C is view_promotion with no batch, and
     * D is select_promotion. This gives three track calls: A and B together, C alone and D alone.
     */
    fun collectTrackableIds(
        events: List<ModuleTrackingEntity>,
    ): ArrayList<Long> {
        val flushedIds = ArrayList<Long>()
        val viewEvents = events.filter { it.eventType == "view_promotion" }
        val clickEvents = events.filter { it.eventType != "view_promotion" }

        // A null batchId is grouped under the empty key, which the blank check below sends one
        // event at a time.
        val viewGroups = viewEvents.groupBy { it.batchId ?: "" }
        for ((batchId, group) in viewGroups) {
            if (batchId.isBlank()) {
                for (event in group) {
                    if (trackEvent(
                            eventName = "view_promotion",
                            promotionModule = event.promotionModule,
                            items = listOf(event),
                        )
                    ) {
                        flushedIds.add(event.id)
                    }
                }
            } else {
                // Every event in a batch is reported under the first event's promotion module.
                val promotionModule = group.first().promotionModule
                if (trackEvent(
                        eventName = "view_promotion",
                        promotionModule = promotionModule,
                        items = group,
                    )
                ) {
                    // A batch succeeds or fails as a whole, so either all its ids are added or
                    // none are.
                    flushedIds.addAll(group.map { it.id })
                }
            }
        }

        for (event in clickEvents) {
            when (event.eventType) {
                "select_promotion" -> {
                    if (trackEvent(
                            eventName = "select_promotion",
                            promotionModule = event.promotionModule,
                            items = listOf(event),
                        )
                    ) {
                        flushedIds.add(event.id)
                    }
                }
                else -> {
                    // Unknown types get no track call, and their ids are not returned.
                    val logger = Timber.Forest
                    logger.tag("ModuleTrackingEventProcessor")
                    logger.w("Unknown event type: ${event.eventType}, skipping")
                }
            }
        }

        return flushedIds
    }

    fun trackEvent(
        eventName: String,
        promotionModule: String,
        items: List<ModuleTrackingEntity>,
    ): Boolean {
        // runCatching also covers the provider lookup and the cast, so a failure there yields
        // false instead of throwing.
        return runCatching {
            val tracker = clientProvider.get()
            (tracker as AnalyticsApi).track(
                Event.TrackEvent(
                    eventName,
                    mapOf(
                        "promotion_module" to promotionModule,
                        "items" to items.map { item ->
                            mapOf(
                                "promotion_id" to item.promotionId,
                                "promotion_name" to item.promotionName,
                                "creative_slot" to item.creativeSlot,
                            )
                        },
                    ),
                ),
            )
        }.onFailure { error ->
            val logger = Timber.Forest
            logger.tag("ModuleTrackingEventProcessor")
            logger.e(error, "Failed to track event: $eventName")
        }.isSuccess
    }
}
