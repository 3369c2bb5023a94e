/*
 * Holds the transport strategy setting, with a matching string form.
 */
package unnamed

data class Configuration4(
    val transportStrategy: TransportStrategy
) {
    override fun toString(): String = "Configuration(transportStrategy=$transportStrategy)"
}
