package unnamed

/**
 * Loads the codec list through a codec repository's cache: the cached list while it is fresh,
 * else the one the service gives now. Null when there is none.
 */
object CodecLoader {
    suspend fun load(codecCache: DataFetcher<Unit, CodecResponseModel>, request: Unit?): CodecResponseModel? =
        codecCache.getValue(request)
}
