/*
 * Small top-level helpers of three sorts: `StringBuilder` concatenation wrappers, fixed sequences
 * of Compose `PathBuilder` commands for vector paths, and one-call pass-throughs to SAX
 * attributes, a bundle, a serializer lookup, metadata flags and the composer. The path helpers
 * either create a new builder or append to one passed in. Their parameter names often do not match
 * the axis each value is used for, so read the call each argument feeds.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import kotlin.reflect.KType
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags
import kotlinx.serialization.KSerializer
import org.xml.sax.Attributes

/**
 * Returns the whole builder content, including anything already in `receiver`, not just the
 * appended part.
 */
fun appendClassName(clazz: Class<*>, receiver: StringBuilder, prefix: String): String =
    receiver.append(clazz.name).append(prefix).toString()

/**
 * Order is `receiver`, `middle`, `suffix`: ("!", "ab", "cd") gives "abcd!".
 */
fun concatWithChar(suffix: Char, receiver: String, middle: String): String =
    StringBuilder(receiver).append(middle).append(suffix).toString()

/**
 * The result depends on the declaration order of `XmlElementKind`, so reordering that enum changes
 * the returned numbers.
 */
fun attributeKeyOrdinal(attrs: Attributes, index: Int): Int =
    XmlElementKind.forName(attrs.getLocalName(index)).ordinal

/**
 * A null `obj` is appended as the text "null".
 */
fun concatObject(obj: Any?, receiver: String): String = StringBuilder(receiver).append(obj).toString()

/**
 * Starting at (1, 1), a relative line by (2, 0) and a horizontal step of 3 end at (6, 1).
 */
inline fun createMoveRelLineHRel(
    x0: Float, y0: Float, dx1: Float, dy1: Float, dx2: Float,
): PathBuilder =
    PathBuilder().apply {
        moveTo(x0, y0)
        lineToRelative(dx1, dy1)
        horizontalLineToRelative(dx2)
    }

/**
 * A non-null class is rendered with `Class.toString`, so "class " or "interface " precedes the
 * name; null becomes "null".
 */
fun concatClassName(clazz: Class<*>?, receiver: String): String =
    StringBuilder(receiver).append(clazz).toString()

/**
 * Takes the value first and the key last, the reverse of `putLong`.
 */
fun putValueValue(
    value: Long, bundle: GroupStoreBundle, key: String,
) {
    bundle.putLong(key, value)
}

fun serializerFor(registry: SerializerRegistry, type: KType): KSerializer<Any?> =
    SerializerLookup.find(
        registry, type
    )

/**
 * Returns every node in the builder, including commands added before this call.
 */
inline fun createVLineLineClose(
    pathBuilder: PathBuilder, y1: Float, x2: Float, y2: Float,
): List<PathNode> = pathBuilder.apply {
    verticalLineTo(y1)
    lineTo(x2, y2)
    close()
}.nodes

/**
 * Null Booleans are written as "null".
 */
fun appendTwoValues(
    builder: StringBuilder, value0: Boolean?, separator: String, value1: Boolean?, extra: String,
) {
    builder.append(value0).append(separator).append(value1).append(extra)
}

inline fun createReflectiveCurveClose(
    pathBuilder: PathBuilder,
    x1: Float,
    y1: Float,
    x2: Float,
    y2: Float,
): List<PathNode> = pathBuilder.apply {
    // The first control point is the reflection of the previous curve's second control point.
    reflectiveCurveTo(x1, y1, x2, y2)
    close()
}.nodes

inline fun createHRelLineClose(
    pathBuilder: PathBuilder, dx: Float, x2: Float, y2: Float,
): List<PathNode> = pathBuilder.apply {
    horizontalLineToRelative(dx)
    lineTo(x2, y2)
    close()
}.nodes

/**
 * Only `changed` reaches the composer, as the restart group key.
 */
inline fun startRestartGroupChecked(
    first: ComposableContent, second: ComposableContent, composer: Composer, changed: Int,
): Composer = composer.startRestartGroup(changed)

/**
 * Mutates the caller's builder and returns its full content.
 */
fun concatWriteValue(
    builder: StringBuilder, value: Boolean?, suffix: String,
): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun createMoveHRelLine(
    x0: Float, y0: Float, dx1: Float, x2: Float, y2: Float,
): PathBuilder = PathBuilder().apply {
    moveTo(x0, y0)
    horizontalLineToRelative(dx1)
    lineTo(x2, y2)
}

fun appendHvhClose(pathBuilder: PathBuilder, y0: Float, x1: Float, y1: Float) {
    // `y0` is a horizontal length and `y1` an absolute x, while `x1` is the absolute y of the
    // vertical line.
    pathBuilder.horizontalLineToRelative(y0)
    pathBuilder.verticalLineTo(x1)
    pathBuilder.horizontalLineTo(y1)
    pathBuilder.close()
}

fun appendVRelHRelCloseMove(
    pathBuilder: PathBuilder, x1: Float, x0: Float, x2: Float, y1: Float,
) {
    pathBuilder.verticalLineToRelative(x1)
    pathBuilder.horizontalLineToRelative(x0)
    // Closes the current subpath, then starts a new one at (`x2`, `y1`).
    pathBuilder.close()
    pathBuilder.moveTo(x2, y1)
}

fun appendVCloseMoveVRel(
    pathBuilder: PathBuilder, x0: Float, y0: Float, x1: Float, y1: Float,
) {
    pathBuilder.verticalLineTo(x0)
    pathBuilder.close()
    // `y0` is the x and `x1` the y of the new start point; `y1` is a vertical length.
    pathBuilder.moveTo(y0, x1)
    pathBuilder.verticalLineToRelative(y1)
}

fun appendHRelLineH(pathBuilder: PathBuilder, dx0: Float, x1: Float, y1: Float, y0: Float) {
    pathBuilder.horizontalLineToRelative(dx0)
    pathBuilder.lineTo(x1, y1)
    // `y0` is used as an absolute x.
    pathBuilder.horizontalLineTo(y0)
}

fun appendHLineLineClose(pathBuilder: PathBuilder, x0: Float, x1: Float, y0: Float) {
    pathBuilder.horizontalLineTo(x0)
    // `y0` is the y of the line end.
    pathBuilder.lineTo(x1, y0)
    pathBuilder.close()
}

fun appendHRelLineRelH(pathBuilder: PathBuilder, x0: Float, x1: Float, y1: Float, x2: Float) {
    pathBuilder.horizontalLineToRelative(x0)
    pathBuilder.lineToRelative(x1, y1)
    pathBuilder.horizontalLineToRelative(x2)
}

fun appendVRelHVRelH(pathBuilder: PathBuilder, x0: Float, y0: Float, x1: Float, x2: Float) {
    pathBuilder.verticalLineToRelative(x0)
    // `y0` is an absolute x and `x1` an absolute y.
    pathBuilder.horizontalLineTo(y0)
    pathBuilder.verticalLineTo(x1)
    pathBuilder.horizontalLineToRelative(x2)
}

/**
 * Reads this field's bits out of the packed `flags` value.
 */
fun getBooleanFlag(field: Flags.BooleanFlagField, flags: Int): Boolean = field.get(flags)

fun appendStringNumberString(
    builder: StringBuilder, first: String, num0: Long, second: String,
) {
    // The number is written in decimal between the two strings.
    builder.append(first).append(num0).append(second)
}

fun createMoveRelLineV(
    x0: Float, y0: Float, dx1: Float, dy1: Float, y1: Float,
): PathBuilder = PathBuilder().apply {
    // Starting at (0, 0), a relative line by (2, 3) reaches (2, 3) and the vertical line then
    // moves to y = `y1`.
    moveTo(x0, y0)
    lineToRelative(dx1, dy1)
    verticalLineTo(y1)
}

fun appendVHVRel(pathBuilder: PathBuilder, x0: Float, y0: Float, x1: Float) {
    // `x0` is an absolute y, `y0` a horizontal length and `x1` a vertical length.
    pathBuilder.verticalLineTo(x0)
    pathBuilder.horizontalLineToRelative(y0)
    pathBuilder.verticalLineToRelative(x1)
}

fun appendLineHRelV(pathBuilder: PathBuilder, x0: Float, y0: Float, x1: Float, x2: Float) {
    pathBuilder.lineTo(x0, y0)
    // `x2` is the absolute y of the closing vertical line.
    pathBuilder.horizontalLineToRelative(x1)
    pathBuilder.verticalLineTo(x2)
}

fun appendVRelLineClose(pathBuilder: PathBuilder, x0: Float, y0: Float, y1: Float) {
    // `x0` is a vertical length; (`y0`, `y1`) is the line end.
    pathBuilder.verticalLineToRelative(x0)
    pathBuilder.lineTo(y0, y1)
    pathBuilder.close()
}

fun appendLineVRelH(pathBuilder: PathBuilder, x0: Float, x1: Float, y1: Float, y0: Float) {
    // `x1` is the y of the line end, `y1` a vertical length and `y0` an absolute x.
    pathBuilder.lineTo(x0, x1)
    pathBuilder.verticalLineToRelative(y1)
    pathBuilder.horizontalLineTo(y0)
}

inline fun appendLineHClose(pathBuilder: PathBuilder, x0: Float, x1: Float, y0: Float) {
    // `x1` is the y of the line end and `y0` an absolute x.
    pathBuilder.lineTo(x0, x1)
    pathBuilder.horizontalLineTo(y0)
    pathBuilder.close()
}
