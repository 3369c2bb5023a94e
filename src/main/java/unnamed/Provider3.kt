/*
 * Holds a nullable domain, name and provider type. Two instances are equal when all three fields
 * match, with nulls comparing equal to nulls.
 */
package unnamed

class Provider3(
    val domain: String?,

    val name: String?,

    val type: ProviderType?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Provider3) return false

        if (domain != other.domain) return false
        if (name != other.name) return false
        if (type != other.type) return false

        return true
    }

    /**
     * A null field adds 0 to the 31-based hash, so an instance whose three fields are all null
     * hashes to 0.
     */
    override fun hashCode(): Int {
        var result = domain?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Provider(domain=$domain, name=$name, type=$type)"
    }
}
