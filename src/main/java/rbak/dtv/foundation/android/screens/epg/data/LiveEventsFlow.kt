package rbak.dtv.foundation.android.screens.epg.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every element of [source] to the live events of [pageId]
 * through [LiveEventsCollector].
 */
internal class LiveEventsFlow(
	private val source: Flow<Unit>,
	private val repository: DefaultEpgRepository,
	private val pageId: String,
) : Flow<Any?> {

	/**
	 * Each call collects the source again, so every collector gets its own ticks and fetches.
	 */
	override suspend fun collect(collector: FlowCollector<Any?>) {
		source.collect(
			LiveEventsCollector(collector, repository, pageId),
		)
	}
}
