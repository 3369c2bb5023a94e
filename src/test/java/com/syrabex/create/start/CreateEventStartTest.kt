package com.syrabex.create.start

import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.feature.detailsview.DetailsViewActivity
import com.syrabex.create.mvvm.views.activities.FullscreenPlayerActivity
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.tabs.TabLayout
import com.syrabex.createv2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import rbak.start.AppStart
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Events (the stand-in's times are hours from now): a live WRC event's page offers "Watch live", which plays the stage
 * on now at its live edge, and its tabs (its stages, Highlights, Full replays, Live timing and the WRC map, not the ERC one), whose
 * content shows; an event days ahead counts down to its start with Play hidden.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start lays out and draws the page it scrolls
class CreateEventStartTest {
    @Test
    fun liveEventShowsWatchLiveAndItsTabs() = onEventPage("finland", "Rally Finland") { start ->
        val texts = start.waitFor("Rally Finland: SS2 Ouninpohja")
        assertTrue(texts.toString(), texts.containsAll(listOf("Watch live", "Highlights", "Full replays", "Live timing", "WRC map")))
        assertFalse(texts.toString(), texts.contains("ERC map"))
        start.run("wait:2")
        // Each tab's label reads whole on one line; the tabs, wider than the phone, scroll.
        val tabs = start.activity!!.findViewById<TabLayout>(R.id.detailsTabLayout)
        for (i in 0 until tabs.tabCount) tabs.getTabAt(i)!!.view.let { tab ->
            val label = (0 until tab.childCount).map { tab.getChildAt(it) }.filterIsInstance<TextView>().first { it.isShown }.layout
            assertTrue(label.text.toString(), label.lineCount == 1 && label.getEllipsisCount(0) == 0)
        }
        assertTrue(tabs.getChildAt(0).width > tabs.width)
        // The stage on now's card reads "LIVE" on its badge; a guest's free mark is a small mark in its corner, clear of
        // the badge and of the card's picture.
        val live = views(start.activity!!.window.decorView).first { it.id == R.id.liveText && it.isShown } as TextView
        val fill = (generateSequence(live.background) { (it as? LayerDrawable)?.getDrawable(0) }.last() as GradientDrawable).color!!.defaultColor
        assertTrue(live.text.toString() + " " + Integer.toHexString(live.currentTextColor) + " on " + Integer.toHexString(fill),
            live.text == "LIVE" && ColorUtils.calculateContrast(live.currentTextColor, fill) >= 3.0)
        val thumb = generateSequence(live as View) { it.parent as? View }.first { it.id == R.id.thumb_wrapper }
        val mark = thumb.findViewById<ImageView>(R.id.purchaseMode2)
        val badge = Rect().also { (live.parent as View).getHitRect(it) }
        val corner = Rect().also { mark.getHitRect(it) }
        assertTrue("$corner $badge", mark.isShown && mark.drawable != null && corner.width() * corner.height() * 4 <= thumb.width * thumb.height && !Rect.intersects(corner, badge))
        // The tab bar may take a frame to take the tap once the page's list has come.
        repeat(3) { if (start.screen().none { it.contains("UTC: live") }) start.run("tap:Live timing;wait:3") }
        // The live timing page (the stand-in's web page) tells each stage's state.
        assertTrue(start.screen().toString(), start.screen().any { it.contains("Rally Finland: SS2 Ouninpohja") && it.contains("UTC: live") })
        // Its script reports the page's height (the start's web view runs none), and the page shows at that height.
        start.run("bridge:JSBridge.showMessageInNative {\"source\":\"live-timing-height\",\"payload\":{\"height\":200}};wait:1")
        val page = start.activity!!.findViewById<View>(R.id.webView)
        assertTrue(page.isShown && page.measuredHeight > 200)
        start.run("tap:WRC map;wait:2")
        assertTrue(start.texts().toString(), start.texts().contains("Sign in to follow the rally"))
        // The notice's card, below the tabs, shows its texts and buttons once the page is scrolled to it.
        start.run("swipe:up;wait:2")
        start.assertShows("Sign in to follow the rally", "Create account", "Sign in")
        // The page made anew by the system (a configuration change) shows the live timing page again.
        start.activity!!.recreate()
        start.run("wait:3")
        repeat(3) { if (start.screen().none { it.contains("UTC: live") }) start.run("tap:Live timing;wait:3") }
        assertTrue(start.screen().toString(), start.screen().any { it.contains("Rally Finland: SS2 Ouninpohja") && it.contains("UTC: live") })
    }

    @Test
    fun highlightTabPlaysItsHighlight() = onEventPage("finland", "Rally Finland") { start ->
        start.waitFor("Rally Finland: SS2 Ouninpohja")
        // After other tabs (the map's notice, the live timing page) the pager takes the Highlights tab's height; after
        // Full replays, of the same height, the highlight shows too.
        start.run("wait:2;tap:Live timing;wait:3;tap:WRC map;wait:2;tap:Full replays")
        start.waitFor("Rally Finland: SS1 Harju full replay")
        start.run("wait:3;tap:Highlights")
        start.waitFor("Rally Finland: Day 1 highlights")
        start.run("wait:2;swipe:up;tap:Rally Finland: Day 1 highlights;wait:3")
        assertEquals(start.texts().toString(), FullscreenPlayerActivity::class.java, start.activity?.javaClass)
        while (start.texts().contains("OK")) start.step("tap:OK")
        if (!start.activity!!.findViewById<View>(R.id.button_play_pause).isShown) start.step("tap:view_touch_area")
        // The player's title, longer than its line beside the icons, goes on in an ellipsis (not cut off after a word).
        start.activity!!.findViewById<View>(R.id.view_controller_area).findViewById<TextView>(R.id.title).layout.let {
            assertTrue(it.text.toString(), it.getLineEnd(0) == it.text.length || it.getEllipsisCount(0) > 0)
        }
    }

    @Test
    fun watchLivePlaysTheStageOnNow() = onEventPage("finland", "Rally Finland") { start ->
        start.waitFor("Rally Finland: SS2 Ouninpohja")
        start.run("tap:Watch live;wait:3")
        assertEquals(start.texts().toString(), FullscreenPlayerActivity::class.java, start.activity?.javaClass)
        while (start.texts().contains("OK")) start.step("tap:OK")
        // The stage on now plays its liveUrl's live stream, at the live edge, as the channel does.
        val player = start.activity!!.findViewById<StyledPlayerView>(R.id.player_surface).player!!
        val uri = player.currentMediaItem?.localConfiguration?.uri.toString()
        assertTrue(uri, uri.endsWith("media/rally-finland-ss2.mpd"))
        repeat(10) { if (!player.isPlaying) start.step("wait:1") }
        assertTrue(player.isPlaying)
        start.step("tap:view_touch_area")
        assertTrue(start.texts().toString(), start.texts().contains("LIVE") && start.shows("LIVE"))
        // The live time reads the time now (not the stage's start, or before it), and the red live dot shows.
        val controls = start.activity!!.findViewById<View>(R.id.view_controller_area)
        val now = System.currentTimeMillis()
        val clock = listOf(now, now - 60_000).map { SimpleDateFormat("hh:mm a").format(Date(it)) }
        assertTrue(clock.toString(), controls.findViewById<TextView>(R.id.total_time).text.toString() in clock)
        val dot = controls.findViewById<ImageView>(R.id.liveViewIcon)
        assertTrue(dot.isShown && (dot.drawable.colorFilter as? BlendModeColorFilter)?.color == Color.RED)
    }

    @Test
    fun upcomingEventCountsDownWithPlayHidden() = onEventPage("hungary", "ERC Rally Hungary") { start ->
        start.waitFor("ERC Rally Hungary: SS1 Várpalota")
        val page = start.activity!!
        assertEquals(View.GONE, page.findViewById<View>(R.id.icon_play).visibility)
        // Three days to go: the countdown's days.
        assertTrue(start.texts().toString(), start.texts().any { it.startsWith("02") || it.startsWith("03") })
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun onEventPage(query: String, title: String, job: (AppStart) -> Unit) {
        val start = startOnHome()
        try {
            start.run("tap:More;tap:Search;type:$query")
            start.waitFor(title)
            start.run("tap:$title;wait:3")
            assertEquals(DetailsViewActivity::class.java, start.activity?.javaClass)
            while (start.texts().contains("OK")) start.step("tap:OK")
            job(start)
        } finally {
            start.end()
        }
    }
}
