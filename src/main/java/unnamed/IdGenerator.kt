package unnamed

import java.util.UUID

/**
 * Random ids for log entries and analytics clients.
 */
object IdGenerator {
    fun generateId(): String = UUID.randomUUID().toString()
}
