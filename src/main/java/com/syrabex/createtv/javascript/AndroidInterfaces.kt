/*
 * Exposes native functions to the web page as the JavaScript object named Android. Calls from the
 * page store values in CreateApp or in this object, forward to the hosting activity through
 * JavascriptCallbacks, or query and control playback through the CustomWebView. Methods that touch
 * views move onto the UI thread with runOnUiThread, because the WebView invokes bridge methods on
 * a background thread. The player configuration is kept here between setPlayerConfiguration and
 * startPlayback, so the page should send it first. With the no-argument constructor all three
 * references stay null, so the view and callback methods do nothing and the getters return null.
 */
package com.syrabex.createtv.javascript

import android.app.Activity
import android.os.Build
import android.util.Log
import android.webkit.JavascriptInterface

import com.syrabex.createtv.CreateApp
import com.syrabex.createtv.custom.CustomWebView
import com.syrabex.createtv.views.HomeActivity
import com.google.gson.Gson

import callbacks.JavascriptCallbacks

import models.UserData

class AndroidInterfaces {
    private var activity: Activity? = null
    private var webView: CustomWebView? = null
    private var javascriptCallbacks: JavascriptCallbacks? = null
    /**
     * Holds the last configuration sent by the page; startPlayback passes an empty string while it
     * is still null.
     */
    private var playerConfig: String? = null

    constructor()
    constructor(
        mContext: Activity,
        javascriptCallbacks: JavascriptCallbacks,
        webView: CustomWebView
    ) {
        this.activity = mContext
        this.webView = webView
        this.javascriptCallbacks = javascriptCallbacks
    }

    /**
     * Reports the flag that HomeActivity sets to true when its background root check finds any
     * indicator, so a call made before that check finishes can still see the earlier value.
     */
    @JavascriptInterface
    fun checkAppIntegrity(): Boolean {
        return CreateApp.isDebugMode()
    }

    @JavascriptInterface
    fun setUserData(data: String) {
        Log.e("userDataSet", "User data received")
        // Parsing and storing run later on the UI thread, so the user data may not yet be in
        // CreateApp when this method returns to the page.
        activity?.runOnUiThread { applyUserData(data) }
    }

    @JavascriptInterface
    fun setPlayerConfiguration(playerConfig: String) {
        this.playerConfig = playerConfig

    }

    @JavascriptInterface
    fun setMuxEnvironmentKey(muxKey: String) {
        CreateApp.setMuxKey(muxKey)
    }

    private fun applyUserData(data: String) {
        val userData = Gson().fromJson(data, UserData::class.java)
        CreateApp.setUserData(userData)
    }

    @JavascriptInterface
    fun startPlayback(mediaItem: String) {
        Log.e("startPlayback", mediaItem)
        // The -1 sizes and false make HomeActivity choose FULLSCREEN mode, and an unset
        // configuration is sent as an empty string.
        javascriptCallbacks?.startPlayback(mediaItem, playerConfig ?: "", -1, -1, false)
    }
    @JavascriptInterface
    fun showPreviewPlayer(width : Int,height : Int) {
        javascriptCallbacks?.showPreviewPlayer(width,height)
    }

    @JavascriptInterface
    fun getDuration(): String {
        // Calling toString on a null result yields the text "null" rather than a null value, for
        // example when no web view is attached.
        return webView?.getPlayerDuration().toString()
    }

    @JavascriptInterface
    fun getAudioTrackInfo(): String? {
        return webView?.getAudioTrackInfo()
    }

    @JavascriptInterface
    fun setAudio(audioTrackId: String) {
        activity?.runOnUiThread {
            webView?.setAudioTrack(audioTrackId)
        }
    }

    @JavascriptInterface
    fun setVideoQuality(videoTrackId: String) {
        activity?.runOnUiThread {
            webView?.setVideoTrack(videoTrackId)
        }
    }

    @JavascriptInterface
    fun getVideoTrackInfo(): String? {
        return webView?.getVideoTrackInfo()
    }

    @JavascriptInterface
    fun handlePlayPause() {
        activity?.runOnUiThread {
            webView?.notifyPause()
        }
    }

    @JavascriptInterface
    fun getAndroidDeviceInfo(): String {
        // Any exception while collecting the fields makes the page receive "{ }" instead of an
        // error.
        return try {
            val deviceData: MutableMap<String, String?> = HashMap()
            deviceData["deviceName"] = "Android"
            deviceData["deviceType"] = CreateApp.getInstance()?.getPlatformName()
            deviceData["connectionType"] = CreateApp.getInstance()?.getNetworkType()
            deviceData["platformName"] = CreateApp.getInstance()?.getTvPlatformName()
            deviceData["device"] = Build.DEVICE
            deviceData["brand"] = Build.BRAND
            deviceData["model"] = Build.MODEL
            deviceData["deviceId"] = Build.ID
            deviceData["osVersion"] = Build.VERSION.RELEASE
            Gson().toJson(deviceData)
        } catch (e: java.lang.Exception) {
            "{ }"
        }
    }

    @JavascriptInterface
    fun seekTo(ms: Long) {
        activity?.runOnUiThread {
            webView?.seekTo(ms)
        }
    }

    @JavascriptInterface
    fun seekToLiveEdge() {
        activity?.runOnUiThread {
            webView?.seekToLiveEdge()
        }
    }

    @JavascriptInterface
    fun showDismissProgress(show: Boolean, animated: Boolean = true) {
        javascriptCallbacks?.showProgress(show, animated)
    }

    @JavascriptInterface
    fun getCurrentAudioTrack(): String? {
        return webView?.getCurrentAudioTrack()
    }

    @JavascriptInterface
    fun getCurrentVideoTrack(): String? {
        return webView?.getCurrentVideoTrack()
    }

    @JavascriptInterface
    fun releaseExoPlayer() {
        // Requires the held activity to be a HomeActivity for the cast.
        activity?.runOnUiThread {
            (activity as HomeActivity).releasePlayer()
        }
    }

    @JavascriptInterface
    fun stopSplashAnimation() {
        javascriptCallbacks?.stopSplashAnimation()
    }

    @JavascriptInterface
    fun exitApplication() {
        activity?.runOnUiThread {
            activity?.finishAffinity()
        }
    }

    @JavascriptInterface
    fun showKeyboard() {
        activity?.runOnUiThread {
            (activity as HomeActivity).showKeyboard()
        }
    }

    @JavascriptInterface
    fun hideKeyboard() {
        activity?.runOnUiThread {
            (activity as HomeActivity).hideKeyboard()
        }
    }
}
