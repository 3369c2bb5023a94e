/*
 * Wraps the app's Cast manager for Compose screens, re-exposing its state flows and forwarding
 * playback, seek, device and track commands to it. Every use goes through a getter that casts the
 * manager to ChromecastManagerImp, so the manager must be that type or construction already throws
 * ClassCastException. Track selection reads the receiver's current media status, keeps the active
 * track of the other kind, and enqueues one request with the combined id list. TrackResultLogger
 * then reports the outcome. The track methods check that they run on the main thread.
 */
package com.dorrilix.player.chromecast

import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.MediaTrack
import com.dorrilix.player.core.BaseViewModel
import javax.inject.Inject
import unnamed.AnalyticsTracker
import timber.log.Timber
import unnamed.CastEntryPoint
import unnamed.CastMediaClient
import unnamed.ChromecastManager
import unnamed.ChromecastManagerImp
import unnamed.ChromecastMediaTrack
import unnamed.MediaClientRequest
import unnamed.PlayerCommand
import unnamed.ThreadChecks
import unnamed.TrackMenuType
import unnamed.TrackResultLogger

// ViewModel for managing state and interactions related to Google Cast functionality.
// Exposes various StateFlows and methods for use in Compose UI.
class ChromecastViewModel @Inject constructor(
    private val chromeCastManager: ChromecastManager,
    private val analytics: AnalyticsTracker
) : BaseViewModel() {
    private val chromeCastManagerImpl: ChromecastManagerImp
        get() = chromeCastManager as ChromecastManagerImp
    val castingState = chromeCastManagerImpl.castingState
    val playbackState = chromeCastManagerImpl.playbackState
    val sessionState = chromeCastManagerImpl.sessionState
    val connectedDevice = chromeCastManagerImpl.connectedDevice
    val mediaTrack = chromeCastManagerImpl.mediaTrack
    val progress = chromeCastManagerImpl.progress
    val availableDevices = chromeCastManagerImpl.availableDevices

    fun getCurrentMediaContentId(): String? {
        // Null when nothing is loaded on the receiver.
        return chromeCastManagerImpl.mediaController.currentMedia?.contentId
    }

    fun getDetailPageId() : String? {
        val currentMediaInfo = chromeCastManagerImpl.mediaController.currentMedia
        // optString returns an empty string for a missing key; blank values become null, so
        // callers see null rather than "".
        val detailPageId = currentMediaInfo?.customData?.optString("detailPageId")
            ?.takeUnless { it.isBlank() }

        if(detailPageId.isNullOrBlank()){ return null}
        Timber.d("detailPageId: %s", detailPageId)
        return detailPageId
    }

    /**
     * Hands [onInfo] the detail page id of what plays (else its content id), then calls [onDone].
     * With neither id, neither is called.
     */
    fun onInfoClick(onInfo: (String) -> Unit, onDone: () -> Unit) {
        // The detail page id wins. For example, with detailPageId "" and contentId "abc", onInfo
        // gets "abc".
        val contentId = getDetailPageId() ?: getCurrentMediaContentId() ?: return
        onInfo(contentId)
        onDone()
    }

    /** Selects [track] from the subtitle list for [menuType] SUBTITLE, else from the audio list. */
    fun selectTrack(track: ChromecastMediaTrack, menuType: TrackMenuType) {
        // Any menu type other than SUBTITLE is treated as audio.
        if (menuType == TrackMenuType.SUBTITLE) selectSubtitleTrack(track) else selectAudioTrack(track)
    }

    fun selectAudioTrack(selectedAudioChromecastTrack: ChromecastMediaTrack) {

        // With no media client the call does nothing and logs nothing.
        val client = chromeCastManagerImpl.mediaController.connectionManager.mediaClient ?: return

        // get current status
        val currentTracksInfo = client.getMediaStatus()
        if (currentTracksInfo == null) {
            Timber.w("Cannot select audio track: Not connected or no media status.")
            return
        }

        // fetch the active subtitle track id
        val currentActiveTrackIds = currentTracksInfo.mediaInfo?.mediaTracks
            ?.firstOrNull { it.type == MediaTrack.TYPE_TEXT && currentTracksInfo.activeTrackIds?.contains(it.id) == true }
            ?.id

        // copy activeTrackIds and override to add new selection
        val newActiveTrackIds = buildList {
            // The new audio id comes first, followed by the active text track if any. Every other
            // active id is left out. For example, active [1 audio, 7 text], selecting audio 3
            // sends [3, 7].
            add(selectedAudioChromecastTrack.track.id)
            // Preserve current subtitle if one is active
            currentActiveTrackIds?.let { add(it) }
        }.toLongArray() // Convert to LongArray

        // Send the command to the receiver
        ThreadChecks.checkMainThread("Must be called from the main thread.")
        // Without a media session nothing is sent. The error result is used instead, so the logger
        // callback is attached on both paths.
        val result = if (!client.hasMediaSession()) {
            CastMediaClient.createErrorResult()
        } else {
            val request = MediaClientRequest(client, newActiveTrackIds, 3)
            CastMediaClient.enqueue(request)
            request
        }
        result.setResultCallback(TrackResultLogger.AUDIO_TRACKS)
    }

    /**
     * Mirrors selectAudioTrack but keeps the active audio track and replaces the text track.
     */
    fun selectSubtitleTrack(selectedTextChromecastTrack: ChromecastMediaTrack) {
        val client = chromeCastManagerImpl.mediaController.connectionManager.mediaClient ?: return

        // -1 means no subtitle track is selected
        val targetId = selectedTextChromecastTrack.track.id

        // Get current Cast status
        val currentTracksInfo = client.getMediaStatus()
        if (currentTracksInfo == null) {
            Timber.w("Cannot select subtitle track: Not connected or no media status.")
            return
        }

        // fetches the active audio track id
        val currentActiveAudioTrackId = currentTracksInfo.mediaInfo?.mediaTracks
            ?.firstOrNull { it.type == MediaTrack.TYPE_AUDIO && currentTracksInfo.activeTrackIds?.contains(it.id) == true }
            ?.id

        // copy activeTrackIds and override to add new selection
        val newActiveTrackIds = buildList {
            currentActiveAudioTrackId?.let{ add(it) }

            // Selecting -1 drops every text id. For example, active [1 audio, 7 text] becomes [1],
            // turning subtitles off.
            if (targetId != -1L)
                add(targetId)
        }.toLongArray() // Convert to LongArray

        // Send the command to the receiver
        ThreadChecks.checkMainThread("Must be called from the main thread.")
        val result = if (!client.hasMediaSession()) {
            CastMediaClient.createErrorResult()
        } else {
            val request = MediaClientRequest(client, newActiveTrackIds, 3)
            CastMediaClient.enqueue(request)
            request
        }
        result.setResultCallback(TrackResultLogger.SUBTITLE_TRACKS)

        }

    fun stop() {
        chromeCastManagerImpl.playbackController.stop()
    }

    fun toggleGeekMode(){
        // Sends the TOGGLE_NERD_MODE command through the custom message channel, with no payload.
        chromeCastManagerImpl.messenger.sendCustomMessage(PlayerCommand.TOGGLE_NERD_MODE, null)
    }

    fun play() {
        // With no media client this is a no-op; pause and playPause behave the same way.
        val currentMediaStatus = chromeCastManagerImpl.playbackController.connectionManager.mediaClient
        currentMediaStatus?.play()
    }

    fun pause() {
        val currentMediaStatus = chromeCastManagerImpl.playbackController.connectionManager.mediaClient
        currentMediaStatus?.pause()
    }

    fun playPause() {
        val connectionManager = chromeCastManagerImpl.playbackController.connectionManager
        val currentMediaStatus = connectionManager.mediaClient
        // Any state other than playing, including paused or buffering, results in play.
        if (currentMediaStatus != null && currentMediaStatus.isPlaying()) {
            connectionManager.mediaClient?.pause()
        } else
            connectionManager.mediaClient?.play()
    }

    fun seekTo(milliSeconds: Long) {
        chromeCastManagerImpl.playbackController.seekTo(milliSeconds)
    }

    fun seekForward(milliSecondsForward: Long) {
        chromeCastManagerImpl.playbackController.seekBy(milliSecondsForward)
    }

    fun seekBackward(milliSecondsBackward: Long) {
        // The offset is negated, so seekBackward(10000) becomes seekBy(-10000).
        chromeCastManagerImpl.playbackController.seekBy(-milliSecondsBackward)
    }

    fun connectToDevice(routeInfo: MediaRouter.RouteInfo) {
        // The analytics event is recorded before selection, so it is logged even if connecting
        // later fails.
        analytics.trackEvent(CastEntryPoint.DEVICE_LIST, "chromecast")
        chromeCastManager.selectDevice(routeInfo)
    }

    fun disconnectFromDevice() {
        val connectionManager = chromeCastManagerImpl.connectionManager
        Timber.d("Attempting to end current session.")
        // Passing false to endCurrentSession ends the session without asking the receiver to stop
        // casting. Nothing happens when castContext is null.
        connectionManager.castContext?.endCurrentSession(false)
    }

    /**
     * False when there is no session.
     */
    val isConnected: Boolean
        get() = chromeCastManagerImpl.connectionManager.session?.isConnected() == true
}
