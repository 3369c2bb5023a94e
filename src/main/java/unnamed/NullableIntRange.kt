/*
 * Mutable pair of optional start and end values with value equality. toString prints a missing end
 * as ??, so start 1990 with a null end gives 1990-??.
 */
package unnamed

class NullableIntRange(
    override var start: Int?,
    override var end: Int?
) : YearHolder, Duplicable {

    override fun toString(): String {
        val s = start
        val e = end

        return "${s ?: "??"}-${e ?: "??"}"
    }

    override fun equals(other: Any?): Boolean =
        other is NullableIntRange &&
                start == other.start &&
                end == other.end

    override fun hashCode(): Int {
        var result = start?.hashCode() ?: 0
        result = 31 * result + (end?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns a new instance with the same values, so later changes to one do not affect the
     * other.
     */
    override fun copy(): NullableIntRange {
        return NullableIntRange(start, end)
    }
}
