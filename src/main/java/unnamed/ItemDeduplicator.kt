/*
 * Exposes media routes as a StateFlow that starts out as an empty list and is shared within the
 * given scope. filterAndDedupe narrows a route list: it keeps enabled routes that match the lazily
 * computed selector, drops later routes whose id-derived key repeats, and sorts what remains with
 * KindComparator.
 */
package unnamed

import android.content.Context

import java.util.ArrayList
import java.util.HashSet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class ItemDeduplicator(
    val context: Context,
    scope: CoroutineScope
) {
    val manager = MediaRouterHelper.getInstance(context.applicationContext)
    val value = lazy(LambdaAction(this, 23))

    /**
     * With WhileSubscribed(5000), the upstream keeps running for 5 seconds after the last
     * collector leaves, so a quick resubscription does not restart it.
     */
    val state: StateFlow<*> = m9a.g(SuspendTaskContinuation(this, null, 17)).stateIn(
        scope,
        SharingStarted.WhileSubscribed(5000),
        emptyList()
    )

    fun filterAndDedupe(list: ArrayList<MediaRoute>): List<MediaRoute> {
        // 1. Filtering: enabled items that match the selector
        val filteredList = mutableListOf<MediaRoute>()
        for (item in list) {
            // The lazy selector is computed on first access only; later items reuse that value.
            val cur = value.value
            if (item.matches(cur)) {
                if (item.enabled) {
                    filteredList.add(item)
                }
            }
        }

        // 2. Deduplication by a key derived from the id
        val seen = HashSet<String>()
        val dedupedList = mutableListOf<MediaRoute>()
        for (item in filteredList) {
            val key = t7b.G0(':', item.id, item.id)
            // HashSet.add returns false for a key already seen, so the first route in filtered
            // order wins. For example, two enabled routes with equal keys leave only the earlier
            // one.
            if (seen.add(key)) {
                dedupedList.add(item)
            }
        }

        // 3. Sorting
        String.CASE_INSENSITIVE_ORDER
        // Sorting happens after deduplication, so which duplicate survives depends on input order,
        // not on sort order.
        return dedupedList.sortedWith(KindComparator(1))
    }
}
