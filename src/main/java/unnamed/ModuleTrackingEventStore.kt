package unnamed

/**
 * The stored module tracking events (rail impressions and clicks) of [store]: new events are kept
 * once per visit, and events once sent are marked and cleared.
 */
class ModuleTrackingEventStore(val store: ModuleTrackingDao) {
    /** Keeps [event] unless the same view of the same promotion in the same visit is kept already. */
    suspend fun record(event: ModuleTrackingEntity) = store.runSession(event)

    /** Marks the events with [ids] as sent and removes every sent event. */
    suspend fun sendModuleEvents(ids: List<Long>) {
        store.markEventsSent(ids)
        store.deleteSentEvents()
    }
}
