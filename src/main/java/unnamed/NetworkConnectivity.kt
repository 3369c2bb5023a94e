/*
 * Immutable snapshot of network connectivity: a status plus optional interfaces, effective type
 * and cellular details, compared and hashed field by field.
 */
package unnamed

class NetworkConnectivity(
    @JvmField val status: ConnectionStatus,
    @JvmField val interfaces: List<*>?,
    @JvmField val effectiveType: EffectiveType?,
    @JvmField val cellular: Cellular3?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NetworkConnectivity) {
            return false
        }
        // status and effectiveType are compared by reference, interfaces and cellular by equals;
        // null equals only null.
        if (status !== other.status) {
            return false
        }
        if (interfaces != other.interfaces) {
            return false
        }
        if (effectiveType !== other.effectiveType) {
            return false
        }
        if (cellular != other.cellular) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Null fields add 0; e.g. with only status set the result is status.hashCode() * 29791,
        // that is 31 cubed.
        val hash = status.hashCode() * 31
        val withInterfaces = (hash + (interfaces?.hashCode() ?: 0)) * 31
        val withEffectiveType = (withInterfaces + (effectiveType?.hashCode() ?: 0)) * 31
        return withEffectiveType + (cellular?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "Connectivity(status=" + status + ", interfaces=" + interfaces + ", effectiveType=" + effectiveType + ", cellular=" + cellular + ")"
    }
}
