/*
 * Holds a user's identity fields plus free-form extra properties, with equality and hashing over
 * all five fields.
 */
package unnamed

class User3(
    val id: String?,
    val name: String?,
    val email: String?,
    val anonymousId: String?,
    val additionalProperties: Map<String, Any?>,
) {
    companion object {
        /**
         * Holds four wire-style names, with anonymous_id in snake case; additionalProperties has
         * no entry here.
         */
        val fieldNames: Array<String> = arrayOf("id", "name", "email", "anonymous_id")
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            return other is User3 && id == other.id && name == other.name && email == other.email && anonymousId == other.anonymousId && additionalProperties == other.additionalProperties
        }
        return true
    }

    /**
     * Uses a 31-multiplier chain where null fields contribute 0, so objects that are equal also
     * hash alike.
     */
    override fun hashCode(): Int = (((((id?.hashCode() ?: 0) * 31 + (name?.hashCode() ?: 0)) * 31 + (email?.hashCode() ?: 0)) * 31 + (anonymousId?.hashCode() ?: 0)) * 31) + additionalProperties.hashCode()

    /**
     * The printed prefix is Usr, not the class name.
     */
    override fun toString(): String = "Usr(id=" + id + ", name=" + name + ", email=" + email + ", anonymousId=" + anonymousId + ", additionalProperties=" + additionalProperties + ")"
}
