package unnamed

/** How the termination of the account ended. */
sealed class TerminateAccountResult {
    object Success : TerminateAccountResult()

    data class Failure(val throwable: Throwable) : TerminateAccountResult()
}
