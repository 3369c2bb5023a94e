/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config, not served by any
 * registry here): only the members the app calls. There is no Remote Config server, so the values it holds are the
 * app's own defaults (setDefaultsAsync); a fetch finds nothing new and activate reports that nothing changed. The
 * settings and custom signals are kept as given.
 */
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private val defaults = LinkedHashMap<String, String>()

    @Volatile
    var configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    @Volatile
    var customSignals: Map<String, String?> = emptyMap()
        private set

    /** Every key the app has a value for, with that value and where it came from. */
    val all: Map<String, FirebaseRemoteConfigValue>
        get() = synchronized(defaults) { defaults.mapValues { FirebaseRemoteConfigValue(it.value, VALUE_SOURCE_DEFAULT) } }

    fun getString(key: String): String = getValue(key).asString()

    fun getBoolean(key: String): Boolean = getValue(key).asBoolean()

    fun getLong(key: String): Long = getValue(key).asLong()

    fun getValue(key: String): FirebaseRemoteConfigValue =
        synchronized(defaults) { defaults[key] }?.let { FirebaseRemoteConfigValue(it, VALUE_SOURCE_DEFAULT) }
            ?: FirebaseRemoteConfigValue("", VALUE_SOURCE_STATIC)

    fun setDefaultsAsync(values: Map<String, Any>): Task<Void?> {
        synchronized(defaults) {
            defaults.clear()
            values.forEach { (key, value) -> defaults[key] = value.toString() }
        }
        return Tasks.forResult(null)
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        configSettings = settings
        return Tasks.forResult(null)
    }

    fun setCustomSignals(signals: CustomSignals): Task<Void?> {
        customSignals = customSignals + signals.values
        return Tasks.forResult(null)
    }

    /** No server answers: the fetch succeeds and brings no values. */
    fun fetch(): Task<Void?> = Tasks.forResult(null)

    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void?> = fetch()

    /** Nothing was fetched, so nothing is activated. */
    fun activate(): Task<Boolean> = Tasks.forResult(false)

    fun fetchAndActivate(): Task<Boolean> = activate()

    companion object {
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2

        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
