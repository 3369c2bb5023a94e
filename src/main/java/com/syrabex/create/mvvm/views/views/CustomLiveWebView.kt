/*
 * Hosts a WebView for a live page, a Lottie loading animation and a full-screen toggle, all taken
 * from an inflated layout. Callers share one view through getInstance, and the page address and tk
 * sit in companion fields. After construction, callers must call initialize, which finds the child
 * views, wires the toggle, starts the animation and loads the page. A WebViewClient then hides the
 * animation once loading settles.
 */
package com.syrabex.create.mvvm.views.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.airbnb.lottie.LottieAnimationView
import com.syrabex.create.custom.CustomWebView
import com.syrabex.create.mvvm.feature.detailsview.DetailsViewActivity
import com.syrabex.create.mvvm.interfaces.MapViewClickListener
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import laola1.wrc.R

class CustomLiveWebView : FrameLayout {

    companion object {
        /**
         * Once set, getInstance returns this same view and ignores any later context, url and tk
         * until destroyEverything clears it.
         */
        private var instance: CustomLiveWebView? = null
        @JvmStatic
        fun getInstance(context: Context, url: String?, tk: String): CustomLiveWebView {
            if (instance == null) {
                instance = CustomLiveWebView(context, url, tk)
            }
            return instance!!
        }

        /**
         * Shared by every instance. Only the three-argument constructor writes them, and
         * destroyEverything empties them.
         */
        var url: String? = ""
        var tk: String = ""
    }

    lateinit var webView: CustomWebView
    lateinit var splashAnimationView: LottieAnimationView
    var mContext: Context? = null

    var fullScreenButton: ThemableImageView ?= null
    var onClickListener: MapViewClickListener ?= null
    var clicked = false

    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_fragment_web_view, this)
    }

    constructor(context: Context, url: String?, tk: String) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_fragment_web_view, this)
        mContext = context
        Companion.url = url
        Companion.tk = tk
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_fragment_web_view, this)
        mContext = context
    }

    /**
     * Must run before other use, because webView and splashAnimationView are lateinit and are
     * first assigned here, and the following three calls read them.
     */
    fun initialize(mapViewClickListener: MapViewClickListener) {
        this.onClickListener = mapViewClickListener
        webView = findViewById(R.id.webView)
        fullScreenButton = findViewById(R.id.button_to_fullScreen)
        splashAnimationView = findViewById(R.id.progressBar)
        initClickListener()
        setSplashAnimation()
        loadWebView()
    }

    private fun initClickListener() {
        fullScreenButton?.setOnClickListener {
            // clicked holds the full-screen state: the first tap requests full screen and shows
            // the portrait icon, and the next tap reverses that.
            if (!clicked) {
                onClickListener?.onFullScreenClick(true, this)
                fullScreenButton?.setImageResource(R.drawable.ic_portrait)
            } else {
                onClickListener?.onFullScreenClick(false, this)
                fullScreenButton?.setImageResource(R.drawable.ic_fullscreen)
            }

            clicked = !clicked
        }
    }

    private fun setSplashAnimation() {
        splashAnimationView.setAnimation("loader_animation.json")
        // Replays ten times after the first run and then stops, even if loading continues.
        splashAnimationView.repeatCount = 10
        splashAnimationView.speed = 0.8f
        splashAnimationView.playAnimation()
    }

    private fun loadWebView() {
        webView.setBackgroundColor(ThemeEngine.getColor("#141414"))

        url?.let { webView.loadUrl(it) }
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.allowFileAccess = true
        webView.settings.allowContentAccess = true
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false
        webView.settings.domStorageEnabled = true
        // Locals captured by the client below and shared across its callbacks to tell a redirect
        // from a finished page.
        var loadingFinished = true
        var redirect = false

        webView.webViewClient = object : WebViewClient() {

            private val handler = Handler(Looper.getMainLooper())
            private var runnable: Runnable? = null

            override fun shouldOverrideUrlLoading(
                view: WebView,
                urlNewString: String?
            ): Boolean {
                // A navigation that starts while a page is still loading counts as a redirect.
                if (!loadingFinished) {
                    redirect = true
                }
                loadingFinished = false

                // Returning false lets WebView follow this navigation itself.
                return false
            }

            override fun onPageStarted(view: WebView?, url: String?, facIcon: Bitmap?) {
                loadingFinished = false
                splashAnimationView.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // On a plain load, started and then finished with redirect false hides the
                // animation. After a redirect, the first finish only clears the flag, and the next
                // finish hides it.
                if (!redirect) {
                    loadingFinished = true
                }
                if (loadingFinished && !redirect) {
                    splashAnimationView.visibility = View.GONE
                } else {
                    redirect = false
                }
            }
        }
    }

    /**
     * Tints the ProgressBar's indeterminate drawable with color using SRC_IN.
     */
    private fun setColorForProgressBar(currentProgress: ProgressBar, color: Int) {
        currentProgress.indeterminateDrawable.setColorFilter(
            color,
            PorterDuff.Mode.SRC_IN
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If the view is attached before initialize sets a listener inside DetailsViewActivity,
        // the activity is cast to MapViewClickListener, so that activity must implement it.
        if (onClickListener == null && context is DetailsViewActivity) {
            onClickListener = context as MapViewClickListener
        }
    }

    fun destroyEverything() {
        // Resets only the shared state, so the next getInstance builds a new view. This view and
        // its WebView stay as they are.
        url = ""
        tk = ""
        instance = null
    }

    fun updateClickable() {
        // Returns the toggle to windowed mode so the next tap requests full screen.
        clicked = false
        fullScreenButton?.setImageResource(R.drawable.ic_fullscreen)
    }
}
