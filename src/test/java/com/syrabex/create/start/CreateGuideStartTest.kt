package com.syrabex.create.start

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.syrabex.create.CreateApp
import com.syrabex.epg.R
import com.syrabex.epg.TvGuideDetails
import com.syrabex.epg.fragments.PGHolderFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * TV guide: the "TV guide" tab opens the guide (the configuration's `featureEpg` sets the days around today), whose
 * day tabs list the stand-in's programmes of each day; another day's tab is chosen by its date. The day names and
 * the programmes' times take their colours from the guide page's theme (`featureEpg`'s `epgPage`): they must show
 * on their backgrounds, and the selected day must stand out. A programme's cell opens its details popup
 * (`featureEpg`'s `showDetailPopup`), whose title and play button show in the popup's panel.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start draws: the day tabs get their real sizes
class CreateGuideStartTest {
    @Test
    fun guideTabShowsTheDaysAndTheirProgrammes() {
        val start = startOnHome()
        try {
            start.step("tap:TV guide")
            val guide = start.waitFor("Rally TV Live")
            assertTrue(guide.toString(), guide.containsAll(listOf("Today", "Rally TV Live", "LIVE")))
            assertReadable(shown(start.activity!!.window.decorView))
            // Today's live channel, tapped on its cell's local-time line (the other days' pages hold the same title).
            val title = shown(start.activity!!.window.decorView).first { it.id == R.id.programTitle && (it as TextView).text == "Rally TV Live" && it.getGlobalVisibleRect(Rect()) }
            val line = (title.parent as View).findViewById<TextView>(R.id.programLocalTime).text
            start.step("tap:$line")
            repeat(20) { if (ShadowDialog.getLatestDialog() !is TvGuideDetails) start.step("wait:1") }
            val popup = ShadowDialog.getLatestDialog() as TvGuideDetails
            val popupTitle = popup.findViewById<TextView>(R.id.title_text_view)
            assertEquals("Rally TV Live", popupTitle.text.toString())
            assertTrue(popupTitle.getGlobalVisibleRect(Rect()) && popup.findViewById<View>(R.id.play_button_layout).getGlobalVisibleRect(Rect()))
            // The "Live event" button's text and the "LIVE" tag read on the fills the code gives them from the theme.
            listOf(R.id.play_button_episode_text to R.id.listing_layout, R.id.live_tag to R.id.live_tag).forEach { (text, fill) ->
                val colour = popup.findViewById<TextView>(text).currentTextColor
                val background = (generateSequence(popup.findViewById<View>(fill).background) { (it as? LayerDrawable)?.getDrawable(0) }.last() as GradientDrawable).color!!.defaultColor
                assertTrue(Integer.toHexString(colour) + " on " + Integer.toHexString(background), ColorUtils.calculateContrast(colour, background) >= 3.0)
            }
            start.step("back")
            assertFalse(popup.isShowing)
            // Its "Live event" opens the championship's live page, the stand-in's calendar event with its dates (not 1970).
            start.step("tap:$line").waitFor("Live event")
            start.step("tap:Live event")
            val page = start.waitFor("Rally Sweden: Stage 1")
            assertTrue(page.toString(), page.contains("Rally Sweden: Stage 1") && page.none { it.endsWith("1970") })
            val tomorrow = java.time.LocalDate.now().plusDays(1).dayOfMonth.toString()
            start.step("tap:OK").step("back").backOnHome().waitFor(tomorrow) // the device's notice, the page, the notice Home shows again
            start.step("tap:$tomorrow")
            assertTrue(start.texts().toString(), start.texts().contains("Rally TV Live"))
            assertReadable(shown(start.activity!!.window.decorView))
        } finally {
            start.end()
        }
    }

    @Test
    fun guideHolderComesBackWhenItsScreenIsMadeAnew() = onHome { start ->
        // A screen that keeps its state (here Search) holds the guide and is made anew by the system (a configuration change).
        start.run("tap:More;tap:Search")
        val host = start.activity as FragmentActivity
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, PGHolderFragment(null, host), "guide").commitNow()
        host.recreate()
        start.step("wait:1")
        assertTrue(start.activity !== host && (start.activity as FragmentActivity).supportFragmentManager.findFragmentByTag("guide") is PGHolderFragment)
    }

    private fun shown(view: View): List<View> = if (!view.isShown) emptyList() else
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { shown(group.getChildAt(it)) } } ?: emptyList())

    /** Day names and programme times are opaque and differ from their backgrounds; the selected day's colour is its own. */
    private fun assertReadable(views: List<View>) {
        val days = views.filter { it.id == R.id.dayTitle }.map { it as TextView }
        val tabs = generateSequence(days.first().parent) { it.parent }.filterIsInstance<TabLayout>().first()
        val tabBackground = (tabs.background as ColorDrawable).color
        days.forEach { assertTrue("${it.text} ${Integer.toHexString(it.currentTextColor)}", Color.alpha(it.currentTextColor) == 255 && it.currentTextColor != tabBackground) }
        assertEquals(days.map { it.text }.toString(), 2, days.map { it.currentTextColor }.toSet().size)
        val cellBackground = (views.first { it.id == R.id.programCellBackground }.background as ColorDrawable).color
        val time = views.first { it.id == R.id.programTime } as TextView
        assertTrue(Integer.toHexString(time.currentTextColor), Color.alpha(time.currentTextColor) == 255 && time.currentTextColor != cellBackground)
    }
}
