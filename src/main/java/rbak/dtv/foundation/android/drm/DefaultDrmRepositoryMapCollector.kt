package rbak.dtv.foundation.android.drm

import kotlinx.coroutines.flow.FlowCollector
import unnamed.SharedServices

/**
 * Emits one host string per upstream value. Values that aren't SharedServices fail the cast.
 */
internal class DefaultDrmRepositoryMapCollector<T>(private val flowCollector: FlowCollector<String>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The environment kind is read, but every environment gets the same license host
        val sdkEnvironment = (value as SharedServices).kind
        flowCollector.emit("https://tv-api.example/")
    }
}
