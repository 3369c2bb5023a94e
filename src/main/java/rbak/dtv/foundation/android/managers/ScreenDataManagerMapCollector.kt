/*
 * Turns each upstream value, taken as a nullable AgeBand, into true when one is present and false
 * when it is null.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AgeBand

internal class ScreenDataManagerMapCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val hasAgeBand = (value as AgeBand?) != null
        downstream.emit(hasAgeBand)
    }
}
