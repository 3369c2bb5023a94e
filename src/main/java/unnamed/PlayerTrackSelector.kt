/*
 * Keeps the audio and subtitle track lists, and the selected track of each, as state flows. On
 * construction it reads the saved audio and subtitle choices from the settings data store and
 * turns them into shared state flows. It then combines each saved choice with its current
 * selection and track list, and launches each combination in the given scope.
 */
package unnamed

import com.dorrilix.player.interfaces.PlayerControllerInterface

internal class PlayerTrackSelector(
    @JvmField val scope: AppScope2,
    @JvmField val playerController: PlayerControllerInterface,
    @JvmField val settingsProvider: SettingsProvider,
    @JvmField val stateHolder: StateFlow2
) {
    @JvmField val audioTracks = StateFlowFactory.create(EmptyTracks.EMPTY)
    @JvmField val subtitleTracks = StateFlowFactory.create(EmptyTracks.EMPTY)

    @JvmField val selectedAudio = StateFlowFactory.create<AudioSubtitleModel?>(null)
    @JvmField val selectedSubtitle = StateFlowFactory.create<AudioSubtitleModel?>(null)

    init {
        // settingsProvider must be a SelectedAudioRepository, or construction fails with a
        // ClassCastException.
        val dataStore = (settingsProvider as SelectedAudioRepository).dataStore
        val savedAudio = dataStore.observe("player_datastore", "selected_audio")
        val started = Dispatchers2.DEFAULT
        val selectedAudioFlow = FlowSharing.stateIn(MappedFlow(savedAudio, 20), scope, started, null)
        val savedSubtitle = dataStore.observe("player_datastore", "selected_subtitle")
        val selectedSubtitleFlow = FlowSharing.stateIn(MappedFlow(savedSubtitle, 21), scope, started, null)

        // Audio and subtitles run as two independent collections in the same scope; the last
        // TrackSelectionStep argument tells them apart.
        CoroutineUtils.launchIn(
            FlowCombiners.combine(selectedAudioFlow, selectedAudio, audioTracks, TrackSelectionStep(this, null, 0)),
            scope,
        )

        CoroutineUtils.launchIn(
            FlowCombiners.combine(selectedSubtitleFlow, selectedSubtitle, subtitleTracks, TrackSelectionStep(this, null, 1)),
            scope,
        )
    }

    /**
     * Throws ClassCastException unless the state is PlayerState; otherwise always true.
     */
    fun isReady(): Boolean {
        stateHolder.state.value as PlayerState
        return true
    }

    internal companion object {
        @JvmStatic
        fun findMatchingTrack(audioList: List<AudioSubtitleModel>, target: AudioSubtitleModel?): AudioSubtitleModel? =
            when {
                // A trackId match wins, and trackCode is tried only when no trackId matches. A
                // null target, an empty list or no match at all returns null.
                target == null -> null
                else -> audioList.find { it.trackId == target.trackId }
                    ?: audioList.find { it.trackCode == target.trackCode }
            }
    }
}
