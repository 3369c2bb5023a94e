package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import rbak.dtv.foundation.android.interfaces.CacheInterface

/**
 * Loads the configuration again while the app runs, so a changed configuration reaches it
 * without a restart.
 */
interface AppConfigRefresher {
    suspend fun refresh()
}

/**
 * What asks for a configuration refresh besides the app coming to the foreground: each value of
 * [signals] (e.g. a change of territory) triggers one.
 */
class RefreshSignalSource(val signals: Flow<Any?>)

/**
 * The application starts the refresh triggers ([jobs]) on [scope]: returning to the foreground
 * and every [signalSource] signal reload the configuration into the repository and the cache.
 */
class AppConfigRefresherImpl(
    private val configurationRepository: ConfigurationRepository,
    private val cache: CacheInterface,
    val appLifecycleApi: AppLifecycleApi,
    val signalSource: RefreshSignalSource,
    val scope: CoroutineScope,
) : AppConfigRefresher {
    /** The running refresh triggers; the application starts them only when none is active. */
    @Volatile
    var jobs: List<Job> = emptyList()

    override suspend fun refresh() {
        val config = configurationRepository.fetchConfig()
        cache.configuration(config)
        configurationRepository.observeConfig()
    }
}
