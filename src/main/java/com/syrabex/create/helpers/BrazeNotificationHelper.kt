/*
 * Stores the deep-link fields of an opened Braze push in preferences, then reads them back later
 * to route the user. From the splash screen it opens a details screen when the stored type is
 * "details". From the home screen it opens an article web view, or selects a bottom-navigation
 * tab. saveNotificationData must run before the verify and navigation methods, because they read
 * only the stored preferences. clearNotificationSP erases the data after a route is taken, so the
 * same data is not acted on again on a later launch. The class also creates the notification
 * channels and checks the notification permission.
 */
package com.syrabex.create.helpers

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.braze.enums.BrazePushEventType
import com.braze.events.BrazePushEvent
import com.braze.models.push.BrazeNotificationPayload
import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.interfaces.MediaDetailsSplashCallback
import com.syrabex.create.mvvm.util.ContentfulStaticUtil
import com.syrabex.create.mvvm.views.activities.WebViewActivity
import com.syrabex.create.mvvm.views.views.BottomNavigationView
import com.syrabex.create.mvvm.feature.detailsview.DetailsViewActivity
import com.syrabex.create.mvvm.views.models.view.MediaItem

/**
 * Helper class to set up notification channels and handle navigation from Braze push notifications
 */

class BrazeNotificationHelper {
    private val newsChannelId = "new_channel"
    private val videoChannelId = "videos_channel"

    private val liveChannelId = "live_channel"

    private val defaultChannelId = "default_channel"

    /**
     * Registers four channels, all at default importance; NotificationChannel needs API 26 or
     * later, and re-registering an existing id does not create a duplicate.
     */
    fun createNotificationChannel(context: Context) {
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        val defaultChannel = NotificationChannel(
            defaultChannelId,
            "Default Channel",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        val newsChannel = NotificationChannel(
            newsChannelId,
            "News Channel",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        val videoChannel = NotificationChannel(
            videoChannelId,
            "Videos Channel",
            NotificationManager.IMPORTANCE_DEFAULT
        )

        val liveChannel = NotificationChannel(
            liveChannelId,
            "Live Channel",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        notificationManager.createNotificationChannel(defaultChannel)
        notificationManager.createNotificationChannel(newsChannel)
        notificationManager.createNotificationChannel(videoChannel)
        notificationManager.createNotificationChannel(liveChannel)
    }


    /**
     * Erases the stored notification data through a fresh PreferencesHelper, so no other caller's
     * copy has to be shared.
     */
    fun clearNotificationSP() = PreferencesHelper().clearNotificationData()


    /**
     * Android 13 (TIRAMISU) is the first release with a runtime POST_NOTIFICATIONS permission, so
     * older versions report granted without a check.
     */
    fun isNotificationPermissionGranted(context: Context): Boolean{
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }


    private fun isDetailsNotificationAvailable() : Boolean {
        return PreferencesHelper().getNotificationType() == "details"
    }

    /**
     * Maps the stored media type to the category passed to OpenItemHelper: "highlights" gives
     * "movies", "event" gives "calendar", and anything else, including null, gives an empty
     * string.
     */
    private fun getNotificationMediaType() : String {
        return if(PreferencesHelper().getNotificationMediaType() == "highlights")
            "movies"
        else if (PreferencesHelper().getNotificationMediaType() == "event")
            "calendar"
        else ""
    }

    /**
     * When the stored type is "details", looks up the stored media id and reports back through a
     * callback. On success it starts DetailsViewActivity and clears the data without calling
     * result. When the media is not available, or the type is anything else, it calls result so
     * the caller carries on with its normal flow.
     */
    fun verifyNotificationDataForSplash(context: Context, result:()->Unit) {
        if(isDetailsNotificationAvailable()) {
            OpenItemHelper.getMediaDetailsForNotification(
                context, PreferencesHelper().getNotificationMediaId(),
                getNotificationMediaType(), object : MediaDetailsSplashCallback {
                    override fun mediaAvailable(mediaItem: MediaItem?) {
                        context.startActivity(
                            DetailsViewActivity.getStartIntent(
                                context,
                                mediaItem, false, false
                            )
                        )
                        // Clearing happens only after a successful open; when the media is not
                        // available, the stored data is left in place.
                        clearNotificationSP()
                    }

                    override fun mediaNotAvailable() {
                        result()
                    }
                })
        }
        else {
            result()
        }
    }

    private fun verifyNotificationDataForHomeActivity(
        bottomNavigationView: BottomNavigationView?,
        mViewPager: ViewPager2?
    ) {
        /*
           Set the navigation item selection based on type returned from notification
         */
        val type = PreferencesHelper().getNotificationType()
        // A null stored type skips tab selection entirely.
        type?.let {
            // Prefers the static menu list and falls back to the app's contentful data when that
            // list is null.
            val menuList = if (ContentfulStaticUtil.getMenuList() != null) {
                ContentfulStaticUtil.getMenuList()
            } else {
                CreateApp.getsInstance().contentfulData.menuList
            }
            // Stays 0 when no menu id matches, so an unknown type lands on the first tab; with
            // duplicate ids, the last match wins.
            var selectedIndex = 0
            for (i in menuList!!.indices) {
                if (menuList[i].fields.id == it) {
                    selectedIndex = i
                }
            }

            // Only indices 0 to 3 are applied; for example, a match at index 5 leaves the current
            // page unchanged.
            if (selectedIndex <= 3) {
                mViewPager!!.setCurrentItem(selectedIndex, false)
                bottomNavigationView?.setPageAsSelected(selectedIndex)
            }
        }
    }

    fun saveNotificationData(event : BrazePushEvent) {
        val payload: BrazeNotificationPayload = event.notificationPayload
        // Only opened events are stored; other push events leave the preferences untouched.
        if (event.eventType == BrazePushEventType.NOTIFICATION_OPENED) {
            // Bundle.getString returns null for a missing key, so absent extras are saved as null.
            val notificationDeepType = payload.brazeExtras.getString("type")
            val mediaId = payload.brazeExtras.getString("media_id")
            val notificationMediaType = payload.brazeExtras.getString("media_type")
            PreferencesHelper().apply {
                saveNotificationType(notificationDeepType)
                saveNotificationMediaId(mediaId)
                saveNotificationMediaType(notificationMediaType)
            }
        }
    }

    private fun loadArticles(context: Context, uuid: String) {
        val intent = Intent(context, WebViewActivity::class.java)
        // The extra key is spelled exactly as the receiving activity expects, so it must not be
        // corrected on one side only.
        intent.putExtra("KEY_ARTCILE_ID", uuid)
        context.startActivity(intent)
    }

    /**
     * An "article" type opens the web view with the stored media id, and any other type goes to
     * tab selection. The stored data is cleared afterwards on both paths.
     */
    fun homeActivityNavigationHelper(context: Context,bottomNavigationView: BottomNavigationView?,
                                     mViewPager: ViewPager2?) {
        if (PreferencesHelper().getNotificationType() == "article") {
            val mediaId = PreferencesHelper().getNotificationMediaId()
            loadArticles(context, mediaId)
        }
        else {
            verifyNotificationDataForHomeActivity(bottomNavigationView, mViewPager)
        }
        clearNotificationSP()
    }
}
