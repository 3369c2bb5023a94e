/*
 * Walks a source object whose type depends on kind, using the one mutable index as its position.
 * Kinds 0 and 2 to 6 count index up from zero against the source's size. Kind 1 counts index down
 * from the element count and turns it back into ascending element positions. The unsigned kinds
 * return each element as its unsigned counterpart.
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Read-only iterator whose [kind] selects the type of [source] and how it is walked:
 * 0 list, 1 descriptor element names, 2 indexed source, 3-6 unsigned byte/int/long/short arrays.
 */
@OptIn(InternalSerializationApi::class)
open class ElementIterator(val kind: Byte, val source: Any) : Iterator<Any?> {
    /**
     * Shared by hasNext and next: for kind 1 it holds how many names are still left, and for every
     * other kind it is the next position to read.
     */
    var index = 0

    // Walks the element names of the descriptor, counting down the elements left.
    constructor(descriptor: jt3) : this(1, descriptor) {
        // Starting at the count makes hasNext false at once for a descriptor with no elements.
        index = descriptor.elementsCount
    }

    override fun hasNext(): Boolean {
        return when (kind.toInt()) {
            0 -> index < (source as t1).size
            1 -> index > 0
            2 -> index < (source as iwa).f()
            3 -> index < (source as ByteArray).size
            4 -> index < (source as IntArray).size
            5 -> index < (source as LongArray).size
            else -> index < (source as ShortArray).size
        }
    }

    override fun next(): Any? {
        when (kind.toInt()) {
            0 -> {
                if (!hasNext()) throw NoSuchElementException()
                return (source as t1).get(index++)
            }
            1 -> {
                val descriptor: PluginGeneratedSerialDescriptor = source as jt3
                // With 3 elements, index goes 3, 2, 1, so i is 0, 1, 2 and names come out in
                // declaration order.
                val i = descriptor.elementsCount - index--
                return descriptor.getElementName(i)
            }
            2 -> return (source as iwa).g(index++)
            3 -> {
                val bytes = source as ByteArray
                // A stored byte of -1 comes back as 255; the exception message carries the failing
                // index.
                if (index < bytes.size) return bytes[index++].toUByte()
                throw NoSuchElementException(index.toString())
            }
            4 -> {
                val ints = source as IntArray
                if (index < ints.size) return ints[index++].toUInt()
                throw NoSuchElementException(index.toString())
            }
            5 -> {
                val longs = source as LongArray
                if (index < longs.size) return longs[index++].toULong()
                throw NoSuchElementException(index.toString())
            }
            else -> {
                val shorts = source as ShortArray
                if (index < shorts.size) return shorts[index++].toUShort()
                throw NoSuchElementException(index.toString())
            }
        }
    }
}
