/*
 * Serializable holder for a button's id and onClick strings, with value equality and hashing over
 * both nullable fields.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
class ButtonClickMetadata(
    val id: String?,
    val onClick: String?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonClickMetadata) return false

        if (id != other.id) return false
        if (onClick != other.onClick) return false

        return true
    }

    /**
     * A null field contributes 0, so two instances with both fields null are equal and both hash
     * to 0.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (onClick?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ButtonClickMetadata(id=$id, onClick=$onClick)"
    }
}
