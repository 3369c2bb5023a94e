package rbak.account.worker

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import rbak.start.AppStart
import rbak.start.StartRunner
import unnamed.signInToStandIn

/**
 * The credential refresh from the program's start: with a signed-in user, the program keeps the refresh scheduled
 * (WorkManager, through the app's worker factory), and its first run renews the stored tokens at once.
 */
@RunWith(StartRunner::class)
class CredentialRefreshStartTest {
    @Test
    fun signedInUsersCredentialsAreRefreshed() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        runBlocking { signInToStandIn(context) }
        val storage = SharedPreferencesStorage(context)
        val signedInToken = storage.retrieveString(ACCESS_TOKEN)
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:8")
            val work = WorkManager.getInstance(context)
            assertEquals(listOf(WorkInfo.State.ENQUEUED), work.getWorkInfosForUniqueWork(CREDENTIAL_REFRESH_WORK).get().map { it.state })
            // The worker ran (the factory made it) and renewed the tokens.
            assertNotEquals(signedInToken, storage.retrieveString(ACCESS_TOKEN))
        } finally {
            start.finish()
        }
    }

    private companion object {
        const val ACCESS_TOKEN = "com.auth0.access_token"
    }
}
