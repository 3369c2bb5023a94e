/*
 * Before emitting a value, starts a prefetch when the store is persistent, its cached key has
 * expired, and force is false.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.emitConfig(store: CachedFetcher, key: String, force: Boolean, payload: Any?, value: Any?) {
    if(store.persistent) {
        val con = store.cacheStorage.isExpired(store.cacheName, key)
        if(!force && con) {
            store.prefetch(payload, key)
        }
    }
    emit(value)
}
