/*
 * Serializable pairing of an ISO code with its display text. Two entries are equal only when both
 * strings match, so the same code with different display text counts as a different entry.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
class SupportedCountry(val isoCode: String, val displayText: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SupportedCountry) return false
        if (this.isoCode != other.isoCode) return false
        if (this.displayText != other.displayText) return false
        return true
    }

    override fun hashCode(): Int {
        var result = isoCode.hashCode()
        result = 31 * result + displayText.hashCode()
        return result
    }

    override fun toString(): String {
        return "SupportedCountry(isoCode=$isoCode, displayText=$displayText)"
    }
}
