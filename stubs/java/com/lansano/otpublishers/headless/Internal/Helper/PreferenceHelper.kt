// Stand-in for the consent SDK (served by no registry): reads its boolean settings.
package com.lansano.otpublishers.headless.Internal.Helper

import android.content.SharedPreferences

object PreferenceHelper {
    /** The boolean at [key], or [defaultValue] when [preferences] is null or the key is absent. */
    @JvmStatic
    fun getBoolean(defaultValue: Boolean, preferences: SharedPreferences?, key: String): Boolean =
        preferences?.getBoolean(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun readBoolean(defaultValue: Boolean, preferences: SharedPreferences?, key: String): Boolean =
        getBoolean(defaultValue, preferences, key)

    @JvmStatic
    fun getBooleanPref(defaultValue: Boolean, preferences: SharedPreferences?, key: String): Boolean =
        getBoolean(defaultValue, preferences, key)

    @JvmStatic
    fun getBooleanFlag(defaultValue: Boolean, preferences: SharedPreferences?, key: String): Boolean =
        getBoolean(defaultValue, preferences, key)
}
