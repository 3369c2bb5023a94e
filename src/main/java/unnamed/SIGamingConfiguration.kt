/*
 * Groups a competition type, a string-to-string data map and a gaming environment into one
 * configuration value.
 */
package unnamed

data class SIGamingConfiguration(
    val competitionType: CompetitionType,
    val data: Map<String, String>,
    val environment: GamingEnvironment
)
