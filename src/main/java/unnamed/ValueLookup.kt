/*
 * Finds the SessionEndReason whose value equals name, throwing NoSuchElementException otherwise.
 */
package unnamed

object ValueLookup {
    @JvmStatic
    fun findByName(name: String?): SessionEndReason {
        return SessionEndReason.entries.first { it.value == name }
    }
}
