package com.dorrilix.player.chromecast

import android.content.Context
import com.dorrilix.player.R
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

/**
 * Cast options provider that declares the custom cast receiver app id.
 */
class ChromecastOptionsProvider: OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions
    {
        val actions = listOf(
            "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
            "com.google.android.gms.cast.framework.action.STOP_CASTING"
        )
        // Each entry is a position in actions; both actions show in the compact notification.
        val compatActionIndices = intArrayOf(0, 1)
        val notificationOption = NotificationOptions.Builder()
            .setActions(actions, compatActionIndices)
            .build()

        // Media button intents are routed to ChromecastMediaIntentReceiver, named here as the manifest
        // names it.
        val mediaOptions = CastMediaOptions.Builder()
            .setMediaIntentReceiverClassName("com.dorrilix.player.chromecast.ChromecastMediaIntentReceiver")
            .setNotificationOptions(notificationOption)
            .build()

        val launchOptions = LaunchOptions.Builder()
            .setRelaunchIfRunning(true)
            .build()
        // The receiver app id comes from a string resource.
        val receiverId = context.getString(R.string.chromecast_receiver_id)

        return CastOptions.Builder()
            .setReceiverApplicationId(receiverId)
            .setLaunchOptions(launchOptions)
            .setResumeSavedSession(true)
            .setCastMediaOptions(mediaOptions)
            .setEnableReconnectionService(true)
            .build()
    }

    /**
     * Null means no additional session providers are registered.
     */
    override fun getAdditionalSessionProviders(appContext: Context): List<SessionProvider>? = null
}
