package com.dorrilix.player.common

import android.content.Intent
import android.os.IBinder
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader as AdsLoader
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession.ControllerInfo
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.ClientAppState
import unnamed.ClientLifecycleObserver
import unnamed.ExoPlayerProvider
import unnamed.MediaPlaybackEventListenerProvider
import unnamed.PlaybackServiceListener
import unnamed.PlaybackSessionCallback
import unnamed.PlaybackSessionState
import unnamed.PlayerControllerProvider
import unnamed.ProjectionType

@AndroidEntryPoint
class PlaybackService : Hilt_PlaybackService(){

    val serviceHelper = PlaybackSessionCallback(this)

    /**
     * Throws if asked for a session before onCreate has assigned mediaLibrarySession.
     */
    override fun onGetSession(controllerInfo: ControllerInfo): MediaLibrarySession = mediaLibrarySession

    lateinit var mediaLibrarySession: MediaLibrarySession

    @Inject
    lateinit var exoPlayerProvider: ExoPlayerProvider

    @Inject
    lateinit var playerControllerProvider: PlayerControllerProvider

    @Inject
    lateinit var adsLoader: AdsLoader

    @Inject
    lateinit var clientLifecycleObserver: ClientLifecycleObserver

    @Inject
    lateinit var mediaPlaybackEventListenerProvider: MediaPlaybackEventListenerProvider

    @Inject
    lateinit var clientAppState: ClientAppState

    /**
     * A null intent gets no binding. The library-service action returns the library service's
     * binder.
     */
    override fun onBind(intent: Intent): IBinder? {
        if (intent == null) {
            return null
        }
        if ("androidx.media3.session.MediaLibraryService" == intent.action) {
            return super.onBind(intent)
        }
        return super.onBind(intent)
    }

    override fun onCreate() {
        // Hilt injects the lateinit fields in super.onCreate(), so none of them can be read before
        // this call.
        super.onCreate()

        val exoPlayer: ExoPlayer = exoPlayerProvider.execute()

        // The ads loader only accepts a player on the main thread
        val loader = adsLoader
        // Throws IllegalStateException unless this runs on the main thread with a player bound to
        // the main looper.
        loader.setPlayer(exoPlayer)

        val mediaSessionBuilder = MediaLibrarySession.Builder(
            this,
            PlaybackSessionState(
                clientAppState,
                exoPlayer,
                clientLifecycleObserver
            ), serviceHelper
        )

        // A builder may be built only once.
        mediaLibrarySession = mediaSessionBuilder.build()

        val listener = PlaybackServiceListener(this)
        setListener(listener)
    }

    override fun onDestroy() {
        // The listener comes off the ad player before its resources are released.
        val loader = adsLoader
        loader.release()

        val provider = exoPlayerProvider
        // Releasing the player and resetting position and projection happen as one step for any
        // code that locks the provider.
        synchronized(provider) {
            provider.player?.release()
            provider.player = null
            provider.positionState.update(null, 0)
            provider.projectionState.set(ProjectionType.FLAT)
        }

        mediaLibrarySession.player.release()

        val session = mediaLibrarySession
        // Failures in unregistering or releasing the session are swallowed so the remaining
        // cleanup and super.onDestroy still run.
        try {
            session.release()
        } catch (e: Exception) {
            // Failures while releasing the session are ignored
        }

        mediaPlaybackEventListenerProvider.listener = null

        playerControllerProvider.controller = null

        clearListener()

        // Called last, once every resource above has been released.
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        pauseAllPlayersAndStopSelf()
    }
}
