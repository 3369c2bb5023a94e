/*
 * Value type identifying a CI test execution by its ID, with a custom string form.
 */
package unnamed

data class CiTestId2(val testExecutionId: String) {
    override fun toString(): String = "CiTest(testExecutionId=$testExecutionId)"
}
