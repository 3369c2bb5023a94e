/*
 * Holds a cache key together with its own KeyedViewModelStore, a reference count and a disposable
 * flag. Equality, hashing and toString all cover the key, the store, refCount and isDisposable, so
 * an entry's hash changes whenever refCount or isDisposable is updated.
 */
package unnamed

class CacheEntry(
    val key: Any?
) {
    /**
     * Every entry creates its own store when it is constructed.
     */
    val store: KeyedViewModelStore = KeyedViewModelStore()
    var refCount: Int = 0
    var isDisposable: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheEntry) return false

        if (key != other.key) return false
        if (store != other.store) return false
        if (refCount != other.refCount) return false
        if (isDisposable != other.isDisposable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key?.hashCode() ?: 0
        result = 31 * result + store.hashCode()
        result = 31 * result + refCount
        result = 31 * result + isDisposable.hashCode()
        return result
    }

    override fun toString(): String =
        "Entry(key=$key, store=$store, refCount=$refCount, isDisposable=$isDisposable)"
}
