/*
 * Immutable holder for a SIM carrier and network readings kept as nullable strings, which are
 * compared, hashed and printed field by field.
 */
package unnamed

class ClientInfo2(
    @JvmField val simCarrier: SimCarrier?,
    @JvmField val signalStrength: String?,
    @JvmField val downlinkKbps: String?,
    @JvmField val uplinkKbps: String?,
    @JvmField val connectivity: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ClientInfo2) {
            return false
        }
        if (simCarrier != other.simCarrier) {
            return false
        }
        if (signalStrength != other.signalStrength) {
            return false
        }
        if (downlinkKbps != other.downlinkKbps) {
            return false
        }
        if (uplinkKbps != other.uplinkKbps) {
            return false
        }
        if (connectivity != other.connectivity) {
            return false
        }
        return true
    }

    /**
     * The hash starts from the carrier and folds in each later field with the factor 31, a null
     * field adding 0; for example, all fields null gives 0, and equal objects always hash alike
     * because equals compares the same five fields.
     */
    override fun hashCode(): Int {
        var result = simCarrier?.hashCode() ?: 0
        result = result * 31 + (signalStrength?.hashCode() ?: 0)
        result = result * 31 + (downlinkKbps?.hashCode() ?: 0)
        result = result * 31 + (uplinkKbps?.hashCode() ?: 0)
        result = result * 31 + (connectivity?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Client(simCarrier=$simCarrier, signalStrength=$signalStrength, downlinkKbps=$downlinkKbps, " +
            "uplinkKbps=$uplinkKbps, connectivity=$connectivity)"
}
