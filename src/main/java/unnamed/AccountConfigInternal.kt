/*
 * Holds the sign-in settings of one account and derives its base URL by putting https in front of
 * the domain.
 */
package unnamed

data class AccountConfigInternal(
    val source: String?,
    val domain: String,
    val clientId: String,
    val scheme: String,
    val schemeFallback: String,
    val ciamUrl: String,
    val signInScreenBackgroundImageUrl: String?,
    val missingBrowserPolicyUrl: String?,
) {
    val url: String = "https://$domain"
}
