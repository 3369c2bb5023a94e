/*
 * Maps an int comparison result to LESS, GREATER or ZERO by its sign alone, so -7 gives LESS and 0
 * gives ZERO.
 */
package unnamed;

public final class SignOrdering extends CompareResult {
    public static final CompareResult fromSign(int i) {
        if (i < 0) {
            return LESS;
        }
        if (i > 0) {
            return GREATER;
        }
        return ZERO;
    }
}
