/*
 * Immutable SerialDescriptor built from a DescriptorBuilder: each per-element builder list becomes
 * an array indexed by element position, and names also get a name-to-index map, so every lookup is
 * a direct read. Equality checks serial name, type parameters, element count and each element's
 * serial name and kind. The hash comes only from the type parameter descriptors and is computed
 * once, on first use.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

class GeneratedSerialDescriptor(
    override val serialName: String,
    override val kind: SerialKind,
    override val elementsCount: Int,
    typeParameters: List<SerialDescriptor>,
    builder: DescriptorBuilder,
) : SerialDescriptor, ElementNameCache {
    override val annotations: List<Annotation> = builder.annotations
    override val names: HashSet<String> = builder.elementNames.toHashSet()
    val elementNames: Array<String> = builder.elementNames.toTypedArray()
    val elementDescriptors: Array<SerialDescriptor> =
        builder.elementDescriptors.toTypedArray()
    val elementAnnotations: Array<List<Annotation>> =
        builder.elementAnnotations.toTypedArray()
    val elementOptional: BooleanArray = builder.elementOptional.toBooleanArray()
    /**
     * A repeated name keeps its last index, since associate overwrites earlier pairs.
     */
    val elementIndexByName: Map<String, Int> =
        elementNames.withIndex().associate { (index, name) ->
            name to index
        }
    val typeParameterDescriptors: Array<SerialDescriptor> = typeParameters.toTypedArray()
    private val hashCodeLazy by lazy {
        SerialDescriptorSupport.hashCodeImpl(typeParameterDescriptors)
    }

    /**
     * An index outside the array bounds throws ArrayIndexOutOfBoundsException, and the same holds
     * for every index-based getter here.
     */
    override fun getElementName(index: Int): String {
        return elementNames[index]
    }

    override fun getElementIndex(name: String): Int {
        // An unknown name returns -3, the UNKNOWN_NAME value of kotlinx.serialization's
        // CompositeDecoder, instead of throwing.
        return elementIndexByName[name] ?: -3
    }

    override fun getElementAnnotations(index: Int): List<Annotation> {
        return elementAnnotations[index]
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        return elementDescriptors[index]
    }

    override fun isElementOptional(index: Int): Boolean {
        return elementOptional[index]
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeneratedSerialDescriptor) return false
        if (serialName != other.serialName) return false
        if (!typeParameterDescriptors.contentEquals(other.typeParameterDescriptors)) return false
        if (elementsCount != other.elementsCount) return false
        // Elements are compared by serial name and kind only, not recursively.
        for (i in 0 until elementsCount) {
            if (getElementDescriptor(i).serialName != other.getElementDescriptor(i).serialName)
                return false
            if (getElementDescriptor(i).kind != other.getElementDescriptor(i).kind) return false
        }
        return true
    }

    override fun hashCode(): Int {
        return hashCodeLazy
    }

    override fun toString(): String {
        return SerialDescriptorSupport.toStringImpl(this)
    }
}
