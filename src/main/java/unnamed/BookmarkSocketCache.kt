package unnamed

import java.util.concurrent.ConcurrentHashMap
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import timber.log.Timber

/**
 * The bookmarks service's sockets, one per product being watched, opened with the app's
 * [WebSocket.Factory]. A socket stays until it is evicted.
 */
class BookmarkSocketCache(private val webSocketFactory: WebSocket.Factory) {
    val sockets = ConcurrentHashMap<String, MessageSocket>()

    /**
     * Opens the socket of [productId] at [url]: [handler] gets its messages, [onOpen] and
     * [onClosed] hear when it opens and when it closes or fails.
     */
    fun createSocket(
        productId: String,
        url: String,
        handler: ProductMessageHandler,
        onOpen: SocketCallback,
        onClosed: SocketCallback,
    ): MessageSocket {
        val listener = object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) = onOpen(productId)

            override fun onMessage(webSocket: WebSocket, text: String) = handler.onMessage(text)

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = onClosed(productId)

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Timber.w(t, "Bookmark socket of %s failed", productId)
                onClosed(productId)
            }
        }
        return MessageSocketImpl(webSocketFactory.newWebSocket(Request.Builder().url(url).build(), listener))
    }

    /** Closes and forgets the socket of [productId], if there is one. */
    fun evict(productId: String) {
        sockets.remove(productId)?.close()
    }
}

/**
 * Reads what the bookmarks service answers on the socket of [productId].
 */
class ProductMessageHandler(private val productId: String) {
    fun onMessage(text: String) {
        Timber.d("Bookmark socket of %s: %s", productId, text)
    }
}

/**
 * Hears a bookmark socket's state: 4 opened, 5 closed (or failed).
 */
class SocketCallback(private val kind: Int) : (String) -> Unit {
    override fun invoke(productId: String) {
        Timber.d("Bookmark socket of %s %s", productId, if (kind == 4) "opened" else "closed")
    }
}
