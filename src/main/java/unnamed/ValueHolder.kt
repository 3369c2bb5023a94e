/*
 * Holders are equal, with matching hash codes, exactly when their value fields are equal; each
 * instance's value starts as a TextValue over an empty char array.
 */
package unnamed

public abstract class ValueHolder {
    init {
        ArrayList<Any?>()
    }

    @JvmField
    public val value: TextValue =
        TextValue(CharArray(0))

    public final override fun equals(other: Any?): Boolean {
        return if (other === this) true else {
            if (other is ValueHolder) {
                return value == other.value
            }
            return false
        }
    }

    public final override fun hashCode(): Int {
        return value.hashCode()
    }
}
