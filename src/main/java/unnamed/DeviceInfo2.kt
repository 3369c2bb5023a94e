/*
 * Describes device hardware, where only the logical CPU count is non-nullable.
 */
package unnamed

data class Device(
    val architecture: String?,
    val brand: String?,
    val model: String?,
    val logicalCpuCount: Int,
    val totalRam: Number?,
    val isLowRam: Boolean?,
)
