/*
 * Bundles device, OS and usage data with free-form extra properties, and prints them under the
 * name Telemetry.
 */
package unnamed

data class Telemetry2(
    val device: DeviceInfo2,
    val os: OsInfo2,
    val usage: SharedUtils,
    val additionalProperties: LinkedHashMap<String, Any?>
) {
    override fun toString(): String =
        "Telemetry(device=$device, os=$os, usage=$usage, additionalProperties=$additionalProperties)"

    companion object {
        /**
         * Names the keys reserved by this type: the three fixed fields plus type.
         */
        @JvmField
        val RESERVED_KEYS: Array<String> = arrayOf("device", "os", "type", "usage")
    }
}
