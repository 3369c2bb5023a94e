/*
 * Holds a snapshot of device identity, locale, time zone, battery, brightness, CPU and memory
 * readings, each nullable so any may be missing.
 */
package unnamed

data class DeviceInfo9(
    val type: DeviceType?,
    val name: String?,
    val model: String?,
    val brand: String?,
    val architecture: String?,
    val locale: String?,
    val locales: List<*>?,
    val timeZone: String?,
    val batteryLevel: Number?,
    val powerSavingMode: Boolean?,
    val brightnessLevel: Number?,
    val logicalCpuCount: Number?,
    val totalRam: Number?,
    val isLowRam: Boolean?
) {
    /**
     * Prints under the label Device instead of the class name, listing every field in declaration
     * order.
     */
    override fun toString(): String =
        "Device(type=$type, name=$name, model=$model, brand=$brand, architecture=$architecture, locale=$locale, " +
            "locales=$locales, timeZone=$timeZone, batteryLevel=$batteryLevel, powerSavingMode=$powerSavingMode, " +
            "brightnessLevel=$brightnessLevel, logicalCpuCount=$logicalCpuCount, totalRam=$totalRam, isLowRam=$isLowRam)"
}
