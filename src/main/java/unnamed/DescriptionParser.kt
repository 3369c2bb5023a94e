package unnamed

/**
 * Splits a plan's description into its items, one a line: the first is the plan's headline, the
 * rest its benefits. A leading bullet mark is dropped and blank lines are skipped.
 */
object DescriptionParser {
    private val bullet = Regex("^[•*\\-–]\\s*")

    fun parseItems(description: String?): List<String> =
        description.orEmpty()
            .lines()
            .map { it.trim().replace(bullet, "") }
            .filter { it.isNotBlank() }
}
