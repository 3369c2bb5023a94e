package rbak.dtv.foundation.android.screens.epg.data

import kotlinx.coroutines.flow.FlowCollector

/**
 * Uses each tick of the repository's ticker flow as a trigger to fetch
 * the live events of [pageId] and emits the result downstream.
 */
internal class LiveEventsCollector(
	private val collector: FlowCollector<Any?>,
	private val repository: DefaultEpgRepository,
	private val pageId: String,
) : FlowCollector<Unit> {

	/**
	 * The tick value is ignored. The ticker stays suspended until the fetch and downstream emit
	 * finish, so fetches never overlap.
	 */
	override suspend fun emit(value: Unit) {
		collector.emit(
			repository.fetchLiveEvents(pageId),
		)
	}
}
