/*
 * Finds the ResultCode whose value equals the name, or throws NoSuchElementException.
 */
package unnamed

object EnumFinder {
    fun findByName(name: String): ResultCode {
        return ResultCode.entries
            .first { it.value == name }
    }
}
