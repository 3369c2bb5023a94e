/*
 * Keeps a map of remote config values for a fixed set of keys and publishes it as a read-only
 * state flow. On construction, a coroutine applies the fetch settings and custom signals, opens a
 * gate that every refresh awaits, and then runs one refresh that honours the minimum fetch
 * interval. Each later call to fetch forces a refresh, and a mutex runs refreshes one at a time.
 */
package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.customSignals
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import timber.log.Timber

internal class RemoteConfigRepository(
    private val settings: FirebaseRemoteConfig,
    private val configSource: RemoteConfigSettings,
    configuredKeys: List<KClass<out RemoteConfigKey>>,
    app: List<KClass<out RemoteConfigKey>>,
    bgDispatcher: CoroutineDispatcher
) : RemoteConfigRef {
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO) + CoroutineName("DefaultRemoteConfigRepository")
    /**
     * Only object declarations yield a key, because other classes have no object instance and
     * mapNotNull drops them. The set also removes keys that appear in both lists.
     */
    private val defaultKeys = (configuredKeys + app).mapNotNull { it.objectInstance?.remoteKey }.toSet()
    /**
     * The first map is built from the values already active, before any fetch has run.
     */
    private val configState = MutableStateFlow(buildConfigMap())
    override val config = configState.asStateFlow()
    private val fetchState = AccountTransitionDeferred()
    private val fetchCoordinator = Mutex()

    init {
        scope.launch {
            initialize()
            refreshConfig(fullUpdateRequested = false)
        }
    }

    private fun buildConfigMap() =
        settings.all
            .filter { defaultKeys.contains(it.key) }
            .mapValues {
                // A value that still comes from the static default source is stored as an empty
                // string instead of its static text.
                RemoteConfig(
                    key = it.key,
                    value = if (it.value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
                        ""
                    } else {
                        it.value.asString()
                    }
                )
            }

    suspend fun initialize() {
        try {
            settings.run {
                setConfigSettingsAsync(
                    FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(3600L)
                        .build()
                ).await()

                if (configSource.defaultPrefsFile.isNotEmpty()) {
                    setCustomSignals(
                        customSignals {
                            configSource.defaultPrefsFile.forEach { (key, value) -> put(key, value) }
                        }
                    ).await()
                }
            }
        } catch (e: Exception) {
            // The error is logged and swallowed, so the gate below still opens when the settings
            // or signals fail.
            Timber.e(e, "Failed to configure remote config")
        }
        // Fetches wait until the settings and signals are in place.
        fetchState.complete(Unit)
    }

    override suspend fun fetch() = refreshConfig(fullUpdateRequested = true)

    private suspend fun refreshConfig(fullUpdateRequested: Boolean) {
        fetchState.await()
        // The mutex keeps the startup refresh and forced fetches from running fetch and activate
        // at the same time.
        fetchCoordinator.withLock {
            try {
                if (fullUpdateRequested) {
                    // A forced refresh ignores the minimum fetch interval.
                    settings.fetch(0L).await()
                    settings.activate().await()
                } else {
                    settings.fetchAndActivate().await()
                }
                // A failed refresh leaves the previous map in the flow. Only a successful one
                // replaces it with a map rebuilt from all active values.
                configState.update { buildConfigMap() }
            } catch (e: Exception) {
                Timber.e(e, "Failed to refresh remote config")
            }
        }
    }
}
