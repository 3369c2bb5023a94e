/*
 * Boots the program as a TV straight into the live-TV setup screen, named by the start.activity
 * property, while recording every created activity and each line the start prints. It waits for
 * the screen's finished line and checks that the job-run line came before it. It then reads
 * channel names and programme titles back from the TV provider through the app's content resolver.
 */
package rbak.start

import android.app.Activity
import android.app.Application
import android.media.tv.TvContract
import android.net.Uri
import android.os.Bundle
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A job the program schedules runs when due: the live-TV setup screen (on a TV) asks JobScheduler for an immediate
 * channel sync; the start runs the sync job (LiveTvChannelService), which writes the stand-in's live channels (its
 * product "epg") and their programmes to the TV provider, and the screen closes once the sync has ended.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "television")
class LiveTvSyncStartTest {
    @Test
    fun theSetupScreensSyncJobRunsAndTheScreenCloses() {
        val lines = mutableListOf<String>()
        // Registered before launch so the setup activity's creation is caught; the later single()
        // call fails if it was created zero times or more than once.
        val created = mutableListOf<Activity>()
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { created += activity }
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
        System.setProperty("start.activity", "rbak.dtv.foundation.android.amazon.live.tv.core.LiveTvSetupActivity")
        val start = AppStart(out = { lines += it })
        try {
            start.launch().run("wait:3")
            // Each pass waits one second only while the finished line is missing, so this adds at
            // most 20 seconds and stops waiting once the line appears.
            repeat(20) { if (lines.none { it.endsWith("LiveTvSetupActivity finished") }) start.run("wait:1") }
            val job = lines.indexOfFirst { it == "[start] job 1 runs: rbak.dtv.foundation.android.amazon.live.tv.services.LiveTvChannelService" }
            val closed = lines.indexOf("[start] rbak.dtv.foundation.android.amazon.live.tv.core.LiveTvSetupActivity finished")
            // indexOf gives -1 for an absent line, so job >= 0 requires the job line, and closed >
            // job requires the close line and puts it after the job.
            assertTrue(lines.toString(), job >= 0 && closed > job)
            assertTrue(created.single { it.javaClass.simpleName == "LiveTvSetupActivity" }.isFinishing)
            val resolver = RuntimeEnvironment.getApplication().contentResolver
            // The !! fails the test if the provider returns no cursor, and use closes the cursor
            // after every row's first column is read.
            fun column(uri: Uri, name: String) = resolver.query(uri, arrayOf(name), null, null, null)!!.use { cursor ->
                buildList { while (cursor.moveToNext()) add(cursor.getString(0)) }
            }
            val channels = column(TvContract.Channels.CONTENT_URI, TvContract.Channels.COLUMN_DISPLAY_NAME)
            assertTrue(channels.toString(), channels.containsAll(listOf("Rally One", "Rally Classics")))
            assertTrue(lines.toString(), "Highlights: Rally Japan" in column(TvContract.Programs.CONTENT_URI, TvContract.Programs.COLUMN_TITLE))
        } finally {
            start.finish()
            // Cleared after finish so the property does not carry into later tests in this JVM.
            System.clearProperty("start.activity")
        }
    }
}
