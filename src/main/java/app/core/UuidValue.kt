/*
 * Wraps a UUID so it is written to JSON as its string form, with equality and hashing based on the
 * UUID alone.
 */
package app.core

import com.braze.models.IPutIntoJson
import java.util.UUID

internal class UuidValue(val uuid: UUID) : IPutIntoJson<String> {
    /**
     * Computed once at construction; toString and forJsonPut both return it.
     */
    val uuidString: String = uuid.toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UuidValue) {
            return false
        }
        return uuid == other.uuid
    }

    override fun hashCode(): Int = uuid.hashCode()

    override fun toString(): String = uuidString

    override fun forJsonPut(): String = uuidString
}
