/*
 * Iterates one object whose kind is given by a byte code. Codes 0 to 7 select an array, a
 * primitive array, a copy-on-write list, a node factory's result or a sequence, and any other code
 * selects an element container.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Iterates over [source] in the way selected by [type].
 */
class MultiTypeIterable(
    private val source: Any,
    private val type: Byte,
) : Iterable<Any?> {
    /**
     * The no-argument form iterates an empty CopyOnWriteArrayList under code 5.
     */
    constructor() : this(CopyOnWriteArrayList<Any?>(), 5)

    /**
     * If the code doesn't match the type of source, iterator throws ClassCastException.
     */
    override fun iterator() = when (type) {
        0.toByte() -> (source as Array<*>).iterator()
        1.toByte() -> (source as IntArray).iterator()
        2.toByte() -> (source as LongArray).iterator()
        3.toByte() -> (source as FloatArray).iterator()
        4.toByte() -> (source as DoubleArray).iterator()
        5.toByte() -> (source as CopyOnWriteArrayList<*>).iterator()
        6.toByte() -> ModalIterator((source as NodeFactory).invoke())
        7.toByte() -> (source as Sequence<Any?>).iterator()
        else -> ElementIterator(source as ElementContainer)
    }
}
