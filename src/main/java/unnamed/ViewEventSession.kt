/*
 * Describes a session by id and type plus three optional flags, hasReplay, isActive and
 * sampledForReplay, and compares, hashes and prints all five fields as a value.
 */
package unnamed

class ViewEventSession(
    val id: String,
    val type: SessionType,
    val hasReplay: Boolean?,
    val isActive: Boolean?,
    val sampledForReplay: Boolean?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewEventSession) return false

        if (id != other.id) return false
        if (type != other.type) return false
        // Boolean? comparison treats null as distinct from both true and false, so an unknown flag
        // never equals a known one.
        if (hasReplay != other.hasReplay) return false
        if (isActive != other.isActive) return false
        if (sampledForReplay != other.sampledForReplay) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (hasReplay?.hashCode() ?: 0)
        result = 31 * result + (isActive?.hashCode() ?: 0)
        result = 31 * result + (sampledForReplay?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ViewEventSession(id=$id, type=$type, hasReplay=$hasReplay, isActive=$isActive, sampledForReplay=$sampledForReplay)"
    }
}
