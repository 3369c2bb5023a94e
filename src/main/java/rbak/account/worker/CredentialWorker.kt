package rbak.account.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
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
