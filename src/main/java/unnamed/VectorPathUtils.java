/*
 * Static helpers for vector path building, Compose node setup and string building. Most path
 * helpers append a fixed sequence of PathBuilder commands. The To calls take absolute coordinates
 * and the Relative calls take offsets from the current point, so each result depends on where the
 * previous command left the pen. buildClosedNodes and buildReflectiveCurveNodes finish a path and
 * return its node list; the other path helpers return nothing and leave the builder open for more
 * calls.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.util.List;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.functions.Function3;

public abstract class VectorPathUtils {
    /**
     * Starting from the pen at (0,0), the arguments (2, 3, 10, 1) draw to (2,3), then to (2,10),
     * then to (1,10).
     */
    public static void addLinesAndHorizontal(PathBuilder pathBuilder, float p1, float p2, float p3, float p4) {
        pathBuilder.lineToRelative(p1, p2);
        pathBuilder.verticalLineTo(p3);
        pathBuilder.horizontalLineTo(p4);
    }

    public static void addVerticalRelativeAndClose(PathBuilder pathBuilder, float p1, float p2, float p3) {
        pathBuilder.verticalLineToRelative(p1);
        pathBuilder.lineToRelative(p2, p3);
        // close returns the pen to the start of the current subpath.
        pathBuilder.close();
    }

    /**
     * Closes one subpath and starts another at (p2, p3), so p4 applies to the new subpath.
     */
    public static void addVerticalCloseAndMove(PathBuilder pathBuilder, float p1, float p2, float p3, float p4) {
        pathBuilder.verticalLineTo(p1);
        pathBuilder.close();
        pathBuilder.moveTo(p2, p3);
        pathBuilder.verticalLineTo(p4);
    }

    public static void addVerticalLinesAndClose(PathBuilder pathBuilder, float p1, float p2, float p3, float p4) {
        pathBuilder.verticalLineToRelative(p1);
        pathBuilder.lineToRelative(p2, p3);
        pathBuilder.verticalLineTo(p4);
        pathBuilder.close();
    }

    public static int sumFive(int a, int b, int c, int d, int e) {
        return a + b + c + d + e;
    }

    /**
     * Creates a new FocusRequester on every call and stores it as the composer's remembered value
     * without reading any existing one.
     */
    public static FocusRequester rememberFocusRequester(Composer composer) {
        FocusRequester fr = new FocusRequester();
        composer.updateRememberedValue(fr);
        return fr;
    }

    public static PathBuilder startPath(float start, float end) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(start, end);
        return pathBuilder;
    }

    /**
     * moveY is used as the start x: the arguments (2, 3, 10, 4, 2) trace (2,3), (10,3), (10,7) and
     * (2,7).
     */
    public static PathBuilder startHorizontalPath(float moveY, float rel1, float h1, float rel2, float h2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(moveY, rel1);
        pathBuilder.horizontalLineTo(h1);
        pathBuilder.verticalLineToRelative(rel2);
        pathBuilder.horizontalLineTo(h2);
        return pathBuilder;
    }

    public static Provider createDoubleCheckProvider(ProviderSource src, int classIndex) {
        // DoubleCheck wraps the factory so it runs once and later get calls reuse the same
        // instance.
        return DoubleCheck.provider(new ProviderFactory(src, classIndex));
    }

    public static String concatWithInt(int num, String a, String b, String c) {
        // The int goes last: (7, "x", "y", "z") gives "xyz7".
        return new StringBuilder(a).append(b).append(c).append(num).toString();
    }

    public static String appendIntAndString(int a, String b, StringBuilder sb) {
        // Appends b before a and changes the caller's sb.
        sb.append(b);
        sb.append(a);
        return sb.toString();
    }

    public static String longToUnsignedString(long value) {
        // Zero and positive values print as signed numbers; only negative inputs, which stand for
        // values above Long.MAX_VALUE, need the unsigned path.
        if (value == 0) return "0";
        if (value > 0) return Long.toString(value, 10);

        char[] buf = new char[64];
        // The shift makes the division unsigned: value >>> 1 halves the value with no sign, and
        // dividing by 5 completes the division by 10.
        long quot = (value >>> 1) / 5;
        // For -1, which is unsigned 18446744073709551615, quot is 1844674407370955161 and quot *
        // 10 wraps to -6, so rem is 5, the last digit.
        long rem = value - quot * 10L;
        buf[63] = Character.forDigit((int) rem, 10);
        int pos = 63;
        // Writes the remaining digits from right to left; 64 slots are more than the 20 digits an
        // unsigned long can need.
        while (quot > 0) {
            buf[--pos] = Character.forDigit((int) (quot % 10), 10);
            quot /= 10;
        }
        return new String(buf, pos, 64 - pos);
    }

    public static String concatStringBuilder(String s, StringBuilder sb) {
        // The Object cast appends the text of sb through its toString, and sb itself stays
        // unchanged.
        return new StringBuilder(s).append((Object) sb).toString();
    }

    public static String appendStringAndChar(StringBuilder sb, String s, char c) {
        sb.append(s);
        sb.append(c);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String s1, String s2) {
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }

    public static List buildClosedNodes(PathBuilder pathBuilder, float dx, float dy, float dx2) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(dx2);
        pathBuilder.close();
        // getNodes returns every node the builder holds, including commands added before this
        // call.
        return pathBuilder.getNodes();
    }

    public static List buildReflectiveCurveNodes(PathBuilder pathBuilder, float x1, float y1, float x2, float y2) {
        // The curve mirrors the previous curve's second control point; x1,y1 is the new second
        // control point and x2,y2 the end, both relative.
        pathBuilder.reflectiveCurveToRelative(x1, y1, x2, y2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static KotlinNothingValueException composeRuntimeErrorException(String msg) {
        // The exception is created only if composeRuntimeError returns normally.
        ComposerKt.composeRuntimeError(msg);
        return new KotlinNothingValueException();
    }

    public static void addLineAndVerticalClose(PathBuilder pathBuilder, float dx, float dy, float dx2) {
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.verticalLineToRelative(dx2);
        pathBuilder.close();
    }

    public static void moveAndVerticalLines(PathBuilder pathBuilder, float moveX, float moveY, float vy, float vx) {
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.verticalLineToRelative(vy);
        pathBuilder.horizontalLineTo(vx);
    }

    /**
     * Sets the measure policy through composer and the resolved composition locals through
     * composer2.
     */
    public static void setNodeParameters(ComposeUiNode.Companion companion, Composer composer, MeasurePolicy measurePolicy, Composer composer2, CompositionLocalMap compositionLocalMap) {
        Updater.set_impl_2(composer, measurePolicy, companion.getSetMeasurePolicy());
        Updater.set_impl_2(composer2, compositionLocalMap, companion.getSetResolvedCompositionLocals());
    }

    public static void appendFloatsAndStrings(StringBuilder sb, float f1, String s1, float f2, String s2) {
        sb.append(f1);
        sb.append(s1);
        sb.append(f2);
        sb.append(s2);
    }

    public static boolean invokeColumnContent(int flags, Function3 content, ColumnScopeInstance scope, Composer composer) {
        // The content runs before endNode, so its children are emitted inside the open node.
        content.invoke(scope, composer, flags);
        composer.endNode();
        // The result tells whether a composition trace is still in progress after the node ends.
        return ComposerKt.isTraceInProgress();
    }

    public static void addLineVerticalClose(PathBuilder pathBuilder, float dx, float dy, float dx2) {
        pathBuilder.lineToRelative(dx, dy);
        // Unlike addLineAndVerticalClose, the vertical step here is absolute, so dx2 is a y
        // coordinate.
        pathBuilder.verticalLineTo(dx2);
        pathBuilder.close();
    }

    public static void addHorizontalCurveHorizontal(PathBuilder pathBuilder, float h1, float dx, float dy, float dx2) {
        pathBuilder.horizontalLineTo(h1);
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.horizontalLineToRelative(dx2);
    }

    public static void addVerticalHorizontalVertical(PathBuilder pathBuilder, float v1, float dx, float v2) {
        pathBuilder.verticalLineTo(v1);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(v2);
    }

    public static void addVerticalLineHorizontal(PathBuilder pathBuilder, float dx, float dy, float x2, float dx2) {
        pathBuilder.verticalLineToRelative(dx);
        // Absolute line to (dy, x2) between two relative steps.
        pathBuilder.lineTo(dy, x2);
        pathBuilder.horizontalLineToRelative(dx2);
    }

    public static void addHorizontalVerticalHorizontal(PathBuilder pathBuilder, float dx, float y1, float y2) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y1);
        pathBuilder.horizontalLineTo(y2);
    }

    public static void addVerticalHorizontalLine(PathBuilder pathBuilder, float v1, float dx, float dy, float dx2) {
        pathBuilder.verticalLineTo(v1);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.lineToRelative(dy, dx2);
    }

    public static void addVerticalHorizontalEnd(PathBuilder pathBuilder, float v1, float v2, float h1) {
        pathBuilder.verticalLineTo(v1);
        pathBuilder.horizontalLineTo(v2);
        // h1 is used as the y coordinate of the final vertical line.
        pathBuilder.verticalLineTo(h1);
    }
}
