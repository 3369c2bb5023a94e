/*
 * Exercises module tracking on an in-memory Room database. Events recorded through
 * ModuleTrackingEventStore stay pending until ModuleTrackingEventProcessor flushes them to an
 * AnalyticsApi that collects them in tracked. The third test goes through ModuleTrackingApiImpl
 * and ModuleTrackingRecorder, whose work runs as children of a SupervisorJob the test owns. Those
 * children are joined after each call, so the assertions see finished writes and flushes.
 */
package unnamed

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dorrilix.analytics.models.Event
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbak.dtv.android.core.database.DtvDatabase

/**
 * Module tracking (rail impressions and clicks): events are kept in the app's Room database
 * (DtvDatabase), and a flush sends them to analytics and clears them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModuleTrackingTest {
    private lateinit var database: DtvDatabase
    private lateinit var store: ModuleTrackingEventStore
    private val tracked = mutableListOf<Event.TrackEvent>()
    /**
     * by lazy defers construction until the first use inside a test, after setUp has set store;
     * building it at field initialization would read the lateinit store before it is set.
     */
    private val processor by lazy {
        ModuleTrackingEventProcessor(store, Lazy { object : AnalyticsApi {
            override fun track(event: Event) {
                // The cast fails the test if the processor sends any event other than a
                // TrackEvent.
                tracked += event as Event.TrackEvent
            }
        } })
    }

    @Before
    fun setUp() {
        // Each test gets a new in-memory database, which is dropped when tearDown closes it.
        database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Application>(), DtvDatabase::class.java).build()
        store = ModuleTrackingEventStore(database.moduleTrackingDao())
    }

    @After
    fun tearDown() = database.close()

    /**
     * Every event shares one session and one visit, so all records in a test fall within the same
     * visit.
     */
    private fun event(type: String, promotion: String, slot: String, batch: String? = null) = ModuleTrackingEntity(
        sessionId = "s1", eventType = type, promotionId = promotion, promotionName = "Rail $promotion",
        creativeSlot = slot, promotionModule = "home", batchId = batch, visitId = "visit1",
    )

    @Test
    fun recordedEventsAreSentOnceAndCleared() = runBlocking {
        store.record(event("view_promotion", "p1", "0", batch = "b1"))
        store.record(event("view_promotion", "p2", "1", batch = "b1"))
        store.record(event("select_promotion", "p2", "1"))

        // The count is of stored rows flushed: three rows become two tracked events because the
        // two views share batch b1.
        assertEquals(3, processor.flushModuleTracking())
        assertEquals(listOf("view_promotion", "select_promotion"), tracked.map { it.action })
        // One batch of views goes out as one event holding both promotions.
        assertEquals(listOf("p1", "p2"), (tracked[0].properties["items"] as List<*>).map { (it as Map<*, *>)["promotion_id"] })
        assertEquals(emptyList<ModuleTrackingEntity>(), store.store.getPendingEvents())
        // A second flush finds nothing pending, so it sends nothing and returns 0.
        assertEquals(0, processor.flushModuleTracking())
    }

    @Test
    fun aViewIsKeptOncePerVisitAndUnknownEventsStayPending() = runBlocking {
        store.record(event("view_promotion", "p1", "0"))
        store.record(event("view_promotion", "p1", "0"))
        store.record(event("hover_promotion", "p1", "0"))

        // The duplicate view is kept once and only that row is flushed; hover_promotion is left
        // pending.
        assertEquals(1, processor.flushModuleTracking())
        assertEquals(listOf("hover_promotion"), store.store.getPendingEvents().map { it.eventType })
    }

    @Test
    fun theScreensTrackerRecordsEachItemOncePerVisitAndLeavingTheScreenSendsThem() = runBlocking {
        val job = SupervisorJob()
        // The scope joins the test's context with job, so the recorder's launches run on
        // runBlocking's thread and become children of job.
        val recorder = ModuleTrackingRecorder(store, ModuleContextStore(), processor, CoroutineScope(coroutineContext + job))
        val tracker = ModuleTrackingApiImpl(lazy(ModuleTrackingLambda({ true }, recorder, 24)))
        val first = EventParams(1, 1, "p1", "Ice and Gravel", "featured")
        val second = EventParams(1, 2, "p2", "Stage Notes", "featured")

        tracker.trackAll(listOf(first, second))
        job.awaitChildren()
        // Tracking first again in the same visit is expected to add nothing, because trackAll has
        // already recorded it.
        tracker.track(first)
        job.awaitChildren()
        tracker.selectPromotion(second)
        job.awaitChildren()
        // Leaving the screen flushes what the visit recorded, which the assertions below check.
        tracker.recordScreenLeave()
        job.awaitChildren()

        assertEquals(listOf("view_promotion", "select_promotion"), tracked.map { it.action })
        assertEquals(listOf("p1", "p2"), (tracked[0].properties["items"] as List<*>).map { (it as Map<*, *>)["promotion_id"] })
        assertEquals(emptyList<ModuleTrackingEntity>(), store.store.getPendingEvents())

        // With the check returning false, tracking first records nothing and the store stays
        // empty.
        ModuleTrackingApiImpl(lazy(ModuleTrackingLambda({ false }, recorder, 24))).track(first)
        job.awaitChildren()
        assertEquals(emptyList<ModuleTrackingEntity>(), store.store.getPendingEvents())
    }

    /**
     * Joins only the children present at this moment; a child that job gains later is not awaited.
     */
    private suspend fun Job.awaitChildren() = children.toList().forEach { it.join() }
}
