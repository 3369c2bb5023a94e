// Stand-in for the consent SDK (served by no registry): copies the default user's consent values
// into a profile's preference file when the profile has none yet.
package com.lansano.otpublishers.headless.Internal.Preferences

import android.content.SharedPreferences

class PreferenceMigrator(source: SharedPreferences, target: SharedPreferences) {
    init {
        if (target.all.isEmpty()) {
            val editor = target.edit()
            for ((key, value) in source.all) {
                when (value) {
                    is String -> editor.putString(key, value)
                    is Int -> editor.putInt(key, value)
                    is Long -> editor.putLong(key, value)
                    is Float -> editor.putFloat(key, value)
                    is Boolean -> editor.putBoolean(key, value)
                    is Set<*> -> editor.putStringSet(key, value.filterIsInstance<String>().toSet())
                }
            }
            editor.apply()
        }
    }
}
