package unnamed

import android.graphics.ImageDecoder
import kotlin.jvm.internal.Ref

/**
 * Decoder backed by an [ImageDecoder.Source]. Decoding runs while holding
 * [sourceLock], and [closeable] is closed once decoding finishes.
 */
class ImageSourceDecoder(
    private val source: ImageDecoder.Source,
    private val closeable: AutoCloseable,
    val decoderFactory: ImageOptions,
    private val sourceLock: SourceLock,
) : DecodeRequest {
    override suspend fun decode(): DecodeResult {
        // The lock is held until after closeable is closed, and is released even if decoding
        // throws.
        sourceLock.lock()
        try {
            return closeable.use {
                // Filled in by HeaderDecodeListener during decodeBitmap and read after it returns.
                val isSvg = Ref.BooleanRef()
                val bitmap = ImageDecoder.decodeBitmap(
                    source,
                    HeaderDecodeListener(this, isSvg)
                )
                DecodeResult(BitmapPainter(bitmap), isSvg.element)
            }
        } finally {
            sourceLock.unlock()
        }
    }
}
