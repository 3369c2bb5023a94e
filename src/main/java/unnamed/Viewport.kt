/*
 * Holds width and height as Number, so Int 2 and Double 2.0 compare as unequal.
 */
package unnamed

data class Viewport(
    val width: Number,
    val height: Number,
)
