/*
 * Holds a message with optional device and os parts and extra string properties; keys lists five
 * field names.
 */
package unnamed

data class Telemetry(
    val device: cib? = null,
    val os: dib? = null,
    val message: String,
    val additionalProperties: LinkedHashMap<String, String>,
) {
    companion object {
        @JvmField
        val keys = listOf("device", "os", "type", "status", "message").toTypedArray()
    }
}
