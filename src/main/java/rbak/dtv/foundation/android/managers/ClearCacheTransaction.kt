package rbak.dtv.foundation.android.managers

import unnamed.TransactionStatement

/**
 * Removes every stored entry, not only the keys this manager writes.
 */
internal class ClearCacheTransaction : suspend TransactionStatement.() -> Unit {
    override suspend fun invoke(preferences: TransactionStatement) {
        preferences.ensureMutable()
        preferences.entries.clear()
    }
}
