/*
 * Drives the program guide screen by turning user intents into a stream of UiState values that
 * wrap EpgData. Public methods wrap each user action in an EpgIntent and pass it to emitIntent.
 * transformIntent then handles the intents one at a time, and each handler reads the latest data
 * through currentDataOrNull and emits a modified copy. A fresh load gets the channels for the
 * screen, requests their guide data from the API, starts image prefetching and merges the result
 * into the existing per-channel UI state. Failures become UiState.Error and keep the last known
 * data.
 */
package rbak.dtv.foundation.android.screens.epg

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import rbak.dtv.foundation.android.extensions.defaultDateMillis
import rbak.dtv.foundation.android.extensions.headerCardLandscapeURL
import rbak.dtv.foundation.android.extensions.isAfterNow
import rbak.dtv.foundation.android.extensions.isBeforeNow
import rbak.dtv.foundation.android.extensions.localZonedDateTime
import rbak.dtv.foundation.android.extensions.systemZoneId
import rbak.dtv.foundation.android.extensions.utcZoneId
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface
import rbak.dtv.foundation.android.interfaces.ImageFetcherInterface
import rbak.dtv.foundation.android.interfaces.ScreenDataInterface
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.models.shared.ChannelUiState
import rbak.dtv.foundation.android.models.shared.PrefetchDimensionsModel
import rbak.dtv.foundation.android.models.shared.ScreenData
import rbak.platform.mvi.StateViewModel
import timber.log.Timber
import unnamed.ApiClient
import unnamed.ApiResult
import unnamed.CollectionResponse
import unnamed.ProductModel as ProgramModel
import unnamed.UiState

class EpgViewModel @AssistedInject constructor(
    @Assisted private val screen: ScreenData,
    @Assisted val dimensions: PrefetchDimensionsModel,
    private val apiClient: ApiClient,
    private val screenDataManager: ScreenDataInterface,
    private val imageFetcher: ImageFetcherInterface,
    private val brandSwitcher: BrandSwitcherInterface
) : StateViewModel<EpgIntent, EpgData>() {

    @AssistedFactory
    interface Factory {
        fun create(
            screen: ScreenData,
            dimensions: PrefetchDimensionsModel
        ): EpgViewModel
    }

    fun loadFreshGuideData() = emitIntent(EpgIntent.LoadFreshGuideData)

    fun onDateSelected(channelId: String, selectedDateMillis: Long?) =
        emitIntent(EpgIntent.OnDateSelected(channelId, selectedDateMillis))

    fun onProgramScrolled(channelIndex: Int, programIndex: Int) =
        emitIntent(EpgIntent.OnProgramScrolled(channelIndex, programIndex))

    fun setActiveChannel(channelIndex: Int) =
        emitIntent(EpgIntent.SetActiveChannel(channelIndex))

    /**
     * Collect suspends while handleIntent runs, so every flow an intent produces is fully emitted
     * before the next intent is read. This keeps each mutation working from the state left by the
     * previous one.
     */
    override fun transformIntent(intentFlow: Flow<EpgIntent>): Flow<UiState<EpgData>> =
        flow {
            intentFlow.collect { intent ->
                handleIntent(intent)
            }
        }

    private suspend fun FlowCollector<UiState<EpgData>>.handleIntent(intent: EpgIntent) {
        when (intent) {
            EpgIntent.LoadFreshGuideData -> {
                emitAll(loadFresh())
            }

            is EpgIntent.OnDateSelected -> {
                emitAll(mutateDateSelected(intent).toViewState())
            }

            is EpgIntent.OnProgramScrolled -> {
                emitAll(mutateProgramScrolled(intent).toViewState())
            }

            is EpgIntent.SetActiveChannel -> {
                emitAll(mutateActiveChannel(intent).toViewState())
            }
        }
    }

    /**
     * Exceptions from getChannels or from a failed API call are caught by toViewState. onStart
     * sits downstream of that catch, so Loading, carrying whatever data was already shown, is
     * always emitted first.
     */
    private fun loadFresh(): Flow<UiState<EpgData>> =
        flow {
            val channelProductModels = screenDataManager.getChannels(screen)
            val newChannelModels = fetchGuideData(channelProductModels)
            startFetchingChannelImages(newChannelModels)

            // Merging into the current data rather than replacing it keeps each channel's
            // selection, scroll position and active flag across reloads.
            val currentData = currentDataOrNull() ?: EpgData()
            val newData = updateGuideDataIn(currentData, newChannelModels)
            emit(newData)
        }.toViewState().onStart {
            emit(UiState.Loading(currentDataOrNull()))
        }

    /**
     * Exactly one entry ends up active when channelIndex is in range, and none are active
     * otherwise. For example, with four channels and channelIndex 2, only index 2 is true. Only
     * entries whose flag actually changes are copied.
     */
    private fun mutateActiveChannel(intent: EpgIntent.SetActiveChannel) =
        flow {
            val currentData = currentDataOrNull() ?: EpgData()
            val channelsUiState = currentData.channelsUiState.toMutableList()
            channelsUiState.indices.forEach { index ->
                val state = channelsUiState[index]
                val isActive = index == intent.channelIndex
                if (state.isActive != isActive) {
                    channelsUiState[index] = state.copy(isActive = isActive)
                }
            }
            emit(currentData.copy(channelsUiState = channelsUiState.toImmutableList()))
        }

    /**
     * An unknown channelId matches no entry, so the current data is emitted unchanged.
     */
    private fun mutateDateSelected(intent: EpgIntent.OnDateSelected) =
        flow {
            val currentData = currentDataOrNull() ?: EpgData()
            val channelsUiState = currentData.channelsUiState.toMutableList()
            val index = channelsUiState.indexOfFirst { it.channel.id == intent.channelId }
            if (index != -1) {
                channelsUiState[index] =
                    channelsUiState[index].copy(selectedDateMillis = intent.selectedDateMillis)
            }
            emit(currentData.copy(channelsUiState = channelsUiState.toImmutableList()))
        }

    /**
     * An out-of-range channelIndex leaves the list untouched. If programIndex has no matching
     * program, the channel keeps its previous selectedDateMillis while activeProgramIndex still
     * moves to programIndex.
     */
    private fun mutateProgramScrolled(intent: EpgIntent.OnProgramScrolled) =
        flow {
            val currentData = currentDataOrNull() ?: EpgData()
            val channelsUiState = currentData.channelsUiState.toMutableList()
            val count = channelsUiState.size
            if (intent.channelIndex in 0..<count) {
                val currentState = channelsUiState[intent.channelIndex]
                val newDateMillis =
                    programDateMillis(currentState.channel, intent.programIndex)
                        ?: currentState.selectedDateMillis
                channelsUiState[intent.channelIndex] = currentState.copy(
                    activeProgramIndex = intent.programIndex,
                    selectedDateMillis = newDateMillis
                )
            }
            emit(
                currentData.copy(channelsUiState = channelsUiState.toImmutableList())
            )
        }

    /**
     * The output follows the order of channelProductModels, not the order of the response. A
     * channel with no entry in the collection gets a null response, which gives it an empty
     * program list. A Failure is rethrown so that the calling flow's catch turns it into
     * UiState.Error.
     */
    private suspend fun fetchGuideData(
        channelProductModels: List<ProgramModel>
    ): List<ChannelModel> {
        val ids = channelProductModels.map { it.id }
        Timber.d("Loading guide data for channels: $ids")
        when (
            val result = apiClient.fetchPrograms(
                ids,
                requestEpg = true
            )
        ) {
            is ApiResult.Success -> {
                result.value.let { collection ->
                    return channelProductModels.map { program ->
                        createChannel(collection[program.id], program)
                    }
                }
            }

            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * Programs with a duplicate id keep only their first occurrence. This happens before the index
     * is computed, so defaultActiveIndex points into the list that is stored. With no programs,
     * the index is 0 and the program passed alongside it is null.
     */
    private fun createChannel(response: CollectionResponse?, channel: ProgramModel): ChannelModel {
        val programs =
            response?.programs.orEmpty().distinctBy { it.id }
        // The program airing right now, or the first one if none is live
        val defaultActiveIndex =
            programs
                .indexOfFirst { it.start.localZonedDateTime().isBeforeNow() && it.end.localZonedDateTime().isAfterNow() }
                .coerceAtLeast(0)
        // Read on every call, so each reload picks up whichever brand is selected at that moment.
        val supportsEpgChannelImage = brandSwitcher.selectedBrand.brand.brandConfig.supportsEpgChannelImage
        return ChannelModel(
            channel.id,
            channel.title,
            channel.headerCardLandscapeURL(dimensions.screenWidth, dimensions.devicePixelRatio),
            programs.toImmutableList(),
            defaultActiveIndex,
            programs.getOrNull(defaultActiveIndex),
            false,
            channel,
            supportsEpgChannelImage
        )
    }

    /**
     * Converts the program start into systemZoneId and takes that calendar date. It then returns
     * the epoch millis of that date's start of day in utcZoneId. For example, if systemZoneId is
     * two hours ahead of the start's zone, a program starting at 23:30 falls on the next local day
     * and yields that next day's midnight. Any missing link in the chain returns null.
     */
    private fun programDateMillis(channel: ChannelModel, programIndex: Int) =
        channel.programs
            .getOrNull(programIndex)
            ?.start
            ?.withZoneSameInstant(systemZoneId)
            ?.toLocalDate()
            ?.atStartOfDay(utcZoneId)
            ?.toInstant()
            ?.toEpochMilli()

    /**
     * Channels without a background image URL are skipped rather than passed as null.
     */
    private fun startFetchingChannelImages(guideData: List<ChannelModel>) {
        val urls = guideData.mapNotNull { it.backgroundImageUrl }
        imageFetcher.fetchImages(urls)
    }

    /**
     * Old state is matched by channel id, not by position, so reordered channels keep their own
     * settings. Channels missing from guideData are dropped. A channel that is new falls back to
     * defaultDateMillis and liveProgramIndex, and it becomes active only if it is at index 0.
     */
    private fun updateGuideDataIn(
        current: EpgData,
        guideData: List<ChannelModel>
    ): EpgData {
        val updatedChannelsUiState =
            guideData.mapIndexed { index, channelModel ->
                val oldChannelsUiState =
                    current.channelsUiState.firstOrNull { it.channel.id == channelModel.id }
                val selectedDateMillis =
                    oldChannelsUiState?.selectedDateMillis ?: channelModel.defaultDateMillis()
                val activeProgramIndex =
                    oldChannelsUiState?.activeProgramIndex ?: channelModel.liveProgramIndex
                val isActive = oldChannelsUiState?.isActive ?: (index == 0)

                ChannelUiState(
                    channel = channelModel,
                    isActive = isActive,
                    activeProgramIndex = activeProgramIndex,
                    selectedDateMillis = selectedDateMillis
                )
            }

        Timber.d(
            buildString {
                appendLine("Loaded guide data:")
                // joinTo adds no trailing separator, so the total starts with its own newline.
                guideData.joinTo(this, separator = "\n") { channelModel ->
                    "  ${channelModel.title}: ${channelModel.programs.size} programs"
                }
                appendLine("\nTotal channels: ${guideData.size}")
            }
        )

        return current.copy(channelsUiState = updatedChannelsUiState.toImmutableList())
    }

    /**
     * catch only handles exceptions thrown upstream. The error still carries the last data so the
     * screen can keep showing it.
     */
    private fun Flow<EpgData>.toViewState(intent: Any? = null): Flow<UiState<EpgData>> =
        this.map<EpgData, UiState<EpgData>> { UiState.Success(it) }
            .catch { e ->
                Timber.d(e, "toViewState error $e with intent $intent")
                emit(UiState.Error(currentDataOrNull(), e))
            }
}
