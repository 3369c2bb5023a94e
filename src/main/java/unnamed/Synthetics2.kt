/*
 * Holds a synthetic test's id, a result id, an optional injected flag and extra properties;
 * toString labels it Synthetics.
 */
package unnamed

data class Synthetics2(
    val testId: String,
    val resultId: String,
    val injected: Boolean?,
    val additionalProperties: LinkedHashMap<String, Any?>
) {

    override fun toString(): String =
        "Synthetics(testId=$testId, resultId=$resultId, injected=$injected, " +
            "additionalProperties=$additionalProperties)"

    /**
     * The reserved keys are the snake_case forms of the three named properties.
     */
    companion object {
        // Keys that are mapped to the named properties above.
        @JvmField
        val RESERVED_PROPERTIES = arrayOf("test_id", "result_id", "injected")
    }
}
