/*
 * Holds a subject, extra properties and an optional nested actor claim.
 */
package unnamed

public data class ActorClaim(
    val sub: String,
    val actor: ActorClaim?,
    val extraProperties: Map<*, *>
) : Serializable
