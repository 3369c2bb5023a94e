/*
 * Combines a WebView page and a native video player in one FrameLayout, with the player placed in
 * a separate container view. Each constructor inflates the layout and configures the WebView. The
 * hosting activity adds a JavaScript interface and then loads the page. play builds a
 * VideoPlayerView, hands it that interface and the activity as its event listener, then attaches
 * it and requests audio focus. The track, seek and notify methods forward to the current player
 * and do nothing when there is none. releaseLater hands teardown to the UI queue. Audio focus
 * changes pause or resume playback, or tear the player down and ask the page to exit.
 */
package com.syrabex.createtv.custom

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import com.syrabex.createtv.CreateApp
import com.syrabex.createtv.javascript.AndroidInterfaces
import com.google.gson.Gson
import com.google.android.exoplayer2.ExoPlayer
import laola1.wrc.R
import r5.AppWebViewClient
import t5.WebSettingsConfigurator
import w5.VideoPlayerView
import playback.MediaSource
import playback.PlayerSettings
import androidx.webkit.WebViewAssetLoader
import listeners.PlayerEventListener

class CustomWebView : FrameLayout, AudioManager.OnAudioFocusChangeListener {
    private var webView: WebView? = null
    /**
     * Replaced on each play and cleared only by the block that releaseLater posts, so it can
     * briefly point at a new player while an old one is still being released.
     */
    private var player: VideoPlayerView? = null
    private var playerView: FrameLayout? = null
    /**
     * Kept so that every player built later receives it, and so a permanent audio focus loss can
     * call exitApplication.
     */
    private var javascriptInterface: AndroidInterfaces? = null
    private var loaderView: CustomSplashView? = null
    private var audioFocusRequest: AudioFocusRequest? = null
    private var audioManager: AudioManager? = null

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        inflateLayout()
    }

    /**
     * All three constructors route through here, so the WebView is configured exactly once per
     * instance.
     */
    private fun inflateLayout() {
        inflate(context, R.layout.custom_web_view, this)
        setupWebView()
    }

    private fun setupWebView() {
        webView = findViewById(R.id.webview)
        val assetLoader = WebViewAssetLoader.Builder()
            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
            .build()

        webView?.let {
            it.webViewClient = AppWebViewClient()
            it.setInitialScale(1)
        }
        WebSettingsConfigurator.configure(webView?.settings)
        setupPlayerView()
        // Both this container and the WebView are made transparent, so no background colour is
        // painted over whatever lies behind the page.
        setBackgroundColor(Color.TRANSPARENT)
        webView?.setBackgroundColor(Color.TRANSPARENT)
        webView?.setLayerType(LAYER_TYPE_HARDWARE, null)
        // Passing true also clears disk-cached files, so each new view starts without cached
        // resources.
        webView?.clearCache(true)

    }

    private fun setupPlayerView() {
        playerView = findViewById(R.id.player_view)
    }

    /**
     * WebView exposes an added object to pages from the next load on, so call this before loadUrl.
     * It must also come before play for the player to receive the interface.
     */
    fun addJavascriptInterface(androidInterfaces: AndroidInterfaces, interfaceName: String) {
        javascriptInterface = androidInterfaces
        webView?.addJavascriptInterface(androidInterfaces, interfaceName)
    }

    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    fun setLoaderView(progressView: CustomSplashView) {
        loaderView = progressView
    }

    fun showLoader() {
        loaderView?.setLoading(true)
    }

    fun hideLoader() {
        loaderView?.setLoading(false)
    }

    /**
     * Returns null, not false, when the layout has no WebView.
     */
    fun canGoBack(): Boolean? {
        return webView?.canGoBack()
    }

    fun evaluateJs(evaluateJs: String) {
        webView?.evaluateJavascript(evaluateJs, null)
    }

    /**
     * The activity must implement PlayerEventListener, or the cast below throws. Any previous
     * player is only scheduled for release. It stays attached until the posted block runs, and
     * that block removes only the old player while leaving the new one in place.
     */
    fun play(activity: Activity, mediaObj: MediaSource, playerConfig: String, playerMode: PlayerSettings.ScreenMode, playerSize:PlayerSettings) {
        if (player != null) {
            releaseLater()
        }
        player = VideoPlayerView(activity, this, playerMode)
            .withConfig(playerConfig)
        player?.setMediaObj(mediaObj)
        javascriptInterface?.let {
            player?.setJavascriptInterface(it)
        }
        player?.setPlayerEvents(activity as PlayerEventListener)
        // Only portrait mode resizes the container. Other modes keep its existing layout params.
        if(playerMode == PlayerSettings.ScreenMode.PORTRAIT){
            val params = playerView?.layoutParams
            val metrics = this.resources.displayMetrics

            // COMPLEX_UNIT_PX returns the value unchanged, so a height of 360 stays 360 pixels and
            // toInt just drops any fraction.
            val heightDimension = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                playerSize.height.toFloat(),
                metrics
            )
            val widthDimension = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                playerSize.width.toFloat(),
                metrics
            )
            val height = heightDimension.toInt()
            val width = widthDimension.toInt()
            params?.width = width
            params?.height = height
            // Reassigning the params, rather than only mutating them, makes the container lay out
            // again at the new size.
            playerView?.layoutParams = params
        }
        player?.preparePlayer()
        playerView?.addView(player)
        // Focus is requested on every play, even if it is already held.
        requestAudioFocus()

    }

    fun getAudioTrackInfo() : String{
        val audioTracks = player?.audioTrackInfo
        // With no player, Gson serializes null and returns the string "null".
        val data: String = Gson().toJson(audioTracks)
        return data
    }


    fun getVideoTrackInfo() : String{
        val videoTracks = player?.videoTrackInfo
        val data: String = Gson().toJson(videoTracks)
        return data
    }

    fun getCurrentAudioTrack() : String{
        val audioTrack = player?.currentAudioTrack

        // Serializes the same track a second time just for the error-level log line.
        Log.e("audioTrackData", Gson().toJson(audioTrack).toString())

        val data: String =  Gson().toJson(audioTrack)
        return data
    }

    fun getCurrentVideoTrack() : String{
        val videoTrack = player?.currentVideoTrack
        val data: String = Gson().toJson(videoTrack)
        return data
    }

    /**
     * The id is passed through unchanged. Nothing happens without a player.
     */
    fun setAudioTrack(audioTrackId: String) {
        player?.setAudioTrack(audioTrackId)
    }

    fun setVideoTrack(videoTrackId: String) {
        player?.setVideoTrack(videoTrackId)
    }

    fun notifyPlay() {
        player?.notifyPlay()
    }

    fun notifyPause() {
        player?.notifyPause()
    }

    fun notifyBuffering() {
        player?.notifyBuffering()
    }

    fun notifyReady() {
        player?.notifyReady()
    }

    /**
     * Only makes the container visible. releaseLater hides it again once the current player is
     * torn down.
     */
    fun showPlayerView() {
        playerView?.let {
            it.visibility = View.VISIBLE
        }

    }
    fun seekTo(position: Long) {
        player?.let { it.seekTo(position) }
    }

    fun seekToLiveEdge() {
        player?.seekToLiveEdge()
    }

    /**
     * Teardown runs through the view's message queue on the UI thread, so player becomes null only
     * when the posted block executes. It tears down the player of the time of the call: one that
     * play builds meanwhile stays.
     */
    fun releaseLater() {
        val released = player
        this.post {
            released?.release()
            released?.let { playerView?.removeView(it) }
            if (player === released) {
                abandonAudioFocus()
                playerView?.visibility = View.GONE
                playerView?.removeAllViews()
                player = null
            }
        }
    }

    /**
     * This is the ExoPlayer inside the wrapper, not the wrapper view itself.
     */
    fun getPlayer(): ExoPlayer? {
        return player?.player
    }

    fun getPlayerDuration() : Long? {
        return player?.duration
    }

    private fun requestAudioFocus() {
        val context: Context? = CreateApp.getInstance()
        // The audio manager comes from the application instance, not this view's context, and is
        // fetched once and then reused.
        if(audioManager == null) {
            audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later, a fresh request is built on each call and stored, so
            // abandonAudioFocus releases the same request. Older versions register this listener
            // directly for STREAM_MUSIC.
            audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(this)
                .setFocusGain(AudioManager.AUDIOFOCUS_GAIN)
                .build()

            audioFocusRequest?.let { focusRequest ->
                audioManager?.requestAudioFocus(focusRequest)
            }
        }
        else{
            audioManager?.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN)
        }
    }

    private fun abandonAudioFocus() {
        // Does nothing if focus was never requested, because audioManager is still null then.
        audioManager?.let {audioManager ->
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioFocusRequest?.let {
                    audioManager.abandonAudioFocusRequest(it)
                }
            }
            else{
                audioManager.abandonAudioFocus(this)
            }
        }
    }

    override fun onAudioFocusChange(focusStatus: Int) {
        Log.e("AudioManager", "false")
        when (focusStatus) {
            // A duckable loss pauses playback instead of lowering the volume, the same as any
            // other transient loss.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                Log.e("AudioManager", "onAudioFocusChange : AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK")
                player?.pausePlayback()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                Log.e("AudioManager", "onAudioFocusChange : AUDIOFOCUS_LOSS_TRANSIENT")
                player?.pausePlayback()
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                Log.e("AudioManager", "onAudioFocusChange : AUDIOFOCUS_GAIN")
                player?.resumePlayback()
            }
            // On permanent loss the player is torn down and the page is asked to exit, but only
            // when the player is playing. Otherwise nothing happens.
            AudioManager.AUDIOFOCUS_LOSS -> {
                Log.e("AudioManager", "onAudioFocusChange : AUDIOFOCUS_LOSS")
                if(player?.player?.isPlaying == true) {
                    releaseLater()
                    // Focus is abandoned right away here. The posted release block abandons it
                    // again if the player is unchanged when it runs.
                    abandonAudioFocus()
                    javascriptInterface?.exitApplication()
                }
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Skips View's implementation and never calls onOverScrolled, so this container does not
     * scroll or over-scroll through this path. The WebView inside keeps its own behaviour.
     */
    public override fun overScrollBy(deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int,
        scrollRangeX: Int, scrollRangeY: Int, maxOverScrollX: Int, maxOverScrollY: Int,
        isTouchEvent: Boolean): Boolean {
        return false
    }

    companion object {
        /**
         * Scripts for evaluateJs. The constants that end at a bare function name have no
         * parentheses, so a caller must append an argument list before evaluating them.
         */
        const val TRIGGER_BACK_EVENT_JS = "javascript:triggerBackEvent();"
        const val EXO_PLAYER_READY_JS = "javascript:_androidExoPlayerReady();"
        const val EXO_PLAYER_PLAY_JS = "javascript:_androidExoPlayerPlay();"
        const val EXO_PLAYER_PAUSE_JS = "javascript:_androidExoPlayerPause();"
        const val EXO_PLAYER_BUFFERING_JS = "javascript:_androidExoPlayerBuffering();"
        const val EXO_PLAYER_ENDED_JS = "javascript:_androidExoPlayerEnded();"
        const val EXO_PLAYER_PLAYBACK_ERROR_JS =
            "javascript:_androidExoPlayerPlaybackError"
        const val EXO_PLAYER_TIME_UPDATE_JS = "javascript:_androidExoPlayerTimeUpdate"
        const val SET_ALLOW_ANIMATIONS_JS = "javascript:setAllowAnimations"
        const val BACK_PRESS_ENABLE_JS = "javascript:_androidBackPressEnable()"
    }
}
