package com.dorrilix.player.common

import android.content.Intent
import android.graphics.Point
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.util.TypedValue
import android.view.WindowManager
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSessionService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.AdsLoader
import unnamed.BitmapCache
import unnamed.BitmapCacheBuilder
import unnamed.BitmapCacheWrapper
import unnamed.BitmapLoader
import unnamed.Checks
import unnamed.ClientAppState
import unnamed.ClientLifecycleObserver
import unnamed.ControllerInfo
import unnamed.DisplaySizeBitmapLoader
import unnamed.ExoPlayerImpl
import unnamed.ExoPlayerProvider
import com.google.common.primitives.ImmutableIntArray
import unnamed.MediaLibrarySession
import unnamed.MediaPlaybackEventListenerProvider
import unnamed.MediaSessionBuilder
import unnamed.MediaSessionImpl
import unnamed.PlaybackServiceListener
import unnamed.PlaybackSessionCallback
import unnamed.PlaybackSessionState
import unnamed.PlayerControllerProvider
import unnamed.ProjectionType
import unnamed.SizeLimitedBitmapLoader

@AndroidEntryPoint
class PlaybackService : MediaSessionService(){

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
     * A null intent gets no binding. The library-service action returns d, and the !! throws if it
     * is null.
     */
    override fun onBind(intent: Intent?): IBinder? {
        if (intent == null) {
            return null
        }
        if ("androidx.media3.session.MediaLibraryService" == intent.action) {
            return d!!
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
        // Both checks throw IllegalStateException unless this runs on the main thread with a
        // player bound to the main looper.
        Checks.checkState(Looper.myLooper() == Looper.getMainLooper())
        Checks.checkState((exoPlayer as ExoPlayerImpl).applicationLooper == Looper.getMainLooper())
        loader.player = exoPlayer
        loader.isActive = true

        val mediaSessionBuilder = MediaSessionBuilder(
            this,
            PlaybackSessionState(
                clientAppState,
                exoPlayer,
                clientLifecycleObserver
            ), serviceHelper
        )

        // A builder may be built only once, so it is marked before its fields are read.
        Checks.checkState(!mediaSessionBuilder.isBuilt)
        mediaSessionBuilder.isBuilt = true
        val context = mediaSessionBuilder.context
        var maxBitmapSize = MediaSessionImpl.maxBitmapSize.get() as Int
        val sdkInt = Build.VERSION.SDK_INT
        // Below API 27 the limit is raised to at least 320dp in pixels, so a density of 3.0 gives
        // 960.
        if (sdkInt < 27) {
            maxBitmapSize = Math.max(
                maxBitmapSize,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    320.0f,
                    context.resources.displayMetrics
                ).toInt()
            )
        }
        var bitmapLoader: BitmapLoader? = mediaSessionBuilder.bitmapLoader
        if (bitmapLoader == null) {
            val cacheBuilder = BitmapCacheBuilder(context)
            // The cache allows just under twice the limit: 960 gives 1919.
            cacheBuilder.maxDimension = maxBitmapSize * 2 - 1
            bitmapLoader = BitmapCache(cacheBuilder)
            mediaSessionBuilder.bitmapLoader = bitmapLoader
        }
        // The loaders wrap in this order: the cache or given loader, then the size limit, then the
        // display limit on API 29, with BitmapCacheWrapper outermost.
        var sizedLoader: BitmapLoader = SizeLimitedBitmapLoader(bitmapLoader, maxBitmapSize)
        mediaSessionBuilder.bitmapLoader = sizedLoader
        if (sdkInt == 29) {
            // Bitmap size limits derived from the display, computed once
            val displaySizes = MediaSessionBuilder.displaySizes
            // The result is kept in the shared displaySizes, so the display is read only once per
            // process.
            var sizes = displaySizes.get()
            if (sizes == null) {
                val defaultDisplay = context.getSystemService(WindowManager::class.java)!!.defaultDisplay
                val size = Point()
                defaultDisplay.getSize(size)
                val realSize = Point()
                defaultDisplay.getRealSize(realSize)
                val realHeight = realSize.y
                val realWidth = realSize.x
                // Usable size in the other orientation
                val rotatedSize = Point(realHeight - (realWidth - size.x), realWidth - (realHeight - size.y))
                val values = intArrayOf(
                    Math.max(size.x / 6, size.y / 6),
                    Math.max(rotatedSize.x / 6, rotatedSize.y / 6)
                )
                sizes = ImmutableIntArray.copyOf(values)
                displaySizes.set(sizes)
            }
            sizedLoader = DisplaySizeBitmapLoader(sizedLoader, sizes)
            mediaSessionBuilder.bitmapLoader = sizedLoader
        }
        mediaSessionBuilder.bitmapLoader = BitmapCacheWrapper(sizedLoader)

        mediaLibrarySession = MediaLibrarySession(
            mediaSessionBuilder.context,
            mediaSessionBuilder.id,
            mediaSessionBuilder.player,
            mediaSessionBuilder.customLayout,
            mediaSessionBuilder.mediaButtons,
            mediaSessionBuilder.commandButtons,
            mediaSessionBuilder.callback,
            mediaSessionBuilder.tokenExtras,
            mediaSessionBuilder.sessionExtras,
            mediaSessionBuilder.bitmapLoader,
            mediaSessionBuilder.playIfSuppressed,
            mediaSessionBuilder.periodicPositionUpdates,
            mediaSessionBuilder.flags
        )

        val listener = PlaybackServiceListener(this)
        // Set under the same lock on b that onDestroy uses to clear h.
        synchronized(b) {
            h = listener
        }
    }

    override fun onDestroy() {
        // The listener comes off the ad player before its resources are released, and every entry
        // is released before its map is cleared.
        val loader = adsLoader
        val adsEntries = loader.adsEntries
        val mediaAdsEntries = loader.mediaAdsEntries
        val adsPlayer = loader.adsPlayer
        if (adsPlayer != null) {
            adsPlayer.removeListener(loader.playerListener)
            loader.adsPlayer = null
            loader.releaseResources()
        }
        loader.player = null
        for (entry in mediaAdsEntries.values) {
            entry.release()
        }
        mediaAdsEntries.clear()
        for (entry in adsEntries.values) {
            entry.release()
        }
        adsEntries.clear()

        val provider = exoPlayerProvider
        // Releasing the player and resetting position and projection happen as one step for any
        // code that locks the provider.
        synchronized(provider) {
            provider.player?.release()
            provider.player = null
            provider.positionState.update(null, 0)
            provider.projectionState.set(ProjectionType.FLAT)
        }

        val sessionImpl = mediaLibrarySession.impl
        sessionImpl.checkApplicationThread()
        sessionImpl.playerWrapper.player.release()

        val session = mediaLibrarySession
        // Failures in unregistering or releasing the session are swallowed so the remaining
        // cleanup and super.onDestroy still run.
        try {
            synchronized(MediaLibrarySession.lock) {
                MediaLibrarySession.sessionsById.remove(session.impl.id)
            }
            session.impl.release()
        } catch (e: Exception) {
            // Failures while releasing the session are ignored
        }

        mediaPlaybackEventListenerProvider.listener = null

        playerControllerProvider.controller = null

        synchronized(b) {
            h = null
        }

        // Called last, once every resource above has been released.
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        i()
    }
}
