/*
 * Starts the app from its splash with the intro and Play services switched on through system
 * properties, walks both slides and checks that "Get started" lands on Home; the properties are
 * cleared afterwards so later tests in the JVM start without the intro.
 */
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
 * The intro (the data set's featureIntro, served with -Dcreate.standin.intro) on the first start of a device with Google
 * Play services: two slides, "Next", then "Get started" opens Home.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
class CreateIntroStartTest {
    @Test
    fun theIntrosSlidesLeadToHome() {
        prepareDevice()
        System.setProperty("start.playServices", "true")
        System.setProperty("create.standin.intro", "true")
        System.setProperty("start.activity", "com.syrabex.create.views.SplashActivity")
        // With create.transcript=true each step's screen is printed; otherwise the empty out
        // lambda drops the lines.
        val start = if (System.getProperty("create.transcript") == "true") AppStart() else AppStart(out = {})
        try {
            start.launch()
            start.settle(Duration.ofSeconds(5))
            var texts = start.waitFor("Every stage, live")
            assertTrue(texts.toString(), texts.containsAll(listOf("Next", "Skip")))
            texts = start.run("tap:Next;wait:1").waitFor("Never miss a moment")
            // On the last slide "Get started" takes the place of "Next".
            assertTrue(texts.toString(), "Get started" in texts && "Next" !in texts)
            start.step("tap:Get started")
            // Polls for up to 20 one-second waits, stopping as soon as Home is on top.
            repeat(20) { if (start.activity !is HomeActivity) start.step("wait:1") }
            assertEquals(HomeActivity::class.java, start.activity?.javaClass)
            assertTrue(start.texts().toString(), start.waitFor("More").contains("Home"))
        } finally {
            // Cleared here rather than through end(), which leaves the intro and Play services
            // properties set.
            start.finish()
            System.clearProperty("start.activity")
            System.clearProperty("create.standin.intro")
            System.clearProperty("start.playServices")
        }
    }
}
