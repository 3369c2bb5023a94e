/*
 * A request holding only the shouldRecordObservation flag; the ads SDK name is a fixed constant,
 * so equality and hashing vary with the flag alone.
 */
package unnamed

class TopicsRequest(
    val shouldRecordObservation: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicsRequest) return false

        if ("com.google.android.gms.ads" != "com.google.android.gms.ads") return false
        if (shouldRecordObservation != other.shouldRecordObservation) return false

        return true
    }

    override fun hashCode(): Int {
        // Seeding from the fixed name means true and false always yield two distinct fixed hashes,
        // since Boolean hashes are 1231 and 1237.
        var result = "com.google.android.gms.ads".hashCode()
        result = 31 * result + shouldRecordObservation.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetTopicsRequest: adsSdkName=com.google.android.gms.ads, shouldRecordObservation=$shouldRecordObservation"
    }
}
