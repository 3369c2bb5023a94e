/*
 * Returns the AltArrangementMapping entry with this label; throws when none matches.
 */
package unnamed

object LabelLookup {
    @JvmStatic
    fun forLabel(label: String): AltArrangementMapping {
        return AltArrangementMapping.entries.first { it.label == label }
    }
}
