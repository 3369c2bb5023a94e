package rbak.account

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Shadows.shadowOf
import rbak.start.AppStart

/**
 * Signing in from the program's start as a user does (as GameStartTest does): the device has a browser without a
 * Custom Tabs service ([withBrowser], before the start), the Interactive tab's predictor card asks the guest to sign
 * in, the user fills in the stand-in's sign-in page that the browser shows, and the browser goes back to the app.
 */
object StartSignIn {
    fun withBrowser() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.chrome"; name = "Main" } }
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), browser)
        shadowOf(context).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
    }

    fun signIn(start: AppStart) {
        start.run("tap:Interactive;wait:3;tap:Predictor;tap:Sign in;wait:3")
        val page = start.activity!!.intent.getParcelableExtra<Uri>("com.auth0.android.EXTRA_AUTHORIZE_URI")!!
        val form = FormBody.Builder().add("username", "driver@rally.example").add("password", "gravel-2026")
        for (name in listOf("redirect_uri", "state", "nonce", "code_challenge", "client_id")) form.add(name, page.getQueryParameter(name).orEmpty())
        val back = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page.buildUpon().clearQuery().build().toString()).post(form.build()).build())
            .execute().use { it.header("Location")!! }
        start.activity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(back)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        start.run("wait:5")
    }
}
