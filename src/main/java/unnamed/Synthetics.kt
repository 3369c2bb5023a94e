/*
 * Carries a synthetic test's ids and injected flag. knownKeys lists their snake_case names, and
 * any other properties go in an insertion-ordered map.
 */
package unnamed

data class Synthetics(
  val testId: String,
  val resultId: String,
  val injected: Boolean? = null,
  val additionalProperties: LinkedHashMap<String, Any?> = LinkedHashMap(),
) {
  companion object {

    @JvmField
    val knownKeys: Array<String> = arrayOf("test_id", "result_id", "injected")
  }
}
