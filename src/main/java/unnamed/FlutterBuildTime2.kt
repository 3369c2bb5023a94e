/*
 * Build time statistics whose toMap fills a new vv5 under snake_case keys and whose toString uses
 * the name FlutterBuildTime.
 */
package unnamed

internal data class FlutterBuildTime2(
    val min: Number,
    val max: Number,
    val average: Number,
    val metricMax: Number?
) {
    fun toMap(): vv5 {
        val rumFeatureScope = vv5()
        rumFeatureScope.p("min", min)
        rumFeatureScope.p("max", max)
        rumFeatureScope.p("average", average)
        // metric_max is written only when metricMax is non-null, while min, max and average are
        // always written.
        metricMax?.let { rumFeatureScope.p("metric_max", it) }
        return rumFeatureScope
    }

    override fun toString(): String {
        return "FlutterBuildTime(min=$min, max=$max, average=$average, metricMax=$metricMax)"
    }
}
