/*
 * Base for mutable sets that leaves add, size and iteration to subclasses.
 */
package unnamed

import java.util.AbstractSet

abstract class AbstractFixedSizeSet<E> : AbstractSet<E>(), MutableSet<E> {
    override abstract fun add(element: E): Boolean

    abstract override val size: Int
}
