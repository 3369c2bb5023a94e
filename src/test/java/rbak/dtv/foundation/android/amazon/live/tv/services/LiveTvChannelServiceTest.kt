/*
 * Tests the Fire TV live channel service against three stubbed managers. One stub reports whether
 * configuration loaded, one lists a single channel, and one returns listings only for that
 * channel's id. The tests check that programs pass through unchanged and that an empty guide
 * becomes one placeholder. They also check that without configuration both channels and programs
 * come back empty.
 */
package rbak.dtv.foundation.android.amazon.live.tv.services

import android.app.Application
import android.media.tv.TvContract
import com.google.android.media.tv.companionlibrary.model.Channel
import com.google.android.media.tv.companionlibrary.model.Program
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceChannelInterface
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceConfigurationInterface
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceProgramInterface

/**
 * The Live TV guide sync (Fire TV): the channel service hands the TV input's channels and each
 * channel's programs to the EPG sync, and fills an empty guide with a one-hour placeholder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveTvChannelServiceTest {
    /**
     * The provider data carries the channel id "rally-live". The program stub below returns the
     * guide only for that id, so the listings depend on the service taking the id from here.
     */
    private val channel = Channel.Builder()
        .setDisplayName("Rally Live")
        .setInternalProviderData("""{"channelId":"rally-live"}""".toByteArray())
        .build()

    /**
     * Each call makes a fresh service instance through Robolectric without running onCreate. It
     * then overwrites the three managers, so every assertion uses a new service with a known
     * configuration result and guide.
     */
    private fun service(configLoaded: Boolean, guide: List<Program>) =
        Robolectric.buildService(LiveTvChannelService::class.java).get().apply {
            tvInputServiceConfigurationManager = object : TvInputServiceConfigurationInterface {
                // This value alone decides whether configuration counts as loaded; the
                // withoutConfiguration test relies on it.
                override suspend fun loadConfiguration() = configLoaded
                override val logoRes = 0
                override suspend fun liveTvInputId() = "input"
                override suspend fun liveTvInputId(inputId: String) = Unit
            }
            tvInputServiceChannelManager = object : TvInputServiceChannelInterface {
                override suspend fun getChannels() = listOf(channel)
                // The playable URL is stubbed empty; these tests only read channels and programs.
                override suspend fun getPlayableUrlForChannel(channelId: String) = ""
            }
            tvInputServiceProgramManager = object : TvInputServiceProgramInterface {
                override suspend fun getPrograms(channelId: String, currentTimeMs: Long) =
                    if (channelId == "rally-live") guide else emptyList()
            }
        }

    @Test
    fun aChannelsGuideComesFromItsListingsOrAPlaceholder() {
        // A listing runs from 1000 to 2000 ms and the request window is 0 to 1 ms. Asserting its
        // title checks that listings are passed through as the stub returns them.
        val listing = Program.Builder().setTitle("Stage 1").setStartTimeUtcMillis(1_000).setEndTimeUtcMillis(2_000).build()
        val channelUri = TvContract.buildChannelUri(1)

        assertEquals(listOf("Stage 1"), service(true, listOf(listing)).getProgramsForChannel(channelUri, channel, 0, 1).map { it.title })

        // With an empty guide exactly one program comes back: single() fails on zero or several.
        val placeholder = service(true, emptyList()).getProgramsForChannel(channelUri, channel, 0, 1).single()
        assertEquals("Rally Live", placeholder.title)
        // 3_600_000 ms is 60 × 60 × 1000, one hour. Only the duration is checked, not the start
        // time.
        assertEquals(3_600_000L, placeholder.endTimeUtcMillis - placeholder.startTimeUtcMillis)
    }

    @Test
    fun withoutConfigurationThereAreNoChannelsOrPrograms() {
        val service = service(false, emptyList())
        assertEquals(emptyList<Channel>(), service.getChannels())
        assertEquals(emptyList<Program>(), service.getProgramsForChannel(TvContract.buildChannelUri(1), channel, 0, 1))
        // The same stubs with configuration loaded do yield the channel, so the empty results
        // above come from the failed configuration alone.
        assertEquals(listOf("Rally Live"), service(true, emptyList()).getChannels().map { it.displayName })
    }
}
