package unnamed

/**
 * The stored module tracking events (rail impressions and clicks) of [store]: new events are kept
 * once per visit, and events once sent are marked and cleared.
 */
class ModuleTrackingEventStore(val store: ModuleTrackingDao) {
    /**
     * Keeps [event]. A view is kept once per visit, promotion and slot (the store counts views
     * only); any other event is kept each time.
     */
    suspend fun record(event: ModuleTrackingEntity) {
        if (event.eventType == VIEW_PROMOTION) store.runSession(event) else store.insert(event)
    }

    /** Marks the events with [ids] as sent and removes every sent event. */
    suspend fun sendModuleEvents(ids: List<Long>) {
        store.markEventsSent(ids)
        store.deleteSentEvents()
    }

    private companion object {
        const val VIEW_PROMOTION = "view_promotion"
    }
}
