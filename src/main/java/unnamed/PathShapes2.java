/*
 * Static helpers that append fixed sequences of line commands to a Compose PathBuilder for vector
 * shapes. Methods named start… create a new builder, moveTo the given point and add a first
 * segment, returning the builder for further calls. The void helpers extend an existing builder
 * from its current point. The methods that return a List close the subpath and return
 * builder.getNodes(), the finished node list. Parameters named x or y are absolute targets, while
 * dx and dy are offsets from the current point. concatStrings and appendAll only join three
 * strings and touch no path.
 */
package unnamed;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public abstract class PathShapes2 implements ShapeSource {
    /**
     * From (0,0) with dx=4, dy=2, x=10, dy2=3, the points visited are (4,0), (4,2), (10,2) and
     * (10,5).
     */
    public static void stairsDownRight(PathBuilder builder, float dx, float dy, float x, float dy2) {
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineTo(x);
        builder.verticalLineToRelative(dy2);
    }

    /**
     * close returns to the subpath's start before moveTo begins a new subpath, so the new segments
     * are not joined to the old ones.
     */
    public static void closeAndStepDown(PathBuilder builder, float x, float y, float dy, float x2) {
        builder.close();
        builder.moveTo(x, y);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineTo(x2);
    }

    public static void zigzagDown(PathBuilder builder, float dy, float x, float dy2, float dx) {
        builder.verticalLineToRelative(dy);
        builder.horizontalLineTo(x);
        builder.verticalLineToRelative(dy2);
        builder.horizontalLineToRelative(dx);
    }

    /**
     * The closing edge runs straight from the last point back to the subpath start, so it is flat
     * only if the offsets cancel.
     */
    public static void zigzagDownClosed(PathBuilder builder, float dy, float dx, float dy2, float dx2) {
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy2);
        builder.horizontalLineToRelative(dx2);
        builder.close();
    }

    public static PathBuilder startHorizontalPath(float x, float y, float dx) {
        PathBuilder pb = new PathBuilder();
        pb.moveTo(x, y);
        pb.horizontalLineToRelative(dx);
        return pb;
    }

    /**
     * Two move nodes and no drawn segment: the pen ends at (x+dx, y+dy), e.g. (1,1) then (2,3)
     * leaves it at (3,4).
     */
    public static PathBuilder startMovePath(float x, float y, float dx, float dy) {
        PathBuilder pb = new PathBuilder();
        pb.moveTo(x, y);
        pb.moveToRelative(dx, dy);
        return pb;
    }

    public static PathBuilder startVerticalPath(float x, float y, float y2, float dx, float dy) {
        PathBuilder pb = new PathBuilder();
        pb.moveTo(x, y);
        pb.verticalLineTo(y2);
        pb.horizontalLineToRelative(dx);
        pb.verticalLineToRelative(dy);
        return pb;
    }

    /**
     * Builds first + second + third, e.g. "a", "b", "c" gives a builder holding "abc".
     */
    public static StringBuilder concatStrings(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static List closeHorizontalPath(PathBuilder builder, float dx) {
        builder.horizontalLineToRelative(dx);
        builder.close();
        return builder.getNodes();
    }

    /**
     * Traces a vertical edge, a horizontal edge and a line to (x,y), then close adds the edge back
     * to the start.
     */
    public static List closedTrianglePath(PathBuilder builder, float dy, float dx, float x, float y) {
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx);
        builder.lineTo(x, y);
        builder.close();
        return builder.getNodes();
    }

    public static void horizontalVerticalSteps(PathBuilder builder, float dx, float y, float dx2) {
        builder.horizontalLineToRelative(dx);
        builder.verticalLineTo(y);
        builder.horizontalLineToRelative(dx2);
    }

    public static void stepsWithEnds(PathBuilder builder, float x, float dy, float dx, float y) {
        builder.horizontalLineTo(x);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineTo(y);
    }

    public static void appendAll(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
    }

    public static PathBuilder startVerticalLinePath(float x, float y, float dy) {
        PathBuilder pb = new PathBuilder();
        pb.moveTo(x, y);
        pb.verticalLineToRelative(dy);
        return pb;
    }

    public static PathBuilder startLinePath(float x, float y, float x2, float y2) {
        PathBuilder pb = new PathBuilder();
        pb.moveTo(x, y);
        pb.lineTo(x2, y2);
        return pb;
    }

    public static PathBuilder startVerticalThenLine(float x, float y, float y2, float x2, float y3) {
        PathBuilder pb = new PathBuilder();
        pb.moveTo(x, y);
        pb.verticalLineTo(y2);
        pb.lineTo(x2, y3);
        return pb;
    }

    /**
     * With dx=5, dy=3, dx2=−5, dy2=−3 this traces a closed 5×3 rectangle; other values make close
     * draw a slanted fourth edge.
     */
    public static List closedRectanglePath(PathBuilder builder, float dx, float dy, float dx2, float dy2) {
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx2);
        builder.verticalLineToRelative(dy2);
        builder.close();
        return builder.getNodes();
    }

    /**
     * Unlike closeAndStepDown, the new subpath begins with a horizontal rather than a vertical
     * segment.
     */
    public static void closeMoveHorizontal(PathBuilder builder, float x, float y, float dx) {
        builder.close();
        builder.moveTo(x, y);
        builder.horizontalLineToRelative(dx);
    }

    public static void lineThenSteps(PathBuilder builder, float x, float y, float dy, float dx) {
        builder.lineTo(x, y);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx);
    }

    /**
     * Only horizontal moves are relative here; starting at (0,0) with dx=2, y=5, dx2=3, y2=1 gives
     * (2,0), (2,5), (5,5), (5,1).
     */
    public static void stepsAlternate(PathBuilder builder, float dx, float y, float dx2, float y2) {
        builder.horizontalLineToRelative(dx);
        builder.verticalLineTo(y);
        builder.horizontalLineToRelative(dx2);
        builder.verticalLineTo(y2);
    }

    public static void stepsAbsRelAbsRel(PathBuilder builder, float x, float dy, float x2, float dy2) {
        builder.horizontalLineTo(x);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineTo(x2);
        builder.verticalLineToRelative(dy2);
    }

    public static void stepsRelAbsAbsRel(PathBuilder builder, float dx, float y, float x, float dy) {
        builder.horizontalLineToRelative(dx);
        builder.verticalLineTo(y);
        builder.horizontalLineTo(x);
        builder.verticalLineToRelative(dy);
    }

    public static void stepsRelAbsRelRel(PathBuilder builder, float dx, float y, float dx2, float dy) {
        builder.horizontalLineToRelative(dx);
        builder.verticalLineTo(y);
        builder.horizontalLineToRelative(dx2);
        builder.verticalLineToRelative(dy);
    }

    public static List closedLinePath(PathBuilder builder, float x, float y, float x2, float y2) {
        builder.lineTo(x, y);
        builder.lineTo(x2, y2);
        builder.close();
        return builder.getNodes();
    }

    public static void horizontalSteps(PathBuilder builder, float x, float dy, float dx) {
        builder.horizontalLineTo(x);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx);
    }

    public static void relativeSteps(PathBuilder builder, float dx, float dy, float dx2, float dy2) {
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx2);
        builder.verticalLineToRelative(dy2);
    }

    public static void stepsRelRelRelAbs(PathBuilder builder, float dx, float dy, float dx2, float y) {
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx2);
        builder.verticalLineTo(y);
    }

    /**
     * The horizontal segment belongs to the old subpath and is drawn before it closes; the
     * vertical one starts the new subpath at (x2,y).
     */
    public static void closeMoveVertical(PathBuilder builder, float x, float x2, float y, float y2) {
        builder.horizontalLineTo(x);
        builder.close();
        builder.moveTo(x2, y);
        builder.verticalLineTo(y2);
    }

    /**
     * Every target is absolute, so the result does not depend on offsets from the pen's start,
     * only its first corner does.
     */
    public static void absoluteSteps(PathBuilder builder, float x, float y, float x2, float y2) {
        builder.horizontalLineTo(x);
        builder.verticalLineTo(y);
        builder.horizontalLineTo(x2);
        builder.verticalLineTo(y2);
    }
}
