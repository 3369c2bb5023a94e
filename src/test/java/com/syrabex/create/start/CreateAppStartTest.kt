package com.syrabex.create.start

import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.views.activities.HomeActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart

/**
 * The second program's start chain: the splash screen loads the configuration from the stand-in, signs in as a guest
 * and opens the home screen with the configuration's tabs.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
class CreateAppStartTest {
    @Test
    fun splashSignsInAsGuestAndOpensHomeWithTheConfiguredTabs() {
        prepareDevice()
        System.setProperty("start.activity", "com.syrabex.create.views.SplashActivity")
        val start = AppStart(out = {})
        try {
            start.launch()
            start.settle(Duration.ofSeconds(5))
            repeat(20) { if (start.activity !is HomeActivity || !start.texts().containsAll(listOf("Home", "Schedule"))) start.step("wait:1") }
            assertEquals(HomeActivity::class.java, start.activity?.javaClass)
            assertTrue(start.texts().containsAll(listOf("Home", "Schedule")))
        } finally {
            start.finish()
            System.clearProperty("start.activity")
        }
    }
}
