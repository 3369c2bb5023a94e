/*
 * Optional user identity fields plus a free-form property map that defaults to empty.
 */
package unnamed

data class UserInfo(
    val anonymousId: String? = null,

    val id: String? = null,

    val name: String? = null,

    val email: String? = null,

    val additionalProperties: Map<String, Any> = mapOf()
)
