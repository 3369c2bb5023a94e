/*
 * Finds cast devices through MediaRouter discovery, follows the Cast session lifecycle through a
 * SessionManagerListener, and mirrors the receiver's state into flows. The cast context is
 * resolved once at construction, and when it is absent the router, the selector and all listeners
 * stay unused. Session callbacks go through connected() and disconnected(), which attach and
 * detach the progress and status listeners on the session's media client. Those listeners feed
 * progress, playbackState and mediaTrack. init() must come before loadMedia for the payload to
 * ride along as custom data.
 */
package unnamed

import android.content.Context
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import com.dorrilix.player.R
import com.dorrilix.player.chromecast.resolveContentType
import com.dorrilix.player.chromecast.toPlaybackItem
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.json.JSONObject
import timber.log.Timber

typealias CastDevice = CastDevice2
typealias ChromecastManagerImp = ChromecastManagerImpl

/** What the cast device does with its media ([media]: null while nothing is loaded). */
sealed class CastPlaybackState(val media: PlaybackItem?) {
    val isBuffering: Boolean get() = this is CastPlaybackBuffering
}

/** Nothing plays on a cast device. */
object InactivePlaybackState : CastPlaybackState(null)

/**
 * updateStatus uses this for both the receiver's buffering and loading states, so isBuffering is
 * also true while media loads.
 */
class CastPlaybackBuffering(media: PlaybackItem?) : CastPlaybackState(media)

class CastPlaybackPlaying(media: PlaybackItem?) : CastPlaybackState(media)

class CastPlaybackPaused(media: PlaybackItem?) : CastPlaybackState(media)

/** The media loaded on the cast device of [connectionManager]'s session. */
class CastMediaController(val connectionManager: CastConnectionManager) {
    /**
     * This is null when there is no media client, that is, no connected session.
     */
    val currentMedia: MediaInfo?
        get() = connectionManager.mediaClient?.mediaInfo
}

/** Stops and seeks the media on the cast device of [connectionManager]'s session. */
class CastPlaybackController(val connectionManager: CastConnectionManager) {
    /**
     * Without a media client this does nothing.
     */
    fun stop() {
        connectionManager.mediaClient?.stop()
    }

    fun seekTo(positionMs: Long) {
        connectionManager.mediaClient?.seek(MediaSeekOptions.Builder().setPosition(positionMs).build())
    }

    fun seekBy(offsetMs: Long) {
        // A relative seek from the receiver's estimated position: at 60000 ms with an offset of
        // -10000 it seeks to 50000 ms. The result is not clamped.
        val client = connectionManager.mediaClient ?: return
        seekTo(client.approximateStreamPosition + offsetMs)
    }
}

/** Where the cast connection is. */
enum class CastConnectionState {
    /**
     * NONE is only the starting value. After a session fails, ends or is suspended the state
     * becomes DISCONNECTED and never returns to NONE.
     */
    NONE,
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
}

/** What the receiver app is told when casting starts: consent, entitlements and territory. */
data class InitPayload(
    val consentGiven: Int,
    val entitlementsList: String?,
    val cookie: String,
    val territory: String?,
    val countryCode: String?,
    val language: String,
    val trackerEnabled: Boolean,
)

/** Casting ended while an item played: the local player takes it over at [progressMs]. */
data class PlaybackTransfer(val id: String, val progressMs: Long?)

/** Chromecast: the cast devices around, the connection to one, and what plays on it. */
interface ChromecastManager {
    val devices: StateFlow<List<CastDevice>>
    val connectionState: StateFlow<CastConnectionState>
    val castingState: StateFlow<CastConnectionState>
    val connectedDevice: StateFlow<CastDevice?>
    val progress: StateFlow<ProgressInfo>
    val sessionHolder: StateFlow<ChromecastModel?>
    /**
     * This carries the media id and position to hand back to the local player when a session ends.
     */
    val remoteToLocalTransferRequest: Flow<PlaybackTransfer>

    fun init(payload: InitPayload)

    fun selectDevice(route: MediaRouter.RouteInfo)

    fun loadMedia(media: ChromecastModel, position: Long?)
}

/**
 * Chromecast on the Cast framework. Without Google Play services (or with Chromecast off for
 * this device) there is no cast context: no device is found and nothing connects.
 */
class ChromecastManagerImpl(
    private val context: Context,
    private val scope: CoroutineScope,
    private val chromecastEnabled: Boolean,
) : ChromecastManager {
    /**
     * Any failure of getSharedInstance is logged and leaves this null, which also makes
     * mediaRouter and selector null and turns off discovery and session listening.
     */
    private val castContext: CastContext? = if (chromecastEnabled) {
        runCatching { CastContext.getSharedInstance(context) }
            .onFailure { Timber.w(it, "Cast is not available") }
            .getOrNull()
    } else {
        null
    }
    private val mediaRouter: MediaRouter? = castContext?.let { MediaRouter.getInstance(context) }
    /**
     * The selector matches only routes able to run the receiver application id from the cast
     * options.
     */
    private val selector: MediaRouteSelector? = castContext?.let {
        MediaRouteSelector.Builder()
            .addControlCategory(CastMediaControlIntent.categoryForCast(it.castOptions.receiverApplicationId))
            .build()
    }
    /**
     * This is set by init() and read by loadMedia. While it is null, loads carry no custom data.
     */
    private var initPayload: InitPayload? = null
    /**
     * Set in connected() and cleared in disconnected(). Both loadMedia and updateStatus reach the
     * session through it.
     */
    private var castSession: CastSession? = null

    /** The cast session holder; the media, playback and message channels go through its session. */
    val connectionManager = CastConnectionManager(context, chromecastEnabled)
    val mediaController = CastMediaController(connectionManager)
    val playbackController = CastPlaybackController(connectionManager)
    /**
     * This is registered as the receiver of custom-namespace messages in connected().
     */
    val messenger = CustomMessageManager(context, connectionManager)
    val sessionState: StateFlow<ChromecastCustomSessionState> = messenger.stateFlow
    /**
     * Rewritten by each updateStatus and reset to inactive by disconnected().
     */
    val playbackState = MutableStateFlow<CastPlaybackState>(InactivePlaybackState)
    /**
     * Holds the current media's audio and text tracks, rebuilt on every status update.
     */
    val mediaTrack = MutableStateFlow(MediaTracksHolder(emptyList<ChromecastMediaTrack>(), emptyList<ChromecastMediaTrack>()))

    override val devices = MutableStateFlow<List<CastDevice>>(emptyList())
    override val connectionState = MutableStateFlow(CastConnectionState.NONE)
    /**
     * This is the same flow object as connectionState, exposed under a second name.
     */
    override val castingState: StateFlow<CastConnectionState> = connectionState
    override val connectedDevice = MutableStateFlow<CastDevice?>(null)
    /**
     * InitialVideoProgress doubles as the "no progress yet" marker that onSessionEnding checks.
     */
    override val progress = MutableStateFlow(InitialVideoProgress)
    override val sessionHolder = MutableStateFlow<ChromecastModel?>(null)
    /**
     * The one extra buffer slot lets tryEmit succeed without suspending while a collector is busy.
     * With no collector present the transfer is dropped, since nothing is replayed.
     */
    override val remoteToLocalTransferRequest = MutableSharedFlow<PlaybackTransfer>(extraBufferCapacity = 1)
    val availableDevices: StateFlow<List<CastDevice>> = devices

    /** True while connected to a cast device. */
    val castState: StateFlow<Boolean> = connectionState
        .map { it == CastConnectionState.CONNECTED }
        .stateIn(scope, SharingStarted.Eagerly, false)

    /**
     * Any route that is added, removed or changed triggers a rebuild of the whole device list.
     */
    private val routerCallback = object : MediaRouter.Callback() {
        override fun onRouteAdded(router: MediaRouter, route: MediaRouter.RouteInfo) = updateDevices()

        override fun onRouteRemoved(router: MediaRouter, route: MediaRouter.RouteInfo) = updateDevices()

        override fun onRouteChanged(router: MediaRouter, route: MediaRouter.RouteInfo) = updateDevices()
    }

    /**
     * This is registered in connected() at PROGRESS_INTERVAL_MS. Each tick replaces progress with
     * the receiver's position and duration.
     */
    private val progressListener = RemoteMediaClient.ProgressListener { position, duration ->
        progress.value = ProgressInfo(position, duration)
    }

    private val statusCallback = object : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            updateStatus()
        }
    }

    private val sessionListener = object : SessionManagerListener<CastSession> {
        override fun onSessionStarting(session: CastSession) {
            // A new session starts with no item and no progress of its own.
            sessionHolder.value = null
            progress.value = InitialVideoProgress
            connectionState.value = CastConnectionState.CONNECTING
        }

        // Starting and resuming a session both end in connected().
        override fun onSessionStarted(session: CastSession, sessionId: String) = connected(session)

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = connected(session)

        // Failed starts, failed resumes, ends and suspensions all go through disconnected(), so a
        // suspended session looks the same as an ended one.
        override fun onSessionStartFailed(session: CastSession, error: Int) = disconnected()

        override fun onSessionResumeFailed(session: CastSession, error: Int) = disconnected()

        override fun onSessionEnded(session: CastSession, error: Int) = disconnected()

        override fun onSessionSuspended(session: CastSession, reason: Int) = disconnected()

        // This emits only if loadMedia set sessionHolder. A progress still equal to
        // InitialVideoProgress is sent as a null position; for example, a session ending before
        // its first progress tick hands back the id with progressMs null.
        override fun onSessionEnding(session: CastSession) {
            // The item that played on the device continues locally.
            sessionHolder.value?.let { media ->
                remoteToLocalTransferRequest.tryEmit(PlaybackTransfer(media.id, progress.value.takeIf { it != InitialVideoProgress }?.position))
            }
        }

        override fun onSessionResuming(session: CastSession, sessionId: String) {
            connectionState.value = CastConnectionState.CONNECTING
        }
    }

    /**
     * Discovery runs only with a cast context. The discovery flag asks the router to scan
     * actively, and updateDevices seeds the list with routes that are already known.
     */
    init {
        val router = mediaRouter
        val routeSelector = selector
        if (router != null && routeSelector != null) {
            router.addCallback(routeSelector, routerCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY)
            updateDevices()
        }
        // The listener is registered once, for the life of this object.
        castContext?.sessionManager?.addSessionManagerListener(sessionListener, CastSession::class.java)
    }

    /**
     * This only stores the payload, which is sent with the next loadMedia.
     */
    override fun init(payload: InitPayload) {
        initPayload = payload
    }

    override fun selectDevice(route: MediaRouter.RouteInfo) {
        // CONNECTING and the chosen device are published before the router selects the route, and
        // the session listener then moves the state on.
        connectionState.value = CastConnectionState.CONNECTING
        connectedDevice.value = CastDevice2(route)
        mediaRouter?.selectRoute(route)
    }

    override fun loadMedia(media: ChromecastModel, position: Long?) {
        // Without a connected session's media client the call returns without loading anything.
        val client = castSession?.remoteMediaClient ?: return
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
            putString(MediaMetadata.KEY_TITLE, media.title)
            media.subTitle?.let { putString(MediaMetadata.KEY_SUBTITLE, it) }
        }
        val info = MediaInfo.Builder(media.id)
            .setMetadata(metadata)
            .setStreamDuration(media.duration)
            .build()
        // An explicit position takes precedence over the media's own currentPosition.
        val request = MediaLoadRequestData.Builder()
            .setMediaInfo(info)
            .setCurrentTime(position ?: media.currentPosition)
            .setCustomData(initPayload?.let { payloadJson(it) })
            .build()
        // The media is recorded before load is called, so onSessionEnding hands it back whatever
        // the load's outcome.
        sessionHolder.value = media
        client.load(request)
    }

    private fun connected(session: CastSession) {
        // The session is stored first so that the updateStatus call below can read it. CONNECTED
        // is published last, once the listeners and the message callback are in place.
        castSession = session
        session.remoteMediaClient?.addProgressListener(progressListener, PROGRESS_INTERVAL_MS)
        session.remoteMediaClient?.registerCallback(statusCallback)
        // A failure to register the custom-namespace callback is logged, and the connection still
        // goes ahead.
        runCatching { session.setMessageReceivedCallbacks(context.getString(R.string.chromecast_custom_namespace), messenger) }
            .onFailure { Timber.w(it, "Cast messages are not received") }
        updateStatus()
        connectionState.value = CastConnectionState.CONNECTED
    }

    private fun disconnected() {
        // Listeners are detached from the old client before the session is dropped. sessionHolder
        // and progress are left as they are until the next onSessionStarting clears them.
        castSession?.remoteMediaClient?.removeProgressListener(progressListener)
        castSession?.remoteMediaClient?.unregisterCallback(statusCallback)
        playbackState.value = InactivePlaybackState
        castSession = null
        connectedDevice.value = null
        connectionState.value = CastConnectionState.DISCONNECTED
    }

    /** The receiver's player state and its audio and caption tracks (selected: active there). */
    private fun updateStatus() {
        val client = castSession?.remoteMediaClient
        val status = client?.mediaStatus
        val media = status?.mediaInfo
        // What plays, with the stream type the session reports (the conversion leaves it NONE).
        val item = client?.let { media?.toPlaybackItem()?.copy(streamType = it.resolveContentType()) }
        // Any other player state, such as idle, or a missing status gives InactivePlaybackState.
        playbackState.value = when (status?.playerState) {
            MediaStatus.PLAYER_STATE_PLAYING -> CastPlaybackPlaying(item)
            MediaStatus.PLAYER_STATE_PAUSED -> CastPlaybackPaused(item)
            MediaStatus.PLAYER_STATE_BUFFERING, MediaStatus.PLAYER_STATE_LOADING -> CastPlaybackBuffering(item)
            else -> InactivePlaybackState
        }
        // With no status, no id counts as active, so every track is reported as not selected.
        val active = status?.activeTrackIds ?: LongArray(0)
        // For example, active ids [2] with tracks 1 (audio), 2 (audio) and 3 (text) give audio [1
        // off, 2 on] and text [3 off].
        val tracks = media?.mediaTracks.orEmpty().map { ChromecastMediaTrack(it, it.id in active) }
        // Tracks of any other type go into neither list.
        mediaTrack.value = MediaTracksHolder(
            tracks.filter { it.track.type == MediaTrack.TYPE_AUDIO },
            tracks.filter { it.track.type == MediaTrack.TYPE_TEXT },
        )
    }

    private fun updateDevices() {
        val router = mediaRouter ?: return
        val routeSelector = selector ?: return
        // The device's default route and routes that do not match the cast selector are left out.
        devices.value = router.routes.filter { !it.isDefault && it.matchesSelector(routeSelector) }.map(::CastDevice2)
    }

    /**
     * JSONObject.put with a null value removes the key, so a null territory, countryCode or
     * entitlementsList is left out of the payload.
     */
    private fun payloadJson(payload: InitPayload): JSONObject = JSONObject()
        .put("consentGiven", payload.consentGiven)
        .put("entitlementsList", payload.entitlementsList)
        .put("cookie", payload.cookie)
        .put("territory", payload.territory)
        .put("countryCode", payload.countryCode)
        .put("language", payload.language)
        .put("trackerEnabled", payload.trackerEnabled)

    private companion object {
        // This is how often, in milliseconds, the receiver's position reaches progressListener.
        const val PROGRESS_INTERVAL_MS = 1000L
    }
}
