package rbak.dtv.foundation.android.screens.detail

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The event on now (the stand-in's Rally Estonia 2026): its page gives its dates and its stops as a timeline (one done,
 * one live, one to come); the stop to come counts down on its page, which hides Play, and once it starts (two minutes
 * after the stand-in) the page and its card on the timeline say LIVE.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class EventOnNowStartTest {
    @Test
    fun theEventsStopsCountDownAndGoLive() {
        // The event's stops count from this test's start (the JVM's stand-in may have started long before).
        System.setProperty("standin.eventsFrom", System.currentTimeMillis().toString())
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:2;tap:Close;tap:Search;wait:1;type:estonia;key:ENTER;wait:3")
            start.run("tap:More for Rally Estonia 2026;wait:1;tap:Go to details;wait:3")
            val event = start.texts()
            assertTrue(event.toString(), "LIVE" in event)
            // its dates after the live badge, from its start and end header badges: "Dec 16 - Dec 17" across midnight,
            // its start's time ("00:24") when it began today
            assertTrue(event.toString(), Regex("[A-Z][a-z]{2} \\d{1,2}\\b.*|\\d{1,2}:\\d{2}.*").matches(event[event.indexOf("LIVE") + 1]))
            assertTrue(event.toString(), "Stops" in event && "Shakedown: Neeruti" in event && "SS1 Arula" in event)
            // The live stop's card carries the live badge, the one done none.
            assertTrue(event.toString(), "LIVE" in event.subList(event.indexOf("Shakedown: Neeruti"), event.indexOf("SS1 Arula")))

            repeat(4) { if ("SS2 Kanepi" !in start.texts()) start.run("swipe:left:SS1 Arula") }
            start.run("tap:SS2 Kanepi;wait:2")
            val stop = start.texts()
            assertTrue(stop.toString(), stop.any { it.startsWith("Starts in") })
            assertFalse(stop.toString(), "Play" in stop || "LIVE" in stop)

            repeat(150) { if ("LIVE" !in start.texts()) start.run("wait:1") }
            val started = start.texts()
            assertTrue(started.toString(), "LIVE" in started)
            assertFalse(started.toString(), started.any { it.startsWith("Starts in") })

            start.run("back")
            repeat(15) { if (cardBadges(start.texts()).none { it == "LIVE" }) start.run("wait:1") }
            assertTrue(start.texts().toString(), "LIVE" in cardBadges(start.texts()))
        } finally {
            start.finish()
            System.clearProperty("standin.eventsFrom")
        }
    }

    /** The texts of SS2 Kanepi's card above its title (its badge and its time), after the card before it. */
    private fun cardBadges(texts: List<String>): List<String> =
        texts.indexOf("SS2 Kanepi").let { title -> if (title < 0) emptyList() else texts.subList(maxOf(0, title - 3), title) }
}
