/*
 * Immutable performance record of a score, with optional timestamp, target selector and previous
 * and current rects.
 */
package unnamed

public data class PerformanceSample(
  public val score: Number,
  public val timestamp: Long?,
  public val targetSelector: String?,
  public val previousRect: PreviousRect?,
  public val currentRect: PreviousRect?,
) {
  /**
   * The string output is labelled PerformanceCls, not the class name.
   */
  override fun toString(): String =
    "PerformanceCls(score=$score, timestamp=$timestamp, targetSelector=$targetSelector, previousRect=$previousRect, currentRect=$currentRect)"
}
