/*
 * A titled section holding an ordered list of info lines.
 */
package unnamed

data class InfoSection(
    val title: String,
    val lines: List<InfoLine>,
)
