/*
 * Sends each value downstream but replaces a null with the last value stored in the shared ref, so
 * nulls pass through until a non-null arrives.
 */
package rbak.dtv.foundation.android.screens.epg.data

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class KeepingLastNonNullCollector<T>(
    private val last: Ref.ObjectRef<T>,
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val resolved = value ?: last.element
        last.element = resolved
        downstream.emit(resolved)
    }
}
