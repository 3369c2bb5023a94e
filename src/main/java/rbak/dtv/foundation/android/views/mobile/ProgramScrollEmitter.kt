/*
 * Forwards each first-visible index it receives to the callback, paired with the page index fixed
 * at construction.
 */
package rbak.dtv.foundation.android.views.mobile

import kotlinx.coroutines.flow.FlowCollector

internal class ProgramScrollEmitter(
private val onProgramScrolled: (Int, Int) -> Unit,
private val pageIndex: Int
) : FlowCollector<Int> {
override suspend fun emit(value: Int) {
onProgramScrolled(pageIndex, value)
}
}
