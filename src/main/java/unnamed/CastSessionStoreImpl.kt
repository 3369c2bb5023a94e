package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/*
 * Cast pieces of the singleton component (ProviderFactory cases 58, 59): each holds what its case
 * hands it.
 */

/** The cast session kept in [keyValueStore]. */
class CastSessionStoreImpl(val keyValueStore: KeyValueStore)

/** The cast context of the app, used on [scope]. */
class CastContextHolder(val context: Context, val scope: CoroutineScope)
