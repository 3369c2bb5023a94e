package unnamed

import kotlinx.serialization.json.Json

/**
 * The size limits of the app's data caches, in kilobytes.
 */
object CacheSizeTrackers {
    /** What one cache keeps at most: a value larger than this is not kept. */
    const val DEFAULT = 10 * 1024
}

/** The size in bytes of this configuration as JSON (what its cache entry takes). */
val ConfigResponseModel.serializedSize: Long
    get() = Json.encodeToString(ConfigResponseModel.serializer(), this).length.toLong()
