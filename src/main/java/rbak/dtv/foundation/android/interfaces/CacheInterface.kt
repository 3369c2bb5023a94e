/*
 * Stores app state: Flows stream first launch, session and last notified travel country, and
 * suspend getter/setter overloads with the same name read and write configuration, session,
 * recommended channel id and live TV input id. clear is a separate call.
 */
package rbak.dtv.foundation.android.interfaces

import kotlinx.coroutines.flow.Flow
import unnamed.Cached
import unnamed.ConfigResponseModel
import unnamed.SessionResponseModel

interface CacheInterface {
    /** Whether this is the app's first launch; null until the launch has recorded it. */
    val firstLaunch: Flow<Boolean?>
    fun lastNotifiedTravelCountry(): Flow<String?>
    fun session(): Flow<SessionResponseModel?>

    @Cached
    suspend fun configuration(): ConfigResponseModel?
    suspend fun configuration(value: ConfigResponseModel)
    suspend fun session(value: SessionResponseModel)
    suspend fun firstLaunch(value: Boolean)
    suspend fun defaultContentRecommendedChannelId(): Long?
    suspend fun defaultContentRecommendedChannelId(channelId: Long)
    /**
     * Unlike the other getters here, this one returns a non-null String.
     */
    suspend fun liveTvInputId(): String
    suspend fun liveTvInputId(inputId: String)
    suspend fun lastNotifiedTravelCountry(value: String)

    suspend fun clear()
}
