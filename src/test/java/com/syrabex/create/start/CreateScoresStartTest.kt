package com.syrabex.create.start

import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.views.activities.ListingActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The scores page: the Schedule tab's "Scores" sub-tab lists the stand-in's competitions as tabs and the first one's
 * fixtures of its first season by group (the match on now marked live); a season chip shows that season's fixtures.
 * A tournament's card opens its matches.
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

    @Test
    fun aTournamentOpensItsMatches() {
        val start = startOnHome()
        try {
            start.run("tap:More;tap:Search;type:cup;wait:3;tap:Rally Cup 2026")
            repeat(10) { if (start.activity !is ListingActivity) start.step("wait:1") }
            val texts = start.waitFor("Rally Cup: Northern Gravel v Lakeside Motorsport")
            assertTrue(texts.toString(), start.activity is ListingActivity && texts.containsAll(listOf("Rally Cup 2026", "Rally Cup: Lakeside Motorsport v Northern Gravel")))
        } finally {
            start.end()
        }
    }
}
