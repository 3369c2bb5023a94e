/*
 * Serializable record of the device's API level, brand, manufacturer and model.
 */
package rbak.dtv.foundation.android.models.shared

import kotlinx.serialization.Serializable

@Serializable
data class DeviceInfoModel(
    val api: Int,
    val brand: String,
    val manufacturer: String,
    val model: String,
)
