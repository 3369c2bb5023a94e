package unnamed

object LookupUtils {

    fun NamedItem.Companion.findByName(name: String): NamedItem? =
        NamedItem.entries
            .first {
                it.nameOf() == name
            }
}
