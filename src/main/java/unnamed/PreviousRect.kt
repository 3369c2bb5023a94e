/*
 * Holds a rectangle and writes its four values into JsonProperties under the keys x, y, width and
 * height.
 */
package unnamed

data class PreviousRect(
    val x: Number,
    val y: Number,
    val width: Number,
    val height: Number,
) {
    fun toMap(): JsonProperties =
        JsonProperties().also {
            it.put("x", x)
            it.put("y", y)
            it.put("width", width)
            it.put("height", height)
        }
}
