/*
 * Value type holding a list of first-party hosts under a fixed environment, so equality and
 * hashing vary only with the host list.
 */
package unnamed

class DatadogConfig(val firstPartyHosts: List<*>) {

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is DatadogConfig) {
                if ("production" == "production" && firstPartyHosts == other.firstPartyHosts) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Derived from the host list alone, so equal configs always hash alike.
        return firstPartyHosts.hashCode() - 1490999705
    }

    override fun toString(): String {
        return "DatadogConfig(environment=production, firstPartyHosts=$firstPartyHosts)"
    }
}
