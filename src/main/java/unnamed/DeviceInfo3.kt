/*
 * Holds device details where only the logical CPU count is required. toString labels the output
 * Device, not DeviceInfo3.
 */
package unnamed

data class DeviceInfo3(
    val architecture: String?,
    val brand: String?,
    val model: String?,
    val logicalCpuCount: Int,
    val totalRam: Number?,
    val isLowRam: Boolean?,
) {
    override fun toString(): String =
        "Device(architecture=$architecture, brand=$brand, model=$model, logicalCpuCount=$logicalCpuCount, " +
            "totalRam=$totalRam, isLowRam=$isLowRam)"
}
