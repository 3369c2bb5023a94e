package rbak.account.auth0.data

/**
 * The user's profile as the sign-in service puts it into the ID token's `profile` claim. Any field
 * the claim leaves out is null.
 */
data class RbUserProfile(
    val userId: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val countryOfResidence: String? = null,
    val language: String? = null,
)
