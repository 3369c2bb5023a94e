package com.syrabex.create.start

import com.syrabex.create.CreateApp
import com.syrabex.create.views.SplashActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart

/**
 * The service notices that the stand-in's maintenance entry turns on (per request): the maintenance message stops the
 * start on the splash ("OK" closes it); the forced update's "Update" opens the store's page in the browser.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
class CreateMaintenanceStartTest {
    @Test
    fun theMaintenanceMessageStopsTheStartOnTheSplash() = withSetting("create.standin.maintenance", "true") { start, lines ->
        start.waitFor("Down for maintenance")
        assertTrue(start.texts().toString(), start.texts().contains("The service is being updated. Please try again later."))
        start.step("wait:5")
        assertEquals(SplashActivity::class.java, start.activity?.javaClass)
        start.step("tap:OK")
        assertTrue(lines.toString(), lines.contains("[start] com.syrabex.create.views.SplashActivity finished"))
        // Its popup goes with the finished splash, as Android removes a destroyed activity's windows.
        start.step("wait:2")
        assertFalse(start.texts().toString(), start.texts().contains("Down for maintenance"))
    }

    @Test
    fun theForcedUpdateOpensTheStoresPage() = withSetting("create.standin.forceUpdate", "2") { start, lines ->
        start.waitFor("Update needed")
        start.step("tap:Update")
        assertTrue(lines.toString(), lines.contains("[start] the program opened $STORE in the browser"))
    }

    /** Starts the program with the stand-in's [setting] on (set back when the test ends: the JVM's tests share the stand-in). */
    private fun withSetting(setting: String, value: String, job: (AppStart, List<String>) -> Unit) {
        prepareDevice()
        System.setProperty(setting, value)
        System.setProperty("start.activity", "com.syrabex.create.views.SplashActivity")
        val lines = mutableListOf<String>()
        val start = AppStart(out = { lines.add(it) })
        try {
            start.launch()
            start.settle(Duration.ofSeconds(5))
            job(start, lines)
        } finally {
            start.finish()
            System.clearProperty("start.activity")
            System.clearProperty(setting)
        }
    }

    private companion object {
        /** The data set's store link of the forced update (its `AppForceUpdate` entry). */
        const val STORE = "https://play.google.com/store/apps/details?id=com.rendaro.rallytv"
    }
}
