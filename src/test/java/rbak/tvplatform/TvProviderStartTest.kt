package rbak.tvplatform

import android.app.Application
import android.content.Context
import android.media.tv.TvContract
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * Home-screen channels on a TV: after a start the device's TV provider holds the app's channels, with their
 * programmes and logos, and the default channel was asked to show on the home screen.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TvProviderStartTest {
    @Test
    fun theHomeChannelsAreWrittenToTheTvProvider() {
        val start = AppStart(out = {})
        val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
        try {
            start.launch().run("wait:10")
            repeat(20) { if (TvPlatformDevice.tvInput?.browsableChannels.isNullOrEmpty() || resolver.query(TvContract.PreviewPrograms.CONTENT_URI, null, null, null, null)!!.use { it.count } == 0) start.run("wait:1") }
            val channels = resolver.query(TvContract.Channels.CONTENT_URI, arrayOf("_id", "display_name"), null, null, null)!!
                .use { generateSequence { if (it.moveToNext()) it.getLong(0) to it.getString(1) else null }.toList() }
            assertTrue(channels.toString(), channels.isNotEmpty() && channels.all { !it.second.isNullOrEmpty() })
            val programs = resolver.query(TvContract.PreviewPrograms.CONTENT_URI, arrayOf("channel_id", "title"), null, null, null)!!
                .use { generateSequence { if (it.moveToNext()) it.getLong(0) to it.getString(1) else null }.toList() }
            assertTrue(programs.toString(), programs.isNotEmpty() && programs.all { it.first in channels.map { c -> c.first } })
            val logo = resolver.openInputStream(TvContract.buildChannelLogoUri(channels.first().first))!!.use { it.readBytes() }
            assertTrue(logo.isNotEmpty())
            assertTrue(TvPlatformDevice.tvInput!!.browsableChannels.isNotEmpty())
            // A TV that is no Fire TV tells no Fire TV launcher its capabilities.
            assertTrue(shadowOf(ApplicationProvider.getApplicationContext<Application>()).broadcastIntents
                .none { it.action == "com.amazon.device.CAPABILITIES" })
        } finally {
            start.finish()
        }
    }
}
