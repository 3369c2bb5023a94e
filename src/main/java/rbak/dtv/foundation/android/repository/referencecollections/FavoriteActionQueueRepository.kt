/*
 * Contract for a queue of favorite actions that callers add to, read back as a Flow, and clear.
 */
package rbak.dtv.foundation.android.repository.referencecollections

import kotlinx.coroutines.flow.Flow
import rbak.dtv.foundation.android.impl.referencecollections.FavoriteAction

interface FavoriteActionQueueRepository {

    fun addToQueue(action: FavoriteAction)

    fun getActions(): Flow<FavoriteAction>

    fun clear()
}
