/*
 * Fetches, deletes and sends the signed-in user's bookmarks. Reads and deletes build a Retrofit
 * BookmarksApi from config on each call. Sends go over a per-product message socket held in
 * bookmarkCache, addressed by a save URL carrying user id, token and namespace. config must be set
 * before any call, and each public call casts session to DmcTextLoader and gives up with null,
 * false or an early return when there is no profile user id. lastKey remembers the product last
 * sent, so switching products evicts the previous product's socket.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.serialization.json.Json
import okio.ByteString.Companion.encodeUtf8
import rbak.dtv.api.android.base.BookmarksApi
import timber.log.Timber

class BookmarksRepository(
    private val retrofitFactory: RetrofitApi,
    internal val bookmarkCache: BookmarkSocketCache,
    private val session: AccountManager
) : BookmarksApiClient {

    /**
     * Volatile so a config set on one thread is seen by coroutines running on others; until it is
     * set, getConfig throws IllegalStateException.
     */
    @Volatile
    @JvmField
    var config: BookmarksApiClientModel? = null
    internal val lastKey = AtomicReference<String?>(null)

    private fun getConfig(): BookmarksApiClientModel {
        return config ?: error("Config must be set before use")
    }

    private fun createApi(): BookmarksApi {
        // The API is rebuilt on each call, so a changed baseUrl applies to the next request.
        val baseUrl = SettingsReader.normalizeBaseUrl(getConfig().baseUrl)
        return retrofitFactory.forBaseUrl(baseUrl).create(BookmarksApi::class.java)
    }

    /**
     * Returns null when there is no profile user id or no token; for base B, user 7, token t and
     * namespace n it yields "B/save?uid=7&token=t&namespace=n".
     */
    private suspend fun buildSaveUrl(): String? {
        // Throws ClassCastException unless session is a DmcTextLoader.
        val accounts = session as DmcTextLoader
        val userId = accounts.profile.value?.userId ?: return null
        val token = accounts.getToken() ?: return null

        return buildString {
            append(getConfig().baseWebSocketUrl)
            append("/save")
            append("?uid=").append(userId)
            append("&token=").append(token)
            append("&namespace=").append(getConfig().namespace)
        }
    }

    override suspend fun getAllBookmarks(): BookmarksResponseModel? {
        val userId = (session as DmcTextLoader).profile.value?.userId ?: return null
        val api = createApi()
        // Any response other than ResponseSuccess yields null instead of data.
        return api.getAllBookmarks(
            "no-cache",
            getConfig().apiVersion,
            getConfig().namespace,
            userId
        ).let { (it as? ResponseSuccess)?.data }
    }

    override suspend fun getProductBookmark(productId: String): Bookmark? {
        val userId = (session as DmcTextLoader).profile.value?.userId ?: return null
        val api = createApi()
        return api.getProductBookmark(
            "no-cache",
            getConfig().apiVersion,
            getConfig().namespace,
            userId,
            productId
        ).let { (it as? ResponseSuccess)?.data }
    }

    override suspend fun deleteAllBookmarks(): Boolean {
        val userId = (session as DmcTextLoader).profile.value?.userId ?: return false
        val api = createApi()
        val response = api.deleteAllBookmarks(
            getConfig().apiVersion,
            getConfig().namespace,
            userId
        )
        // Only a successful answer counts, so an error status returns false.
        return response is ResponseSuccess
    }

    /**
     * Sends the bookmark over the socket kept for [productId]. The socket of a previously sent, different product
     * is evicted first, and a failed send is retried once on a newly created socket.
     */
    override suspend fun sendBookmark(productId: String, timePositionSeconds: Long, updatedAt: Long) {
        val saveUrl = buildSaveUrl() ?: run {
            Timber.w("Cannot send bookmark: user not authenticated")
            return
        }

        // The atomic swap gives each send the product sent before it; sending A then B evicts A's
        // socket, while sending A twice keeps it.
        val key = lastKey.getAndSet(productId)
        if (key != null && key != productId) {
            bookmarkCache.evict(key)
        }

        val progress = BookmarkProgress(
            timePositionSeconds, updatedAt, getConfig().clientId, productId
        )
        val encoded = Json.encodeToString(BookmarkProgress.serializer(), progress)

        val result = (getOrCreateSync(productId, saveUrl) as MessageSocketImpl).send(
            1,
            encoded.encodeUtf8()
        )

        // The retry's result is not checked, so sendBookmark returns normally whether or not the
        // second send succeeds.
        if (!result) {
            bookmarkCache.evict(productId)
            (getOrCreateSync(productId, saveUrl) as MessageSocketImpl).send(1, encoded.encodeUtf8())
        }
    }


    private fun getOrCreateSync(
        productId: String,
        saveUrl: String
    ): MessageSocket {
        // Handler and callbacks are built on every call but are used only when no socket is cached
        // for productId yet.
        val handler = ProductMessageHandler(productId)
        val firstCallback = SocketCallback(4)
        val secondCallback = SocketCallback(5)
        val cache = bookmarkCache
        return cache.sockets.computeIfAbsent(productId) {
            cache.createSocket(productId, saveUrl, handler, firstCallback, secondCallback)
        }
    }
}
