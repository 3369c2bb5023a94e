/*
 * Inline wrapper around a string; toString returns the text unchanged.
 */
package unnamed

@JvmInline
value class Label(val text: String) {
    override fun toString(): String = text
}
