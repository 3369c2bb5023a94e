package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Thresholds of the configuration that override the built-in low-end device detection.
 */
@Serializable
data class LowEndDeviceModel(
    @SerialName("min_recent_api_level") val minRecentApiLevel: Int? = null,
    @SerialName("heap_threshold_mb") val heapThresholdMb: Long? = null,
    @SerialName("total_ram_threshold_mb") val totalRamThresholdMb: Long? = null,
)
