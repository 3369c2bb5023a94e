package rbak.dtv.foundation.android.managers

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Stores the device UUID under [AppConfigManager.Keys.DEVICE_ID].
 *
 * @param statement The preferences being edited.
 * @param uuid The device UUID to store.
 */
fun AppConfigManager.saveDeviceId(
    statement: MutablePreferences,
    uuid: String
) {
    // DeviceIdEmitter reads this same key and emits null until it is set.
    statement[AppConfigManager.Keys.DEVICE_ID] = uuid
}
