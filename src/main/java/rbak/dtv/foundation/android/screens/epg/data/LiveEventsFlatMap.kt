package rbak.dtv.foundation.android.screens.epg.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Fetches the live events of [pageId] on every tick of the repository's
 * ticker flow. With a missing or blank `pageId` a single `null` is emitted.
 */
internal fun liveEventsFlatMap(
	repository: DefaultEpgRepository,
	pageId: String?,
): Flow<Any?> =
	if (!pageId.isNullOrBlank()) {
		// `pageId` is smart-cast to non-null here.
		LiveEventsFlow(
			source = repository.tickerFlow,
			repository = repository,
			pageId = pageId,
		)
	} else {
		// Emits once and completes, so downstream still receives a value.
		flowOf(null)
	}
