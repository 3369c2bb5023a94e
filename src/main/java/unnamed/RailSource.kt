package unnamed

/**
 * The rails of a product page (its seasons, schedules, related collections), loaded with the
 * app's defaults for each rail.
 */
interface RailSource {
    /** The rails of [railID]; [shouldRefreshImages] reloads them instead of answering from the cache. */
    suspend fun fetchWithDefaults(railID: String, shouldRefreshImages: Boolean = false): List<Rail>
}
