/*
 * Decodes the cached session JSON from each preferences update and forwards it, emitting null when
 * the key is absent, blank or undecodable.
 */
package rbak.dtv.foundation.android.managers

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import rbak.dtv.foundation.android.logging.AppLogger
import rbak.dtv.foundation.android.models.SessionResponseModel

internal class SessionMapCollector(
    private val downstream: FlowCollector<SessionResponseModel?>,
    private val manager: CacheManager
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {

        // A blank string skips decoding, so it maps to null just like a missing key.
        val session = value[CacheManager.Keys.SESSION]
            ?.takeIf { it.isNotBlank() }
            ?.let {
                try {
                    manager.json.decodeFromString(SessionResponseModel.serializer(), it)
                } catch (e: Exception) {
                    // Parse failures are logged and caught, so a bad cache entry emits null
                    // instead of failing the flow.
                    AppLogger.e("Json cache parsing error " + e.message)
                    null
                }
            }

        downstream.emit(session)
    }
}
