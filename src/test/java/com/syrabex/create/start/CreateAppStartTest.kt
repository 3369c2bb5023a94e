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
 * and opens the home screen with the configuration's tabs; its start of Home clears the task.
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

    @Test
    fun anIntentThatClearsTheTaskFinishesTheScreensBelow() {
        prepareDevice()
        System.setProperty("start.playServices", "true")
        System.setProperty("start.activity", "com.syrabex.create.views.SplashActivity")
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;allow")
            repeat(20) { if (start.activity !is HomeActivity) start.step("wait:1") }
            // The splash again: it opens Home with FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK.
            start.run("launch;wait:5")
            repeat(20) { if (start.activity !is HomeActivity) start.step("wait:1") }
            assertEquals(HomeActivity::class.java, start.activity?.javaClass)
            // Home's first Back returns to its Home item, the second leaves the program: no first Home under it.
            start.run("back;wait:1;back;wait:2")
            assertEquals(null, start.activity)
        } finally {
            start.finish()
            System.clearProperty("start.activity")
            System.clearProperty("start.playServices")
        }
    }
}
