/*
 * Static helpers that each append a fixed run of line, move and close commands to a Compose
 * PathBuilder. Calling code can then emit a common command sequence in one call. Relative commands
 * move from the builder's current point, while absolute ones set a coordinate directly. Some
 * helpers start a new builder with a moveTo, and some close the subpath and return the builder's
 * whole node list. A few helpers fold a value into a running hash, remove an element counted from
 * the end of a vector, or build strings.
 */
package unnamed;

import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public abstract class PathShapes {
   /**
    * Example: from (0,0) with dx 4 and dy 2, the relative steps reach (4,0) and then (4,2), and
    * the path then runs straight to the absolute point (x,y).
    */
   public static void addHorizontalVerticalLine(PathBuilder builder, float dx, float dy, float x, float y) {
      builder.horizontalLineToRelative(dx);
      builder.verticalLineToRelative(dy);
      builder.lineTo(x, y);
   }

   /**
    * Closing ends the current subpath; the moveTo starts a new subpath, so the final horizontal
    * step belongs to that new subpath.
    */
   public static void addVerticalCloseMove(PathBuilder builder, float dy, float x, float y, float dx) {
      builder.verticalLineToRelative(dy);
      builder.close();
      builder.moveTo(x, y);
      builder.horizontalLineToRelative(dx);
   }

   /**
    * The second vertical step is measured from (x,y), not from where the first vertical step
    * ended.
    */
   public static void addVerticalLineClose(PathBuilder builder, float dy, float x, float y, float dy2) {
      builder.verticalLineToRelative(dy);
      builder.lineTo(x, y);
      builder.verticalLineToRelative(dy2);
      builder.close();
   }

   public static void addLineRelativeClose(PathBuilder builder, float x, float y, float dx, float dy) {
      builder.lineTo(x, y);
      builder.lineToRelative(dx, dy);
      builder.close();
   }

   /**
    * A single hash-combining step in which int overflow wraps. Example: 0.0f hashes to 0, so a
    * hash of 2 with factor 31 gives (0+2)*31 = 62.
    */
   public static int hashFloatInt(float value, int hash, int factor) {
      return (Float.hashCode(value) + hash) * factor;
   }

   /**
    * Follows the same step with the list's own hash; an empty list hashes to 1, so a hash of 2
    * with factor 31 gives 93.
    */
   public static int hashList(int hash, int factor, List list) {
      return (list.hashCode() + hash) * factor;
   }

   /**
    * Example: (1,1,3,2) moves to (1,1), goes right to (4,1) and then down to (4,3), leaving the
    * subpath open for the caller to extend.
    */
   public static PathBuilder createHorizontalVerticalPath(float x, float y, float dx, float dy) {
      PathBuilder builder = new PathBuilder();
      builder.moveTo(x, y);
      builder.horizontalLineToRelative(dx);
      builder.verticalLineToRelative(dy);
      return builder;
   }

   /**
    * The absolute vertical line keeps x, so it reaches (x,y2), and the relative step then ends at
    * (x+dx, y2+dy).
    */
   public static PathBuilder createVerticalLinePath(float x, float y, float y2, float dx, float dy) {
      PathBuilder builder = new PathBuilder();
      builder.moveTo(x, y);
      builder.verticalLineTo(y2);
      builder.lineToRelative(dx, dy);
      return builder;
   }

   /**
    * The offset counts back from the size, so offset 1 removes the last element; with size 5,
    * offset 2 removes index 3. The offset must lie between 1 and the size.
    */
   public static Object removeAtFromEnd(MutableVector vector, int offset) {
      return vector.removeAt(vector.getSize() - offset);
   }

   /**
    * Appends to the caller's builder and returns all of its text, not only the part added here. A
    * builder holding "a", given 3 and "px", yields "a3px".
    */
   public static String appendIntString(int value, String suffix, StringBuilder builder) {
      builder.append(value);
      builder.append(suffix);
      return builder.toString();
   }

   /**
    * The floats use Java's float-to-text form, so ("M", 1.5f, ",", 2f, "") builds "M1.5,2.0".
    */
   public static StringBuilder buildFloatString(String prefix, float first, String middle, float second, String suffix) {
      return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix);
   }

   /**
    * The returned list holds every node recorded by the builder, not just the three added here.
    */
   public static List lineVerticalCloseNodes(PathBuilder builder, float x, float y, float dy) {
      builder.lineTo(x, y);
      builder.verticalLineToRelative(dy);
      builder.close();
      return builder.getNodes();
   }

   public static void addLineVerticalClose(PathBuilder builder, float x, float y, float dy) {
      builder.lineTo(x, y);
      builder.verticalLineToRelative(dy);
      builder.close();
   }

   /**
    * The absolute horizontal lines keep the current y, so the second one runs along y2 after the
    * diagonal line.
    */
   public static void addHorizontalLineBridge(PathBuilder builder, float x, float x2, float y2, float x3) {
      builder.horizontalLineTo(x);
      builder.lineTo(x2, y2);
      builder.horizontalLineTo(x3);
   }

   public static PathBuilder createHorizontalVerticalAbsPath(float x, float y, float x2, float y2) {
      PathBuilder builder = new PathBuilder();
      builder.moveTo(x, y);
      builder.horizontalLineTo(x2);
      builder.verticalLineTo(y2);
      return builder;
   }

   /**
    * As with the other node-returning helpers, the list covers the whole builder.
    */
   public static List addVerticalLineCloseNodes(PathBuilder builder, float dy, float x, float y) {
      builder.verticalLineToRelative(dy);
      builder.lineTo(x, y);
      builder.close();
      return builder.getNodes();
   }

   public static void addVerticalCloseMoveTo(PathBuilder builder, float y, float x2, float y2) {
      builder.verticalLineTo(y);
      builder.close();
      builder.moveTo(x2, y2);
   }

   /**
    * The vertical line goes to the absolute y, and the relative step that follows is measured from
    * that point.
    */
   public static void addHorizontalVerticalLineRel(PathBuilder builder, float dx, float y, float dx2, float dy2) {
      builder.horizontalLineToRelative(dx);
      builder.verticalLineTo(y);
      builder.lineToRelative(dx2, dy2);
   }

   public static void addHorizontalRelVerticalRel(PathBuilder builder, float dx, float dy, float dx2, float dy2) {
      builder.horizontalLineToRelative(dx);
      builder.verticalLineToRelative(dy);
      builder.lineToRelative(dx2, dy2);
   }

   public static void addVerticalLineVertical(PathBuilder builder, float dy, float x, float y, float dy2) {
      builder.verticalLineToRelative(dy);
      builder.lineTo(x, y);
      builder.verticalLineToRelative(dy2);
   }

   public static void addLineRelativeVerticalHorizontal(PathBuilder builder, float dx, float dy, float dy2, float x) {
      builder.lineToRelative(dx, dy);
      builder.verticalLineToRelative(dy2);
      builder.horizontalLineTo(x);
   }

   /**
    * Example: from (2,2) with dy 3, dx 4 and y 2, the steps reach (2,5) and (6,5), then go back up
    * to (6,2) before closing to the subpath start.
    */
   public static List addVerticalHorizontalCloseNodes(PathBuilder builder, float dy, float dx, float y) {
      builder.verticalLineToRelative(dy);
      builder.horizontalLineToRelative(dx);
      builder.verticalLineTo(y);
      builder.close();
      return builder.getNodes();
   }

   /**
    * The close comes first, so it finishes the earlier subpath, and the vertical line starts the
    * new subpath from (x,y).
    */
   public static void addCloseMoveVertical(PathBuilder builder, float x, float y, float dy) {
      builder.close();
      builder.moveTo(x, y);
      builder.verticalLineToRelative(dy);
   }

   public static void addMoveVerticalHorizontal(PathBuilder builder, float x, float y, float dy, float dx) {
      builder.moveTo(x, y);
      builder.verticalLineToRelative(dy);
      builder.horizontalLineToRelative(dx);
   }

   public static void addVerticalHorizontalVertical(PathBuilder builder, float dy, float dx, float y) {
      builder.verticalLineToRelative(dy);
      builder.horizontalLineToRelative(dx);
      builder.verticalLineTo(y);
   }

   /**
    * The moveTo comes after the close, so the next appended command begins a fresh subpath at
    * (x2,y2).
    */
   public static void addVerticalHorizontalCloseMove(PathBuilder builder, float y, float x, float x2, float y2) {
      builder.verticalLineTo(y);
      builder.horizontalLineTo(x);
      builder.close();
      builder.moveTo(x2, y2);
   }

   public static void addVerticalHorizontalLine(PathBuilder builder, float dy, float x, float y) {
      builder.verticalLineToRelative(dy);
      builder.horizontalLineTo(x);
      builder.verticalLineTo(y);
   }

   /**
    * Two absolute steps reach (x,y), and two relative steps then offset from that corner.
    */
   public static void addVerticalHorizontalRelative(PathBuilder builder, float y, float x, float dy, float dx) {
      builder.verticalLineTo(y);
      builder.horizontalLineTo(x);
      builder.verticalLineToRelative(dy);
      builder.horizontalLineToRelative(dx);
   }

   public static void addHorizontalLineClose(PathBuilder builder, float dx, float x, float y) {
      builder.horizontalLineToRelative(dx);
      builder.lineTo(x, y);
      builder.close();
   }

   /**
    * Ends at the absolute point (x, y), with the y taken from the third step.
    */
   public static void addVerticalHorizontalChain(PathBuilder builder, float dy, float dx, float y, float x) {
      builder.verticalLineToRelative(dy);
      builder.horizontalLineToRelative(dx);
      builder.verticalLineTo(y);
      builder.horizontalLineTo(x);
   }
}
