package rbak.dtv.foundation.android.screens.shared.favorites

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.CacheInterface
import unnamed.RailType
import unnamed.VersionCheck
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Whether favorites are available: the FAVORITES reference collection must declare a
 * version that the app's version name satisfies. The result is memoized once a
 * configuration has been read; a missing configuration yields `false` without memoizing.
 */
@Singleton
class FavoritesAvailability @Inject constructor(
    private val cache: CacheInterface,
    private val appConfig: AppConfigInterface,
) {
    private var memo: Boolean? = null
    private val mutex = Mutex()

    /**
     * Re-checked under the lock so racing first calls compute once.
     */
    suspend operator fun invoke(): Boolean =
        memo ?: mutex.withLock {
            // A null configuration returns before memo is set, so later calls retry. A missing
            // FAVORITES entry or minVersion memoizes false, and only the first FAVORITES entry
            // counts.
            memo ?: (cache.configuration() ?: return@withLock false).let { config ->
                (config.referenceCollections?.entries
                    ?.firstOrNull { it.value.type == RailType.FAVORITES }
                    ?.value?.minVersion
                    ?.let { VersionCheck.matches(appConfig.versionName, it, null) }
                    ?: false).also { memo = it }
            }
        }
}
