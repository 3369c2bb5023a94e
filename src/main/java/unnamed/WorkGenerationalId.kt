/*
 * Identifies work by workSpecId plus generation; equals requires both fields to match, and
 * hashCode mixes the same two fields.
 */
package unnamed

class WorkGenerationalId(
    val workSpecId: String,
    val generation: Int
) {
    override fun toString(): String {
        return "WorkGenerationalId(workSpecId=$workSpecId, generation=$generation)"
    }

    /**
     * @return a `hashCode()` of the combination of the `workSpecId` and `generation`
     */
    override fun hashCode(): Int {
        var result = workSpecId.hashCode()
        // For example, a workSpecId hashing to 10 with generation 2 gives 31*10+2 = 312.
        result = 31 * result + generation
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WorkGenerationalId) return false
        if (workSpecId != other.workSpecId) return false
        if (generation != other.generation) return false
        return true
    }
}
