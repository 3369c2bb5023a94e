package unnamed

/**
 * A backend the app can run against: its [environment] name, the API it reads its
 * configuration from, and the environment Datadog reports under.
 */
data class Environment(
    val environment: String,
    val api: ApiEnvironment,
    val datadogEnvironment: String,
)

/**
 * The content API of an [Environment]: its base url and the key its configuration is stored
 * under.
 */
data class ApiEnvironment(
    val baseUrl: String,
    val configKey: String,
)
