/*
 * Supplies codec data through a named fetcher that calls loadCodecs. The init block runs before
 * the fetcher is built: it reads the active environment, then starts the client update with a
 * fixed base URL.
 */
package unnamed

import rbak.dtv.api.android.impl.CodecService

class CodecCacheRepository(
    val client: ConfigHolder<String, CodecService>,
    environmentManager: EnvironmentManager,
    fetcherFactory: DataFetcherFactory,
) : CodecRepository {

    init {
        // Reads the environment configuration before the base URL is set.
        environmentManager.activeEnvironment.value
        client.launchUpdate("https://static-resources.example/config/android/")
    }

    /**
     * The lifetime lambda yields 24 × 60 × 60 = 86400, and the key lambda always returns
     * "default".
     */
    val codecCache: DataFetcher<Unit, CodecResponseModel> =
        fetcherFactory.create(
            "codec-cache",
            false,
            CodecResponseModel.serializer(),
            client.scope,
            { 24L * 60L * 60L },
            { "default" },
            { loadCodecs() },
        )

    suspend fun loadCodecs(): CodecResponseModel? {
        val service: CodecService = client.getOrCreate()
        return service.getCodecs()
    }
}
