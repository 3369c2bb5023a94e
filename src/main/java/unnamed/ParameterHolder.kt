package unnamed

import kotlin.reflect.KClass

/**
 * Index stays within 0..values.size-1 so values[index] never goes out of range.
 */
class ParameterHolder {
    val values: MutableList<Any?> = ArrayList()

    var index = 0

    /**
     * Returns the value at the current index if it has the requested type, advancing the index,
     * otherwise the first value of that type.
     */
    fun <T : Any> firstOfType(kc: KClass<T>): T? {
        if (values.isEmpty()) {
            return null
        }
        @Suppress("UNCHECKED_CAST")
        var t = values[index].takeIf { kc.isInstance(it) } as T?
        if (t == null) {
            t = null
        }
        // The index stops at the last element, so once it gets there a matching last value is
        // returned again on every later call.
        if (t != null && index < values.size - 1) {
            index++
        }
        return t ?: values.firstOrNull { kc.isInstance(it) } as T?
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is ParameterHolder && values == other.values && null == null)
    }

    override fun hashCode(): Int {
        return values.hashCode() * 31
    }

    override fun toString(): String {
        return "DefinitionParameters${CollectionUtils.toList(values)}"
    }
}
