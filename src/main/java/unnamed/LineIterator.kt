/*
 * Yields the reader's lines lazily, reading one line ahead so hasNext can answer without consuming
 * input.
 */
package unnamed

import java.io.BufferedReader

internal class LineIterator(private val reader: lz) : Iterator<String> {
    private var nextLine: String? = null
    /**
     * Once readLine returns null, this stays true and the reader is never read again.
     */
    private var done = false
    override fun hasNext(): Boolean {
        if (nextLine == null && !done) {
            nextLine = (reader.b as BufferedReader).readLine()
            if (nextLine == null) {
                done = true
            }
        }
        return nextLine != null
    }

    override fun next(): String {
        if (hasNext()) {
            val answer = nextLine
            // Clearing the lookahead makes the next hasNext read a fresh line.
            nextLine = null
            return answer!!
        } else {
            throw NoSuchElementException()
        }
    }
}
