package rbak.platform.feature.remoteconfig.impl.page.featureflags

import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlin.reflect.KClass

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive

import rbak.platform.mvi.StateViewModel

import unnamed.BaseRemoteConfig
import unnamed.DefaultValueProvider2
import unnamed.FeatureFlagOption
import unnamed.FeatureFlagReset
import unnamed.FeatureFlagUpdate
import unnamed.FeatureFlagViewItem
import unnamed.FeatureFlagsIntent
import unnamed.FeatureFlagsViewModelState
import unnamed.FlagOverridesRepository
import unnamed.FlagsFetchEvent
import unnamed.UiState
import unnamed.findFeatureFlag

/**
 * ViewModel for the feature-flags screen.
 *
 * Combines the [FeatureFlagOption] definitions with their override values into a list of
 * [FeatureFlagViewItem]s. Intents handled:
 * - [FlagsFetchEvent] -> emits the current flag list.
 * - [FeatureFlagUpdate] -> writes an override via [FlagOverridesRepository].
 * - [FeatureFlagReset] -> removes an override via [FlagOverridesRepository].
 *
 * @param flagManager Delegates flag override mode resolution.
 * @param featureFlagTypes Classes of every [FeatureFlagOption] object.
 * @param flagOverridesRepository Persists local user overrides.
 * @param remoteConfigRepository Remote config repository.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class FeatureFlagsViewModel @Inject constructor(
    private val flagManager: DefaultValueProvider2,
    private val featureFlagTypes: List<KClass<out FeatureFlagOption>>,
    private val flagOverridesRepository: FlagOverridesRepository,
    val remoteConfigRepository: BaseRemoteConfig
) : StateViewModel<FeatureFlagsIntent, FeatureFlagsViewModelState>() {

    /**
     * This is resolved during construction anyway, because the featureFlagViewItemList initializer
     * reads it.
     */
    private val featureFlags: List<FeatureFlagOption> by lazy {
        // objectInstance is null for classes that aren't object declarations, so those are
        // silently dropped.
        featureFlagTypes.mapNotNull { it.objectInstance }
    }

    /**
     * combine emits nothing until every per-flag flow has emitted once. The result follows the
     * title order.
     */
    private val featureFlagViewItemList: Flow<List<FeatureFlagViewItem>> = combine(
        featureFlags.sortedBy { it.title }.map { flag ->
            // Only react to changes of this flag's own override.
            flagOverridesRepository.overrides
                .distinctUntilChangedBy { map -> map[flag] }
                .flatMapLatest { overrides ->
                    flowOf(overrides[flag]?.jsonPrimitive?.booleanOrNull ?: false)
                }
                .map { enabled -> flag to enabled }
        }
    ) { it.mapToViewItems() }
        .catch { }

    fun handleLoadFlags(): Flow<FeatureFlagsViewModelState> =
        featureFlagViewItemList.map { items -> FeatureFlagsViewModelState(items = items) }

    /**
     * An unknown flag name yields null and writes nothing. Resets at 198 behave the same.
     */
    fun handleUpdateFeatureFlag(intent: FeatureFlagUpdate): Unit? =
        findFeatureFlag(intent.flagName, featureFlags)?.let { flag ->
            flagOverridesRepository.setOverride(flag, JsonPrimitive(intent.enabled))
        }

    fun handleResetFeatureFlag(intent: FeatureFlagReset): Unit? =
        findFeatureFlag(intent.name, featureFlags)?.let { flag ->
            flagOverridesRepository.resetOverride(flag)
        }

    /**
     * The override mode is looked up again for every item on each emission, so it is never cached.
     */
    fun Array<Pair<FeatureFlagOption, Boolean>>.mapToViewItems(): List<FeatureFlagViewItem> = map {
        val (flag, value) = it
        FeatureFlagViewItem(
            name = flag.title,
            enabled = value,
            overrideSource = flagManager.getOverrideMode(flag),
            description = flag.description
        )
    }

    fun loadFeatureFlag() {
        emitIntent(FlagsFetchEvent)
    }

    fun resetFeatureFlag(flagName: String) {
        emitIntent(FeatureFlagReset(flagName))
    }

    /**
     * Updates and resets only write overrides and never emit state themselves. The visible list
     * changes because the overrides flow re-emits into the active fetch.
     */
    override fun transformIntent(intentFlow: Flow<FeatureFlagsIntent>): Flow<UiState<FeatureFlagsViewModelState>> {
        viewModelScope.launch {
            intentFlow.collect { intent ->
                when (intent) {
                    is FeatureFlagUpdate -> handleUpdateFeatureFlag(intent)
                    is FeatureFlagReset -> handleResetFeatureFlag(intent)
                    else -> Unit
                }
            }
        }
        // Each FlagsFetchEvent starts a fresh subscription and cancels the previous one, so
        // repeated loads never stack. When the state's sharing restarts after a load (the screen
        // came back after the keep-alive timeout), the load starts again, as the screen sends no
        // new fetch while it shows the list.
        return intentFlow
            .filterIsInstance<FlagsFetchEvent>()
            .onStart { if (currentDataOrNull() != null) emit(FlagsFetchEvent) }
            .flatMapLatest { handleLoadFlags() }
            .toViewState()
    }

    fun updateFeatureFlag(flagName: String, enabled: Boolean) {
        emitIntent(FeatureFlagUpdate(flagName, enabled))
    }
}
