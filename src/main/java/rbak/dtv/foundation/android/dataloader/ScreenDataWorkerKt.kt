/*
 * Runs a scheduled screen load, choosing an unscoped or account-scoped load based on which account
 * keys the input carries.
 */
package rbak.dtv.foundation.android.dataloader

import androidx.work.Data
import rbak.dtv.foundation.android.interfaces.AccountScopedScreenDataLoader
import rbak.dtv.foundation.android.interfaces.ScreenDataInterface
import timber.log.Timber

suspend fun loadScheduledScreenData(screenDataManager: ScreenDataInterface, inputData: Data) {
    val clearCache = inputData.getBoolean(CLEAR_DEFAULT_SCREEN_CACHE_KEY, false)
    val keys = inputData.keyValueMap
    // Key presence is read from keyValueMap because getLong returns the default for a missing key.
    val hasEpoch = ACCOUNT_EPOCH_KEY in keys
    val hasOwnerId = ACCOUNT_WORK_OWNER_ID_KEY in keys
    val epoch = inputData.getLong(ACCOUNT_EPOCH_KEY, UNSCOPED_WORK_ACCOUNT_EPOCH)
    val ownerId = inputData.getString(ACCOUNT_WORK_OWNER_ID_KEY)
    // No keys loads unscoped; both keys with a real epoch and a non-blank owner load
    // account-scoped; any other mix, such as an epoch alone, only logs a warning.
    when {
        !hasEpoch && !hasOwnerId -> screenDataManager.loadScreenData(clearCache, true)
        hasEpoch && hasOwnerId && epoch != UNSCOPED_WORK_ACCOUNT_EPOCH &&
            ownerId != null && ownerId.isNotBlank() -> {
            (screenDataManager as? AccountScopedScreenDataLoader
                ?: error("Account-scoped screen loader is unavailable"))
                .loadAccountScopedScreenData(clearCache, epoch, ownerId)
        }
        else -> Timber.w("Ignoring invalid account-scoped screen data work")
    }

}
