/*
 * Holds a user's identity fields plus free-form properties, with value-based equality and hashing
 * over all five fields.
 */
package unnamed

class User2(
    val anonymousId: String?,
    val id: String?,
    val name: String?,
    val email: String?,
    val additionalProperties: Map<String, Any?>
) {

    companion object {
        /**
         * JvmField exposes the array to Java callers as a static field, and the array's contents
         * can still be changed.
         */
        @JvmField
        val RESERVED_KEYS = arrayOf("anonymous_id", "id", "name", "email")
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            // Identical references return true at once; otherwise every field must match, and the
            // map is compared by content.
            return other is User2
            && (this.anonymousId == other.anonymousId)
            && (this.id == other.id)
            && (this.name == other.name)
            && (this.email == other.email)
            && (this.additionalProperties == other.additionalProperties)
        }
        return true
    }

    override fun toString(): String {
        // The text begins with Usr rather than the class name.
        return "Usr(anonymousId=${this.anonymousId}, id=${this.id}, " +
                "name=${this.name}, email=${this.email}, " +
                "additionalProperties=${this.additionalProperties})"
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, so a user with only null fields and an empty map hashes to 0.
        return 31 * (31 * (31 * (31 * anonymousId.hashCode() +
                (id.hashCode())) +
                name.hashCode()) +
                email.hashCode()) +
                additionalProperties.hashCode()
    }
}
