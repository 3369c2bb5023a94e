/*
 * Holds one telemetry record: optional device, OS and error parts, a message, and extra named
 * properties.
 */
package unnamed

internal data class Telemetry(
   @JvmField val device: TelemetryDevice?,
   @JvmField val os: OsBuildInfo?,
   @JvmField val message: String,
   @JvmField val error: ErrorInfo?,
   @JvmField val additionalProperties: LinkedHashMap<String, Any?>
) {
   companion object {
      /**
       * Fixed key names, including type and status, which have no field here.
       */
      @JvmField
      val KNOWN_KEYS: Array<String> = arrayOf("device", "os", "type", "status", "message", "error")
   }
}
