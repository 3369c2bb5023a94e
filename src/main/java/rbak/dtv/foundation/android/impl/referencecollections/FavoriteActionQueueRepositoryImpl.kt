package rbak.dtv.foundation.android.impl.referencecollections

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import rbak.dtv.foundation.android.repository.referencecollections.FavoriteActionQueueRepository
import timber.log.Timber

private const val MAX_FAVORITES_QUEUE_CAPACITY = 100

/** A queue used for holding the FavoriteActions until they can be processed. */
class FavoriteActionQueueRepositoryImpl : FavoriteActionQueueRepository {

    /** Flow of favorite actions waiting to be processed; replays up to the queue capacity. */
    private val flow = MutableSharedFlow<FavoriteAction>(
        MAX_FAVORITES_QUEUE_CAPACITY,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    override fun getActions() = flow.asSharedFlow()

    override fun addToQueue(action: FavoriteAction) {
        // tryEmit never fails or suspends here because DROP_OLDEST discards the oldest buffered
        // action when full, so the 101st action silently evicts the first.
        flow.tryEmit(action)
        Timber.d("Enqueued: $action")
    }

    override fun clear() {
        // Only empties the replay buffer; collectors that already received actions keep them.
        flow.resetReplayCache()
        Timber.d("Queue cleared")
    }
}
