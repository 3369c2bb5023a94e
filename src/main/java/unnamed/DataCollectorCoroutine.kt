/*
 * Suspend helpers over a DataStoreCache's dataStore data flow: one collects it into a
 * ReferenceCollector, the other calls a on it.
 */
package unnamed

object DataCollectorCoroutine {

    suspend fun collectInto(store: DataStoreCache) {
        store.dataStore.data.collect(ReferenceCollector(store.reference, 2))
    }

    suspend fun awaitValue(store: DataStoreCache) =
        store.dataStore.data.a()
}
