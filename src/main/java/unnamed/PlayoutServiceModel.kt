/*
 * Holds playout service endpoints plus country, locale, namespace, platform and device settings;
 * staticResourceUrl, token and group have defaults.
 */
package unnamed

public data class PlayoutServiceModel(
    val baseUrl: String,

    val staticResourceUrl: String = "https://static-resources.streaming.example/config/android",

    val hlsBaseUrl: String,
    val countryCode: String,
    val locale: String,

    val namespace: String,
    val platformId: String,
    val deviceCategory: String,
    val token: String = "",
    val group: String? = null
)
