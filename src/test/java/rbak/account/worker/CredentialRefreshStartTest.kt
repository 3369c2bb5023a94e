package rbak.account.worker

import android.content.Context
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import rbak.start.AppStart
import rbak.start.StartRunner
import rbak.account.StartSignIn

/**
 * The credential refresh from the program's start: once the user signed in (the Interactive tab's sign-in prompt),
 * the program keeps the refresh scheduled (WorkManager, through the app's worker factory), and its first run renews
 * the stored tokens at once.
 */
@RunWith(StartRunner::class)
class CredentialRefreshStartTest {
    @Test
    fun signedInUsersCredentialsAreRefreshed() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        StartSignIn.withBrowser()
        // Each access token the program stores: the sign-in's, then the refresh's.
        val prefs = context.getSharedPreferences("com.auth0.authentication.storage", Context.MODE_PRIVATE)
        val stored = mutableSetOf<String>()
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { p, key ->
            if (key == ACCESS_TOKEN) p.getString(key, null)?.let { stored += it }
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:2;tap:Close")
            StartSignIn.signIn(start)
            start.run("wait:5")
            repeat(20) { if (stored.size < 2 || WorkManager.getInstance(context).getWorkInfosForUniqueWork(CREDENTIAL_REFRESH_WORK).get().any { it.state != WorkInfo.State.ENQUEUED }) start.run("wait:1") }
            val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork(CREDENTIAL_REFRESH_WORK).get()
            assertEquals(listOf(WorkInfo.State.ENQUEUED), work.map { it.state })
            // The worker ran (the app's factory made it) and renewed the tokens.
            assertEquals(stored.toString(), 2, stored.size)
        } finally {
            start.finish()
        }
    }

    private companion object {
        const val ACCESS_TOKEN = "com.auth0.access_token"
    }
}
