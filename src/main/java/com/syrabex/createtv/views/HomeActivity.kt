/*
 * Hosts the web-based TV interface. onCreate inflates the layout, starts a background root check,
 * shows the splash, registers back handling and attaches an AndroidInterfaces bridge before
 * loading the page. The page then drives the activity through the JavascriptCallbacks methods,
 * while the PlayerEventListener callbacks keep the overlay flag current. Three flags shared by
 * these paths, splashVisible, playerOverlayVisible and playerReady, decide several things: whether
 * back presses reach the page, whether the loader may be toggled, whether key repeats are
 * throttled, and whether pause and resume are forwarded to the player. Memory callbacks tell the
 * page when to turn animations on or off.
 */
package com.syrabex.createtv.views

import android.annotation.SuppressLint
import android.content.ComponentCallbacks2
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import com.syrabex.createtv.CreateApp
import com.syrabex.createtv.custom.CustomWebView
import com.syrabex.createtv.databinding.ActivityHomeBinding
import com.syrabex.createtv.javascript.AndroidInterfaces
import com.google.gson.Gson

import listeners.PlayerEventListener

import com.scottyab.rootbeer.RootBeer

import com.google.android.exoplayer2.ExoPlayer

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.launch

import laola1.wrc.R

import callbacks.JavascriptCallbacks

import models.MediaItem

import playback.MediaSource
import playback.PlayerSettings

class HomeActivity : BaseActivity(), JavascriptCallbacks, PlayerEventListener {
    private lateinit var homeBinding: ActivityHomeBinding
    private lateinit var androidInterfaces: AndroidInterfaces
    /**
     * Set by onPlayerStarted and cleared by onPlayerHidden and onPause; while it is true, key
     * events skip throttling.
     */
    private var playerOverlayVisible = false
    private var splashVisible = true
    private var playerReady = false
    private var allowAnimations = true
    /**
     * keyPressed marks that an ACTION_DOWN has been seen since the last other action, and
     * keyRepeatAllowed opens the window for the next repeated down event.
     */
    private var keyPressed = false
    private var keyRepeatAllowed = true

    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // While the splash is shown, the enabled callback still consumes the back press, so
            // the activity neither finishes nor notifies the page.
            if (!splashVisible) {
                homeBinding.webView.evaluateJs("javascript:triggerBackEvent();")
            }
        }
    }

    override fun onLowMemory() {
        allowAnimations = false
        homeBinding.webView.evaluateJs("javascript:setAllowAnimations($allowAnimations)")
        super.onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        if (!splashVisible) {
            // Levels other than these three leave the animation setting unchanged.
            when (level) {
                ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE -> {
                    allowAnimations = true
                    homeBinding.webView.evaluateJs("javascript:setAllowAnimations($allowAnimations)")
                }

                ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW,
                ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL,
                 -> {
                    allowAnimations = false
                    homeBinding.webView.evaluateJs("javascript:setAllowAnimations($allowAnimations)")
                }
            }
        }
        super.onTrimMemory(level)
    }

    val player: ExoPlayer?
        get() = homeBinding.webView.getPlayer()

    private fun checkForAppIntegrity() {
        // The checks run on the IO dispatcher to keep them off the main thread, so the flag is set
        // some time after onCreate has returned.
        lifecycleScope.launch(Dispatchers.IO) {
            // Flag the app when any root indicator is found on the device
            val rootBeer = RootBeer(this@HomeActivity)
            if (
                rootBeer.checkForBinary("su") ||
                rootBeer.detectRootManagementApps() ||
                rootBeer.detectPotentiallyDangerousApps() ||
                rootBeer.detectTestKeys() ||
                rootBeer.checkForDangerousProps() ||
                rootBeer.checkForRWPaths() ||
                rootBeer.checkSuExists()
            ) {
                CreateApp.setDebugMode(true)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun setupWebView(homePageWebView: CustomWebView) {
        homePageWebView.addJavascriptInterface(androidInterfaces, "Android")
        homePageWebView.setLoaderView(homeBinding.loaderView)
        homePageWebView.loadUrl("https://tv-app.example")
    }

    override fun startPlayback(
        mediaItem: String?,
        playerConfig: String,
        videoWidth: Int,
        videoHeight: Int,
        isVertical: Boolean,
    ) {
        runOnUiThread {
            val mediaSource = MediaSource(Gson().fromJson(mediaItem, MediaItem::class.java))
            val playerSettings: PlayerSettings = PlayerSettings(videoWidth, videoHeight)
            homeBinding.webView.play(
                this@HomeActivity,
                mediaSource,
                playerConfig,
                if (isVertical) PlayerSettings.ScreenMode.PORTRAIT else PlayerSettings.ScreenMode.FULLSCREEN,
                playerSettings,
            )
            homeBinding.webView.evaluateJs("javascript:_androidBackPressEnable()")
            // From here until releasePlayer, showProgress ignores the page, and onPause and
            // onResume forward to the web view.
            playerReady = true
        }
    }

    override fun onPlayerStopped() {
    }

    override fun onPlayerStarted() {
        playerOverlayVisible = true
    }

    override fun showPreviewPlayer(width: Int, height: Int) {
        runOnUiThread {
            val previewLayoutParams: ViewGroup.LayoutParams = homeBinding.overlayLayout.layoutParams

            // COMPLEX_UNIT_PX returns the value unchanged, so a request of 640 by 360 sets the
            // overlay to 640 by 360 pixels.
            val h: Int = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                height.toFloat(),
                this.resources.displayMetrics,
            ).toInt()
            val w: Int = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                width.toFloat(),
                this.resources.displayMetrics,
            ).toInt()
            previewLayoutParams.width = w
            previewLayoutParams.height = h

            homeBinding.overlayLayout.layoutParams = previewLayoutParams
        }
    }

    override fun onPlayerHidden() {
        playerOverlayVisible = false
    }

    fun releasePlayer() {
        homeBinding.webView.releaseLater()
        // Clearing playerReady lets the page toggle the loader again, provided the splash is
        // hidden and the overlay flag is false.
        playerReady = false
    }

    override fun showProgress(show: Boolean, animated: Boolean) {
        runOnUiThread {
            // The page can only toggle the loader when no player overlay, splash or prepared
            // player is present.
            if (!playerOverlayVisible && !splashVisible && !playerReady) {
                Log.e("ShowProgress", "Called: $show")
                homeBinding.loaderView.setLoading(show, animated)
            }
        }
    }

    fun hideKeyboard() {
        val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(homeBinding.webView.windowToken, 0)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (playerOverlayVisible) {
            return super.dispatchKeyEvent(event)
        }

        // Left and right repeats are spaced at least 300 ms apart, and repeats of all other keys
        // at least 400 ms apart.
        val keyRepeatDelay = if ((
                event?.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                    event?.keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                )
        ) {
            300L
        } else {
            400L
        } // Adjust delay as needed

        // Trace of a held right key: the first down sets keyPressed and passes, and the first
        // repeat passes and closes the window for 300 ms. Repeats in that window are consumed by
        // returning true, and any non-down event clears keyPressed so the next press starts fresh.
        if (event?.action == KeyEvent.ACTION_DOWN) {
            if (!keyPressed) {
                keyPressed = true
            } else {
                if (!keyRepeatAllowed) {
                    return true
                }
                keyRepeatAllowed = false
                // The window reopens on the looper of the thread that is dispatching the key.
                Handler(Looper.myLooper()!!).postDelayed({
                    keyRepeatAllowed = true
                }, keyRepeatDelay)
            }
        } else {
            keyPressed = false
        }
        return super.dispatchKeyEvent(event)
    }

    fun showKeyboard() {
        val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(homeBinding.webView, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before any other step here, since the later calls and callbacks
        // read homeBinding.
        homeBinding = DataBindingUtil.setContentView(this, R.layout.activity_home)
        checkForAppIntegrity()

        homeBinding.loaderView.setSplashVisible(true)
        splashVisible = true
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        onBackPressedDispatcher.addCallback(this, backPressCallback)

        // The bridge must be built before setupWebView, which registers it under the name Android
        // before loading the page.
        androidInterfaces = AndroidInterfaces(this@HomeActivity, this, homeBinding.webView)

        setupWebView(homeBinding.webView)
    }

    override fun onPause() {
        // On pause the web view gets notifyReady and the overlay flag is cleared, so key
        // throttling applies until onPlayerStarted sets the flag again.
        if (playerReady) {
            homeBinding.webView.notifyReady()
            playerOverlayVisible = false
        }
        super.onPause()
    }

    override fun onResume() {
        if (playerReady) {
            homeBinding.webView.notifyPlay()
        }
        super.onResume()
    }

    override fun stopSplashAnimation() {
        runOnUiThread {
            // Hiding the splash enables back handling, memory-driven animation changes and loader
            // toggling from the page.
            homeBinding.loaderView.setSplashVisible(false)
            splashVisible = false
        }
    }
}
