/*
 * Helpers that append fixed runs of vector path commands or string pieces. Each PathBuilder
 * extension adds its commands in call order, mixing absolute lines, relative lines, close and
 * moveTo, so callers can chain them to trace an outline. The build functions start a new
 * PathBuilder at a moveTo point and return it for further appends. The string helpers append their
 * arguments in order, and the remaining helpers restore a canvas, combine a hash, or fail on a
 * non-null value.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

fun PathBuilder.appendZigzagHorizontal(
  dx: Float,
  x: Float,
  y: Float,
  dx2: Float,
) {
  // dx and dx2 are offsets from the current point, while (x, y) is absolute. For example, starting
  // at (0,0) with dx=2, (5,5) and dx2=1, the path visits (2,0), (5,5) and then (6,5).
  horizontalLineToRelative(dx)
  lineTo(x, y)
  horizontalLineToRelative(dx2)
}

fun PathBuilder.appendClosedRectangle(
  w: Float,
  h: Float,
  hf: Float,
  wf: Float,
) {
  // The code uses hf as a relative x offset and wf as an absolute y. close then draws back to the
  // subpath's start.
  horizontalLineTo(w)
  verticalLineTo(h)
  horizontalLineToRelative(hf)
  verticalLineTo(wf)
  close()
}

fun PathBuilder.appendMoveAndCorner(
  x: Float,
  y: Float,
  x2: Float,
  y2: Float,
) {
  moveTo(x, y)
  horizontalLineTo(x2)
  verticalLineTo(y2)
}

fun PathBuilder.appendCloseMoveCorner(
  x: Float,
  y: Float,
  x2: Float,
  dy: Float,
) {
  // close ends the previous subpath before moveTo starts the next one, so no line joins the two
  // shapes.
  close()
  moveTo(x, y)
  horizontalLineTo(x2)
  verticalLineToRelative(dy)
}

/**
 * For example, a hashCode of 10 with a=2 and b=31 gives 31 * 12 = 372. Int overflow wraps around
 * silently.
 */
inline fun Shape.combineShapeHash(
  a: Int,
  b: Int,
): Int = b * (hashCode() + a)

fun buildSegmentPath(
  startX: Float,
  startY: Float,
  segment: Float,
  params: Float,
  params2: Float,
): PathBuilder {
  val path = PathBuilder()
  path.moveTo(startX, startY)
  path.horizontalLineToRelative(segment)
  // params and params2 act as dx and dy, measured from the point reached after the horizontal
  // segment.
  path.lineToRelative(params, params2)
  return path
}

/**
 * The receiver goes after init, so the result is init followed by the FilePath's toString.
 */
operator fun FilePath.plus(
  init: String,
): String = StringBuilder(init).append(this).toString()

/**
 * The exception is appended through its toString, which normally holds the class name and message.
 */
fun prefixException(
  init: String,
  e: Exception,
): String = StringBuilder(init).append(e).toString()

fun appendFourAndBuild(
  builder: StringBuilder,
  a: String,
  b: String,
  c: String,
  d: String,
): String {
  // Mutates the caller's builder and returns its whole content, including any text it held before
  // the call.
  builder.append(a)
  builder.append(b)
  builder.append(c)
  builder.append(d)
  return builder.toString()
}

fun builderOf(first: String, a: String, b: String, c: String, d: String): StringBuilder {
  return StringBuilder(first).append(a).append(b).append(c).append(d)
}

fun PathBuilder.closeWithNodes(
  dy: Float,
  x: Float,
): List<PathNode> {
  verticalLineToRelative(dy)
  horizontalLineTo(x)
  close()
  // Returns every node added to this builder so far, not only the three added here.
  return nodes
}

/**
 * Pops the most recently saved canvas state and then resets the draw size, so the caller needs an
 * earlier save on the same canvas.
 */
fun restoreCanvasSize(startMarker: Int, drawContext: DrawContext, size: Size, endMarker: Int) {
    drawContext.canvas.restore()
    drawContext.size = size
}

fun PathBuilder.appendRelativeTriangle(
  dx: Float,
  dx2: Float,
  dy: Float,
) {
  horizontalLineToRelative(dx)
  // Starting at (x, y), the path goes to (x+dx, y), then to (x+dx+dx2, y+dy), then closes back to
  // the subpath's start.
  lineToRelative(dx2, dy)
  close()
}

fun PathBuilder.appendCloseMoveVertical(
  x: Float,
  y: Float,
  y2: Float,
  x2: Float,
) {
  close()
  moveTo(x, y)
  verticalLineTo(y2)
  horizontalLineTo(x2)
}

/**
 * Does nothing for null, and any non-null receiver goes to UnexpectedValue.fail().
 */
inline fun Any?.throwIfNotNull() {
    if (this != null) UnexpectedValue.fail()
}

fun appendFour(
  builder: StringBuilder,
  a: String,
  b: String,
  c: String,
  d: String,
) {
  // Unlike appendFourAndBuild, this returns nothing; the appended text stays in the caller's
  // builder.
  with(builder) {
      append(a)
      append(b)
      append(c)
      append(d)
  }
}

fun buildLinePath(
  startX: Float,
  startY: Float,
  lineX: Float,
  lineY: Float,
  verticalY: Float,
): PathBuilder {
  val pathBuilder = PathBuilder()
  pathBuilder.moveTo(startX, startY)
  pathBuilder.lineTo(lineX, lineY)
  // verticalY is relative to lineY. For example, lineY 4 with verticalY 3 ends at y 7.
  pathBuilder.verticalLineToRelative(verticalY)
  return pathBuilder
}

fun PathBuilder.appendCloseMoveVerticalTo(
  x: Float,
  y: Float,
  y2: Float,
) {
  close()
  moveTo(x, y)
  verticalLineTo(y2)
}

fun PathBuilder.appendVerticalRelHorizontalLine(
  dy: Float,
  dx: Float,
  x: Float,
  y: Float,
) {
  verticalLineToRelative(dy)
  horizontalLineToRelative(dx)
  lineTo(x, y)
}

fun PathBuilder.appendHorizontalRelCloseMove(
  dx: Float,
  y: Float,
  moveX: Float,
  moveY: Float,
) {
  horizontalLineToRelative(dx)
  verticalLineTo(y)
  close()
  moveTo(moveX, moveY)
}

fun PathBuilder.appendHorizontalClosedStep(
  x: Float,
  dy: Float,
  dx: Float,
  y: Float,
) {
  // x and y are absolute, while dy and dx are relative to whatever point the previous segment
  // reached.
  horizontalLineTo(x)
  verticalLineToRelative(dy)
  horizontalLineToRelative(dx)
  verticalLineTo(y)
  close()
}

fun PathBuilder.appendRelativeStepClosed(
  dx: Float,
  dy: Float,
  dx2: Float,
  y: Float,
) {
  horizontalLineToRelative(dx)
  verticalLineToRelative(dy)
  horizontalLineToRelative(dx2)
  verticalLineTo(y)
  close()
}

fun PathBuilder.appendHorizontalCloseMove(
  x: Float,
  y: Float,
  moveX: Float,
  moveY: Float,
) {
  horizontalLineTo(x)
  verticalLineTo(y)
  close()
  moveTo(moveX, moveY)
}

fun buildHorizontalStepPath(
  startX: Float,
  startY: Float,
  horizontalRel: Float,
  verticalY: Float,
  finalHorizontal: Float,
): PathBuilder {
  val pathBuilder = PathBuilder()
  pathBuilder.moveTo(startX, startY)
  // A relative first run is followed by absolute ones. For example, starting at (1,1) with
  // horizontalRel 4, verticalY 6 and finalHorizontal 0, the path visits (5,1), (5,6) and then
  // (0,6).
  pathBuilder.horizontalLineToRelative(horizontalRel)
  pathBuilder.verticalLineTo(verticalY)
  pathBuilder.horizontalLineTo(finalHorizontal)
  return pathBuilder
}

fun PathBuilder.appendVerticalLineClose(
  y: Float,
  lineX: Float,
  lineY: Float,
) {
  verticalLineTo(y)
  lineTo(lineX, lineY)
  close()
}

fun PathBuilder.appendCloseMoveRelVertical(
  x: Float,
  y: Float,
  dy: Float,
  dx: Float,
) {
  close()
  moveTo(x, y)
  verticalLineToRelative(dy)
  horizontalLineToRelative(dx)
}

fun buildStepPath(
    startX: Float,
    startY: Float,
    endX: Float,
    midY: Float,
    finalX: Float,
): PathBuilder {
    val pathBuilder = PathBuilder()
    pathBuilder.moveTo(startX, startY)
    // All coordinates here are absolute, unlike the first run in buildHorizontalStepPath.
    pathBuilder.horizontalLineTo(endX)
    pathBuilder.verticalLineTo(midY)
    pathBuilder.horizontalLineTo(finalX)
    return pathBuilder
}

fun PathBuilder.appendRelativeVerticalClose(
  dy: Float,
  dx: Float,
  x: Float,
  y: Float,
) {
  verticalLineToRelative(dy)
  horizontalLineToRelative(dx)
  lineTo(x, y)
  close()
}

fun PathBuilder.appendLineCloseMove(
  x: Float,
  y: Float,
  moveX: Float,
  moveY: Float,
) {
  // Closing before moveTo lets the next subpath begin at (moveX, moveY) with no connecting line.
  lineTo(x, y)
  close()
  moveTo(moveX, moveY)
}

fun PathBuilder.appendVerticalStepHorizontal(
  y: Float,
  x: Float,
  y2: Float,
  dx: Float,
) {
  // For example, starting at (0,0) with y 2, x 3, y2 5 and dx 1, the path visits (0,2), (3,2),
  // (3,5) and then (4,5).
  verticalLineTo(y)
  horizontalLineTo(x)
  verticalLineTo(y2)
  horizontalLineToRelative(dx)
}
