package com.syrabex.create.start

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrabex.create.CreateApp
import com.syrabex.createv2.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * A Sports project whose episode list is a vertical list, on a copy of the data set with those two values
 * changed: the application's type ("Sports", not "create") and the "Episode list" style's type ("vertical_list", not
 * "horizontal"). Schedule > Season lists the episodes with their titles; a search suggestion shows its title.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
class CreateSportsStartTest {
    @Test
    fun theVerticalEpisodeListShowsItsEpisodesAndASuggestionItsTitle() = onHome { start ->
        start.run("tap:Schedule;wait:2;tap:Season")
        start.waitFor("Gravel Stories: the episodes")
        // The list's rows, under its title (the Season calendar above lists some of the episodes too).
        fun views(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
        val title = views(start.swipeTo("Gravel Stories: the episodes").activity!!.window.decorView)
            .first { it.isShown && (it as? TextView)?.text?.toString() == "Gravel Stories: the episodes" }
        val list = generateSequence(title.parent as View) { it.parent as? View }.first { views(it).any { view -> view is RecyclerView } }
        val titles = views(list).filter { it.id == R.id.textView2 }.map { (it as TextView).text.toString() }
        assertEquals(listOf("Portugal", "Sardinia", "Acropolis"), titles)
        start.run("tap:More;tap:Search;type:sardinia")
        // Its suggestion comes over the network (Home's slider below shows "Sardinia" too, covered).
        repeat(20) { if (!start.shows("Sardinia")) start.step("wait:1") }
        start.assertShows("Sardinia")
    }

    companion object {
        /** The changed copy, in a temporary folder, that the stand-in serves for this class (-Dcreate.standin.data, put back after it). */
        @JvmField
        @ClassRule
        val sportsData = object : TemporaryFolder() {
            private val named = System.getProperty("create.standin.data")

            override fun before() {
                super.before()
                File("stubs/create-server/data").copyRecursively(root)
                val contentful = File(root, "contentful.json")
                contentful.writeText(contentful.readText()
                    .changed(Regex("(\"type\": )\"create\""), "$1\"Sports\"")
                    .changed(Regex("(\"name\": \"Episode list\",\\s*\"type\": )\"horizontal\""), "$1\"vertical_list\""))
                System.setProperty("create.standin.data", root.path)
            }

            override fun after() {
                if (named == null) System.clearProperty("create.standin.data") else System.setProperty("create.standin.data", named)
                super.after()
            }

            private fun String.changed(value: Regex, to: String) = also { assertTrue(value.pattern, value.containsMatchIn(it)) }.replace(value, to)
        }
    }
}
