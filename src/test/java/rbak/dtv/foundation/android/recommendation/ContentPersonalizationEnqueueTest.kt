/*
 * Gives each test a fresh WorkManager whose worker executor drops every task, so scheduled work
 * stays ENQUEUED and can be inspected without running. scheduled() reads back a unique work name's
 * enqueued entries, along with each one's input Data from WorkManager's Room database. The first
 * test calls enqueueHomeChannels with three configurations in a row and checks the periods and
 * inputs. The second seeds a CacheManager with a configuration and drives
 * TvRecommendationsTerritoryRefresher through a fake TerritoryRepository, first with the TV flag
 * off and then on.
 */
package rbak.dtv.foundation.android.recommendation

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import rbak.dtv.foundation.android.managers.CacheManager
import unnamed.RevalidationReason
import unnamed.Territory
import unnamed.TerritoryRepository
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ConfigResponseModel

/**
 * The TV home channels are scheduled as WorkManager's unique periodic work, from the configuration's home channels.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContentPersonalizationEnqueueTest {
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val json = Json { ignoreUnknownKeys = true; explicitNulls = false }

    @Before
    fun setUp() {
        // The work is only scheduled here, never run (the worker needs the app's component). Each test gets a
        // WorkManager of its own application.
        WorkManagerImpl.setDelegate(null)
        // WorkManager.initialize throws if an instance already exists, which is why the delegate
        // is cleared first. The no-op executor discards whatever is submitted to it, so no worker
        // ever starts.
        WorkManager.initialize(context, Configuration.Builder().setExecutor {}.build())
    }

    /** Leaves no WorkManager behind for later tests. */
    @After
    fun tearDown() = WorkManagerImpl.setDelegate(null)

    /**
     * homeChannels is spliced after "calendar_id", so it must begin with a comma. An empty string
     * yields a configuration without home_channels.
     */
    private fun configuration(homeChannels: String) = json.decodeFromString<ConfigResponseModel>(
        """{"api_namespace":"rallytv","hls_base_url_v5":"","hls_base_url":"","play_service_base_url":"",
           "discover_id":"home","calendar_id":"calendar"$homeChannels}"""
    )

    /** Room reads off the main thread. */
    private val database = Executors.newSingleThreadExecutor()

    /**
     * Only ENQUEUED entries count. The input is read through workSpecDao on the single-thread
     * executor because Room rejects queries on the main thread; the !! fails if an enqueued id has
     * no stored spec.
     */
    private fun scheduled(workName: String): List<Pair<WorkInfo, androidx.work.Data>> {
        val workManager = WorkManagerImpl.getInstance(context)
        return workManager.getWorkInfosForUniqueWork(workName).get()
            .filter { it.state == WorkInfo.State.ENQUEUED }
            .map { info -> info to database.submit<androidx.work.Data> { workManager.workDatabase.workSpecDao().getWorkSpec(info.id.toString())!!.input }.get() }
    }

    @Test
    fun homeChannelsAreScheduledDailyAndANewListReplacesTheOldOne() {
        val enqueue = ContentPersonalizationEnqueue(context)
        enqueue.enqueueHomeChannels(configuration(""",
            "home_channels":{"defaultChannel":"home","otherChannels":["films","clips"]}"""))

        // single() fails unless exactly one enqueued entry carries this name.
        val (default, defaultInput) = scheduled("UPSERT_DEFAULT_CHANNEL").single()
        // The period must be 24 hours, that is 86,400,000 ms.
        assertEquals(TimeUnit.HOURS.toMillis(24), default.periodicityInfo!!.repeatIntervalMillis)
        assertEquals("UPSERT_DEFAULT_CHANNEL", defaultInput.getString("work_type"))
        assertEquals("home", defaultInput.getString("default_collectionId"))
        // The other channels go to a separate unique work, as a string array in configuration
        // order.
        assertArrayEquals(arrayOf("films", "clips"),
            scheduled("UPSERT_CHANNELS").single().second.getStringArray("collectionIds"))

        // The channels of a later configuration replace the schedule; without home channels nothing is scheduled.
        enqueue.enqueueHomeChannels(configuration(""","home_channels":{"defaultChannel":"home","otherChannels":["clips"]}"""))
        // Still a single entry, now holding only "clips": the new list took the old schedule's
        // place rather than adding beside it.
        assertArrayEquals(arrayOf("clips"), scheduled("UPSERT_CHANNELS").single().second.getStringArray("collectionIds"))
        enqueue.enqueueHomeChannels(configuration(""))
        // After a configuration without home channels, the default-channel work enqueued earlier
        // is still the single entry.
        assertEquals(1, scheduled("UPSERT_DEFAULT_CHANNEL").size)
        assertTrue(scheduled("UPDATE_WATCH_NEXT").isEmpty())
    }

    @Test
    fun aTerritoryChangeOnTvSchedulesTheCachedHomeChannelsAgain() = runBlocking {
        // A Preferences DataStore file backs the cache; the configuration stored here names only a
        // default channel.
        val cache = CacheManager(PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("tv-refresh-cache") }, json)
        cache.configuration(configuration(""","home_channels":{"defaultChannel":"home"}"""))
        // Stands in for the territory source. Only territoryEventsFlow is emitted to, and its
        // buffer of one lets emit return without waiting on a collector.
        val territories = object : TerritoryRepository {
            override val territoryStateFlow = MutableStateFlow(Territory("AT", "de"))
            override val territoryEventsFlow = MutableSharedFlow<Pair<Territory, Territory>>(extraBufferCapacity = 1)
            override fun requestRevalidation(reason: RevalidationReason) = Unit
            override suspend fun awaitConfirmedTerritory() = Unit
        }
        // With Unconfined, a refresher's collector starts running on the emitting thread, though
        // later work may move to other threads.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        try {
            // Not a TV: the territory changes are not followed.
            TvRecommendationsTerritoryRefresher(territories, cache, ContentPersonalizationEnqueue(context), false, scope).start()
            territories.territoryEventsFlow.emit(Territory("AT", "de") to Territory("DE", "de"))
            // Gives any asynchronous scheduling time to happen before checking that nothing was
            // scheduled.
            Thread.sleep(500)
            assertTrue(scheduled("UPSERT_DEFAULT_CHANNEL").isEmpty())

            TvRecommendationsTerritoryRefresher(territories, cache, ContentPersonalizationEnqueue(context), true, scope).start()
            territories.territoryEventsFlow.emit(Territory("DE", "de") to Territory("AT", "de"))
            var waited = 0
            // Polls for up to about 50 × 100 ms = 5 s, since the scheduling can finish after emit
            // returns.
            while (scheduled("UPSERT_DEFAULT_CHANNEL").isEmpty() && waited++ < 50) Thread.sleep(100)
            assertEquals("home", scheduled("UPSERT_DEFAULT_CHANNEL").single().second.getString("default_collectionId"))
        } finally {
            // Cancelling the scope stops both refreshers' collectors, so none outlives the test.
            scope.cancel()
        }
    }
}
