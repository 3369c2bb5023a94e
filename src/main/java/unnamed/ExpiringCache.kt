/*
 * Wraps a DataStore so each field can carry a write time and a time-to-live, kept in sibling
 * fields named with fixed suffixes. Reads are sorted into empty, cached or needing a remote
 * refresh. Every other DataStore call goes straight to the wrapped store. putWithTtl or
 * writeMetadata record times from the injected millisecond clock. getValid then checks them
 * through checkExpiry and isExpired.
 */
package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

class ExpiringCache(
    private val storage: DataStore,
    private val clock: () -> Long
) : DataStore by storage {

    /**
     * Clears the value and both metadata fields so no stale expiry data is left behind.
     */
    override suspend fun remove(key: String, field: String) {
        listOf(field, ttlKey(field), timestampKey(field)).forEach { storage.remove(key, it) }
    }

    suspend fun checkExpiry(key: String, field: String, value: Any?): CacheLoad {
        if (value == null) return EmptyResult
        // An expired value is still returned, wrapped as RemoteResult, so the caller has it while
        // it refreshes.
        return if (isExpired(key, field)) RemoteResult(value) else CachedResult(value)
    }

    private suspend fun getTtl(key: String, field: String): Long =
        getTyped(key, ttlKey(field), -1L, Long::class) ?: -1L

    private suspend fun getTimestamp(key: String, field: String): Long =
        getTyped(key, timestampKey(field), -1L, Long::class) ?: -1L

    companion object {
        private const val TIMESTAMP_SUFFIX = "_timestamp"
        private const val TTL_SUFFIX = "_ttl"

        @JvmStatic
        fun timestampKey(key: String) = key + TIMESTAMP_SUFFIX
        @JvmStatic
        fun ttlKey(key: String) = key + TTL_SUFFIX
    }

    // Entries with neither a timestamp nor a TTL stored never expire.
    private suspend fun isExpired(key: String, field: String): Boolean {
        val writeTimeMs = getTimestamp(key, field)
        val ttlMs = getTtl(key, field)

        val noTtlStored = writeTimeMs == -1L && ttlMs == -1L
        if (noTtlStored) return false

        val elapsedMs = clock() - writeTimeMs
        // With a write at 1000 and a TTL of 5000, a clock of 5999 is fresh and 6000 is expired. A
        // negative elapsed time, a zero TTL, or only one stored field also counts as expired.
        val withinExpiry = elapsedMs in 0..<ttlMs
        return !withinExpiry
    }

    suspend fun getValid(key: String, field: String, serializer: KSerializer<*>): Any? {
        val value = get(key, field, serializer)

        if (value != null) {
            return checkExpiry(key, field, value)
        }

        val hasTtl = contains(key, ttlKey(field))
        // A missing value with leftover TTL data means the metadata is orphaned, so it is cleared.
        if (hasTtl == true) remove(key, field)

        return EmptyResult
    }

    suspend fun writeMetadata(target: DataStore, key: String, field: String, ttlSeconds: Long) {
        val writeTimeMs = clock()
        // The TTL is given in seconds and stored in milliseconds, to match the clock.
        val ttlMs = ttlSeconds * 1000L

        target.putRaw(key, timestampKey(field), writeTimeMs)
        target.putRaw(key, ttlKey(field), ttlMs)
    }

    suspend fun putWithTtl(key: String, field: String, value: Any?, serializer: KSerializer<*>, ttlSeconds: Long) {
        storage.put(key, field, value, serializer)
        val ttlMs = ttlSeconds * 1000L

        // The write time is read after the value is stored.
        val writeTimeMs = clock()

        storage.putRaw(key, timestampKey(field), writeTimeMs)
        storage.putRaw(key, ttlKey(field), ttlMs)
    }
}
