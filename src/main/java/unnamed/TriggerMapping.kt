package unnamed

import kotlinx.coroutines.flow.Flow

/** An event stream that counts towards the in-app review trigger [key]: each emission is one. */
data class TriggerMapping(
    val triggerFlow: Flow<*>,
    val key: String,
)
