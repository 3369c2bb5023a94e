package com.syrabex.create.start

import com.syrabex.create.CreateApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The scores page: the Schedule tab's "Scores" sub-tab lists the stand-in's competitions as tabs and the first one's
 * fixtures of its first season by group (the match on now marked live); a season chip shows that season's fixtures.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
class CreateScoresStartTest {
    @Test
    fun scoresPageListsTheCompetitionsAndASeasonsFixtures() {
        val start = startOnHome()
        try {
            start.run("tap:Schedule;wait:2;tap:Scores")
            var texts = start.waitFor("Group B")
            assertTrue(texts.toString(), texts.containsAll(listOf("Rally Cup", "Rallycross League", "Group A", "Lakeside Motorsport", "Northern Gravel", "Live")))
            start.run("tap:2025")
            texts = start.waitFor("Final")
            assertTrue(texts.toString(), "Final" in texts && "Group A" !in texts)
        } finally {
            start.end()
        }
    }
}
