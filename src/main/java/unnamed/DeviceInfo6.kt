/*
 * Holds device details, each of which may be null, so a snapshot can carry any subset of them.
 */
package unnamed

data class DeviceInfo6(
    val type: DeviceType4?,
    val name: String?,
    val model: String?,
    val brand: String?,
    val architecture: String?,
    val locale: String?,
    val locales: List<String>?,
    val timeZone: String?,
    val batteryLevel: Number?,
    val powerSavingMode: Boolean?,
    val brightnessLevel: Number?,
    val logicalCpuCount: Number?,
    val totalRam: Number?,
    val isLowRam: Boolean?,
) {
    /**
     * The label is Device rather than DeviceInfo6, and every field is listed, with null ones
     * printed as null.
     */
    override fun toString(): String =
        "Device(type=$type, name=$name, model=$model, brand=$brand, architecture=$architecture, " +
            "locale=$locale, locales=$locales, timeZone=$timeZone, batteryLevel=$batteryLevel, " +
            "powerSavingMode=$powerSavingMode, brightnessLevel=$brightnessLevel, " +
            "logicalCpuCount=$logicalCpuCount, totalRam=$totalRam, isLowRam=$isLowRam)"
}
