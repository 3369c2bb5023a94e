package rbak.dtv.foundation.android.managers

import unnamed.TransactionStatement

internal class SaveDefaultChannelIdTransaction(
    private val channelId: Long
) : suspend TransactionStatement.() -> Unit {
    override suspend fun invoke(preferences: TransactionStatement) {
        // Written as a Long; readers of this key receive it untyped.
        preferences.set(CacheManager.Keys.DEFAULT_CHANNEL_ID, channelId)
    }
}
