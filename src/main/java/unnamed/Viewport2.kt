/*
 * A width and height pair, each held as any Number type.
 */
package unnamed

data class Viewport(
    val width: Number,
    val height: Number,
)
