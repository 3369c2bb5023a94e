/*
 * Returns the first LabelType whose value equals label, else throws NoSuchElementException.
 */
package unnamed

internal object EnumLabelFinder {

    internal fun findByLabel(label: String): LabelType {
        return ((LabelType.entries)).first {
            it.value == label
        }
    }
}
