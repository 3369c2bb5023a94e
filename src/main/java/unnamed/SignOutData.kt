/*
 * Holds the ChangeState carried by a sign-out, compared by value as a data class.
 */
package unnamed

data class SignOutData(
    val changeState: ChangeState
)
