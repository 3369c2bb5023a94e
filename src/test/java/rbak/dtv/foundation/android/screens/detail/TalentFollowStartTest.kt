package rbak.dtv.foundation.android.screens.detail

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * An athlete's Follow from the program's start: the configuration turns Follow on, which the program reads from the
 * configuration it keeps, so from its second launch; signed in, an athlete's menu offers Follow; following keeps the
 * athlete among the user's favourites on the stand-in, and Unfollow removes it.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class TalentFollowStartTest {
    @Test
    fun followAndUnfollowAnAthlete() {
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:2;tap:Close;back;launch;wait:5;tap:Interactive;wait:3;tap:Predictor;tap:Sign in;wait:2;" +
                "tap:username;type:driver@rally.example;tap:password;type:gravel-2026;tap:Sign in;wait:8;tap:Search;wait:2;type:aino;key:ENTER;wait:3")
            start.run("tap:More for Aino Lahti;wait:1")
            assertTrue(start.texts().toString(), "Follow" in start.texts())
            start.run("tap:Follow;wait:5")
            repeat(10) { if (!followed()) start.run("wait:1") }
            assertTrue(followed())
            start.run("tap:More for Aino Lahti;wait:1")
            assertTrue(start.texts().toString(), "Unfollow" in start.texts())
            start.run("tap:Unfollow;wait:5")
            repeat(10) { if (followed()) start.run("wait:1") }
            assertFalse(followed())
        } finally {
            start.finish()
        }
    }

    /** Whether the stand-in keeps the athlete among the account's favourites. */
    private fun followed(): Boolean {
        val base = System.getProperty("start.standin.url")
        val client = OkHttpClient()
        val login = """{"username":"driver@rally.example","password":"gravel-2026"}""".toRequestBody()
        val token = client.newCall(Request.Builder().url(base + "oauth/token").post(login).header("Content-Type", "application/json").build())
            .execute().use { JSONObject(it.body!!.string()).getString("access_token") }
        return client.newCall(Request.Builder().url(base + "actions/v1/rallytv/users/user-1/favorites").header("Authorization", "Bearer $token").build())
            .execute().use { "talent-aino-lahti" in it.body!!.string() }
    }
}
