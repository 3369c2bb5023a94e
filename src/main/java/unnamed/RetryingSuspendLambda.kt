package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Registers an observer for [tables] and hands every invalidation to a
 * [TableInvalidationCollector]. The collection never completes normally.
 */
internal fun Flow2.observeTables(
    tables: IntArray,
    resultTypes: Array<String>
): suspend CoroutineScope.() -> Unit = {
    // The first observer of these tables syncs the database before collecting.
    if (observerCounter.addObservers(tables)) {
        // The first observer syncs the observed tables on the database context before any
        // invalidation is collected.
        val context = databaseCoroutineContext(database, false)
        withContext(context) { syncObservedTables() }
    }
    try {
        // Starts empty and is shared with the collector across invalidations.
        val latestValue = Ref.ObjectRef<Any?>()
        invalidations.collect(TableInvalidationCollector(latestValue, this, resultTypes, tables))
    } finally {
        // Runs on cancellation too, so the observer count always drops once collection stops.
        observerCounter.removeObservers(tables)
    }
}
