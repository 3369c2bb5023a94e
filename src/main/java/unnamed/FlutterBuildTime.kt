/*
 * Groups build time figures and writes them into a JsonObject under snake-case keys; the
 * metric_max key is added only when metricMax is not null.
 */
package unnamed

data class FlutterBuildTime(
  val min: Number,
  
  val max: Number,
  
  val average: Number,
  
  val metricMax: Number?
) {
  fun toMap(): JsonObject {
    val json = JsonObject()
    json.add("min", min)
    json.add("max", max)
    json.add("average", average)
    val metric = metricMax
    if (metric != null) {
      json.add("metric_max", metric)
    }
    return json
  }
}
