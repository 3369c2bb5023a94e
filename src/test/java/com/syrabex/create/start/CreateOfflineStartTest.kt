package com.syrabex.create.start

import com.syrabex.create.CreateApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The device goes off line: the program's check of its back end gets no answer, and the data set's "no connection"
 * message shows; back on line, it goes.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateOfflineStartTest {
    @Test
    fun offlineShowsTheNoConnectionMessage() {
        val start = startOnHome()
        try {
            start.step("offline")
            val offline = start.waitFor("No connection")
            assertTrue(offline.toString(), offline.containsAll(listOf("Check your internet connection and try again.", "Try again")))
            // Its card shows them over the dimmed screen.
            start.assertShows("No connection", "Check your internet connection and try again.", "Try again")
            start.run("online;wait:2")
            assertFalse(start.texts().toString(), start.texts().contains("No connection"))
        } finally {
            start.end()
        }
    }
}
