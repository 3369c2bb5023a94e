package rbak.dtv.foundation.android.recommendation

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
        // The work is only scheduled here, never run (the worker needs the app's component).
        WorkManager.initialize(context, Configuration.Builder().setExecutor {}.build())
    }

    private fun configuration(homeChannels: String) = json.decodeFromString<ConfigResponseModel>(
        """{"api_namespace":"rallytv","hls_base_url_v5":"","hls_base_url":"","play_service_base_url":"",
           "discover_id":"home","calendar_id":"calendar"$homeChannels}"""
    )

    /** Room reads off the main thread. */
    private val database = Executors.newSingleThreadExecutor()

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

        val (default, defaultInput) = scheduled("UPSERT_DEFAULT_CHANNEL").single()
        assertEquals(TimeUnit.HOURS.toMillis(24), default.periodicityInfo!!.repeatIntervalMillis)
        assertEquals("UPSERT_DEFAULT_CHANNEL", defaultInput.getString("work_type"))
        assertEquals("home", defaultInput.getString("default_collectionId"))
        assertArrayEquals(arrayOf("films", "clips"),
            scheduled("UPSERT_CHANNELS").single().second.getStringArray("collectionIds"))

        // The channels of a later configuration replace the schedule; without home channels nothing is scheduled.
        enqueue.enqueueHomeChannels(configuration(""","home_channels":{"defaultChannel":"home","otherChannels":["clips"]}"""))
        assertArrayEquals(arrayOf("clips"), scheduled("UPSERT_CHANNELS").single().second.getStringArray("collectionIds"))
        enqueue.enqueueHomeChannels(configuration(""))
        assertEquals(1, scheduled("UPSERT_DEFAULT_CHANNEL").size)
        assertTrue(scheduled("UPDATE_WATCH_NEXT").isEmpty())
    }
}
