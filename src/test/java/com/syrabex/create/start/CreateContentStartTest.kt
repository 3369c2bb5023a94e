package com.syrabex.create.start

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.feature.detailsview.DetailsViewActivity
import com.syrabex.create.mvvm.views.activities.DownloadsActivity
import com.syrabex.create.mvvm.views.activities.FavoritesListingActivity
import com.syrabex.create.mvvm.views.activities.FullscreenPlayerActivity
import com.syrabex.create.mvvm.views.activities.HomeActivity
import com.syrabex.create.mvvm.views.activities.MyAccountActivity
import com.syrabex.create.mvvm.views.activities.ProductDetailsActivity
import com.syrabex.create.mvvm.views.activities.SubscriptionActivity
import com.syrabex.create.mvvm.views.views.PageComponentViewPaging
import com.syrabex.create.views.AppSettingsActivity
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.syrabex.createv2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import rbak.start.AppStart

/**
 * The content jobs from the start: a rail's card opens its details page (with its episodes), as a card of a page's
 * "More like this" rail does, play opens the player on the stand-in's stream, a film left in the player is continued
 * where it was left (from its page and from Home's recently watched rail), and the More panel's entries open their
 * screens (Subscriptions' button the product's details).
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start draws: a tapped card leaves the window in touch mode, as on a phone
class CreateContentStartTest {
    @Test
    fun railCardOpensItsDetailsPageWithItsEpisodes() = onHome { start ->
        // The rails stand below Home's hero slider.
        start.swipeTo("Gravel Stories").run("tap:Gravel Stories;wait:3")
        assertEquals(DetailsViewActivity::class.java, start.activity?.javaClass)
        closeNotices(start)
        repeat(20) { if (!start.texts().containsAll(listOf("Portugal", "Sardinia", "More like this"))) start.step("wait:1") }
        val texts = start.texts()
        // The series' tab lists its episodes (the rail shows the first two), and the related rail follows.
        assertTrue(texts.toString(), texts.containsAll(listOf("Gravel Stories", "Replays", "Portugal", "Sardinia", "More like this")))
        // The texts stand under the image and the download icon (a subscriber's) beside Play, none over another.
        val page = start.activity!!
        page.findViewById<View>(R.id.download_icon).visibility = View.VISIBLE
        start.step("wait:1")
        val shown = listOf(R.id.primary_title, R.id.secondary_title, R.id.detail_description, R.id.button_layout, R.id.download_icon)
            .map { Rect().apply { assertTrue(page.findViewById<View>(it).getGlobalVisibleRect(this)) } }
        shown.forEachIndexed { i, a -> shown.drop(i + 1).forEach { b -> assertFalse("$a $b", Rect.intersects(a, b)) } }
    }

    @Test
    fun moreLikeThisCardOpensItsPage() = onHome { start ->
        start.run("tap:More;tap:Search;type:safari;wait:3;tap:Safari Onboards;wait:5")
        closeNotices(start)
        start.run("swipe:up;tap:Monte Carlo Night Stage;wait:5")
        val title = start.activity!!.findViewById<TextView>(R.id.primary_title).text.toString()
        assertEquals(start.texts().toString(), "Monte Carlo Night Stage", title)
    }

    @Test
    fun aStagePlaysPausesSeeksAndBackReturnsToItsPage() = onHome { start ->
        start.swipeTo("Rally Sweden: Stage 1").run("tap:Rally Sweden: Stage 1;wait:3")
        assertEquals(start.texts().toString(), DetailsViewActivity::class.java, start.activity?.javaClass)
        closeNotices(start)
        start.run("tap:Play;wait:2")
        assertEquals(start.texts().toString(), FullscreenPlayerActivity::class.java, start.activity?.javaClass)
        closeNotices(start)
        start.assertNoCastButton()
        val player = start.activity!!.findViewById<StyledPlayerView>(R.id.player_surface).player!!
        // The stand-in's stream plays: two hours long, its position runs on.
        repeat(10) { if (player.currentPosition < 2_000) start.step("wait:1") }
        assertTrue("${player.currentPosition}", player.isPlaying && player.currentPosition >= 2_000)
        assertEquals(7_200_000, player.duration)
        // The controls' play/pause pauses it where it is.
        tapControl(start, R.id.button_play_pause)
        // A stage's replay is not live: its controls show no LIVE badge.
        assertFalse(start.texts().toString(), "LIVE" in start.texts())
        val paused = player.currentPosition
        start.step("wait:2")
        assertFalse(player.playWhenReady)
        assertEquals(paused, player.currentPosition)
        // The seek bar's middle seeks to the middle; play/pause plays on from there.
        tapControl(start, R.id.seekBar)
        assertTrue("${player.currentPosition}", player.currentPosition in 3_000_000..4_200_000)
        tapControl(start, R.id.button_play_pause)
        val seeked = player.currentPosition
        start.step("wait:2")
        assertTrue(player.playWhenReady && player.currentPosition > seeked)
        // Back leaves the player for the stage's page.
        start.step("back")
        assertEquals(start.texts().toString(), DetailsViewActivity::class.java, start.activity?.javaClass)
    }

    @Test
    fun aFilmLeftInThePlayerContinuesWhereItWasLeftFromItsPageAndFromHomesRecentlyWatched() = onHome { start ->
        // Signed in, the film's page from the search.
        start.signIn()
        start.run("tap:Search;type:ERC;wait:3;tap:ERC Highlights;wait:5")
        closeNotices(start)
        start.run("tap:Play;wait:2")
        closeNotices(start)
        val player = start.activity!!.findViewById<StyledPlayerView>(R.id.player_surface).player!!
        repeat(30) { if (player.currentPosition < 20_000) start.step("wait:1") }
        val left = player.currentPosition
        // Back on its page, the button offers to continue, and the player starts where it was left.
        start.step("back")
        continuesFrom(start, left)
        // Home's recently watched rail lists the film, and only what was played; its card's page continues it too.
        repeat(4) { if (start.activity !is HomeActivity) start.step("back") }
        start.backOnHome()
        if (start.texts().contains("App settings")) start.step("back")
        repeat(10) { if (recentlyWatched(start).isEmpty()) start.step("wait:1") }
        assertEquals(listOf("ERC Highlights"), recentlyWatched(start))
        start.swipeTo("ERC Highlights").run("tap:ERC Highlights;wait:3")
        closeNotices(start)
        continuesFrom(start, left)
    }

    private fun continuesFrom(start: AppStart, left: Long) {
        assertTrue(start.texts().toString(), start.texts().contains("Continue watching"))
        start.run("tap:Continue watching;wait:2")
        closeNotices(start)
        val position = start.activity!!.findViewById<StyledPlayerView>(R.id.player_surface).player!!.currentPosition
        assertTrue("$position, left at $left", position in left..left + 15_000)
    }

    /** The card titles the Home page's recently watched rail shows (none while it is collapsed). */
    private fun recentlyWatched(start: AppStart): List<String> {
        val views = descendants(start.activity!!.window.decorView)
        val title = views.first { it is TextView && it.text.toString() == "Recently watched" }
        val rail = generateSequence(title.parent as View) { it.parent as? View }.first { it is PageComponentViewPaging }
        if (rail.height == 0) return emptyList()
        return descendants(rail).filter { it.id == R.id.textView2 && it.isShown }.map { (it as TextView).text.toString() }
    }

    private fun descendants(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { descendants(group.getChildAt(it)) } } ?: emptyList())

    /** Taps a control of the player, first showing the controls (a tap on the picture) when they have hidden. */
    private fun tapControl(start: AppStart, control: Int) {
        val view = start.activity!!.findViewById<View>(control)
        if (!view.isShown) start.step("tap:view_touch_area")
        start.step("tap:" + view.resources.getResourceEntryName(control))
    }

    @Test
    fun myAccountOpens() = moreEntryOpens("My account", MyAccountActivity::class.java)

    @Test
    fun subscriptionsOpenAndTheProductsButtonShowsItsDetails() = onHome { start ->
        start.signIn()
        moreEntryOpens(start, "Subscriptions", SubscriptionActivity::class.java)
        start.run("tap:subscription_button;wait:3")
        val texts = start.texts()
        assertTrue(texts.toString(), start.activity is ProductDetailsActivity && texts.containsAll(listOf("Season Pass", "Every stage of the season, live and on demand.")))
        // The stand-in refuses the order (402, code 111120): the program shows why, and nothing is bought.
        start.run("tap:Buy with Google Pay;wait:2")
        val refused = start.waitFor("Purchase not possible")
        assertTrue(refused.toString(), refused.containsAll(listOf("Purchase not possible", "This purchase can't be completed. Nothing was charged.")))
        start.run("tap:OK")
        assertTrue(start.activity is ProductDetailsActivity)
        assertTrue(start.activity!!.findViewById<View>(R.id.buyButtonView).isEnabled)
    }

    @Test
    fun favouritesOpen() = moreEntryOpens("Favourites", FavoritesListingActivity::class.java)

    @Test
    fun downloadsOpen() = moreEntryOpens("Downloads", DownloadsActivity::class.java)

    @Test
    fun appSettingsOpen() = moreEntryOpens("App settings", AppSettingsActivity::class.java)

    private fun moreEntryOpens(entry: String, screen: Class<*>) = onHome { start -> moreEntryOpens(start, entry, screen) }

    private fun moreEntryOpens(start: AppStart, entry: String, screen: Class<*>) {
        start.openMore().run("tap:$entry;wait:3")
        assertEquals(start.texts().toString(), screen, start.activity?.javaClass)
        println("[$entry] " + start.texts())
    }

    /** The device's "Google Play services" notice, which each screen with a cast button shows again. */
    private fun closeNotices(start: AppStart) {
        while (start.texts().contains("OK")) start.step("tap:OK")
    }
}
