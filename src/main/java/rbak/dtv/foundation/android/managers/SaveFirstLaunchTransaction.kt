package rbak.dtv.foundation.android.managers

import unnamed.TransactionStatement

/**
 * Writes whatever flag it is given, so it can set or reset FIRST_LAUNCH.
 */
internal class SaveFirstLaunchTransaction(private val value: Boolean) : suspend TransactionStatement.() -> Unit {
    override suspend fun invoke(preferences: TransactionStatement) {
        preferences.set(CacheManager.Keys.FIRST_LAUNCH, value)
    }
}
