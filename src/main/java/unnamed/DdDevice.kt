/*
 * Immutable value holding one architecture string, compared by value.
 */
package unnamed

data class DdDevice(
    public val architecture: String,
)
