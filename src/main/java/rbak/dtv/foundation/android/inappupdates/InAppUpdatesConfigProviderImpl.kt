/*
 * Maps each configuration response from the repository into an UpdateConfig held in a state flow
 * that consumers observe. Collection starts in init on a scope built from the injected dispatcher,
 * so updates arrive asynchronously. An upstream error is logged and ends collection, leaving the
 * last value in place.
 */
package rbak.dtv.foundation.android.inappupdates

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber
import unnamed.ConfigRepository
import unnamed.ConfigurationRepository
import unnamed.InAppUpdatesConfigProvider
import unnamed.UpdateConfig
import unnamed.UpdateMode
import unnamed.UpdateType

/**
 * Implementation of [InAppUpdatesConfigProvider].
 * Listens to [ConfigRepository] events to maintain the current in-app update state.
 */
@Singleton
class InAppUpdatesConfigProviderImpl @Inject constructor(
    configurationRepository: ConfigurationRepository,
    dispatcher: CoroutineDispatcher,
) : InAppUpdatesConfigProvider {

    private val scope = CoroutineScope(dispatcher + CoroutineName("InAppUpdatesConfigProvider"))

    /**
     * Subscribers receive these UpdateConfig() defaults until the repository first emits.
     */
    private val _configFlow = MutableStateFlow(UpdateConfig())

    init {
        (configurationRepository as ConfigRepository).configFlow
            .onEach { configResponse ->
                val appUpdatesModel = configResponse.appUpdatesModel
                // Only an explicit FLEXIBLE type selects flexible mode; a null model or any other
                // type falls back to IMMEDIATE.
                val mode = if (appUpdatesModel?.updateType == UpdateType.FLEXIBLE) {
                    UpdateMode.FLEXIBLE
                } else {
                    UpdateMode.IMMEDIATE
                }
                // With no updates model this yields enabled false, IMMEDIATE mode and a delay of
                // 4.
                _configFlow.value = UpdateConfig(
                    enabled = appUpdatesModel?.enabled ?: false,
                    mode = mode.value,
                    delay = appUpdatesModel?.delay ?: 4,
                )
            }
            .catch { e -> Timber.w(e, "Error collecting In-App Updates configuration") }
            .launchIn(scope)
    }

    /**
     * A StateFlow skips a new value equal to the current one, so an unchanged config is not
     * re-emitted.
     */
    override val configFlow: Flow<UpdateConfig> = _configFlow.asStateFlow()
}
