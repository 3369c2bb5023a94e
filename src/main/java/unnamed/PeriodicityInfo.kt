/*
 * Value holder for a repeat interval and a flex interval in milliseconds, with equality, hashing
 * and text all built from both fields.
 */
package unnamed

class PeriodicityInfo(val repeatIntervalMillis: Long, val flexIntervalMillis: Long) {
    override fun equals(other: Any?) = when {
        this === other -> true
        other == null -> false
        // An exact class match is required, so a subclass instance never equals a base instance.
        PeriodicityInfo::class != other::class -> false
        (other as PeriodicityInfo).repeatIntervalMillis != repeatIntervalMillis -> false
        other.flexIntervalMillis != flexIntervalMillis -> false
        else -> true
    }

    override fun hashCode(): Int {
        // Example: repeat 1 and flex 2 give 1*31+2 = 33.
        var result = repeatIntervalMillis.hashCode() * 31
        return result + flexIntervalMillis.hashCode()
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("PeriodicityInfo{repeatIntervalMillis=").append(repeatIntervalMillis)
            .append(", flexIntervalMillis=").append(flexIntervalMillis)
            .append('}')
        return sb.toString()
    }
}
