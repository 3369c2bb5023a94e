package unnamed

import kotlinx.serialization.Serializable

/**
 * The result of one API call: [ResponseSuccess] with the decoded body, or [ErrorResponse] with
 * the error that stopped it.
 */
@Serializable
sealed class ServiceResponse<out T>
