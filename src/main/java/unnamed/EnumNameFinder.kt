/*
 * Returns the first EffectiveType whose value equals name, else throws NoSuchElementException.
 */
package unnamed

internal object EnumNameFinder {

    internal fun findByName(name: String): EffectiveType {
        return ((EffectiveType.entries)).first {
            it.value == name
        }
    }
}
