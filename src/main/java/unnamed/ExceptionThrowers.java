/*
 * Groups small callbacks, one of which reads the mode byte, with static helpers that each build a
 * message and throw, so calls to them never return normally. matchesSignature compares up to four
 * int values against fixed sequences, accept shuts down an executor, and shouldPause defers to
 * LayoutNodeSubcompositionsState. The throw helpers concatenate the prefix and values with no
 * separators unless the method adds them, so any spacing must come from the caller's prefix.
 */
package unnamed;

import android.media.MediaCodecInfo;

import androidx.compose.runtime.ShouldPauseCallback;
import androidx.compose.ui.layout.LayoutNodeSubcompositionsState;

import com.squareup.moshi.JsonDataException;

import java.nio.file.Path;
import java.util.concurrent.ExecutorService;

import kotlin.reflect.jvm.internal.KotlinReflectionInternalError;

public final class ExceptionThrowers implements PngMarkerCheck, ShouldPauseCallback, ConsumerCallback {
    public final byte mode;

    public ExceptionThrowers(byte mode) {
        this.mode = mode;
    }

    @Override // unnamed.PngMarkerCheck
    public final boolean matchesSignature(int count, int first, int second, int third, int fourth) {
        byte b = this.mode;
        // Mode 0 returns false for any input.
        if (b == 0) {
            return false;
        }
        // With count 2 only first, second and third are compared and fourth is ignored; the result
        // is false only for 80, 73, 67 in that order, and true for any mismatch.
        if (count == 2) {
            return first != 80 || second != 73 || third != 67;
        }
        // Otherwise all four must equal 65, 80, 73, 67 for false; for example 65, 80, 73, 68 gives
        // true.
        return (first == 65 && second == 80 && third == 73 && fourth == 67) ? false : true;
    }

    /**
     * The argument must be an ExecutorService or a ClassCastException is thrown; shutdown lets
     * already submitted tasks finish but rejects new ones and does not wait.
     */
    @Override // unnamed.ConsumerCallback
    public final void accept(Object executor) {
        ((ExecutorService) executor).shutdown();
    }

    @Override // androidx.compose.runtime.ShouldPauseCallback
    public final boolean shouldPause() {
        return LayoutNodeSubcompositionsState.a();
    }

    /**
     * A plain cast: null passes through and any other type throws ClassCastException.
     */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint castPerformancePoint(Object value) {
        return (MediaCodecInfo.VideoCapabilities.PerformancePoint) value;
    }

    public static Class pathClass() {
        return Path.class;
    }

    /**
     * For position 5 and limit 3 the message is "position=5, limit=3".
     */
    public static void throwPositionOutOfBounds(int position, int limit) {
        throw new IndexOutOfBoundsException("position=" + position + ", limit=" + limit);
    }

    /**
     * The order is prefix, value, first, second with nothing between them: prefix "n=", value 3,
     * "a" and "b" give "n=3ab".
     */
    public static void throwIllegalArgument(int value, Object first, Object second, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).append(first).append(second).toString().toString());
    }

    public static void throwIllegalStateFour(Object first, Object second, Object third, Object fourth, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString().toString());
    }

    /**
     * Unlike throwReflectionErrorThree, this appends a closing ')' after the third value.
     */
    public static void throwReflectionError(Object first, Object second, Object third, String prefix) {
        throw new KotlinReflectionInternalError(new StringBuilder(prefix).append(first).append(second).append(third).append(')').toString());
    }

    public static void throwIllegalStateOne(Object value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
    }

    /**
     * The message reads prefix, value, " at path ", then path.
     */
    public static void throwJsonAtPath(Object value, String prefix, Object path) {
        throw new JsonDataException(new StringBuilder(prefix).append(value).append((Object) " at path ").append(path).toString());
    }

    /**
     * Appends to the caller's builder, which stays changed after the throw.
     */
    public static void throwJsonAtPathBuilder(Object path, StringBuilder builder) {
        builder.append((Object) " at path ");
        builder.append(path);
        String message = builder.toString();
        throw new JsonDataException(message);
    }

    public static void throwRuntime(String message) {
        throw new RuntimeException(message);
    }

    /**
     * The double uses Java's default text form, so 0.5 gives "0.5" and NaN gives "NaN".
     */
    public static void throwIllegalArgumentDouble(String prefix, double value) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwIllegalStateCause(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }

    /**
     * A malformed format or a missing argument throws IllegalFormatException, itself an
     * IllegalArgumentException, so handlers for the latter still match.
     */
    public static void throwFormattedIllegalArgument(String format, Object[] args) {
        throw new IllegalArgumentException(String.format(format, args));
    }

    public static void throwIllegalStateBuilder(StringBuilder builder, Object first, Object second) {
        builder.append(first);
        builder.append(second);
        throw new IllegalStateException(builder.toString().toString());
    }

    public static void throwIllegalArgumentCause(Throwable cause) {
        throw new IllegalArgumentException(cause);
    }

    public static void throwReflectionErrorThree(Object first, Object second, Object third, String prefix) {
        throw new KotlinReflectionInternalError(new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    public static void throwAssertion(Object value, String prefix) {
        throw new AssertionError(new StringBuilder(prefix).append(value).toString());
    }

    /**
     * prefix is the second parameter but is appended first: ("a", "x=", "b") gives "x=ab".
     */
    public static void throwIllegalStateTwo(Object first, String prefix, Object second) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    /**
     * Adds a slash before first and a space before second: builder "p" with "q" and "r" gives "p/q
     * r", and the builder keeps the additions.
     */
    public static void throwIllegalArgumentPath(StringBuilder builder, Object first, Object second) {
        builder.append('/');
        builder.append(first);
        builder.append(' ');
        builder.append(second);
        throw new IllegalArgumentException(builder.toString().toString());
    }

    public static void throwIllegalStateMessage(Object value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwIllegalArgumentTwo(Object first, String prefix, Object second) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void throwIllegalArgumentBuilder(StringBuilder builder, Object first, Object second) {
        builder.append(first);
        builder.append(second);
        throw new IllegalArgumentException(builder.toString().toString());
    }

    public static void throwReflectionMessage(Object value, String prefix) {
        throw new KotlinReflectionInternalError(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwReflectionLine(Object value, String prefix) {
        throw new KotlinReflectionInternalError(new StringBuilder(prefix).append(value).toString());
    }
}
