package unnamed

/**
 * Where [ContentRestrictionPinRepository] finds the records API: its base url, the API version
 * ([label]) and the namespace ([userId]) of the request path; the user is the one whose token
 * the request carries. Set by the app setup from the configuration.
 */
data class RestrictionConfig(
    val baseUrl: String,
    val label: String,
    val userId: String,
)
