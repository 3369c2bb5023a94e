/*
 * Holds a view's id and url with an optional referrer and name, and compares, hashes and prints
 * all four fields as a value.
 */
package unnamed

class LongTaskEventView(
    val id: String,
    val referrer: String?,
    val url: String,
    val name: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LongTaskEventView) return false

        if (id != other.id) return false
        if (referrer != other.referrer) return false
        if (url != other.url) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null referrer or name contributes 0 to the hash, consistent with equals treating two
        // nulls as equal.
        result = 31 * result + (referrer?.hashCode() ?: 0)
        result = 31 * result + url.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LongTaskEventView(id=$id, referrer=$referrer, url=$url, name=$name)"
    }
}
