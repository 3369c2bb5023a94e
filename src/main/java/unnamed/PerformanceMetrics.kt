/*
 * Groups six optional performance measurements and renders them as "Performance(cls=…, fcp=…,
 * fid=…, inp=…, lcp=…, fbc=…)", with a null field written as null.
 */
package unnamed

data class PerformanceMetrics(
    val cls: PerformanceSample?,
    val fcp: FirstContentfulPaint?,
    val fid: FirstInputDelay?,
    val inp: InputRecord?,
    val lcp: LargestContentfulPaint?,
    val fbc: TimeoutValue?
)
{
    /**
     * Replaces the generated toString, so the prefix is "Performance" and not the class name, and
     * the fields keep their declared order.
     */
    override fun toString(): String {
        return buildString {
            append("Performance(")
            append("cls=")
            append(cls)
            append(", ")
            append("fcp=")
            append(fcp)
            append(", ")
            append("fid=")
            append(fid)
            append(", ")
            append("inp=")
            append(inp)
            append(", ")
            append("lcp=")
            append(lcp)
            append(", ")
            append("fbc=")
            append(fbc)
            append(")")
        }
    }
}
