package unnamed

import rbak.dtv.api.android.impl.CodecService

class CodecCacheRepository(
    val client: ConfigHolder,
    environmentManager: EnvironmentManager,
    fetcherFactory: DataFetcherFactory,
) : CodecSource {

    init {
        // Reads the environment configuration before the base URL is set.
        ((environmentManager as EnvironmentManagerImpl).configProvider.lazyConfig.value as AppConfig).environment
        // Init blocks and property initialisers run in declaration order, so this base URL is set
        // before codecCache below is created.
        client.launchUpdate("https://static-resources.example/config/android/")
    }

    val codecCache: CachedFetcher =
        DataFetcherFactory.create(
            fetcherFactory,
            "codec-cache",
            false,
            CodecResponseModel.serializer(),
            client.scope,
            MultiCaseFunction(14),
            CachePolicy.DEFAULT,
            SuspendTask(this, null, 9),
            null,
            130
        )

    /**
     * Calls the service directly, bypassing codecCache.
     */
    suspend fun loadCodecs(): Any? {
        val service: CodecService = client.getOrCreate()
        return service.getCodecs()
    }
}
