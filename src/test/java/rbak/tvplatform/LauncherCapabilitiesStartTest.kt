package rbak.tvplatform

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The Fire TV launcher integration: on a Fire TV the app tells the launcher its capabilities at start (a guest:
 * the sign-in intent, with the partner id), and again when the launcher asks for them.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class LauncherCapabilitiesStartTest {
    @Test
    fun theCapabilitiesGoToTheLauncherAtStartAndWhenItAsks() {
        val start = AppStart(out = {})
        val application = ApplicationProvider.getApplicationContext<Application>()
        fun sent() = shadowOf(application).broadcastIntents.filter { it.action == "com.amazon.device.CAPABILITIES" }
        try {
            start.launch().run("wait:5")
            repeat(20) { if (sent().isEmpty()) start.run("wait:1") }
            val atStart = sent()
            assertEquals(atStart.toString(), 1, atStart.size)
            val capabilities = atStart.single()
            assertEquals("com.amazon.tv.launcher", capabilities.`package`)
            assertEquals("placeholder-partner-id", capabilities.getStringExtra("amazon.intent.extra.PARTNER_ID"))
            assertEquals("rbak.dtv.foundation.android.core.MainActivity",
                capabilities.getStringExtra("amazon.intent.extra.SIGNIN_INTENT_CLASS"))
            assertTrue(capabilities.extras!!.keySet().none { it.startsWith("amazon.intent.extra.PLAY_INTENT") })

            application.sendBroadcast(Intent("com.amazon.device.REQUEST_CAPABILITIES").setPackage(application.packageName))
            start.run("wait:2")
            repeat(20) { if (sent().size < 2) start.run("wait:1") }
            assertEquals(2, sent().size)
        } finally {
            start.finish()
        }
    }

    companion object {
        /** A Fire TV: the device reports Amazon's Fire TV feature (read by the start's device set-up). */
        @BeforeClass
        @JvmStatic
        fun fireTv() {
            System.setProperty("start.features", "amazon.hardware.fire_tv")
        }

        @AfterClass
        @JvmStatic
        fun done() {
            System.clearProperty("start.features")
        }
    }
}
