package unnamed

/**
 * A kind of device named in the in-app review configuration.
 */
enum class DeviceTypeRule {
    AMAZON;

    /** The name compared with the upper-cased device type. */
    fun typeName(): String = name
}
