package com.syrabex.create.start

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.feature.detailsview.DetailsViewActivity
import com.syrabex.create.mvvm.views.activities.FullscreenPlayerActivity
import com.syrabex.create.mvvm.views.activities.ListingActivity
import com.syrabex.createv2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The page parts of the data set: Home's hero slider, whose pages move by themselves and by a swipe and
 * whose page opens its item; a rail's "View all", which opens its full list as a grid; an editorial card, which opens
 * what it names (here a curated list); "On now" lists the guide's programmes on now; the Schedule tab's "Season" sub-tab
 * shows its rails (the calendar, the episode list, the filter rail, the shop) and the calendar's button opens its file.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
class CreatePagePartsStartTest {
    @Test
    fun heroSliderPagesMoveAndAPageOpensItsItem() = onHome { start ->
        val pager = start.activity!!.findViewById<ViewPager2>(R.id.carousel_pager)
        repeat(20) { if (shownTitle(pager) == null) start.step("wait:1") }
        // The slider moves on by itself (every 5 s, the data set's autoscrollDelay) and by a swipe.
        val first = pager.currentItem
        start.step("wait:6")
        assertNotEquals(first, pager.currentItem)
        // A page drawn aside zooms out (the slider's page transformer).
        pager.beginFakeDrag()
        pager.fakeDragBy(-pager.width / 10f)
        val page = (pager.getChildAt(0) as RecyclerView).layoutManager!!.findViewByPosition(pager.currentItem)!!
        assertTrue(page.scaleX.toString(), page.scaleX < 1f)
        pager.endFakeDrag()
        val moved = pager.currentItem
        start.step("swipe:left:carousel_pager")
        start.step("wait:1")
        // The next of the three items (the slider repeats them: at an end of its list it shows the same item in another copy).
        assertEquals((moved + 1) % 3, pager.currentItem % 3)
        // A tap on the page shown opens its item's details page.
        val title = shownTitle(pager)!!
        // A page beside the window shows to no user: a swipe on it finds nothing to touch.
        val beside = listOf("Acropolis", "Portugal", "Sardinia").first { it != title }
        val refused = assertThrows(IllegalStateException::class.java) { start.step("swipe:left:$beside") }
        assertEquals("nothing on screen shows \"$beside\"", refused.message)
        start.run("tap:carousel_pager;wait:3")
        assertEquals(start.texts().toString(), DetailsViewActivity::class.java, start.activity?.javaClass)
        repeat(10) { if (!start.texts().contains(title)) start.step("wait:1") }
        assertTrue(start.texts().toString(), title in start.texts())
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun aSliderPageShowsItsTitleAndItsMoreInfoOpensItsPageAndPlayPlaysIt() = onHome { start ->
        // The slider is as tall as the screen's width / 0.7: a phone this tall shows its page's foot over the bottom tabs.
        val pager = start.activity!!.findViewById<ViewPager2>(R.id.carousel_pager)
        repeat(20) { if (shownTitle(pager) == null) start.step("wait:1") }
        val title = shownTitle(pager)!!
        start.assertShows(title, "Play", "More info")
        start.run("tap:More info;wait:3")
        assertEquals(start.texts().toString(), DetailsViewActivity::class.java, start.activity?.javaClass)
        assertTrue(start.texts().toString(), title in start.waitFor(title))
        while (start.texts().contains("OK")) start.step("tap:OK")
        start.step("back")
        start.backOnHome()
        val slider = start.activity!!.findViewById<ViewPager2>(R.id.carousel_pager)
        repeat(20) { if (shownTitle(slider) == null) start.step("wait:1") }
        val shown = shownTitle(slider)!!
        start.run("tap:Play;wait:3")
        assertEquals(start.texts().toString(), FullscreenPlayerActivity::class.java, start.activity?.javaClass)
        assertTrue(start.texts().toString(), shown in start.texts())
    }

    @Test
    fun viewAllOpensTheFullListAndAnEditorialCardItsList() = onHome { start ->
        // "Latest" stands below the slider.
        start.waitFor("View all")
        start.swipeTo("View all").run("tap:View all;wait:3")
        assertEquals(start.texts().toString(), ListingActivity::class.java, start.activity?.javaClass)
        repeat(10) { if (!start.texts().contains("ERC Highlights")) start.step("wait:1") }
        // The whole "Latest" list, under the rail's title.
        assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Latest", "Gravel Stories", "Rally Sweden: Stage 1", "ERC Highlights")))
        // The device's notice shows again on the list (its cast button); OK closes it, then Back the list (and OK it again on Home).
        // The notice (a dialog) takes every touch: the list's title beside it shows to no user until it is closed.
        assertTrue(start.texts().toString(), start.shows("OK") && !start.shows("Latest"))
        while (start.texts().contains("OK")) start.step("tap:OK")
        assertTrue(start.texts().toString(), start.shows("Latest"))
        start.step("back")
        start.backOnHome()
        // "All of the ERC" is a curated list: the ERC's items, as a list of its own.
        start.swipeTo("All of the ERC").run("tap:All of the ERC;wait:3")
        assertEquals(start.texts().toString(), ListingActivity::class.java, start.activity?.javaClass)
        repeat(10) { if (!start.texts().contains("ERC Highlights")) start.step("wait:1") }
        val texts = start.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("All of the ERC", "ERC Highlights")))
        assertTrue(texts.toString(), "Gravel Stories" !in texts)
        // Each card takes the width the binding gives its picture's frame and its title: it cuts neither and leaves no
        // strip beside them.
        fun frames(view: View): List<View> = if (view.id == R.id.thumb_wrapper) listOf(view)
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { frames(group.getChildAt(it)) } } ?: emptyList()
        // The card (rail_layout, whose id the adapter replaces by the item's position) holds the frame in its column.
        val widths = frames(start.activity!!.window.decorView).map { frame ->
            val card = frame.parent.parent as View
            val title = card.findViewById<View>(R.id.textView2)
            listOf(card.width, frame.width, title.width + (title.parent as View).let { it.paddingLeft + it.paddingRight })
        }
        assertTrue(widths.toString(), widths.isNotEmpty() && widths.all { it.distinct().size == 1 })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun aGridHasAsManyColumnsOnAPhoneOfRealDensity() = onHome { start ->
        // The grid's column count (item_span_small, 4 for its small cards) is a count, the same on every density: on
        // this xxhdpi phone, as on the default one, "All of the ERC" puts four of its eight cards in a row, not all eight.
        start.swipeTo("All of the ERC").run("tap:All of the ERC;wait:3")
        assertEquals(start.texts().toString(), ListingActivity::class.java, start.activity?.javaClass)
        repeat(10) { if (!start.texts().contains("ERC Highlights")) start.step("wait:1") }
        val grid = start.activity!!.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(4, (grid.layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun aCardBelowTheScreensEdgeIsScrolledToAndOpensItsPage() = onHome { start ->
        // "Latest"'s rail lies below the edge: the tap scrolls Home's list (which shows and holds the rail) to the card.
        start.run("tap:Gravel Stories;wait:3")
        assertEquals(start.texts().toString(), DetailsViewActivity::class.java, start.activity?.javaClass)
        assertTrue(start.texts().toString(), "Gravel Stories" in start.waitFor("Gravel Stories"))
    }

    @Test
    fun onNowShowsTheGuidesProgrammesOnNow() = onHome { start ->
        // "On now" (card style epg): the guide's channel, on all day, is LIVE.
        val texts = start.waitFor("Rally TV Live")
        assertTrue(texts.toString(), texts.containsAll(listOf("On now", "Rally TV Live", "LIVE")))
        // Its card's time and date stand on one line, time first ("12:00 AM | Sat 19 Dec 2026"; a card too narrow for
        // both wraps the date's end below it).
        fun views(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
        val title = views(start.activity!!.window.decorView).first { (it as? TextView)?.text?.toString() == "Rally TV Live" }
        val (time, date) = listOf(R.id.timeTextView, R.id.textView1).map { (title.parent as View).findViewById<TextView>(it) }
        fun at(view: View) = IntArray(2).also { view.getLocationInWindow(it) }
        val line = "${time.text}${date.text}"
        assertTrue(line, time.isShown && time.text.isNotEmpty() && date.text.startsWith(" | "))
        assertEquals(line, at(time)[1] + time.baseline, at(date)[1] + date.baseline)
        assertTrue(line, at(time)[0] + time.width <= at(date)[0])
    }

    @Test
    fun theSeasonSubTabShowsItsRailsAndTheCalendarsButtonItsFile() = onHome { start ->
        start.run("tap:Schedule;wait:2;tap:Season")
        // The calendar scrolls to the event on now (Rally Finland), far down its list.
        val texts = start.waitFor("Rally Finland")
        assertTrue(texts.toString(), texts.containsAll(listOf("Season calendar", "Add to my calendar", "Gravel Stories: the episodes", "ERC", "Safari Onboards", "Shop", "Season Pass", "EUR 99.0")))
        start.run("tap:Add to my calendar;wait:2")
        assertTrue(start.texts().toString(), start.texts().any { it.startsWith("BEGIN:VCALENDAR") && "Rally Finland" in it })
    }

    /**
     * The title of the slider's page shown, once its items have come; none while the slider moves (its current page is
     * then the one it moves to, which has not yet slid in).
     */
    private fun shownTitle(pager: ViewPager2): String? {
        if (pager.scrollState != ViewPager2.SCROLL_STATE_IDLE) return null
        val pages = pager.getChildAt(0) as RecyclerView
        val page = pages.findViewHolderForAdapterPosition(pager.currentItem)?.itemView ?: return null
        return page.findViewById<TextView>(R.id.carousel_label).text?.toString()?.takeIf { it.isNotEmpty() }
    }
}
