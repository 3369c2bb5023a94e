package unnamed

import kotlinx.serialization.Serializable

/** The route of the account termination's confirmation. */
@Serializable
object TerminateAccountArgs
