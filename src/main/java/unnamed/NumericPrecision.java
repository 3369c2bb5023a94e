/*
 * Five precision categories, FLOAT16 through BIG_DECIMAL, plus UNKNOWN.
 */
package unnamed;

public enum NumericPrecision {
    FLOAT16,
    FLOAT32,
    DOUBLE64,
    BIG_DECIMAL,
    UNKNOWN
}
