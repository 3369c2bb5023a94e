/*
 * Serializable request body with two optional translation ids and a required country. Equality
 * compares all three fields. The hash folds them in declaration order with 31 as the multiplier
 * and counts a null id as 0.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
class OptInDmcBody(
    val snippetTranslationId: String?,
    val policyTranslationId: String?,
    val country: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OptInDmcBody) return false
        if (this.snippetTranslationId != other.snippetTranslationId) return false
        if (this.policyTranslationId != other.policyTranslationId) return false
        if (this.country != other.country) return false
        return true
    }

    override fun hashCode(): Int {
        var result = snippetTranslationId?.hashCode() ?: 0
        result = 31 * result + (policyTranslationId?.hashCode() ?: 0)
        // For example, with both ids null, result is still 0 before this line, so the final hash
        // equals country.hashCode().
        result = 31 * result + country.hashCode()
        return result
    }

    override fun toString(): String {
        return "OptInDmcBody(snippetTranslationId=$snippetTranslationId, policyTranslationId=$policyTranslationId, country=$country)"
    }
}
