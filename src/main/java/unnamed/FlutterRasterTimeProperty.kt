/*
 * Exposes the property reference ViewMetrics::flutterRasterTime as a shared singleton value.
 */
package unnamed

object FlutterRasterTimeProperty {
    val instance = ViewMetrics::flutterRasterTime
}
