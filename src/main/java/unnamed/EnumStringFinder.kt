/*
 * Returns the first StringValueType whose value, as a string, matches; otherwise throws.
 */
package unnamed

internal object EnumStringFinder {

    internal fun findByString(string: String): StringValueType {
        return ((StringValueType.entries)).first {
            it.value.toString() == string
        }
    }
}
