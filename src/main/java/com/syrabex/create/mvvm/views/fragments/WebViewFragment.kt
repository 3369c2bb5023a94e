/*
 * Hosts a web page inside the live timing screen, shows a Lottie loader while pages load, and
 * handles messages the page sends back through a JavaScript bridge. onCreateView restores the page
 * address and scroll flag, then starts the loader and sets up and loads the WebView. The WebView
 * client shares two local flags across its callbacks so the loader stays up until a redirected
 * load reaches its final page. Page scripts call showMessageInNative with JSON. Height messages
 * resize the host tab through the listener on the UI thread, and redirection messages open the URL
 * in a browser app.
 */
package com.syrabex.create.mvvm.views.fragments

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.syrabex.create.custom.CustomWebView
import com.syrabex.create.models.WebViewData
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.google.gson.Gson

import laola1.wrc.R

class WebViewFragment() : Fragment() {
    var url: String = ""
    var tk = ""
    /**
     * Last height received from the page. A message with the same height is dropped, so the tab is
     * resized only when the height changes.
     */
    var previousHeight:Int?=null
    /**
     * Receives tab heights from showMessageInNative. While it is null, height messages have no
     * effect.
     */
    var listener: LiveTimingFragment.LiveTimingInterface? = null
    var disableScroll: Boolean = false
    lateinit var webView: CustomWebView
    lateinit var splashAnimationView: LottieAnimationView

    constructor(
        url: String,
        tk: String,
        listener: LiveTimingFragment.LiveTimingInterface?,
        disableScroll: Boolean
    ) : this() {
        this.url = url
        this.tk = tk
        this.listener = listener
        this.disableScroll = disableScroll
        // Kept in the arguments too, so a fragment the system recreates loads the same page.
        arguments = Bundle().apply {
            putString("url", url)
            putBoolean("disableScroll", disableScroll)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_web_view, container, false)
        // A recreated fragment was built with the no-argument constructor: its page comes from the
        // arguments and its listener from the live timing fragment that holds it.
        arguments?.let {
            url = it.getString("url", url)
            disableScroll = it.getBoolean("disableScroll", disableScroll)
        }
        if (listener == null) listener = (parentFragment as? LiveTimingFragment)?.listener
        webView = view.findViewById(R.id.webView)
        splashAnimationView = view.findViewById(R.id.progressBar)
        setSplashAnimation()
        loadWebView()
        return view
    }

    /**
     * Plays the bundled loader asset at 0.8 speed and repeats it ten times after the first pass.
     * onPageFinished hides it once the final page has loaded.
     */
    private fun setSplashAnimation() {
        splashAnimationView.setAnimation("loader_animation.json")
        splashAnimationView.repeatCount = 10
        splashAnimationView.speed = 0.8f
        splashAnimationView.playAnimation()
    }


    private fun loadWebView() {
        webView.setBackgroundColor(ThemeEngine.getColor("#141414"))
        // Exposes this fragment to page scripts under the name JSBridge, so the page can call
        // showMessageInNative.
        webView.addJavascriptInterface(this, "JSBridge")
        webView.settings.apply {
            loadWithOverviewMode = true
            useWideViewPort = true
            allowFileAccess = true
            allowContentAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            domStorageEnabled = true
        }
        webView.loadUrl(url)


        // Down and up events return false and still reach the page, so taps keep working while
        // drags are consumed.
        if (disableScroll) {
            // Swallow move events so the web content cannot scroll
            webView.setOnTouchListener { _, event ->
                event.action == MotionEvent.ACTION_MOVE
            }
        }


        // Shared by the client callbacks. loadingFinished is false while a page is loading, and
        // redirect marks a new navigation that started before the previous one finished.
        var loadingFinished = true
        var redirect = false

        webView.webViewClient = object : WebViewClient() {
            private var runnable: Runnable? = null
            private val handler = Handler(Looper.getMainLooper())

            // A navigation that arrives while a load is still in progress counts as a redirect.
            // Returning false lets the WebView load the URL itself.
            override fun shouldOverrideUrlLoading(view: WebView, urlNewString: String?): Boolean {
                if (!loadingFinished) {
                    redirect = true
                }
                loadingFinished = false
                return false
            }

            override fun onPageStarted(view: WebView?, url: String?, facIcon: Bitmap?) {
                loadingFinished = false
                splashAnimationView.visibility = View.VISIBLE
            }

            // Example for a page that redirects: the first onPageFinished sees redirect set, so
            // the loader stays visible and redirect is cleared. The target page's onPageFinished
            // then sets loadingFinished and hides the loader.
            override fun onPageFinished(view: WebView?, url: String?) {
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

    private fun setColorForProgressBar(currentProgress: ProgressBar, color: Int) {
        currentProgress.indeterminateDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Page scripts call this on a WebView thread rather than the main thread, so UI work goes
     * through runOnUiThread. The argument is a JSON string with a source and a payload, and other
     * sources are ignored.
     */
    @JavascriptInterface
    fun showMessageInNative(type: String) {
        Log.e("nativeMessage", type)
        val webViewData = Gson().fromJson(type, WebViewData::class.java)
        if (webViewData.source == "live-timing-height") {
            val pixelHeight = webViewData.payload.height?.toInt()
            if (pixelHeight != null) {
                if (previousHeight == null || pixelHeight != previousHeight){ //checking height is different from previous height
                    val metrics = requireContext().resources.displayMetrics
                    // Treats the page's value as dp and scales it by display density, so 300 at
                    // density 2.0 becomes 600 for setTabHeight.
                    val dpHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,pixelHeight.toFloat(),metrics).toInt()
                    activity?.runOnUiThread {
                        // Zero or negative results are not forwarded, but previousHeight still
                        // records them.
                        if (dpHeight > 0) {
                            listener?.setTabHeight(dpHeight)
                        }
                    }
                    previousHeight = pixelHeight
                }
            }
        } else if (webViewData.source == "live-timing-redirectionUrl") {
            if (!webViewData.payload.redirectionUrl.isNullOrEmpty()) {
                // The selector restricts resolution to activities that browse plain http links, so
                // the link opens in a browser. viewIntent itself carries the real address.
                val selectorIntent = Intent()
                    .setAction(Intent.ACTION_VIEW)
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .setData(Uri.fromParts("http", "", null))

                val viewIntent = Intent().setAction(Intent.ACTION_VIEW)
                viewIntent.selector = selectorIntent
                viewIntent.data = Uri.parse(webViewData.payload.redirectionUrl)
                viewIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                viewIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(viewIntent)
            }
        }
    }
}
