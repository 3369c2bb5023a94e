/*
 * Returns the ConnectionState whose code equals this string; throws NoSuchElementException if none
 * matches.
 */
package unnamed

fun String.findByCode(): ConnectionState {
    val code = this
    return ConnectionState.entries.first { it.code == code }
}
