package rbak.dtv.foundation.android.drm

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Environment

/**
 * Emits one host string per upstream value. Values that aren't an Environment fail the cast.
 */
internal class DefaultDrmRepositoryMapCollector<T>(private val flowCollector: FlowCollector<String>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The environment kind is read, but every environment gets the same license host
        val sdkEnvironment = (value as Environment).environment
        flowCollector.emit("https://tv-api.example/")
    }
}
