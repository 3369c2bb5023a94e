/*
 * Holds one configuration key and its string value, both non-null, and treats two entries as equal
 * only when both key and value match.
 */
package unnamed

class RemoteConfig(
    val key: String,
    val value: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoteConfig) return false

        if (key != other.key) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "RemoteConfig(key=$key, value=$value)"
    }
}
