package unnamed

import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import rbak.dtv.api.android.impl.work.FavoriteSyncWorker

/** The work requests that send one favorite change to the actions service (FavoriteSyncWorker). */
object WorkRequests {
    /**
     * The request for [op] ("ADD" or "REMOVE") of [productId], queued for [userId];
     * [notReadyRequeues] counts how often it was queued again while no user or service was known.
     */
    fun create(notReadyRequeues: Int, productId: String, op: String, userId: String?): OneTimeWorkRequest =
        OneTimeWorkRequestBuilder<FavoriteSyncWorker>()
            .setInputData(
                workDataOf(
                    "productId" to productId,
                    "op" to op,
                    "userId" to userId,
                    "notReadyRequeues" to notReadyRequeues,
                )
            )
            .build()

    fun buildRequest(notReadyRequeues: Int, productId: String, op: String, userId: String?): OneTimeWorkRequest =
        create(notReadyRequeues, productId, op, userId)
}

/** The sync requests under the name the favorite sync worker gives them. */
typealias CursorUtils = WorkRequests

/** A favorite change that the sync settled on this device after giving up on the service. */
enum class SyncAction { ADD, REMOVE }

data class SyncEvent(val productId: String, val action: SyncAction)

/** The favorite changes settled by the sync worker. */
class SyncEvents {
    val events = MutableSharedFlow<SyncEvent>(extraBufferCapacity = 16)
}

/** The first value of the flow that is not null. */
suspend fun <T : Any> Flow<T?>.unwrapNull(): T = filterNotNull().first()
