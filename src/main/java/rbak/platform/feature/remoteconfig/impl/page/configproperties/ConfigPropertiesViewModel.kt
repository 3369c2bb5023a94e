/*
 * Turns screen intents into view state for the config properties screen. transformIntent reads the
 * intent stream twice. One collector in viewModelScope handles Reset and Update, and the other
 * switches each LoadIntent to handleLoad, which starts a remote fetch and then streams the
 * property list. Each property shows its override when one is set and otherwise its remote value,
 * encoded as pretty-printed JSON. Update failures go out on messageFlow for the screen to show as
 * toasts.
 */
package rbak.platform.feature.remoteconfig.impl.page.configproperties

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import rbak.platform.mvi.StateViewModel
import unnamed.ConfigFetchEvent
import unnamed.ConfigProperties
import unnamed.ConfigPropertiesIntent
import unnamed.ConfigState
import unnamed.DefaultValueProvider2
import unnamed.FlagOverridesRepository
import unnamed.LoadIntent
import unnamed.RemoteConfigRef
import unnamed.ResetIntent
import unnamed.UiState
import unnamed.UpdateIntent
import unnamed.findConfigPropertyByName
import kotlin.reflect.KClass
import javax.inject.Inject

@HiltViewModel
class ConfigPropertiesViewModel @Inject constructor(
    private val flagManager: DefaultValueProvider2,
    private val configPropertyTypes: List<@JvmSuppressWildcards KClass<out ConfigProperties>>,
    private val flagOverridesRepository: FlagOverridesRepository,
    private val remoteConfigRepository: RemoteConfigRef
) : StateViewModel<ConfigPropertiesIntent, ConfigFetchEvent>() {

    /**
     * Indented JSON, so structured values spread over several lines in the list and the sheet.
     */
    private val prettyPrintJson = Json {
        prettyPrint = true
    }

    /**
     * Default settings, so there is no replay and no extra buffer: a message emitted while nobody
     * collects is dropped, and otherwise emit suspends until collectors take it.
     */
    private val _messageFlow = MutableSharedFlow<String>()
    val messageFlow: SharedFlow<String> = _messageFlow.asSharedFlow()

    /**
     * Only object declarations have an objectInstance, so other classes in the list are dropped.
     * Sorting by title fixes the display order, and the flow below reads this during construction.
     */
    val configProperties: List<ConfigProperties> by lazy {
        configPropertyTypes
            .mapNotNull { it.objectInstance }
            .sortedBy { it.title }
    }

    // One flow per property: its override if set, otherwise the remote value, combined into view items.
    @OptIn(ExperimentalCoroutinesApi::class)
    private val configPropertyViewItemList: Flow<List<ConfigState>> =
        combine(
            configProperties
                .map { configProperty ->
                    flagOverridesRepository.overrides
                        .distinctUntilChangedBy { overrideMap -> overrideMap[configProperty] }
                        .flatMapLatest { overrideMap ->
                            val overrideValue = overrideMap[configProperty]
                            // The distinctUntilChangedBy above means this runs only when this
                            // property's own override changes. For example, adding an override for
                            // B leaves A's remote observation running. A set override becomes a
                            // one-value flow, and a null one switches back to the remote value.
                            if (overrideValue != null) {
                                flowOf(overrideValue)
                            } else {
                                remoteConfigRepository.observeValue(configProperty)
                            }
                        }
                        .map { value ->
                            configProperty to value?.let { prettyPrintJson.encodeToString(it) }
                        }
                }
        ) { viewItemPairs -> viewItemPairs.mapToViewItems() }
            .onEmpty { emit(emptyList()) }

    /**
     * combine emits only after every property flow has emitted once. With no properties it
     * completes without emitting, so onEmpty supplies an empty list. onStart runs the fetch before
     * each collection, so every new LoadIntent fetches again.
     */
    fun handleLoad(): Flow<ConfigFetchEvent> {
        return configPropertyViewItemList
            .map { configStates -> ConfigFetchEvent(configPropertyViewItemList = configStates) }
            .onStart { remoteConfigRepository.fetch() }
    }

    /**
     * Unknown names are ignored. Saving null makes the value flow treat the override as unset, so
     * the property shows its remote value again.
     */
    fun handleReset(intent: ResetIntent) {
        val configProperty = findConfigPropertyByName(intent.name, configProperties) ?: return
        flagOverridesRepository.saveOverride(configProperty, null)
    }

    /**
     * Wraps the save in a flow so that catch can turn an exception into a message, using the
     * property name when the exception has none. collect runs the save in the caller's coroutine,
     * so updates finish one at a time.
     */
    suspend fun handleUpdate(intent: UpdateIntent) {
        flow {
            flagOverridesRepository.saveOverrideByName(
                intent.name,
                intent.value
            )
            emit(Unit)
        }
            .catch { cause -> _messageFlow.emit(cause.message ?: intent.name) }
            .collect()
    }

    /**
     * Array order follows configProperties, so titles stay sorted. flagManager.getOverrideMode is
     * called only when the list is rebuilt, that is, when some property value emits.
     */
    fun Array<Pair<ConfigProperties, String?>>.mapToViewItems(): List<ConfigState> {
        return map {
            ConfigState(
                name = it.first.title,
                value = it.second,
                overrideSource = flagManager.getOverrideMode(it.first),
                description = it.first.description
            )
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun transformIntent(intentFlow: Flow<ConfigPropertiesIntent>): Flow<UiState<ConfigFetchEvent>> {
        // This launch runs until viewModelScope is cancelled. LoadIntent falls into the else
        // branch here because loads are handled by the returned flow.
        viewModelScope.launch {
            intentFlow.collect { intent ->
                when (intent) {
                    is ResetIntent -> handleReset(intent)
                    is UpdateIntent -> handleUpdate(intent)
                    else -> Unit
                }
            }
        }
        // flatMapLatest cancels the running load, including its fetch and value flows, when a
        // newer LoadIntent arrives.
        return intentFlow
            .filterIsInstance<LoadIntent>()
            .flatMapLatest { handleLoad() }
            .toViewState()
    }

    /**
     * Each public action only emits an intent, which then reaches transformIntent's streams.
     */
    fun loadConfigProperties() {
        emitIntent(LoadIntent)
    }

    fun updateConfigProperty(propertyName: String, value: String) {
        emitIntent(UpdateIntent(propertyName, value))
    }

    fun resetConfigProperty(propertyName: String) {
        emitIntent(ResetIntent(propertyName))
    }

}
