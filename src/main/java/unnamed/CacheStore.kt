/*
 * Keeps one insertion-ordered map that holds two kinds of entries: cache entries keyed by
 * CacheKey, and header lists keyed by name. The header constructor copies each header's values
 * into a mutable list.
 */
package unnamed

class CacheStore {

    val entries = LinkedHashMap<Any?, Any?>()

    fun getOrCreate(key: CacheKey): CacheEntry = entries.getOrPut(key) { CacheEntry(key) } as CacheEntry

    fun setCacheControl(value: String) {
        // The key is stored lowercased, and any earlier value is replaced by a one-element list.
        entries["Cache-Control".lowercase()] = arrayListOf(value)
    }

    @Suppress("UNCHECKED_CAST")
    fun removeByName(name: String): List<CacheEntry> {
        val matched = LinkedHashMap<Any?, Any?>()
        for ((k, v) in entries) {
            if ((k as? CacheKey)?.name == name) {
                matched[k] = v
            }
        }
        // Removal happens after the scan because removing keys while iterating the map would throw
        // ConcurrentModificationException.
        for(k in matched.keys) {
            entries.remove(k)
        }
        return matched.values.toList() as List<CacheEntry>
    }

    fun removeEntry(key: CacheKey): CacheEntry? = entries.remove(key) as CacheEntry?

    constructor()

    constructor(headers: NetworkHeaders) {
        for((k, v) in headers.headerMap) {
            entries[k] = (v as Collection<*>).toMutableList()
        }
    }
}
