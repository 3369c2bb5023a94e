package unnamed

import android.content.Context
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import timber.log.Timber

/**
 * Fetches a value and keeps it: in memory and, when [persist] is set, in a file of the app's
 * cache folder, each copy until its time to live runs out. [getValue] answers from the cache
 * while it is fresh; [flow] first gives the cached value, then the fresh one.
 */
class DataFetcher<A, T : Any>(
    private val cacheDir: File,
    private val cacheKey: String,
    private val persist: Boolean,
    private val serializer: KSerializer<T>,
    private val json: Json,
    private val ttl: (T) -> Long,
    val buildKey: (A?) -> String,
    private val fetch: suspend (A?) -> T?,
    private val maxSize: (T) -> Int = { 0 },
    private val maxCapacityInKB: Int = Int.MAX_VALUE,
    private val shouldCache: (T) -> Boolean = { true },
    private val scope: CoroutineScope? = null,
    private val onAsyncUpdate: suspend (String, T) -> Unit = { _, _ -> },
) {
    private class Entry<T>(val value: T, val expiresAtMillis: Long)

    @Serializable
    private class StoredEntry(val expiresAtMillis: Long, val value: JsonElement)

    private val memory = ConcurrentHashMap<String, Entry<T>>()
    private val mutex = Mutex()

    /** Counts the values stored, so that [observe] reads its key again after each. */
    private val stored = MutableStateFlow(0)

    /**
     * The value for [arguments]: the cached one while it is fresh, else a newly fetched one
     * (which is then cached). With [ignoreCache] it always fetches. Null when the fetch gives
     * nothing.
     */
    suspend fun getValue(arguments: A? = null, ignoreCache: Boolean = false): T? = mutex.withLock {
        val key = buildKey(arguments)
        if (!ignoreCache) {
            cached(key)?.takeIf { it.expiresAtMillis > System.currentTimeMillis() }?.let { return@withLock it.value }
        }
        fetch(arguments)?.also { store(key, it) }
    }

    /** Emits the cached value (even when stale) if there is one, then the freshly fetched one. */
    fun flow(arguments: A? = null): Flow<T> = flow {
        val key = buildKey(arguments)
        cached(key)?.let { emit(it.value) }
        getValue(arguments, ignoreCache = true)?.let { emit(it) }
    }

    /** The value for [arguments], fetched anew when [forceFetch] is set (else [getValue]'s cache rules). */
    suspend fun load(arguments: A? = null, forceFetch: Boolean = false): T? = getValue(arguments, ignoreCache = forceFetch)

    /**
     * The value kept under cache [key] (null while there is none), emitted again each time this
     * fetcher stores a value.
     */
    fun observe(key: String): Flow<T?> = stored.map { cached(key)?.value }.distinctUntilChanged()

    /**
     * The value for [arguments]: fetched anew with [forceFetch] or when none is cached, else the
     * cached one. A stale one is fetched again first ([FetchMode.SYNCHRONOUS]), or handed out while
     * it is fetched again in the background, the fresh value going to onAsyncUpdate
     * ([FetchMode.ASYNCHRONOUS]).
     */
    suspend fun get(arguments: A?, forceFetch: Boolean, mode: FetchMode): T? {
        val key = buildKey(arguments)
        val entry = if (forceFetch) null else cached(key)
        return when {
            entry == null -> getValue(arguments, ignoreCache = true)
            entry.expiresAtMillis > System.currentTimeMillis() -> entry.value
            mode == FetchMode.SYNCHRONOUS -> getValue(arguments, ignoreCache = true) ?: entry.value
            else -> {
                (scope ?: CoroutineScope(Dispatchers.IO)).launch {
                    getValue(arguments, ignoreCache = true)?.let { onAsyncUpdate(key, it) }
                }
                entry.value
            }
        }
    }

    /** The values cached now (in memory and on disk), by their keys. */
    suspend fun entries(): Map<String, T> {
        val keys = memory.keys + withContext(Dispatchers.IO) {
            folder().listFiles()?.map { it.name.removeSuffix(".json") }.orEmpty()
        }
        return keys.mapNotNull { key -> cached(key)?.let { key to it.value } }.toMap()
    }

    /** Forgets the value cached under [key]. */
    suspend fun remove(key: String) = mutex.withLock {
        memory.remove(key)
        withContext(Dispatchers.IO) { file(key).delete() }
    }

    /** Forgets every cached value of this fetcher. */
    suspend fun clear() = mutex.withLock {
        memory.clear()
        withContext(Dispatchers.IO) { folder().deleteRecursively() }
    }

    private suspend fun cached(key: String): Entry<T>? =
        memory[key] ?: if (persist) readFile(key)?.also { memory[key] = it } else null

    private suspend fun store(key: String, value: T) {
        // A value larger than the cache's capacity is handed out but not kept.
        if (maxSize(value) > maxCapacityInKB) return
        if (!shouldCache(value)) return
        val entry = Entry(value, System.currentTimeMillis() + ttl(value) * 1000)
        memory[key] = entry
        stored.value++
        if (persist) {
            withContext(Dispatchers.IO) {
                runCatching {
                    file(key).apply { parentFile?.mkdirs() }.writeText(
                        json.encodeToString(StoredEntry.serializer(), StoredEntry(entry.expiresAtMillis, json.encodeToJsonElement(serializer, value))),
                    )
                }.onFailure { Timber.w(it, "Could not store %s", key) }
            }
        }
    }

    private suspend fun readFile(key: String): Entry<T>? = withContext(Dispatchers.IO) {
        val file = file(key)
        if (!file.exists()) return@withContext null
        runCatching {
            val stored = json.decodeFromString(StoredEntry.serializer(), file.readText())
            Entry(json.decodeFromJsonElement(serializer, stored.value), stored.expiresAtMillis)
        }.onFailure { Timber.w(it, "Dropping unreadable cache entry %s", key) }.getOrNull()
    }

    private fun folder() = File(cacheDir, "data-fetcher/$cacheKey")

    private fun file(key: String) = File(folder(), key.replace(Regex("[^A-Za-z0-9._-]"), "_") + ".json")
}

/**
 * Creates the app's [DataFetcher]s, all keeping their files in the app's cache folder and
 * reading and writing them with the app's [Json].
 */
class DataFetcherFactory(context: Context, private val json: Json) : PreferenceStorage {
    private val cacheDir = context.cacheDir

    /** The fetchers made with a cache name, by that name ([PreferenceStorage]'s categories). */
    private val named = ConcurrentHashMap<String, DataFetcher<*, *>>()

    /**
     * A fetcher of one value under [key], kept on disk. [fresh] loads it the first time and
     * [update] each later time; it stays fresh for [ttlSeconds]. A value whose [maxSize] (in
     * kilobytes) is over [maxCapacityInKB] is not kept.
     */
    fun <T : Any> create(
        key: String,
        serializer: KSerializer<T>,
        scope: CoroutineScope,
        maxSize: (T) -> Int = { 0 },
        maxCapacityInKB: Int = CacheSizeTrackers.DEFAULT,
        fresh: suspend () -> T,
        update: suspend () -> T,
        ttlSeconds: Long = DEFAULT_TTL_SECONDS,
    ): DataFetcher<Unit, T> {
        var loaded = false
        return DataFetcher(cacheDir, key, true, serializer, json, { ttlSeconds }, { key }, {
            (if (loaded) update() else fresh()).also { loaded = true }
        }, maxSize, maxCapacityInKB)
    }

    /**
     * A fetcher of values that depend on request arguments: [buildKey] names the cache entry of
     * each request and [fetch] loads it; an entry stays fresh for the seconds [ttl] gives.
     */
    fun <A, T : Any> create(
        cacheKey: String,
        persist: Boolean,
        serializer: KSerializer<T>,
        scope: CoroutineScope,
        ttl: (T) -> Long,
        buildKey: (A?) -> String,
        fetch: suspend (A?) -> T?,
    ): DataFetcher<A, T> = DataFetcher(cacheDir, cacheKey, persist, serializer, json, ttl, buildKey, fetch)

    /**
     * A fetcher of one value named by [cacheKeyProvider] within the [cacheKey] store, fetched by
     * [remoteFetcher] and fresh for the seconds [onCacheResult] gives for it.
     */
    fun <T : Any> createStandardDataFetcher(
        cacheKey: String,
        persist: Boolean = true,
        serializer: KSerializer<T>,
        scope: CoroutineScope,
        onCacheResult: (T) -> Long,
        cacheKeyProvider: () -> String,
        remoteFetcher: suspend () -> T?,
    ): DataFetcher<Unit, T> =
        DataFetcher(cacheDir, cacheKey, persist, serializer, json, onCacheResult, { cacheKeyProvider() }, { remoteFetcher() })

    /**
     * A fetcher of values kept on disk under [cacheName], keyed by [keyToLocalStorageKey] and
     * loaded by [keyToRemoteFetch], fresh for [ttlSeconds]; a value [shouldCache] refuses is handed
     * out but not kept, and a value fetched again in the background goes to [onAsyncUpdate].
     */
    fun <A : Any, T : Any> create(
        cacheName: String,
        valueSerializer: KSerializer<T>,
        scope: CoroutineScope,
        shouldCache: (T) -> Boolean,
        keyToLocalStorageKey: (A) -> String,
        keyToRemoteFetch: suspend (A?) -> T?,
        onAsyncUpdate: suspend (String, T) -> Unit,
        ttlSeconds: Long = DEFAULT_TTL_SECONDS,
    ): DataFetcher<A, T> = DataFetcher<A, T>(
        cacheDir, cacheName, true, valueSerializer, json, { ttlSeconds },
        { arguments: A? -> keyToLocalStorageKey(requireNotNull(arguments)) }, keyToRemoteFetch,
        shouldCache = shouldCache, scope = scope, onAsyncUpdate = onAsyncUpdate,
    ).also { named[cacheName] = it }

    override fun allByCategory(category: String): Flow<Map<String, Any>?> = flow { emit(named[category]?.entries()) }

    override suspend fun clearValue(category: String, key: String) {
        named[category]?.remove(key)
    }

    companion object {
        const val DEFAULT_TTL_SECONDS = 3600L
    }
}

/** How [DataFetcher.get] answers while its cached value is stale. */
enum class FetchMode { SYNCHRONOUS, ASYNCHRONOUS }

/** Values kept by category (a cache's name) and key: the entries of the app's named caches. */
interface PreferenceStorage {
    /** The values of [category] by their keys (null when there is no such category). */
    fun allByCategory(category: String): Flow<Map<String, Any>?>

    /** Forgets the value of [category] kept under [key]. */
    suspend fun clearValue(category: String, key: String)
}
