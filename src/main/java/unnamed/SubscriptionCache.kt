package unnamed

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * What the store part keeps between starts: the offers of the last territory, the account's
 * subscriptions as the backend last reported them and the Play purchases last seen on the device.
 */
@Serializable
data class SubscriptionCache(
    val territory: String? = null,
    val offers: List<PlayStoreProductOffer> = emptyList(),
    val account: AccountPurchaseResponse? = null,
    val purchases: List<PlayStorePurchaseModel> = emptyList(),
) {
    /** The account's active subscription, if it has one. */
    val subscription: Subscription?
        get() = account?.subscriptions?.firstOrNull { it.isActive }

    val hasActiveSubscription: Boolean
        get() = account?.hasActiveSubscriptions == true
}

/** Reads and writes [SubscriptionCache] as JSON; an unreadable file counts as corrupt. */
object SubscriptionCacheSerializer : Serializer<SubscriptionCache> {
    private val json = Json { ignoreUnknownKeys = true }

    override val defaultValue: SubscriptionCache = SubscriptionCache()

    override suspend fun readFrom(input: InputStream): SubscriptionCache =
        try {
            json.decodeFromString(SubscriptionCache.serializer(), input.readBytes().decodeToString())
        } catch (e: SerializationException) {
            throw CorruptionException("Cannot read the subscription cache", e)
        }

    override suspend fun writeTo(t: SubscriptionCache, output: OutputStream) {
        output.write(json.encodeToString(SubscriptionCache.serializer(), t).encodeToByteArray())
    }
}
