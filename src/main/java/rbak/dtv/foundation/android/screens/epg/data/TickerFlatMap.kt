package rbak.dtv.foundation.android.screens.epg.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow

/**
 * Builds the ticker flow from [ticker] only while [flagState] is `true`;
 * with the flag off an empty flow is returned.
 */
internal fun tickerFlatMap(
	flagState: Boolean,
	ticker: suspend FlowCollector<Unit>.() -> Unit,
): Flow<Unit> =
	if (flagState) flow(ticker) else emptyFlow()
