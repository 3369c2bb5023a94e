/*
 * LoginState variant that carries only a login session id.
 */
package unnamed

data class LoginCanceled(
  val loginSessionId: String,
) : LoginState()
