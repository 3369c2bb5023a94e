/*
 * Returns the QrDotStyle entry whose key equals name; throws when none matches.
 */
package unnamed

object NameLookup2 {
    @JvmStatic
    fun forName(name: String?): QrDotStyle {
        return QrDotStyle.entries.first { it.key == name }
    }
}
