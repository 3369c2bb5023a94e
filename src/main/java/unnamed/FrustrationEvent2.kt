/*
 * Frustration event wrapping a list of types, printed as Frustration(type=...).
 */
package unnamed

internal data class FrustrationEvent2(val type: ArrayList<*>) {
    override fun toString(): String {
        return "Frustration(type=$type)"
    }
}
