/*
 * Holds process-wide app state in companion statics and sets it up once when the process starts.
 * The system calls onCreate, which calls initApp. initApp records the instance, initializes
 * analytics, sets up the player on devices that are not Fire TV models, and reads the package
 * version. Other code reads these values through the static getters, so they stay null until
 * onCreate has run. The instance methods build platform names and a network label from live device
 * state.
 */
package com.syrabex.createtv

import android.app.Application
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import c6.AnalyticsInitializer
import c9.f_2
import t5.Analytics
import models.UserData

class CreateApp: Application() {
    companion object {
        /**
         * Set only in initApp, so getInstance returns null until the system has called onCreate.
         */
        private var instance: CreateApp? = null
        private var analytics: Analytics? = null
        /**
         * Stays null if the package lookup in initApp throws NameNotFoundException.
         */
        private var versionCode: Int? = null
        private var userData: UserData? = null
        private var appVersionName: String? = null
        private var debugMode: Boolean = false
        private var muxKey: String = ""

        fun setVersionCode(versionCode: Int) {
            CreateApp.versionCode = versionCode
        }

        @JvmStatic
        fun getVersionCode(): Int? {
            return versionCode
        }

        fun setAppVersionName(appVersionName: String) {
            CreateApp.appVersionName = appVersionName
        }

        @JvmStatic
        fun getAppVersionName(): String? {
            return appVersionName
        }

        @JvmStatic
        fun getInstance(): CreateApp? {
            return instance
        }

        @JvmStatic
        fun setDebugMode(mode: Boolean) {
            debugMode = mode
        }

        @JvmStatic
        fun isDebugMode(): Boolean {
            return debugMode
        }

        @JvmStatic
        fun setMuxKey(muxKey: String) {
            CreateApp.muxKey = muxKey
        }

        @JvmStatic
        fun getMuxKey(): String {
            return muxKey
        }

        fun setUserData(userData: UserData) {
            CreateApp.userData = userData
        }

        @JvmStatic
        fun getUserData(): UserData? {
            return userData
        }

        @JvmStatic
        fun isMobile(): Boolean {
            return true
        }

        @JvmStatic
        fun isAndroidTv(): Boolean {
            return true
        }

        // Fire TV device models start with "AFT"
        @JvmStatic
        fun isFireTvModel(): Boolean {
            // The match ignores case, so a model such as "aftxyz" also counts as Fire TV.
            return Build.MODEL.startsWith("AFT", true)
        }
    }

    override fun onCreate() {
        super.onCreate()
        initApp()
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    private fun initApp() {
        // Assigned before anything else, so getInstance already works for code that runs during
        // the later init steps.
        instance = this
        Analytics.init(this)

        // Player setup is skipped entirely on Fire TV models.
        if (!isFireTvModel()) {
            initPlayer()
        }

        analytics = Analytics()
        initAnalytics()

        val pkgManager: PackageManager = packageManager
        try {
            val info = pkgManager.getPackageInfo(packageName, 0)
            val versionName = info.versionName
            setAppVersionName(versionName)
            setVersionCode(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // longVersionCode is a Long; toInt keeps only its low 32 bits.
                info.longVersionCode.toInt()
            } else {
                info.versionCode
            })
        } catch (e: PackageManager.NameNotFoundException) {
            // ignore
        }
    }

    private fun initAnalytics() {
        AnalyticsInitializer().initialize()
    }

    private fun initPlayer() {
        f_2.x(this)
        j9.f_2.d().j(false)
    }

    fun getPlatformName(): String {
        return when {
            isFireTvModel() -> "fireTv"
            else -> "android"
        }
    }

    /**
     * Same rule as getPlatformName; only the non-Fire label differs.
     */
    fun getTvPlatformName() : String {
        return when {
            isFireTvModel() -> "fireTv"
            else -> "androidTv"
        }
    }

    /**
     * Returns "WIFI" only when the active network uses Wi-Fi. It returns an empty string for any
     * other transport, when there is no active network, or when the capabilities or network info
     * are null.
     */
    fun getNetworkType(): String {
        val cm: ConnectivityManager = applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork: Network = cm.activeNetwork ?: return ""
            val networkCapabilities: NetworkCapabilities = cm.getNetworkCapabilities(activeNetwork) ?: return ""
            networkCapabilities.let {
                if (it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return "WIFI"
                }
            }
        } else {
            cm.activeNetworkInfo.let {
                if (it?.type == ConnectivityManager.TYPE_WIFI) {
                    return "WIFI"
                }
            }
        }
        return ""
    }

}
