/*
 * Iterates a ViewGroup's children by index and reads childCount on each check.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

/**
 * Wraps a [ViewGroup] into an iterator.
 */
class ViewGroupIterator(
    private val viewGroup: ViewGroup,
) : MutableIterator<View> {
    private var index = 0

    override fun hasNext(): Boolean = index < viewGroup.childCount

    override fun next(): View = viewGroup.getChildAt(index++) ?: throw IndexOutOfBoundsException()

    override fun remove() {
        // Decrementing first removes the child that next returned last; the following child shifts
        // into index, so none is skipped.
        viewGroup.removeViewAt(--index)
    }
}
