/*
 * Wraps a single ChangeState and gets equals and copy from the data class.
 */
package unnamed

data class TerminateAccountData(
    val changeState: ChangeState
)
