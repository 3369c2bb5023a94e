/*
 * Listens to the video player and turns its callbacks into state flows for the UI: play state,
 * progress, buffered position, video size, volume and interactive-graphics availability. Track
 * list callbacks are written into the shared PlayerTrackSelector, whose subtitle and audio flows
 * are passed to collectors in the given scope during construction. createAudioOptions and
 * createSubtitleOptions map track lists to menu models. A subtitle track coded "Off" gets a
 * localized label, resolved in the app's stored locales. Player positions are held back while
 * SyncPlayState reports a pending sync.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.util.Log
import android.util.Xml
import com.dorrilix.player.R
import com.dorrilix.player.interfaces.PlayerControllerInterface
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import timber.log.Timber

class PlaybackStateController2(
    val context: Context,
    scope: AppScope2,
    val playerController: PlayerControllerInterface,
    val errorState: MutableStateFlow<ErrorState?>,
    val playbackState: PlaybackStateHolder,
    val tracks: PlayerTrackSelector,
    val controls: OverlayVisibilityController
) : VideoPlayerListener {
    val playState = StateFlowFactory.create(PlayerConfig.IDLE)
    val progress = StateFlowFactory.create(ProgressDefaults.EMPTY)
    val bufferedPosition = StateFlowFactory.create(PlayerCallbacks.EMPTY)
    val videoSize = StateFlowFactory.create(VideoSize(0, 0))
    val volume = StateFlowFactory.create(1.0f)
    val interactiveGraphicsAvailable = StateFlowFactory.create(false)
    /**
     * This is the same flow object as interactiveGraphicsAvailable, not a copy, so both always
     * show the same value.
     */
    val interactiveGraphicsState = interactiveGraphicsAvailable

    init {
        // Both track flows are handed to collectors in the given scope, each with this controller
        // and its own index.
        CoroutineUtils.collectIn(TrackListCollector(tracks.subtitleTracks, this, 0), scope)
        CoroutineUtils.collectIn(TrackListCollector(tracks.audioTracks, this, 1), scope)
    }

    fun createAudioOptions(tracks: List<AudioSubtitleModel>): PlayerMediaControlUiModel? {
        // An empty track list gives no menu model at all.
        if (tracks.isEmpty()) return null

        return PlayerMediaControlUiModel(
            label = AudioLabel(),
            options = tracks.map {
                AudioOption(
                    it.getDisplayName(AudioLabel()),
                    it,
                    it.isActive,
                )
            }
        )
    }

    /**
     * Only a SubtitleLabel with trackCode "Off" gets the localized string. Every other case
     * returns trackName unchanged.
     */
    fun AudioSubtitleModel.getDisplayName(labelStringRes: ControlOptionLabel): String {
        // XXX ControlOptionOff is hardcoded for subtitles
        if (labelStringRes is SubtitleLabel && this.trackCode == "Off") {
            // Resolve the stored application locales so the label is shown in them
            var localizedContext = context
            val appLocales: LocaleListHolder
            // On API 33 and up, locales come from the "locale" system service. If that service is
            // null, an empty list is used.
            if (Build.VERSION.SDK_INT >= 33) {
                val localeService = localizedContext.getSystemService("locale")
                appLocales = if (localeService != null) {
                    val locales: LocaleList = LocaleManagerCalls.getApplicationLocales(localeService)
                    LocaleListHolder(PlatformLocaleList(locales))
                } else {
                    LocaleListHolder.EMPTY
                }
            } else {
                // Below API 33, locales are read from the AppCompat record file under a shared
                // lock. If the file is missing, storedLocales stays empty.
                var storedLocales = ""
                synchronized(AppLocalesLock.LOCK) {
                    val stream: FileInputStream? = try {
                        localizedContext.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
                    } catch (e: FileNotFoundException) {
                        null
                    }
                    if (stream != null) {
                        try {
                            val parser = Xml.newPullParser()
                            parser.setInput(stream, "UTF-8")
                            val depth = parser.depth
                            // The loop stops at the end of the document, or at a closing tag at or
                            // above the starting depth.
                            while (true) {
                                val type = parser.next()
                                if (type == XmlPullParser.END_DOCUMENT ||
                                    (type == XmlPullParser.END_TAG && parser.depth <= depth)
                                ) {
                                    break
                                }
                                // End tags, text and any element other than locales are skipped.
                                // The first locales tag supplies its application_locales
                                // attribute.
                                if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT || parser.name != "locales") {
                                    continue
                                }
                                storedLocales = parser.getAttributeValue(null, "application_locales")
                                break
                            }
                        } catch (e: XmlPullParserException) {
                            Log.w(
                                "AppLocalesStorageHelper",
                                "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file"
                            )
                        } catch (e: IOException) {
                            Log.w(
                                "AppLocalesStorageHelper",
                                "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file"
                            )
                        } finally {
                            // The stream is closed on every path. A failure while closing is
                            // ignored.
                            try {
                                stream.close()
                            } catch (e: IOException) {
                            }
                        }
                        // If no locales were recovered, the record file is deleted.
                        if (storedLocales.isEmpty()) {
                            localizedContext.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
                        }
                    }
                }
                appLocales = LocaleListHolder.fromLanguageTags(storedLocales)
            }
            // A context with the stored locales is built only on API 32 and below. For example, on
            // API 30 with "fr" stored, the label is taken from French resources.
            if (Build.VERSION.SDK_INT <= 32 && !appLocales.impl.localeList.isEmpty()) {
                val configuration = Configuration(localizedContext.resources.configuration)
                configuration.setLocales(appLocales.impl.localeList)
                localizedContext = localizedContext.createConfigurationContext(configuration)
            }
            return localizedContext.getString(R.string.control_option_off)
        } else {
            return this.trackName
        }
    }

    fun createSubtitleOptions(tracks: List<AudioSubtitleModel>): PlayerMediaControlUiModel? {
        if (tracks.isEmpty()) {
            return null
        }
        return PlayerMediaControlUiModel(
            label = SubtitleLabel(),
            options = tracks.map {
                SubtitleOption(
                    it.getDisplayName(SubtitleLabel()),
                    it,
                    it.isActive,
                )
            }

        )
    }

    /**
     * Only the position is replaced here, and the sync flag is not checked, unlike the player
     * callbacks.
     */
    fun updatePosition(position: Long) {
        progress.value = progress.value.copy(
            position = position,
        )
    }

    override fun onAdEvents(payload: AdEventPayload) {
        Timber.d("adEvent $payload")
        // Only completed ad events bring the controls back, on a timer.
        if (payload.type == AdCompletedState.COMPLETED) {
            controls.showTimed()
        }
    }

    override fun onAudioListChanged(list: List<AudioSubtitleModel>) {
        tracks.audioTracks.value = list
    }

    override fun onInteractiveGraphicsAvailable(b: Boolean) {
        interactiveGraphicsAvailable.value = b
    }

    override fun onPlaybackError(err: PlaybackError) {
        errorState.value = ErrorState(err)
    }

    override fun onPlayerControllerTouch(b: Boolean) {
        // The overlay is shown only for a touch while it is hidden. A touch while it is visible,
        // or b false, hides it.
        if (b && !controls.visibleState.visible.value) {
            controls.showTimed()
        } else {
            controls.hideOverlay()
        }
    }

    override fun onPlayerStateChanged(
        playerState: PlayerState2,
        position: Long
    ) {
        val syncPlaySyncPending = SyncPlayState.syncPending.value
        // While a sync is pending, the old position is kept, but the play state is still updated.
        val newPosition = if (syncPlaySyncPending) {
            // Keep the current position while the sync flag is set
            progress.value.position
        } else {
            position
        }
        progress.value = progress.value.copy(
            position = newPosition,
            playState = playerState
        )
        val uiPlayerState = when (playerState) {
            PlayerState2.PLAY -> PlayerConfig.PLAYING
            PlayerState2.PAUSE -> PlayerConfig.PAUSED
            PlayerState2.BUFFERING -> PlayerConfig.BUFFERING
            PlayerState2.FINISHED -> {
                // This replaces the progress copied just above, so a finished player reports
                // position 0 whatever position was passed.
                progress.value = ProgressInfo(0L, 0L)
                PlayerConfig.FINISHED
            }

            else -> PlayerConfig.IDLE
        }

        playState.value = uiPlayerState
    }

    override fun onProgressUpdated(p: ProgressInfo) {
        val syncPlaySyncPending = SyncPlayState.syncPending.value
        // While a sync is pending, all of p is taken except its position, which keeps the current
        // value.
        val newPosition = if (syncPlaySyncPending) {
            // Keep the current position while the sync flag is set
            p.copy(
                position = progress.value.position
            )
        } else {
            p
        }
        progress.value = newPosition
        // The buffered position is refreshed from the controller's metadata on every progress
        // update.
        val meta = playerController.getMetadata()
        bufferedPosition.value = meta
    }

    override fun onSubtitleListChanged(list: List<AudioSubtitleModel>) {
        tracks.subtitleTracks.value = list
    }

    override fun onVideoSizeChanged(size: VideoSize) {
        videoSize.value = size
    }

    override fun onVolumeChanged(v: Float) {
        volume.value = v
    }
}
