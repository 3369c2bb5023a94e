/*
 * Starts a login and gates playback of a media item by login and subscription state. Playback then
 * either opens the player or, when mobile streaming is not allowed, only records a restricted
 * event in Loggly.
 */
package com.syrabex.create.utils

import android.app.Activity
import android.content.Context
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyAttributes
import com.syrabex.create.helpers.OpenItemHelper
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.util.TrustedAuthUtil
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.player.MediaObj

class LoginUtils {

    fun loginPopUp(context: Context, activity: Activity) {
        // Every callback is empty, so the outcome of the login flow is ignored here.
        val trustedAuthUtil = TrustedAuthUtil(context, activity.application, object : TrustedAuthCallback {
            override fun onTrustedAuthLoginFailed(errocode: Int, errorMessage: String) {}
            override fun onTrustedAuthLoginFailed() {}
            override fun onTrustedLoginSuccess(showMyAccountsPage: Boolean) {}
            override fun onWebViewLoadFailed(errorMessage: String) {}
            override fun onWebViewStatusChanged(isWebViewAttached: Boolean) {}
            override fun onLogoutExtendPeriodReached(errorCode: String) {}
            override fun onTokenStillValid(accessToken: String) {}
            override fun onTokenRefreshSuccess(accessToken: String) {}
            override fun onLoginButtonClicked(isClicked: Boolean) {}
            override fun redirectToExternal(externalUrl: String) {}
        })
        trustedAuthUtil.doRegistrationOrLogin(false, context, activity, true, false)
    }

    fun checkIsMediaPlayable(mediaItem: MediaItem, context: Context) {
        // Any purchase mode other than "free" (case-insensitive) needs a logged-in user; a null
        // mode counts as not free. Failing items return silently with no message.
        if (!"free".equals(mediaItem.purchaseMode, ignoreCase = true) && !CreateApp.isLoggedIn()) {
            return
        }
        // A "paid" item also needs a subscription. For example, a "Paid" item with a logged-in but
        // unsubscribed user stops here.
        if ("paid".equals(mediaItem.purchaseMode, ignoreCase = true) && !CreateApp.isSubscribed()) {
            return
        }
        playMedia(mediaItem, context)
    }

    private fun playMedia(mediaItem: MediaItem, context: Context) {
        // Episodes take their series id and title from their own values.
        if (mediaItem.type == MediaItem.TYPE.EPISODE) {
            mediaItem.seriesUid = mediaItem.uid
            mediaItem.seriesTitle = mediaItem.title
        }
        // On mobile data without permission, nothing plays, and only a DEBUG record with the Wi-Fi
        // restriction code is logged.
        if (CreateApp.isStreamingOnMobileData() && !CreateApp.canStreamOnMobileData()) {
            val loggyArgs = LogglyAttributes().apply {
                event = "_content.playback"
                level = Loggly.LogglyType.DEBUG
                mediaObj = MediaObj(mediaItem)
                errorType = ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI
                action = "play"
                module = "Player"
            }
            Loggly.log(loggyArgs)
        } else {
            // The series id is set to the item's own id for every item that reaches this branch,
            // not only for episodes.
            mediaItem.seriesUid = mediaItem.uid
            OpenItemHelper.playMedia(context, MediaObj(mediaItem), null)
            val loggyArgs = LogglyAttributes().apply {
                event = "_content.playback"
                level = Loggly.LogglyType.INFO
                mediaObj = MediaObj(mediaItem)
                action = "play"
                module = "Player"
            }
            Loggly.log(loggyArgs)
        }
    }
}
