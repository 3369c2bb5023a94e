package rbak.start

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * -Dstart.uri: the start hands a VIEW intent for the link to the activity whose manifest filter takes it (here the
 * sign-in's redirect activity, which takes the app's own callback link) instead of the launcher.
 */
@RunWith(StartRunner::class)
class LinkStartTest {
    @Test
    fun aLinkGoesToTheActivityWhoseFilterTakesIt() {
        val lines = mutableListOf<String>()
        System.setProperty("start.uri", "rallytv://auth.example/android/com.rendaro.rallytv/callback?code=none&state=none")
        val start = AppStart(out = { lines += it })
        try {
            start.launch()
            assertTrue(lines.toString(), "[start] started com.auth0.android.provider.RedirectActivity" in lines)
            assertTrue(lines.toString(), lines.none { it == "[start] started rbak.dtv.foundation.android.core.MainActivity" })
        } finally {
            start.finish()
            System.clearProperty("start.uri")
        }
    }
}
