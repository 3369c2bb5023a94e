package rbak.dtv.foundation.android.screens.epg

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.HashMap
import javax.inject.Inject
import kotlinx.collections.immutable.mutate
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import rbak.dtv.foundation.android.extensions.defaultDateMillis
import rbak.dtv.foundation.android.extensions.systemZoneId
import rbak.dtv.foundation.android.extensions.utcZoneId
import rbak.dtv.foundation.android.interfaces.ImageFetcherInterface
import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.models.shared.ChannelUiState
import rbak.dtv.foundation.android.screens.epg.data.EpgRepository
import rbak.platform.mvi.StateViewModel
import timber.log.Timber
import unnamed.AgeBandRepository
import unnamed.ConfigurationRepository
import unnamed.DispatcherProvider
import unnamed.KeepAlive
import unnamed.UiState

/**
 * ViewModel for the EPG guide screen.
 */
@HiltViewModel
class EpgChannelsViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val dispatcherProvider: DispatcherProvider,
    private val epgRepository: EpgRepository,
    private val ageBandRepository: AgeBandRepository,
    private val imageFetcher: ImageFetcherInterface,
    private val lowEndDeviceManager: LowEndDeviceInterface,
    configurationRepository: ConfigurationRepository,
) : StateViewModel<EpgIntent, EpgData>(
    sharingStrategy = KeepAlive(5000L),
) {
    private companion object {
        const val KEY_ACTIVE_CHANNEL_ID = "epg_active_channel_id"
        const val KEY_PROGRAM_INDICES_BY_CHANNEL = "epg_program_indices_by_channel"
        const val KEY_SELECTED_TAB = "epg_selected_tab"
        const val KEY_TABS_VISIBLE = "epg_tabs_visible"
        /**
         * Scroll positions that arrive within 50 ms of each other collapse into one intent
         * carrying the latest position.
         */
        const val SCROLL_INTENT_DEBOUNCE_MILLIS = 50L
    }

    /** Latest scroll position that has not yet been emitted as an intent. */
    private val pendingScrollIntent = MutableStateFlow<EpgIntent.OnProgramScrolled?>(null)

    // Lazily starts collecting only on the first subscriber, and stays false until the
    // configuration emits. prefetchBackgroundsForV1 reads .value, so an earlier read treats V2 as
    // disabled.
    val isEpgV2Enabled: StateFlow<Boolean> =
        configurationRepository.configFlow
            .map { it.epg?.isV2Enabled == true }
            .stateIn(viewModelScope, SharingStarted.Lazily, false)

    /** Whether content restrictions are active, from [AgeBandRepository]. */
    val isContentRestrictionActive: StateFlow<Boolean> =
        ageBandRepository.restrictionFlow
            .map { it != null }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)

    /** Whether the floating tab bar is visible. Preserved across navigation. */
    val tabsVisible: StateFlow<Boolean> =
        savedStateHandle.getStateFlow(KEY_TABS_VISIBLE, true)

    /** The currently selected tab. Preserved across navigation. */
    internal val selectedTab: StateFlow<EpgTab> =
        savedStateHandle.getStateFlow(KEY_SELECTED_TAB, EpgTab.CHANNELS)

    init {
        // Debounce rapid scroll events before emitting them as intents
        pendingScrollIntent
            .debounce(SCROLL_INTENT_DEBOUNCE_MILLIS)
            .filterNotNull()
            .onEach {
                // Clear the emitted position so a later flush does not emit it again
                pendingScrollIntent.compareAndSet(it, null)
                emitIntent(it)
            }.launchIn(viewModelScope)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // INTENT FLOW PIPELINE
    // ─────────────────────────────────────────────────────────────────────────

    override fun transformIntent(intentFlow: Flow<EpgIntent>): Flow<UiState<EpgData>> =
        merge(
            intentFlow.filterIsInstance<EpgIntent.LoadFreshGuideData>().flatMapLatest {
                // flatMapLatest cancels a load still in flight when a newer LoadFreshGuideData
                // arrives.
                loadFresh()
            },
            intentFlow.transform<EpgIntent, UiState<EpgData>> {
                // This branch also receives LoadFreshGuideData, and handleIntent ignores it.
                handleIntent(it)
            },
            epgRepository.channelModelList
                .filterNotNull()
                .map { UiState.Success(updateGuideDataIn(currentDataOrNull() ?: EpgData(), it)) },
        )
            .flowOn(dispatcherProvider.io)

    // ─────────────────────────────────────────────────────────────────────────
    // INTENT ROUTER
    // ─────────────────────────────────────────────────────────────────────────

    private suspend fun FlowCollector<UiState<EpgData>>.handleIntent(intent: EpgIntent) {
        when (intent) {
            // Handled by the flatMapLatest branch of transformIntent
            EpgIntent.LoadFreshGuideData -> Unit
            is EpgIntent.OnDateSelected -> emitAll(mutateDateSelected(intent).toViewState())
            is EpgIntent.OnGlobalDateSelected -> emitAll(mutateGlobalDateSelected(intent).toViewState())
            is EpgIntent.OnProgramScrolled -> emitAll(mutateProgramScrolled(intent).toViewState())
            is EpgIntent.SetActiveChannel -> emitAll(mutateActiveChannel(intent).toViewState())
        }
    }

    /**
     * Fetches fresh guide data, falling back to the cached channel list when the fetch fails.
     */
    private fun loadFresh(): Flow<UiState<EpgData>> =
        flow {
            // A failed fetch is swallowed and the cached list is used instead. The flow throws
            // only when both are unavailable.
            val guideData = runCatching { epgRepository.fetch() }.getOrNull()
                ?: epgRepository.channelModelList.first()
                ?: throw Exception("Failed to retrieve updated and cached guide data")
            // Images are requested before the data is emitted.
            prefetchBackgroundsForV1(guideData)
            // Current data is read at emission time, so intents handled while the fetch ran are
            // merged into the result.
            emit(updateGuideDataIn(currentDataOrNull() ?: EpgData(), guideData))
        }
            .toViewState()
            .onStart {
                // Loading carries the current data, so the previous guide can stay on screen while
                // the fetch runs.
                emit(UiState.Loading(currentDataOrNull()))
            }

    /**
     * Marks the channel at [EpgIntent.SetActiveChannel.channelIndex] as the only active one
     * and persists its id and program index.
     */
    private fun mutateActiveChannel(intent: EpgIntent.SetActiveChannel): Flow<EpgData> =
        flow {
            val data = currentDataOrNull() ?: EpgData()
            val newChannels = data.channelsUiState.mutate { builder ->
                data.channelsUiState.forEachIndexed { index, channelUiState ->
                    val isActive = index == intent.channelIndex
                    // Only entries whose flag changes are rewritten in the persistent list.
                    if (channelUiState.isActive != isActive) {
                        builder[index] = channelUiState.copy(isActive = isActive)
                    }
                }
            }

            // If the index is out of range, the loop above has already cleared every active flag.
            // No channel is left active and nothing is persisted.
            newChannels.getOrNull(intent.channelIndex)?.let { activeChannel ->
                savedStateHandle[KEY_ACTIVE_CHANNEL_ID] = activeChannel.channel.id
                persistProgramIndexForChannel(
                    activeChannel.channel.id,
                    activeChannel.activeProgramIndex,
                    activeChannel.channel.liveProgramIndex,
                )
            }

            emit(data.copy(channelsUiState = newChannels))
        }

    private fun mutateDateSelected(intent: EpgIntent.OnDateSelected): Flow<EpgData> =
        flow {
            val data = currentDataOrNull() ?: EpgData()
            val channelsUiState = data.channelsUiState
            // An unknown channel id leaves the list unchanged but still emits.
            val index = channelsUiState.indexOfFirst { it.channel.id == intent.channelId }
            emit(
                data.copy(
                    channelsUiState = if (index != -1) {
                        channelsUiState.set(
                            index,
                            channelsUiState[index].copy(selectedDateMillis = intent.selectedDateMillis),
                        )
                    } else {
                        channelsUiState
                    },
                ),
            )
        }

    // Every channel gets the same value, including null.
    private fun mutateGlobalDateSelected(intent: EpgIntent.OnGlobalDateSelected): Flow<EpgData> =
        flow {
            val data = currentDataOrNull() ?: EpgData()
            val updatedChannels = data.channelsUiState.mutate { builder ->
                data.channelsUiState.forEachIndexed { index, channelUiState ->
                    builder[index] = channelUiState.copy(selectedDateMillis = intent.selectedDateMillis)
                }
            }
            emit(data.copy(channelsUiState = updatedChannels))
        }

    private fun mutateProgramScrolled(intent: EpgIntent.OnProgramScrolled): Flow<EpgData> =
        flow {
            val data = currentDataOrNull() ?: EpgData()
            var channelsUiState = data.channelsUiState
            // An out-of-range channel index emits the data unchanged.
            if (intent.channelIndex >= 0 && intent.channelIndex < channelsUiState.size) {
                val channelUiState = channelsUiState[intent.channelIndex]
                val programDate = programDateMillis(channelUiState.channel, intent.programIndex)
                // Keep the selected date when the scrolled program has no date or is on the same date
                val selectedDateMillis =
                    if (programDate == null || programDate == channelUiState.selectedDateMillis) {
                        channelUiState.selectedDateMillis
                    } else {
                        programDate
                    }
                // This is persisted before the state copy, so the override survives even if the
                // list is later rebuilt from repository data.
                persistProgramIndexForChannel(
                    channelUiState.channel.id,
                    intent.programIndex,
                    channelUiState.channel.liveProgramIndex,
                )
                channelsUiState = channelsUiState.set(
                    intent.channelIndex,
                    channelUiState.copy(
                        activeProgramIndex = intent.programIndex,
                        selectedDateMillis = selectedDateMillis,
                    ),
                )
            }
            emit(data.copy(channelsUiState = channelsUiState))
        }

    // ─────────────────────────────────────────────────────────────────────────
    // PRIVATE HELPERS
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Stores a program index override for a channel; the live program index is stored as
     * the absence of an override.
     */
    private fun persistProgramIndexForChannel(channelId: String, programIndex: Int, liveProgramIndex: Int) {
        val persistedIndices = savedProgramIndicesByChannel()
        // The live program is stored as no entry, so a channel with no entry opens on whatever is
        // live at the time.
        val isLiveProgram = programIndex == liveProgramIndex
        val alreadyWithoutOverride = isLiveProgram && channelId !in persistedIndices
        val alreadyStored = !isLiveProgram && persistedIndices[channelId] == programIndex
        // Skip the write when the stored map would not change, so SavedStateHandle is not updated
        // for nothing.
        if (alreadyWithoutOverride || alreadyStored) {
            return
        }

        val updatedIndices = persistedIndices.toMutableMap()
        if (isLiveProgram) {
            updatedIndices.remove(channelId)
        } else {
            updatedIndices[channelId] = programIndex
        }
        // A new map is stored rather than changing the map read back from the handle.
        savedStateHandle[KEY_PROGRAM_INDICES_BY_CHANNEL] = HashMap(updatedIndices)
    }

    /**
     * Prefetches background images when V2 is disabled and the device is not low-end.
     */
    private fun prefetchBackgroundsForV1(channels: List<ChannelModel>) {
        if (!isEpgV2Enabled.value && !lowEndDeviceManager.isLowEndDevice) {
            val imageUrls = channels.mapNotNull { it.backgroundImageUrl }
            imageFetcher.fetchImages(imageUrls)
        }
    }

    /** Start of the program's local day, expressed as UTC midnight millis. */
    private fun programDateMillis(channel: ChannelModel, programIndex: Int): Long? {
        // An out-of-range index or a missing start time gives null, and the caller then keeps the
        // current date.
        val programModel = channel.programs.getOrNull(programIndex) ?: return null
        val start = programModel.startTime ?: return null
        // The program's start is moved to the device zone to pick its local day, then that day's
        // midnight is expressed in UTC. For example, a program starting at 23:30 UTC on a device
        // at UTC+2 belongs to the next local day, so this returns that next day's 00:00 UTC.
        return start.withZoneSameInstant(systemZoneId)?.toLocalDate()?.atStartOfDay(utcZoneId)
            ?.toInstant()?.toEpochMilli()
    }

    // The stored value is read back as Map<String, Int> without checking element types. Nothing
    // stored gives an empty map.
    private fun savedProgramIndicesByChannel(): Map<String, Int> =
        savedStateHandle.get<Map<String, Int>>(KEY_PROGRAM_INDICES_BY_CHANNEL) ?: emptyMap()

    /**
     * Maps repository [guideData] into the current [ChannelUiState]s.
     * Keeps the selected date and active program index of channels already shown.
     */
    private fun updateGuideDataIn(
        current: EpgData,
        guideData: List<ChannelModel>,
    ): EpgData {
        // A saved active id is ignored when that channel is not in the new guide data.
        val activeChannelIdFromState = savedStateHandle.get<String>(KEY_ACTIVE_CHANNEL_ID)
            ?.takeIf { activeId -> guideData.any { it.id == activeId } }
        val savedProgramIndicesByChannel = savedProgramIndicesByChannel()

        // Channels are matched by id, so reordering or inserting channels keeps each one's state.
        // Only the index-0 default depends on position.
        val newChannels = guideData.mapIndexed { index, channel ->
            // Look up current UI state by matching channel ID, not index.
            val existingUiChannel = current.channelsUiState.find { it.channel.id == channel.id }

            // An existing channel keeps its date. A new channel starts on its default date.
            val selectedDateMillis = existingUiChannel?.selectedDateMillis
                ?: channel.defaultDateMillis()
            // The existing UI flag wins. Otherwise a saved id that is still in the list decides,
            // and all other channels become inactive. The first channel is active only when there
            // is no usable saved id.
            val isActive = existingUiChannel?.isActive
                ?: activeChannelIdFromState?.let { it == channel.id }
                ?: (index == 0)
            val savedProgramIndex = savedProgramIndicesByChannel[channel.id]
            // Use the UI state value if available, otherwise the saved override, then the
            // channel's live program. A UI state that was on the live program follows the
            // new live program index.
            val activeProgramIndex = when {
                // A channel that was sitting on its live program follows the new live index, so
                // the guide stays on "now" as programs advance. If the old live index was 3 and
                // the user was on 3, a list whose live index is 4 gives 4. Any other index the
                // user chose is kept as is.
                existingUiChannel != null &&
                    existingUiChannel.activeProgramIndex == existingUiChannel.channel.liveProgramIndex ->
                    channel.liveProgramIndex
                existingUiChannel != null -> existingUiChannel.activeProgramIndex
                else -> savedProgramIndex ?: channel.liveProgramIndex
            }

            ChannelUiState(
                channel = channel,
                isActive = isActive,
                activeProgramIndex = activeProgramIndex,
                selectedDateMillis = selectedDateMillis,
            )
        }.toPersistentList()

        // This runs on every guide update, including each emission from the repository's channel
        // list.
        Timber.d(
            buildString {
                appendLine("Loaded guide data:")
                appendLine(guideData.joinToString("\n") { "  ${it.title}: ${it.programs.size} programs" })
                appendLine("Total channels: ${guideData.size}")
            },
        )
        return current.copy(channelsUiState = newChannels)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // PUBLIC API  ← UI-facing
    // ─────────────────────────────────────────────────────────────────────────

    fun onChannelLaunching() {
        // Flush pending scroll
        pendingScrollIntent.value?.let {
            // Clearing first makes the debounced collector see null, which filterNotNull drops, so
            // the same scroll is not emitted twice.
            pendingScrollIntent.value = null
            emitIntent(it)
        }
    }

    /**
     * Enables or disables live updates in [EpgRepository].
     */
    fun setLiveUpdatesActive(active: Boolean) = epgRepository.setLiveUpdatesActive(active)

    /**
     * Updates the stored date for a specific channel's date picker.
     * Does not trigger repository fetch.
     */
    fun onDateSelected(channelId: String, selectedDateMillis: Long?) =
        emitIntent(EpgIntent.OnDateSelected(channelId, selectedDateMillis))

    /**
     * Applies a date selected from the global date picker to all channels.
     */
    fun onGlobalDateSelected(selectedDateMillis: Long?) =
        emitIntent(EpgIntent.OnGlobalDateSelected(selectedDateMillis))

    fun loadFreshGuideData() =
        emitIntent(EpgIntent.LoadFreshGuideData)

    /**
     * Updates the active channel state when user selects a channel.
     */
    fun setActiveChannel(channelIndex: Int) = emitIntent(EpgIntent.SetActiveChannel(channelIndex))

    /**
     * Call when user scrolls to a different program.
     * The latest position is emitted as an intent after a short debounce, or immediately
     * when a channel is launched.
     * @param channelIndex Index of the channel to update
     * @param programIndex Index of the program to set as active
     */
    fun onProgramScrolled(channelIndex: Int, programIndex: Int) {
        // Only the latest position is kept. Earlier positions not yet emitted are overwritten.
        pendingScrollIntent.value =
            EpgIntent.OnProgramScrolled(
                channelIndex = channelIndex,
                programIndex = programIndex,
            )
    }

    /** Persists tab visibility across navigation. */
    fun setTabsVisible(visible: Boolean) = savedStateHandle.set(KEY_TABS_VISIBLE, visible)

    /** Persists the selected tab across navigation. */
    internal fun setSelectedTab(tab: EpgTab) = savedStateHandle.set(KEY_SELECTED_TAB, tab)

    /** Proxies image prefetch requests to the [ImageFetcherInterface]. */
    fun prefetchImageUrls(urls: List<String>) {
        // An empty list is not passed to the fetcher.
        if (urls.isNotEmpty()) {
            imageFetcher.fetchImages(urls)
        }
    }
}
