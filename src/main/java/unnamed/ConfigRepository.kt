/*
 * Keeps the current remote config for the active environment. A cache store loads it through
 * fetchConfig, observeConfig copies each store value into a state flow, and configFlow exposes the
 * non-null values. Whenever the active environment emits, the state is reset to null, so no config
 * is delivered until the store emits again.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import rbak.dtv.api.android.impl.ConfigService

class ConfigRepository(
    private val httpClient: ConfigHolder<String, ConfigService>,
    private val dataSource: EnvironmentManager,
    fetcherFactory: DataFetcherFactory,
) : ConfigurationRepository {
    private val configStore =
        fetcherFactory.create<ConfigResponseModel>(
            key = "config-cache",
            serializer = ConfigResponseModel.serializer(),
            scope = httpClient.scope,
            maxSize = { (it.serializedSize / 1000).toInt() },
            maxCapacityInKB = CacheSizeTrackers.DEFAULT,
            fresh = { fetchConfig() },
            update = { fetchConfig() },
        )

    private val configState = MutableStateFlow<ConfigResponseModel?>(null)

    init {
        dataSource.activeEnvironment
            .onEach {
                configState.value = null
            }.launchIn(httpClient.scope)
    }

    /**
     * Each collector first runs observeConfig, which must finish before configState is read. A
     * value equal to the last one delivered is dropped, even across a reset to null.
     */
    override val configFlow: Flow<ConfigResponseModel> =
        configState
            .onStart { observeConfig() }
            .filterNotNull()
            .distinctUntilChanged()

    /** The reference collection [key] as the config declares it, or null when it declares none. */
    suspend fun findDynamicRequest(key: String): CollectionsModel.CollectionResponseModel? =
        configFlow.first().referenceCollections?.get(key)

    override suspend fun fetchConfig(): ConfigResponseModel {
        // The environment is read once per call, so a switch during the request doesn't change the
        // config key sent.
        val environment = dataSource.activeEnvironment.value
        httpClient
            .launchUpdate("https://tv-api.example/")
        return httpClient.getOrCreate().getConfig(
            environment.api.configKey,
            "v2_rallytv",
            "rallytv",
            "android",
            "no-cache, no-store, max-age=0",
            "no-cache",
        )
    }

    override suspend fun observeConfig() {
        flow { emitAll(configStore.flow()) }
            .onEach((configState::value)::set)
            .catch { configState.value = null }
            .collect()
    }
}
