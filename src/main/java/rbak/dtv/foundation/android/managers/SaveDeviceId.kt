package rbak.dtv.foundation.android.managers

import unnamed.TransactionStatement

/**
 * Stores the device UUID under [AppConfigManager.Keys.DEVICE_ID].
 *
 * @param statement The preferences being edited.
 * @param uuid The device UUID to store.
 */
fun AppConfigManager.saveDeviceId(
    statement: TransactionStatement,
    uuid: String
) {
    // DeviceIdEmitter reads this same key and emits null until it is set.
    statement[AppConfigManager.Keys.DEVICE_ID] = uuid
}
