/*
 * Serves request results from a cache that lives either in the persistent ExpiringCache or in the
 * in-memory map held in state, and fetches from the remote source when needed. fetch reads the
 * cache first and decides whether to return the stored value, fetch again while the caller waits,
 * or return the stored value while a refresh runs in scope. Both fetch paths retry with a doubling
 * delay, and each successful result goes through store. Each entry's key comes from keyMapper;
 * persistent entries also get a lifetime from expiryMapper.
 */
package unnamed

import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.update
import kotlinx.serialization.KSerializer
import timber.log.Timber

class CachedFetcher(
    private val cacheName: String,
    override val cacheStorage: ExpiringCache,
    override val persistent: Boolean,
    override val keyMapper: (Any) -> String,
    override val serializer: KSerializer<Any>,
    private val scope: CoroutineScope,
    private val expiryMapper: (Any) -> Number,
    override val sizeTracker: suspend (String, Any) -> Int,
    override val policyTracker: (String, Any, Int) -> Unit
) : AbstractCacheFetcher(cacheName, persistent, cacheStorage, keyMapper, serializer) {
    override suspend fun fetch(request: Any, skipCache: Boolean, options: RequestOptions): Any? {
        val key = keyMapper(request)
        // The persistent flag picks the backing store for reads, matching the branch that store
        // uses for writes.
        val cached = if (persistent) {
            cacheStorage.getValid(cacheName, key, serializer)
        } else {
            (state.value).get(key)?.let { CachedResult(it) } ?: EmptyResult
        }

        // A forced refresh, or a miss on either backing store, waits for a network result.
        if (skipCache || cached.value == null) {
            return fetchWithRetry(request, key)
        }

        if (cached is RemoteResult) {
            return when (options) {
                RequestOptions.SYNCHRONOUS -> {
                    try {
                        // If the fresh fetch yields null or throws, the caller still gets the
                        // stale cached value.
                        fetchWithRetry(request, key) ?: cached.value
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to fetch remote data synchronously")
                        cached.value
                    }
                }

                RequestOptions.ASYNCHRONOUS -> {
                    // Returns at once; the refresh runs in scope and only logs if it fails.
                    prefetch(request, key)

                    cached.value
                }
            }
        }

        return cached.value
    }

    private suspend fun fetchWithRetry(input: Any, key: String): Any? {
        val retryCounter = RetryCounter(0)
        var delayMs = 400L
        // The flow emits once per attempt, and onEach stores a result before it is handed back.
        return AccountAuthenticationStates.firstOrNull(
            flow { emit(request(input)) }
                .retryWhen { _, _ ->
                    // Waits with a growing delay before each further attempt the counter allows.
                    retryCounter.tryNext().also { retry ->
                        if (retry) {
                            // Delays run 400, 800, then 1600 ms, doubling after each wait for as
                            // long as the counter allows retries.
                            delay(delayMs)
                            delayMs *= 2
                        }
                    }
                }
                .onEach { result ->
                    store(key, result)
                }
                .catch { e ->
                    Timber.e(e, "Failed to fetch data")
                }
        )
    }

    private fun prefetch(input: Any, key: String) {
        val retryCounter = AsyncRetryCounter()
        var delayMs = 400L
        // launchIn ties this refresh to scope, so cancelling scope also stops any pending retries.
        flow { emit(request(input)) }
            .retryWhen { _, _ ->
                // Waits with a growing delay before each further attempt the counter allows.
                retryCounter.tryNext().also { retry ->
                    if (retry) {
                        delay(delayMs)
                        delayMs *= 2
                    }
                }
            }
            .onEach { result ->
                store(key, result)
            }
            .catch { e ->
                Timber.e(e, "Failed to fetch data asynchronously")
            }
            .launchIn(scope)
    }

    suspend fun fetchAndCache(request: Any, skipCache: Boolean): Any {
        val key = keyMapper(request)

        if (skipCache) fetchWithRetry(request, key)

        val data = cachedFlow(key)
            .mergeWith {
                Timber.d { "CachedFetcher | fetchAndCache:$skipCache | key: $key" }

                emitAll(
                    getOrRequest(
                        request = request,
                        options = RequestOptions.SYNCHRONOUS,
                        skipCache = skipCache,
                    )
                )
            }

        // Flow.single throws unless the merged flow emits exactly one value.
        return data.single()
    }

    suspend fun store(key: String, data: Any) {
        if (persistent) {
            // Number.toLong truncates, so a lifetime of 90.7 from expiryMapper is stored as 90
            // seconds.
            cacheStorage.putWithTtl(
                cacheName = cacheName,
                key = key,
                data = data,
                serializer = serializer,
                ttlSeconds = expiryMapper(data).toLong()
            )
        } else {
            // update reruns this lambda if state changed at the same moment, and it always writes
            // a new map instead of changing the old one.
            state.update { map ->
                if (map.isEmpty()) {
                    // The single-entry map cannot be changed, but the next store copies it into a
                    // LinkedHashMap first.
                    Collections.singletonMap(key, data)
                } else {
                    LinkedHashMap(map).apply {
                        set(key, data)
                    }
                }
            }
        }
    }
}
