/*
 * Declares one suspending load of screen data scoped to an account epoch and work owner.
 */
package rbak.dtv.foundation.android.interfaces

interface AccountScopedScreenDataLoader {
    suspend fun loadAccountScopedScreenData(
        clearDefaultScreenCache: Boolean,
        accountEpoch: Long,
        accountWorkOwnerId: String
    )
}
