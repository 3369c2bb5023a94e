/*
 * Gates an upstream flow's values behind the territory-change reload flag.
 */
package rbak.dtv.foundation.android.screens.epg.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters the elements of [source] through [ReloadFilterCollector].
 */
internal class ReloadFilterFlow(
	private val source: Flow<Any?>,
) : Flow<Any?> {

	/**
	 * Rechecks the flag for every element, and values dropped while it is off are not replayed
	 * later.
	 */
	override suspend fun collect(collector: FlowCollector<Any?>) {
		source.collect(
			ReloadFilterCollector(collector),
		)
	}
}
