package com.syrabex.create.start

import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.archiveview.ArchiveViewActivity
import com.syrabex.create.mvvm.onDemand.OnDemandActivity
import com.syrabex.create.mvvm.views.activities.DefaultPageActivity
import com.syrabex.create.mvvm.views.activities.HomeActivity
import com.syrabex.create.mvvm.views.activities.ListingActivity
import com.syrabex.create.mvvm.views.activities.OnboardsAndLiveMapsActivity
import com.syrabex.create.mvvm.views.activities.ResultAndStandingActivity
import com.syrabex.create.mvvm.views.activities.TeamAndDriversActivity
import com.syrabex.create.mvvm.views.activities.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart

/**
 * The More panel's routes by slug and page type (issue 47): each entry opens its screen with the content the data set
 * and the stand-in give it; the later entries lie below the panel's edge and are reached with a swipe.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
class CreateMoreRoutesStartTest {
    @Test
    fun eachEntryOpensItsScreen() {
        val start = startOnHome()
        try {
            start.entry("Teams and drivers")
            assertEquals(TeamAndDriversActivity::class.java, start.activity?.javaClass)
            assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Teams", "Drivers", "The Drivers of the season.")))
            start.step("tap:Drivers")
            start.step("tap:Open the Drivers")
            start.waitFor("Anna Berg (Nordic Rally Team)").let { assertTrue(it.toString(), it.contains("Anna Berg (Nordic Rally Team)")) }
            start.home()

            start.entry("Results and standings")
            assertEquals(ResultAndStandingActivity::class.java, start.activity?.javaClass)
            start.step("tap:Standings")
            start.step("tap:Open the Standings")
            start.waitFor("1. Anna Berg 43 points").let { assertTrue(it.toString(), it.contains("1. Anna Berg 43 points")) }
            start.home()

            // live_tv: onWatchLiveAndUpNext opens the teams-and-drivers screen.
            start.entry("Watch live", swipe = true)
            assertEquals(TeamAndDriversActivity::class.java, start.activity?.javaClass)
            start.home()

            start.entry("Onboards", swipe = true)
            assertEquals(OnboardsAndLiveMapsActivity::class.java, start.activity?.javaClass)
            assertTrue(start.texts().toString(), start.texts().contains("Rally Sweden Onboards"))
            start.home()

            start.entry("Archive", swipe = true)
            assertEquals(ArchiveViewActivity::class.java, start.activity?.javaClass)
            assertTrue(start.texts().toString(), start.texts().containsAll(listOf("WRC archive 2025", "Gravel Stories", "Portugal")))
            start.home()

            start.entry("On demand", swipe = true)
            assertEquals(OnDemandActivity::class.java, start.activity?.javaClass)
            assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Films", "ERC Highlights")))
            start.home()

            start.entry("FAQ", swipe = true)
            start.waitFor("How do I watch live? Open Live or Watch live.").let { assertTrue(it.toString(), it.contains("How do I watch live? Open Live or Watch live.")) }
            start.step("back")
            start.home()

            start.entry("About the app", swipe = true)
            assertEquals(WebViewActivity::class.java, start.activity?.javaClass)
            start.waitFor("Rally Create streams the championships live and on demand.").let { assertTrue(it.toString(), it.contains("Rally Create streams the championships live and on demand.")) }
            start.home()

            start.entry("All videos", swipe = true)
            assertEquals(ListingActivity::class.java, start.activity?.javaClass)
            assertTrue(start.texts().toString(), start.texts().contains("Rally Sweden: Stage 1"))
            start.home()

            start.entry("Stages", swipe = true)
            assertEquals(DefaultPageActivity::class.java, start.activity?.javaClass)
            assertTrue(start.texts().toString(), start.texts().containsAll(listOf("WRC", "ERC Highlights")))
        } finally {
            start.end()
        }
    }

    /** Opens the More panel's entry [title] (after a swipe to the panel's later entries) and closes the device's notices. */
    private fun AppStart.entry(title: String, swipe: Boolean = false) {
        closeNotices()
        step("tap:More")
        if (swipe) step("swipe:up")
        step("tap:$title")
        step("wait:3")
        closeNotices()
    }

    /** Back to the home screen (a web view's page also goes back in its history first). */
    private fun AppStart.home() {
        repeat(4) { if (activity !is HomeActivity || !texts().contains("More")) step("back"); closeNotices() }
    }

    private fun AppStart.closeNotices() {
        while (texts().contains("OK")) step("tap:OK")
    }
}
