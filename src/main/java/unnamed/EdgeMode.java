/*
 * Enum with four values: no edge, the start edge, the end edge, or both edges.
 */
package unnamed;

public enum EdgeMode {
   NONE,
   START,
   END,
   BOTH;
}
