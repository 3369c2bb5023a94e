package unnamed

import java.util.LinkedHashMap

/**
 * Map-like holder of extras keyed by [CreationExtrasKey].
 */
public abstract class CreationExtras internal constructor() {
    /**
     * Exposed to Java as a plain field, with no getter.
     */
    @JvmField
    public val extras: LinkedHashMap<CreationExtrasKey<*>, Any?> = LinkedHashMap()

    /**
     * Returns the element associated with the given [key]; this base implementation always
     * returns `null`.
     *
     * @param key the key of the element to return.
     */
    public open operator fun <T> get(key: CreationExtrasKey<T>): T? {
        return null
    }

    /**
     * Equality and hash use only the extras map, and both are final, so subclasses with equal
     * entries compare equal.
     */
    final override fun equals(other: Any?): Boolean {
        return if (other is CreationExtras) {
            extras == other.extras
        } else false
    }

    final override fun hashCode(): Int {
        return extras.hashCode()
    }

    final override fun toString(): String {
        return "CreationExtras(extras=$extras)"
    }
}
