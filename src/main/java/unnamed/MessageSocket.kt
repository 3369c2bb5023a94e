package unnamed

import okhttp3.WebSocket
import okio.ByteString

/**
 * An open socket of the bookmarks service that takes messages.
 */
interface MessageSocket {
    /** Closes the socket; later sends fail. */
    fun close()
}

/**
 * A [MessageSocket] over an OkHttp [WebSocket].
 */
class MessageSocketImpl(private val webSocket: WebSocket) : MessageSocket {
    /**
     * Queues [bytes] as a frame of [opcode] (1 text, else binary). False when the socket is
     * closing or closed, or its queue is full.
     */
    fun send(opcode: Int, bytes: ByteString): Boolean =
        if (opcode == OPCODE_TEXT) webSocket.send(bytes.utf8()) else webSocket.send(bytes)

    override fun close() {
        webSocket.close(NORMAL_CLOSURE, null)
    }

    private companion object {
        const val OPCODE_TEXT = 1
        const val NORMAL_CLOSURE = 1000
    }
}
