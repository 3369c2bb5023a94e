package com.syrabex.create.start

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.archiveview.ArchiveViewActivity
import com.syrabex.create.mvvm.feature.detailsview.DetailsViewActivity
import com.syrabex.create.mvvm.onDemand.OnDemandActivity
import com.syrabex.create.mvvm.views.activities.DefaultPageActivity
import com.syrabex.create.mvvm.views.activities.FullscreenPlayerActivity
import com.syrabex.create.mvvm.views.activities.HomeActivity
import com.syrabex.create.mvvm.views.activities.ListingActivity
import com.syrabex.create.mvvm.views.activities.OnboardsAndLiveMapsActivity
import com.syrabex.create.mvvm.views.activities.ResultAndStandingActivity
import com.syrabex.create.mvvm.views.activities.SubscriptionActivity
import com.syrabex.create.mvvm.views.activities.TeamAndDriversActivity
import com.syrabex.create.mvvm.views.activities.WatchLiveAndUpNextActivity
import com.syrabex.create.mvvm.views.activities.WebViewActivity
import com.syrabex.create.mvvm.views.fragments.OnBoardsAndLiveMapFragment
import com.syrabex.create.mvvm.views.fragments.ResultAndStandingFragment
import com.syrabex.create.mvvm.views.fragments.ResultAndStandingPageFragment
import com.syrabex.create.mvvm.views.fragments.TeamsAndDriverPageFragment
import com.syrabex.create.mvvm.views.models.view.Page
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.tabs.TabLayout
import com.syrabex.createv2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import rbak.start.AppStart

/**
 * The More panel's routes by slug and page type: each entry opens its screen with the content the data set
 * and the stand-in give it; the later entries lie below the panel's edge and are reached with a swipe.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
            start.step("back")
            // A tab's page that the system recreates (rotation, process restore) keeps its page.
            assertEquals("The Drivers of the season.", start.recreated("teams-and-drivers") { page, host -> TeamsAndDriverPageFragment(page, host) })
            start.home()

            start.entry("Results and standings")
            assertEquals(ResultAndStandingActivity::class.java, start.activity?.javaClass)
            start.step("tap:Standings")
            start.step("tap:Open the Standings")
            start.waitFor("1. Anna Berg 43 points").let { assertTrue(it.toString(), it.contains("1. Anna Berg 43 points")) }
            start.step("back")
            assertEquals("The Standings of the season, stage by stage.",
                start.recreated("result_and_standings_page") { page, host -> ResultAndStandingPageFragment(page, host) })
            // So does the screen's own fragment: its tabs come back.
            start.recreatedScreen("result_and_standings_page") { page, host -> ResultAndStandingFragment(page, host) }.requireView()
                .findViewById<TabLayout>(R.id.tab_layout).let { tabs -> assertEquals(listOf("Results", "Standings"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }) }
            start.home()

            start.entry("Onboards")
            assertEquals(OnboardsAndLiveMapsActivity::class.java, start.activity?.javaClass)
            assertTrue(start.texts().toString(), start.texts().contains("Rally Sweden Onboards"))
            // The pages are a subscriber's: a guest is asked to sign in.
            assertTrue(start.texts().toString(), start.shows("Sign in to follow the rally") && "Error code: NeedToLoginType" in start.texts())
            // Made anew by the system, the screen's fragment keeps its page: its title and its tabs.
            start.recreatedScreen("onboards_page") { page, host -> OnBoardsAndLiveMapFragment(page, host) }.requireView().let {
                assertEquals("Rally Sweden Onboards", it.findViewById<TextView>(R.id.titleError).text.toString())
                assertTrue(it.findViewById<TabLayout>(R.id.tab_layout).tabCount > 0)
            }
            start.home()

            start.entry("Live maps")
            assertEquals(OnboardsAndLiveMapsActivity::class.java, start.activity?.javaClass)
            assertTrue(start.texts().toString(), start.texts().contains("Rally Sweden Live maps"))
            start.home()

            // live_tv: the watch-live screen shows the live page ("Live", whose first rail is "On now and next").
            start.entry("Watch live", swipes = 1)
            assertEquals(WatchLiveAndUpNextActivity::class.java, start.activity?.javaClass)
            assertTrue(start.texts().toString(), start.texts().contains("On now and next"))
            start.home()

            start.entry("Archive", swipes = 1)
            assertEquals(ArchiveViewActivity::class.java, start.activity?.javaClass)
            assertTrue(start.texts().toString(), start.texts().containsAll(listOf("WRC archive 2025", "Gravel Stories", "Portugal")))
            // The page shows under the tabs: its year opens the year list, its card the card's page.
            assertTrue(start.texts().toString(), start.shows("Portugal"))
            start.step("tap:2025")
            assertTrue(start.texts().toString(), start.shows("SELECT YEAR") && start.shows("2026"))
            start.step("tap:2025")
            assertTrue(start.texts().toString(), !start.texts().contains("SELECT YEAR"))
            start.opens("Portugal")
            start.home()

            start.entry("On demand", swipes = 1)
            assertEquals(OnDemandActivity::class.java, start.activity?.javaClass)
            assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Films", "ERC Highlights")))
            assertTrue(start.texts().toString(), start.shows("ERC Highlights"))
            start.opens("ERC Highlights")
            start.home()

            start.entry("FAQ", swipes = 1)
            start.waitFor("How do I watch live? Open Live or Watch live.").let { assertTrue(it.toString(), it.contains("How do I watch live? Open Live or Watch live.")) }
            start.step("back")
            start.home()

            start.entry("About the app", swipes = 1)
            assertEquals(WebViewActivity::class.java, start.activity?.javaClass)
            start.waitFor("Rally Create streams the championships live and on demand.").let { assertTrue(it.toString(), it.contains("Rally Create streams the championships live and on demand.")) }
            // What the page's script calls (the start's web view runs no script): the view's progress waits for it.
            start.step("bridge:JSBridge.showMessageInNative {\"source\":\"article-content-height\",\"payload\":{\"height\":120}}")
            start.home()

            start.entry("All videos", swipes = 1)
            assertEquals(ListingActivity::class.java, start.activity?.javaClass)
            assertTrue(start.texts().toString(), start.texts().contains("Rally Sweden: Stage 1"))
            start.home()

            // type player: the page's channel plays live.
            start.entry("Rally TV Live", swipes = 1)
            assertEquals(FullscreenPlayerActivity::class.java, start.activity?.javaClass)
            // The controls hide after a few seconds: a tap shows them again. The badge reads "LIVE" at the edge.
            if (!start.activity!!.findViewById<View>(R.id.button_play_pause).isShown) start.step("tap:view_touch_area")
            start.texts().let { assertTrue(it.toString(), "Rally TV Live" in it && "LIVE" in it && "Back to live" !in it && start.shows("LIVE")) }
            val player = start.activity!!.findViewById<StyledPlayerView>(R.id.player_surface).player!!
            repeat(10) { if (player.currentPosition < 2_000) start.step("wait:1") }
            assertTrue("${player.currentPosition}", player.isPlaying && player.currentPosition >= 2_000)
            start.home()

            // type page: the default page with its rails; a card opens its page.
            start.entry("Stages", swipes = 1)
            assertEquals(DefaultPageActivity::class.java, start.activity?.javaClass)
            start.waitFor("ERC")
            assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Stages", "WRC", "ERC")))
            // The ERC rail's card may stand below the screen once the WRC rail's pictures have loaded.
            start.swipeTo("ERC Highlights")
            assertTrue(start.texts().toString(), start.texts().contains("ERC Highlights"))
            start.step("tap:ERC Highlights")
            repeat(10) { if (start.activity !is DetailsViewActivity) start.step("wait:1") }
            assertEquals(DetailsViewActivity::class.java, start.activity?.javaClass)
            assertEquals("ERC Highlights", start.activity!!.findViewById<TextView>(R.id.primary_title).text.toString())
        } finally {
            start.end()
        }
    }

    /**
     * A guest signs in from the onboards' own prompt: the page, recreated for the user (its onResume calls recreate()),
     * asks for a subscription (none can be bought here); "Subscribe" opens Subscriptions.
     */
    @Test
    fun onboardsAskASignedInUserToSubscribe() = onHome { start ->
        start.entry("Onboards")
        start.run("tap:Sign in;wait:2;tap:E-mail;type:driver@rally.example;tap:Password;type:gravel-2026;tap:Log in")
        start.waitFor("Subscription required")
        start.closeNotices()
        assertEquals(OnboardsAndLiveMapsActivity::class.java, start.activity?.javaClass)
        assertTrue(start.texts().toString(), start.shows("Subscription required") && "Error code: PurchaseRequired" in start.texts())
        start.step("tap:Subscribe")
        assertEquals(SubscriptionActivity::class.java, start.activity?.javaClass)
    }

    /** The More tab lies under the open panel: a tap on "More" touches nothing, not a row that holds "more". */
    @Test
    fun theMoreTabUnderItsOpenPanelTakesNoTap() = onHome { start ->
        start.closeNotices()
        start.step("tap:More")
        val refused = assertThrows(IllegalStateException::class.java) { start.step("tap:More") }
        assertEquals("nothing on screen shows \"More\"", refused.message)
        assertEquals(HomeActivity::class.java, start.activity?.javaClass)
    }

    /** Taps the card [title] and checks that its details page opens. */
    private fun AppStart.opens(title: String) {
        step("tap:$title")
        repeat(10) { if (activity !is DetailsViewActivity) step("wait:1") }
        assertEquals(DetailsViewActivity::class.java, activity?.javaClass)
        assertEquals(title, activity!!.findViewById<TextView>(R.id.primary_title).text.toString())
    }

    /**
     * Opens the More panel's entry [title] (after [swipes] swipes to the panel's later entries) and closes the device's
     * notices. A panel still open from the last entry is closed first (Back), so that it opens at its top again.
     */
    private fun AppStart.entry(title: String, swipes: Int = 0) {
        closeNotices()
        if (shows("more_rv")) step("back")
        step("tap:More")
        repeat(swipes) { step("swipe:up") }
        step("tap:$title")
        step("wait:3")
        closeNotices()
    }

    /**
     * Adds over the screen the page fragment [make] builds for the second tab of the page [identifier], lets the system
     * recreate the activity (as on a rotation) and returns the description the recreated fragment shows.
     */
    private fun AppStart.recreated(identifier: String, make: (Page, Context) -> Fragment): String =
        recreated(page(identifier).navigation!![1].page, "recreated", make).requireView().findViewById<TextView>(R.id.desc).text.toString()

    /** As [recreated], for the fragment [make] builds for the whole page [identifier]; returns the recreated fragment. */
    private fun AppStart.recreatedScreen(identifier: String, make: (Page, Context) -> Fragment): Fragment =
        recreated(page(identifier), "recreated screen", make)

    private fun AppStart.recreated(page: Page, tag: String, make: (Page, Context) -> Fragment): Fragment {
        val host = activity as FragmentActivity
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, make(page, host), tag).commitNow()
        host.recreate()
        step("wait:1")
        return (activity as FragmentActivity).supportFragmentManager.findFragmentByTag(tag)!!
    }

    private fun page(identifier: String) = CreateApp.getsInstance().contentfulData.appPages.first { it.identifierExt == identifier }

    /** Back to the home screen (a web view's page also goes back in its history first). */
    private fun AppStart.home() {
        repeat(4) { if (activity !is HomeActivity) step("back"); closeNotices() }
    }

    private fun AppStart.closeNotices() {
        while (texts().contains("OK")) step("tap:OK")
    }
}
