package rbak.dtv.foundation.android.screens.interactive

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The game job from the program's start: on the Interactive tab the predictor card is locked while signed out; its
 * sign-in prompt opens the sign-in page in the browser, and once signed in the card opens the game module through
 * the gaming SDK (the app comes back from the sign-in on the Interactive tab).
 */
@RunWith(StartRunner::class)
class GameStartTest {
    @Test
    fun signedInUserOpensThePredictorGame() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The device has a browser.
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.chrome"; name = "Main" } }
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), browser)
        // It offers no Custom Tabs service: the page opens in the browser itself.
        shadowOf(context).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        val start = AppStart()
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:2;tap:Close;tap:Interactive;wait:3;tap:Predictor;tap:Sign in;wait:3")

            // The user signs in on the page the browser shows, and the browser goes back to the app.
            val page = start.activity!!.intent.getParcelableExtra<Uri>("com.auth0.android.EXTRA_AUTHORIZE_URI")!!
            val form = FormBody.Builder().add("username", "driver@rally.example").add("password", "gravel-2026")
            for (name in listOf("redirect_uri", "state", "nonce", "code_challenge", "client_id")) form.add(name, page.getQueryParameter(name).orEmpty())
            val back = OkHttpClient.Builder().followRedirects(false).build()
                .newCall(Request.Builder().url(page.buildUpon().clearQuery().build().toString()).post(form.build()).build())
                .execute().use { it.header("Location")!! }
            start.activity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(back)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            // Signed in, the program loads the user's screens again, and comes back on the tab that asked.
            start.run("wait:5")
            repeat(20) { if ("Predictor" !in start.texts()) start.run("wait:1") }
            assertTrue(start.texts().toString(), "Predictor" in start.texts() && "Latest videos" !in start.texts())
            start.run("tap:Predictor;wait:8")
            repeat(20) { if (start.screen().none { "pages/game" in it }) start.run("wait:1") }
            // Signed in, the card is unlocked: the game opens instead of the sign-in prompt, and shows its page.
            val texts = start.texts()
            assertFalse(texts.toString(), "Sign in to continue" in texts)
            val webViews = mutableListOf<WebView>()
            fun collect(view: View) {
                if (view is WebView) webViews += view
                if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
            }
            collect(start.activity!!.window.decorView)
            assertTrue(webViews.map { shadowOf(it).lastLoadedUrl }.toString(), webViews.any { shadowOf(it).lastLoadedUrl.orEmpty().endsWith("pages/game") })
        } finally {
            start.finish()
        }
    }
}
