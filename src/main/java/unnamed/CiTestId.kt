/*
 * Wraps a test execution id; toString prints it under the name CiTest.
 */
package unnamed

data class CiTestId(
    val testExecutionId: String,
) {
    override fun toString(): String = "CiTest(testExecutionId=$testExecutionId)"
}
