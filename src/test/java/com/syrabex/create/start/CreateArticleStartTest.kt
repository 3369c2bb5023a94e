package com.syrabex.create.start

import android.view.View
import android.widget.ImageView
import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.views.activities.HomeActivity
import com.syrabex.create.mvvm.views.activities.WebViewActivity
import com.syrabex.createv2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * A news article: the search's article opens the article page (the stand-in's page in the web view); the page's script
 * names its group, whose articles the related rail lists, and hands over its attachment, which is downloaded. Home's
 * editorial card of type article opens its article the same way, and Back leaves it.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
class CreateArticleStartTest {
    @Test
    fun articleOpensWithItsRelatedRailAndAttachment() {
        val start = startOnHome()
        try {
            val title = "Rally Finland preview: the fastest round of the year"
            start.run("tap:More;tap:Search;type:preview")
            start.waitFor(title)
            start.run("tap:$title;wait:3")
            assertEquals(WebViewActivity::class.java, start.activity?.javaClass)
            assertTrue(start.screen().toString(), start.screen().any { it.contains("/articles/article-finland-preview") })
            // What the page's script calls (the start's web view runs no script).
            start.run("bridge:JSBridge.showMessageInNative {\"source\":\"related-rail-info\",\"payload\":{\"tags\":[\"wrc\"],\"isFullscreen\":false}}")
            val texts = start.waitFor("Rally Sweden report: snow, ice and a last-stage win")
            assertTrue(texts.toString(), texts.contains("More news") && start.shows("More news"))
            val file = System.getProperty("create.standin.url") + "images/stage.png"
            start.run("bridge:JSBridge.showMessageInNative {\"source\":\"download-article-image\",\"payload\":{\"tags\":[],\"isFullscreen\":false,\"url\":\"$file\",\"title\":\"Rally Finland itinerary\"}};wait:3")
            assertTrue(start.texts().toString(), start.texts().contains("Download complete") && start.shows("Download complete"))
        } finally {
            start.end()
        }
    }

    @Test
    fun editorsPickOpensItsArticleAndBackLeavesIt() = onHome { start ->
        // Home's "Editor's picks": its third card (type article) shows by a swipe along the rail.
        start.swipeTo("Get the Season Pass")
        // A paid card shows a guest its picture with a small lock mark in its corner.
        val title = ArrayList<View>().also { start.activity!!.window.decorView.findViewsWithText(it, "Get the Season Pass", View.FIND_VIEWS_WITH_TEXT) }.first()
        val thumb = generateSequence(title) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(R.id.thumb_wrapper) }
        val lock = thumb.findViewById<ImageView>(R.id.purchaseMode)
        assertTrue("${lock.width}x${lock.height} on ${thumb.width}x${thumb.height}", lock.isShown && lock.drawable != null && lock.width * lock.height * 16 <= thumb.width * thumb.height)
        start.run("swipe:left:Get the Season Pass;wait:2;tap:Sweden on snow: the story;wait:3")
        assertEquals(WebViewActivity::class.java, start.activity?.javaClass)
        assertTrue(start.screen().toString(), start.screen().any { it.contains("/articles/article-sweden-report") })
        assertTrue(start.screen().toString(), start.screen().any { it.contains("Rally Sweden report: snow, ice and a last-stage win") })
        // The page has room on the screen (its web view's measured height: the host lays a web view out at no size).
        assertTrue(start.activity!!.findViewById<View>(R.id.webView).measuredHeight > 0)
        // The page's script names its group (the start's web view runs no script), which ends the page's progress.
        start.run("bridge:JSBridge.showMessageInNative {\"source\":\"related-rail-info\",\"payload\":{\"tags\":[\"wrc\"],\"isFullscreen\":false}}")
        // The page's height, reported after the rail has come, sizes the page above the rail.
        start.waitFor("More news")
        start.run("bridge:JSBridge.showMessageInNative {\"source\":\"article-content-height\",\"payload\":{\"height\":300}};wait:1")
        val page = start.activity!!.findViewById<View>(R.id.webView)
        assertEquals((300 * page.resources.displayMetrics.density).toInt(), page.measuredHeight)
        start.run("back;wait:2")
        assertEquals(start.texts().toString(), HomeActivity::class.java, start.activity?.javaClass)
    }
}
