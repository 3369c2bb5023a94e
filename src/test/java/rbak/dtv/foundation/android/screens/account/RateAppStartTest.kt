package rbak.dtv.foundation.android.screens.account

import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * "Rate the app" on a Fire TV, from the program's start: the device has no Amazon Appstore app, so the app's store
 * page opens in the browser.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class RateAppStartTest {
    @Test
    fun rateTheAppOpensTheStorePageOnAnAmazonDevice() {
        val start = AppStart(out = {})
        try {
            // Allow all, Skip, then Back opens the navigation menu, whose row above Home is Account.
            start.launch().run("wait:5;key:DPAD_CENTER;wait:3;key:DPAD_CENTER;wait:2;back;wait:1;key:DPAD_UP;key:DPAD_CENTER;wait:3")
            start.run("tap:Rate the app;wait:2")
            val page = "[window browser: http://www.amazon.com/gp/mas/dl/android?p=com.rendaro.rallytv]"
            assertTrue(start.screen().toString(), page in start.screen())
        } finally {
            start.finish()
        }
    }

    companion object {
        /** A Fire TV: the device reports Amazon's Fire TV feature. */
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
