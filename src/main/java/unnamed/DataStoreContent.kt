/*
 * Pairs a version code with a possibly null data payload as a value: two instances are equal only
 * when both match, and null data hashes as 0.
 */
package unnamed

internal class DataStoreContent(
    val versionCode: Int,
    val data: Any?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataStoreContent) return false

        if (versionCode != other.versionCode) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = versionCode
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DataStoreContent(versionCode=$versionCode, data=$data)"
    }
}
