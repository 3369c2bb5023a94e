/*
 * Wraps a list of character sequences as a serializable value. Its equality, hash and string form
 * all come from that list alone, so two instances holding equal lists are interchangeable.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
class CharSequenceListValue(val value: List<CharSequence>) : SerializableValue {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CharSequenceListValue) return false
        if (this.value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "CharSequenceListValue(value=$value)"
    }
}
