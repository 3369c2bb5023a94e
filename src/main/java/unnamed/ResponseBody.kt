/*
 * Base for response bodies that report a media type and length, can expose a raw byte channel,
 * decode that channel to text, and close it.
 */
package unnamed

import java.io.Closeable
import java.io.IOException

abstract class ResponseBody : Closeable {

    abstract fun contentType(): MediaType?

    abstract fun contentLength(): Long

    /**
     * The default has no raw source and throws. Only subclasses that override source() can be read
     * through string().
     */
    @Throws(IOException::class)
    open fun source(): ByteChannel {
        throw IllegalStateException("Cannot read raw response body of a converted body.")
    }

    @Throws(IOException::class)
    fun string(): String = source().use { source ->
        val charset = contentType()?.charset(null) ?: Charsets.UTF_8
        source.readString(CharsetSniffer.detect(source, charset))
    }

    override fun close() {IoCleanup.closeQuietly(source())}

    companion object {
        @JvmField
        val EMPTY_RESPONSE_BODY: PlaybackItem = run {
            val emptyByteString = ByteString.EMPTY
            val buffer = Buffer2().apply { write(emptyByteString) }
            PlaybackItem(null, emptyByteString.data.size.toLong(), buffer)
        }
    }
}
