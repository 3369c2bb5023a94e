package rbak.account.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import unnamed.AccountManager
import unnamed.AccountManagerImpl

/**
 * Dagger supplies the context and params when the worker is created.
 */
internal class CredentialWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val accountManager: AccountManager,
) : CoroutineWorker(context, params) {

    /**
     * Any exception from refresh ends the work as failed, with no retry; only a normal return
     * reports success.
     */
    override suspend fun doWork(): Result {
        return try {
            (accountManager as AccountManagerImpl).refresh()
            Result.success()
        } catch (error: Exception) {
            Result.failure()
        }
    }
}

/** The unique name of the credential refresh. */
internal const val CREDENTIAL_REFRESH_WORK = "credential-refresh"

/** Hours between two refreshes, half a day: the session's tokens last one. */
private const val CREDENTIAL_REFRESH_HOURS = 12L

/**
 * While a user is signed in, [CredentialWorker] renews the tokens every [CREDENTIAL_REFRESH_HOURS]
 * hours, online (the first time at once); once signed out, the refresh stops.
 */
internal fun WorkManager.scheduleCredentialRefresh(signedIn: Boolean) {
    if (signedIn) {
        val request = PeriodicWorkRequestBuilder<CredentialWorker>(CREDENTIAL_REFRESH_HOURS, TimeUnit.HOURS)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        enqueueUniquePeriodicWork(CREDENTIAL_REFRESH_WORK, ExistingPeriodicWorkPolicy.KEEP, request)
    } else {
        cancelUniqueWork(CREDENTIAL_REFRESH_WORK)
    }
}
