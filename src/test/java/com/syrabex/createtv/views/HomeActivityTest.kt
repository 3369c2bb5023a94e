/*
 * Builds HomeActivity under Robolectric and takes the object registered on its WebView under the
 * name "Android". Its methods are then called directly, as the page's script would call them.
 * After each bridge call the tests idle the main Looper before looking at views or the player,
 * because the effects are checked only after that queue has run. The tests cover the first load
 * and the splash with back handling, player creation and release, and a second item replacing the
 * first.
 */
package com.syrabex.createtv.views

import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.syrabex.createtv.CreateApp
import com.syrabex.createtv.javascript.AndroidInterfaces
import laola1.wrc.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The TV app (com.syrabex.createtv): its one screen loads the web app with the script bridge, and the bridge drives
 * the screen and the native player, on a television.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CreateApp::class, qualifiers = "television")
class HomeActivityTest {
    /**
     * JUnit creates a new instance of the test class for each test, so each test gets a freshly
     * set-up activity.
     */
    private val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    private val webView = activity.findViewById<WebView>(R.id.webview)!!
    /**
     * If nothing is registered under "Android", the result is null and the cast throws, failing
     * every test.
     */
    private val bridge = shadowOf(webView).getJavascriptInterface("Android") as AndroidInterfaces

    @Test
    fun loadsTheWebAppAndTheBridgeEndsTheSplashAndHandsBackOn() {
        assertEquals("https://tv-app.example", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        // getAndroidDeviceInfo returns a JSON string, and its platformName marks the device as a
        // TV.
        assertEquals("androidTv", JSONObject(bridge.getAndroidDeviceInfo()).getString("platformName"))
        val loader = activity.findViewById<View>(R.id.loaderView)!!
        assertEquals(View.VISIBLE, loader.visibility)

        // Back is swallowed while the splash shows; once the page ends it, back goes to the page.
        activity.onBackPressedDispatcher.onBackPressed()
        // Null means no script was evaluated at all, so the back press while the splash shows sent
        // nothing to the page.
        assertNull(shadowOf(webView).lastEvaluatedJavascript)
        bridge.stopSplashAnimation()
        // Idling runs the work the bridge call queued on the main thread; the loader is still
        // visible before this.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, loader.visibility)
        activity.onBackPressedDispatcher.onBackPressed()
        // With the splash gone, back is handed to the page as this script call.
        assertEquals("javascript:triggerBackEvent();", shadowOf(webView).lastEvaluatedJavascript)
    }

    /**
     * The view is looked up again on every call, so each check sees its current visibility.
     */
    private fun playerView() = activity.findViewById<View>(R.id.player_view)!!

    @Test
    fun thePagesPlaybackStartsTheNativePlayerAndItsReleaseEndsIt() {
        // An empty configuration object is accepted before playback starts.
        bridge.setPlayerConfiguration("{}")
        bridge.startPlayback("""{"url":"https://tv-app.example/video.mp4"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.player)
        assertEquals(View.VISIBLE, playerView().visibility)

        // Releasing clears activity.player and hides the player view, as the next checks show.
        bridge.releaseExoPlayer()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.player)
        assertEquals(View.GONE, playerView().visibility)
    }

    @Test
    fun anotherItemReplacesThePlayingOne() {
        bridge.startPlayback("""{"url":"https://tv-app.example/first.mp4"}""")
        shadowOf(Looper.getMainLooper()).idle()
        val first = activity.player
        bridge.startPlayback("""{"url":"https://tv-app.example/second.mp4"}""")
        shadowOf(Looper.getMainLooper()).idle()
        // The first player is released later; the second plays on, shown.
        assertNotNull(activity.player)
        // !== compares identity: a new player object must have replaced the first one.
        assertTrue(activity.player !== first)
        assertEquals(View.VISIBLE, playerView().visibility)
    }
}
