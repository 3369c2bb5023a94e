/*
 * Static helpers that forward screen views and video events to GoogleAnalyticsApi, dropping the
 * call when any argument is null.
 */
package com.syrabex.create.utils

import android.content.Context
import android.util.Log
import com.syrabex.create.mvvm.rest.GoogleAnalyticsApi
import com.syrabex.create.mvvm.rest.models.analytics.VideoEvent

class GoogleAnalyticsUtils {

    companion object {
        fun logScreenView(context: Context?, mType: String?, screen: String?) {
            // The log line is written even when the call below is skipped.
            Log.e("GoogleAnalytics", "Logging ScreenView: " + screen)
            // A new API instance is built on every call, and there is none when the context is
            // null.
            val api = if (context != null) GoogleAnalyticsApi(context) else null
            if (mType != null && screen != null && api != null) {
                api.logScreenView(mType, screen)
            }
        }

        fun logEvent(context: Context?, videoEvent: VideoEvent?, mType: String?, eventAction: String?) {
            Log.e("GoogleAnalytics", "Logging videoEvent: " + eventAction)
            val api = if (context != null) GoogleAnalyticsApi(context) else null
            if (videoEvent != null && eventAction != null && mType != null && api != null) {
                api.logEvent(videoEvent, eventAction, mType)
            }
        }
    }
}
