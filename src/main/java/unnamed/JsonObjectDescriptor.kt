/*
 * Describes a JSON object as a map-kind serial descriptor. Element lookups are passed to the
 * descriptor of a String-to-JsonElement map serializer.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

object JsonObjectDescriptor : SerialDescriptor {
    override val serialName: String = "kotlinx.serialization.json.JsonObject"
    val delegate = mapSerializer(String.serializer(), JsonElementSerializer).descriptor

    override val kind: SerialKind get() = StructureKind.MAP

    /**
     * Two elements, for the key and value slots of a map entry.
     */
    override val elementsCount: Int = 2

    /**
     * Names are the index as text, so index 1 is named "1".
     */
    override fun getElementName(index: Int): String = index.toString()

    override fun getElementIndex(name: String): Int = delegate.getElementIndex(name)

    /**
     * The delegate is still called with the index, but its result is dropped and an empty list is
     * returned.
     */
    override fun getElementAnnotations(index: Int): List<Annotation> {
        delegate.getElementAnnotations(index)
        return emptyList()
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor = delegate.getElementDescriptor(index)

    override fun isElementOptional(index: Int): Boolean {
        delegate.isElementOptional(index)
        return false
    }
}
