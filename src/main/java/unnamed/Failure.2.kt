/*
 * Auth event that carries the AuthenticationException of a failed attempt.
 */
package unnamed

import com.auth0.android.authentication.AuthenticationException

data class Failure(val error: AuthenticationException) : AuthEvent()
