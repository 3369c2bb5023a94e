/*
 * Turns the channelModels block into a cold flow bound to one repository and territory.
 */
package rbak.dtv.foundation.android.screens.epg.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import unnamed.Territory

/**
 * Nothing runs until collection, and each new collector reruns the block.
 */
internal fun channelModelFlatMap(
	repository: DefaultEpgRepository,
	territory: Territory,
	channelModels: suspend FlowCollector<Any?>.(DefaultEpgRepository, Territory) -> Unit,
): Flow<Any?> =
	flow { channelModels(repository, territory) }
