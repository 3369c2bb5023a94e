package com.dorrilix.player.views.common

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * Closing the player from the program's start: Back from the player returns to the screen it was opened from, a
 * detail page or the home feed, and only to it.
 */
@RunWith(StartRunner::class)
class PlayerBackStartTest {
    @Test
    fun backFromThePlayerReturnsToTheScreenItCameFrom() {
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:2;tap:Close;tap:Search;wait:2;tap:Night Stage;wait:4;tap:Play;wait:2")
            assertTrue(start.screen().any { "#Video Player" in it })
            start.run("back;wait:2")
            var screen = start.screen()
            assertTrue(screen.toString(), screen.any { "#DetailScreen" in it } && "Night Stage" in start.texts())

            // A feed card that plays (on this phone it lies just below the edge: the tap scrolls it in): Back returns to the
            // feed.
            start.run("back;wait:2;tap:Home;wait:2;tap:Onboard: Finland Flat Out;wait:2")
            assertTrue(start.screen().any { "#Video Player" in it })
            start.run("back;wait:2")
            screen = start.screen()
            assertTrue(screen.toString(), screen.any { "#feed" in it } && screen.none { "#Video Player" in it })
        } finally {
            start.finish()
        }
    }
}
