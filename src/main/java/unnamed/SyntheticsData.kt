/*
 * Synthetics test and result ids plus an injected flag, with further properties kept in insertion
 * order; knownKeys lists three fixed key names.
 */
package unnamed

import java.util.LinkedHashMap

data class SyntheticsData(
    val testId: String,
    val resultId: String,
    val injected: Boolean?,
    val additionalProperties: LinkedHashMap<String, Any?>
) {
    override fun toString(): String =
        "Synthetics(testId=$testId, resultId=$resultId, injected=$injected, additionalProperties=$additionalProperties)"

    companion object {
        @JvmField
        val knownKeys = arrayOf("test_id", "result_id", "injected")
    }
}
