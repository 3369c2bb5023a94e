/*
 * Resolves a JSON key to an element index of a serial descriptor, with -3 meaning no match. A
 * direct descriptor lookup is tried first. Only when it fails and the Json configuration allows
 * alternative names is a name-to-index map consulted. That map is built once per descriptor by
 * ProcessingCaretHelper and stored in the Json instance's schema cache under cacheKey.
 * getElementIndexOrThrow turns -3 into a SerializationException, and shouldIgnoreUnknownKeys
 * combines the global setting with a per-descriptor annotation.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json

@OptIn(ExperimentalSerializationApi::class)
internal object JsonNamesLookup {
    @JvmField
    val cacheKey = DescriptorCacheKey()

    fun getElementIndex(descriptor: SerialDescriptor, json: Json, name: String): Int {
        validateKind(json, descriptor)
        val index = descriptor.getElementIndex(name)
        if (index != -3 || !json.configuration.useAlternativeNames) return index

        val cache = json.schemaCache.map
        val strategy = ProcessingCaretHelper(descriptor, json, 10.toByte())
        var deserializedNames = cache[descriptor]?.get(cacheKey)
        if (deserializedNames == null) {
            deserializedNames = strategy()
            // The per-descriptor map is created on first use and holds the built names under
            // cacheKey.
            val descriptorEntries = cache[descriptor] ?: ConcurrentHashMap<Any, Any>(2).also { cache[descriptor] = it }
            descriptorEntries[cacheKey] = deserializedNames
        }

        // Names absent from the alternative-name map also yield -3.
        return (deserializedNames as Map<*, *>)[name] as Int? ?: -3
    }

    fun getElementIndexOrThrow(descriptor: SerialDescriptor, json: Json, name: String, suffix: String): Int {
        val index = getElementIndex(descriptor, json, name)
        if (index == -3) throw SerializationException("${descriptor.serialName} does not contain element with name '$name'$suffix")
        return index
    }

    @OptIn(ExperimentalSerializationApi::class)
    @Suppress("EXPERIMENTAL_API_USAGE_ERROR")
    fun shouldIgnoreUnknownKeys(json: Json, descriptor: SerialDescriptor): Boolean =
        json.configuration.ignoreUnknownKeys || descriptor.annotations.any { it is IgnoreUnknownKeysAnnotation }

    @OptIn(ExperimentalSerializationApi::class)
    @Suppress("EXPERIMENTAL_API_USAGE_ERROR")
    fun validateKind(json: Json, descriptor: SerialDescriptor) {
        // The result of this comparison is not used.
        descriptor.kind == DescriptorKinds.checkedKind
    }
}
