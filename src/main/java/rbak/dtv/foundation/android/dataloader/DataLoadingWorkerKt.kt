/*
 * Enqueues one-time WorkManager requests and defines the input Data keys that screen-data workers
 * read; schedule builds a request for worker type T, adds optional input and config, then enqueues
 * it as unique work under workName.
 */
package rbak.dtv.foundation.android.dataloader

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

// Setup Configuration
fun OneTimeWorkRequest.Builder.config(): OneTimeWorkRequest.Builder {
    val c = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    // Retries wait 10 s, then double each time (20, 40, 80 s and so on) up to WorkManager's cap.
    return setConstraints(c)
        .setBackoffCriteria(
            BackoffPolicy.EXPONENTIAL,
            10, // Starting back off time
            TimeUnit.SECONDS
        )
}

/**
 * APPEND_OR_REPLACE queues after pending work of the same name, or replaces that chain if it
 * failed or was cancelled.
 */
inline fun <reified T : ListenableWorker> schedule(workManager: WorkManager, workName: String, inputData: Data? = null) {
    workManager.enqueueUniqueWork(
        workName,
        ExistingWorkPolicy.APPEND_OR_REPLACE,
        OneTimeWorkRequestBuilder<T>().apply {
            inputData?.let { setInputData(it) }
        }.config().build()
    )
}

const val WORK_TYPE_PARAM_KEY = "workType"
const val UNSCOPED_WORK_ACCOUNT_EPOCH = Long.MIN_VALUE
const val ACCOUNT_EPOCH_KEY = "accountEpoch"
const val ACCOUNT_WORK_OWNER_ID_KEY = "accountWorkOwnerId"
const val CLEAR_DEFAULT_SCREEN_CACHE_KEY = "clearDefaultScreenCache"
