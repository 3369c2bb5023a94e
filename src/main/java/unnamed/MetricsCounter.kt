/*
 * Keeps named metric values in one immutable map held by a MutableStateFlow, keyed by each
 * MetricKey's name. Every method copies the current map, changes one entry and publishes the copy
 * with compareAndSet. Whenever another writer got in first, it rebuilds from the fresh value and
 * retries, so concurrent updates are not lost.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

internal class MetricsCounter {

    /**
     * Each update publishes a fresh copy instead of mutating the current map.
     */
    private val state = MutableStateFlow<Map<String, Any>>(emptyMap())

    fun increment(key: MetricKey) {
        var oldValue = state.value
        var updated = oldValue
            .toMutableMap()
            .apply {
                // Counts as Int, so an entry holding any other type restarts at 1.
                put(key.name, (oldValue[key.name] as? Int ?: 0) + 1)
            }

        while (!state.compareAndSet(oldValue, updated)) {
            oldValue = state.value
            updated = oldValue
                .toMutableMap()
                .apply {
                    put(key.name, (oldValue[key.name] as? Int ?: 0) + 1)
                }
        }
    }

    fun addLong(key: MetricKey, value: Long) {
        var oldValue = state.value
        var updated = oldValue
            .toMutableMap()
            .apply {
                put(key.name, (oldValue[key.name] as? Long ?: 0L) + value)
            }

        while (!state.compareAndSet(oldValue, updated)) {
            oldValue = state.value
            updated = oldValue
                .toMutableMap()
                .apply {
                    put(key.name, (oldValue[key.name] as? Long ?: 0L) + value)
                }
        }
    }

    fun addCounts(key: MetricKey, keys: List<MetricKey>) {
        var oldValue = state.value
        var updated = oldValue
            .toMutableMap()
            .apply {
                // Overwrites key with the sum of the Int entries for keys: for example, entries of
                // 2 and 3 give 5. Absent or non-Int entries add 0.
                put(key.name, keys.sumOf { oldValue[it.name] as? Int ?: 0 })
            }

        while (!state.compareAndSet(oldValue, updated)) {
            oldValue = state.value
            updated = oldValue
                .toMutableMap()
                .apply {
                    put(key.name, keys.sumOf { oldValue[it.name] as? Int ?: 0 })
                }
        }
    }

    fun record(event: MetricEvent) {
        val value = event.value
        // Zero values for keys in ignoreZero are dropped, leaving any earlier value in place.
        if (event.key in MetricKeys.ignoreZero
            && (value == 0L || value == 0 || value == 0f)
        ) {
            return
        }

        var oldValue = state.value
        var updated = oldValue
            .toMutableMap()
            .apply {
                put(event.key.name, value)
            }

        while (!state.compareAndSet(oldValue, updated)) {
            oldValue = state.value
            updated = oldValue
                .toMutableMap()
                .apply {
                    put(event.key.name, value)
                }
        }
    }
}
