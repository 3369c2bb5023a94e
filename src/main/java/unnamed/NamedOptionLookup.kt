/*
 * Returns the NamedOption entry whose key equals name; first throws NoSuchElementException when
 * none matches.
 */
package unnamed

object NamedOptionLookup {
	fun findByName(name: String) = NamedOption.entries.first { option -> option.key == name }
}
