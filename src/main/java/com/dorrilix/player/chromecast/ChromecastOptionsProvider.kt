package com.dorrilix.player.chromecast

import android.content.Context
import android.text.TextUtils
import com.dorrilix.player.R
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import unnamed.AdditionalSessionProvider
import unnamed.CastConfig
import unnamed.CastOptionsSource
import unnamed.Errors
import unnamed.LanguageTags
import unnamed.LaunchConfig
import unnamed.MediaConfig
import unnamed.MediaConfigBuilder
import unnamed.NotificationConfigBuilder

/**
 * Cast options provider that declares the custom cast receiver app id.
 */
class ChromecastOptionsProvider: CastOptionsSource {

    override fun getCastOptions(context: Context): CastConfig?
    {
        val notificationOptions = NotificationConfigBuilder()

        val actions = listOf(
            "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
            "com.google.android.gms.cast.framework.action.STOP_CASTING"
        )
        // Each entry is a position in actions. At least two actions are required and every index
        // must be in range; otherwise no cast options are returned.
        val compatActionIndices = intArrayOf(0, 1)
        var size = actions.size
        if (2 > size) {
            Errors.invalidArgument("Invalid number of compat actions: 2 > $size.")
            return null
        }
        for (index in compatActionIndices) {
            if (index < 0 || index >= size) {
                size--
                Errors.invalidArgument("Index $index in compatActionIndices out of range: [0, $size]")
                return null
            }
        }
        notificationOptions.actions = ArrayList<String>(actions)
        // Only the first two indices are copied into the notification options.
        notificationOptions.compatActionIndices = Arrays.copyOf(compatActionIndices, 2)

        val notificationOption = notificationOptions.build()
        NotificationConfigBuilder().build()

        val mediaOptionsBuilder = MediaConfigBuilder()
        // Media button intents are routed to ChromecastMediaIntentReceiver.
        val mediaOptions = MediaConfig(
            ChromecastMediaIntentReceiver::class.java.name,
            null,
            mediaOptionsBuilder.activityClassName,
            notificationOption,
            false,
            true
        )

        val launchOptions = LaunchConfig()
        launchOptions.enabled = true
        val namespaces = ArrayList<String>()
        val locale = Locale.getDefault()
        val pattern = LanguageTags.pattern
        locale.language
        TextUtils.isEmpty(locale.country)
        TextUtils.isEmpty(locale.variant)
        val extras = ArrayList<String>()
        // The receiver app id comes from a string resource.
        val receiverId = context.getString(R.string.chromecast_receiver_id)

        // Options are built only when CastConfig.fallback is non-null. Otherwise an error is
        // reported and null is returned.
        if (CastConfig.fallback != null) {
            return CastConfig(
                receiverId, namespaces, false, launchOptions, true, mediaOptions, true, 0.05000000074505806,
                false, true, true, extras, true, false, CastConfig.defaults, CastConfig.tuning, false, false
            )
        }
        Errors.unexpectedNull("use Optional.orNull() instead of Optional.or(null)")
        return null
    }

    /**
     * Null means no additional session providers are registered.
     */
    override fun getAdditionalSessionProviders(appContext: Context): List<AdditionalSessionProvider?>? = null
}
