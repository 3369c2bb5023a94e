package unnamed

import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/*
 * Module tracking (rail impressions and clicks) of the singleton component (ProviderFactory cases
 * 70, 71, 75): the screens' ModuleTracker records each seen or selected promoted item into the
 * event store; the scheduler's flush loop sends them through the outbox.
 */

/** The module tracker the analytics API is built with. */
typealias ModuleTrackingApi = ModuleTracker

/** The app's module tracker: the tracker of [trackerLazy], made on first use. */
class ModuleTrackingApiImpl(private val trackerLazy: Lazy<ModuleTracker>) : ModuleTracker {
    override fun track(item: EventParams) = trackerLazy.value.track(item)

    override fun trackAll(items: List<EventParams>) = trackerLazy.value.trackAll(items)

    override fun selectPromotion(item: EventParams) = trackerLazy.value.selectPromotion(item)

    override fun recordScreenLeave() = trackerLazy.value.recordScreenLeave()
}

/** The tracker on first use: [recorder] while module tracking is on, else one that records nothing. */
class ModuleTrackingLambda(
    private val enabledProvider: ModuleTrackingEnabledProvider,
    private val recorder: ModuleTrackingRecorder,
    private val kind: Byte,
) : () -> ModuleTracker {
    override fun invoke(): ModuleTracker = if (enabledProvider.isEnabled()) recorder else ModuleTracker.Default
}

/** The app session and the current screen visit the tracked events belong to. */
class ModuleContextStore {
    val sessionId: String = UUID.randomUUID().toString()

    @Volatile
    var visitId: String = UUID.randomUUID().toString()
        private set

    /** The user left the screen: the next events belong to a new visit. */
    fun startNewVisit() {
        visitId = UUID.randomUUID().toString()
    }
}

/**
 * Records the tracked items into [eventStore] on [scope]: views (a batch shares one batch id) and
 * selections, each with the session and visit of [contextStore]. Leaving a screen starts a new
 * visit and sends what the last one recorded through [outbox].
 */
class ModuleTrackingRecorder(
    private val eventStore: ModuleTrackingEventStore,
    private val contextStore: ModuleContextStore,
    private val outbox: ModuleTrackingOutbox,
    private val scope: CoroutineScope,
) : ModuleTracker {
    override fun track(item: EventParams) = record(VIEW_PROMOTION, listOf(item), batchId = null)

    override fun trackAll(items: List<EventParams>) {
        if (items.isNotEmpty()) record(VIEW_PROMOTION, items, UUID.randomUUID().toString())
    }

    override fun selectPromotion(item: EventParams) = record(SELECT_PROMOTION, listOf(item), batchId = null)

    override fun recordScreenLeave() {
        contextStore.startNewVisit()
        scope.launch { outbox.flushModuleTracking() }
    }

    private fun record(eventType: String, items: List<EventParams>, batchId: String?) {
        val sessionId = contextStore.sessionId
        val visitId = contextStore.visitId
        scope.launch {
            for (item in items) {
                eventStore.record(
                    ModuleTrackingEntity(
                        sessionId = sessionId,
                        eventType = eventType,
                        promotionId = item.promotionId,
                        promotionName = item.creativeName,
                        creativeSlot = "${item.promotionIndex}_${item.imageIndex}",
                        promotionModule = item.collectionId,
                        batchId = batchId,
                        visitId = visitId,
                    )
                )
            }
        }
    }

    private companion object {
        const val VIEW_PROMOTION = "view_promotion"
        const val SELECT_PROMOTION = "select_promotion"
    }
}
