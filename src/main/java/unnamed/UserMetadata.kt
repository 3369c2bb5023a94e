package unnamed

/**
 * What the account service tells about the signed-in user beyond the ID token: which account
 * settings may be changed, the countries of residence to choose from and the current one, and the
 * direct marketing consent (its text and whether it was given).
 */
data class UserMetadata(
    val settings: SettingConfiguration? = null,
    val countries: List<SupportedCountry>? = null,
    val selected: SupportedCountry? = null,
    val showDirectMarketing: Boolean = false,
    val dmcText: GetDmcTextResponse? = null,
    val dmcStatus: DmcStatus2? = null,
)
