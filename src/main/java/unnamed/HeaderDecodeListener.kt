/*
 * Sets up an Android ImageDecoder once the image header has been read, following the request's
 * options. The mode byte decides how the request is cast: 0 treats it as an ImageRequest, and any
 * other value treats it as a VideoRequest. Both paths compute a destination size and set a target
 * size when the image shrinks or the resize mode is EXACT. Both also choose the allocator, memory
 * policy and color space. The image path then installs or clears a post processor; the other path
 * adds a partial-image listener and sets premultiplication. The downscaled reference is passed in
 * by the creator and receives whether this decode shrinks the image.
 */
package unnamed

import android.graphics.ImageDecoder
import kotlin.jvm.internal.Ref

internal class HeaderDecodeListener(
    @JvmField val request: DecodeRequest,
    @JvmField val downscaled: Ref.BooleanRef,
    @JvmField val mode: Byte,
) : ImageDecoder.OnHeaderDecodedListener {

    /**
     * Every setter here applies to the decode whose header was just read, so all of them must run
     * inside this callback.
     */
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        when (mode.toInt()) {
            0 -> {
                val srcWidth = info.size.width
                val srcHeight = info.size.height
                val options = (request as ImageRequest).options

                // packed as width in the high and height in the low 32 bits
                val dstSize = IndexOverflowHelper.computeDstSize(
                    srcWidth = srcWidth,
                    srcHeight = srcHeight,
                    dstWidth = options.size,
                    dstHeight = options.scale,
                    scale = OptionExtras.get(options, ContentScaleKey.key) as PixelSize,
                )
                // For example, a dstSize of (1000L shl 32) or 750 unpacks to a dstWidth of 1000
                // and a dstHeight of 750.
                val dstWidth = (dstSize shr 32).toInt()
                val dstHeight = (dstSize and 0xFFFFFFFFL).toInt()

                // No resizing happens when the header reports a dimension of zero or less, or when
                // the source already matches the destination; downscaled then keeps its previous
                // value.
                if (srcWidth > 0 && srcHeight > 0 && (srcWidth != dstWidth || srcHeight != dstHeight)) {
                    val multiplier = IndexOverflowHelper.computeSizeMultiplier(
                        srcWidth = srcWidth,
                        srcHeight = srcHeight,
                        dstWidth = dstWidth,
                        dstHeight = dstHeight,
                        scale = (request as ImageRequest).options.scale,
                        maxScale = OptionExtras.get((request as ImageRequest).options, ContentScaleKey.key) as PixelSize,
                    )

                    // For example, a 4000x3000 source with a multiplier of 0.25 sets downscaled to
                    // true and, below, a target size of 1000x750.
                    downscaled.element = multiplier < 1.0

                    // A multiplier of 1 or more changes the output size only in EXACT mode;
                    // otherwise the decoder keeps the source size.
                    if (downscaled.element || (request as ImageRequest).options.resizeMode == ResizeMode.EXACT) {
                        decoder.setTargetSize(
                            MathUtils.roundToInt(multiplier * srcWidth),
                            MathUtils.roundToInt(multiplier * srcHeight),
                        )
                    }
                }
                // Hardware allocation is used only when the requested bitmap config is a hardware
                // one; every other config decodes into software memory.
                decoder.setAllocator(
                    if (BoolUtils.isHardware(ImageOptionKeys.bitmapConfig((request as ImageRequest).options))
                    ) {
                        ImageDecoder.ALLOCATOR_HARDWARE
                    } else {
                        ImageDecoder.ALLOCATOR_SOFTWARE
                    },
                )
                // The lowRam option is read as a Boolean: true selects the low-RAM policy and
                // false the default.
                decoder.setMemorySizePolicy(
                    if (!(OptionExtras.get(
                            (request as ImageRequest).options,
                            ImageOptionKeys.lowRam,
                        ) as Boolean)
                    ) {
                        ImageDecoder.MEMORY_POLICY_DEFAULT
                    } else {
                        ImageDecoder.MEMORY_POLICY_LOW_RAM
                    },
                )
                // The color space option is converted twice. A target color space is set only when
                // the conversion gives a non-null value; otherwise the decoder keeps its default.
                if (ColorSpaceUtils.toColorSpace(
                        OptionExtras.get(
                            (request as ImageRequest).options,
                            ImageOptionKeys.colorSpace,
                        ),
                    ) != null
                ) {
                    decoder.setTargetColorSpace(
                        ColorSpaceUtils.toColorSpace(
                            OptionExtras.get(
                                (request as ImageRequest).options,
                                ImageOptionKeys.colorSpace,
                            ),
                        ),
                    )
                }
                // Without a post processor option, the decoder's processor is cleared and the
                // callback returns. With one, PostProcessor.attach is called instead.
                if (OptionExtras.get(
                        (request as ImageRequest).options,
                        PostProcessingKeys.postProcessor,
                    ) == null
                ) {
                    decoder.setPostProcessor(null)
                    return
                }
                PostProcessor.attach()
            }
            else -> {
                // These are the same sizing steps as the image path, with the request cast to
                // VideoRequest; a request of any other type makes these casts throw
                // ClassCastException.
                val srcWidth = info.size.width
                val srcHeight = info.size.height
                val options = (request as VideoRequest).options

                // packed as width in the high and height in the low 32 bits
                val dstSize = IndexOverflowHelper.computeDstSize(
                    srcWidth = srcWidth,
                    srcHeight = srcHeight,
                    dstWidth = options.size,
                    dstHeight = options.scale,
                    scale = OptionExtras.get(options, ContentScaleKey.key) as PixelSize,
                )
                val dstWidth = (dstSize shr 32).toInt()
                val dstHeight = (dstSize and 0xFFFFFFFFL).toInt()

                if (srcWidth > 0 && srcHeight > 0 && (srcWidth != dstWidth || srcHeight != dstHeight)) {
                    val multiplier = IndexOverflowHelper.computeSizeMultiplier(
                        srcWidth = srcWidth,
                        srcHeight = srcHeight,
                        dstWidth = dstWidth,
                        dstHeight = dstHeight,
                        scale = (request as VideoRequest).options.scale,
                        maxScale = OptionExtras.get((request as VideoRequest).options, ContentScaleKey.key) as PixelSize,
                    )

                    downscaled.element = multiplier < 1.0

                    if (downscaled.element || (request as VideoRequest).options.resizeMode == ResizeMode.EXACT) {
                        decoder.setTargetSize(
                            MathUtils.roundToInt(multiplier * srcWidth),
                            MathUtils.roundToInt(multiplier * srcHeight),
                        )
                    }
                }
                // Only this path registers a partial-image listener, and it is built around the
                // same request.
                decoder.setOnPartialImageListener(
                    PartialImageListener(request = request as VideoRequest),
                )
                decoder.setAllocator(
                    if (BoolUtils.isHardware(ImageOptionKeys.bitmapConfig((request as VideoRequest).options))
                    ) {
                        ImageDecoder.ALLOCATOR_HARDWARE
                    } else {
                        ImageDecoder.ALLOCATOR_SOFTWARE
                    },
                )
                decoder.setMemorySizePolicy(
                    if (!(OptionExtras.get(
                            (request as VideoRequest).options,
                            ImageOptionKeys.lowRam,
                        ) as Boolean)
                    ) {
                        ImageDecoder.MEMORY_POLICY_DEFAULT
                    } else {
                        ImageDecoder.MEMORY_POLICY_LOW_RAM
                    },
                )
                if (ColorSpaceUtils.toColorSpace(
                        OptionExtras.get(
                            (request as VideoRequest).options,
                            ImageOptionKeys.colorSpace,
                        ),
                    ) != null
                ) {
                    decoder.setTargetColorSpace(
                        ColorSpaceUtils.toColorSpace(
                            OptionExtras.get(
                                (request as VideoRequest).options,
                                ImageOptionKeys.colorSpace,
                            ),
                        ),
                    )
                }
                // Unpremultiplied pixels are required exactly when the premultiplied option is
                // false. This path never sets a post processor.
                decoder.setUnpremultipliedRequired(
                    !(OptionExtras.get(
                        (request as VideoRequest).options,
                        ImageOptionKeys.premultiplied,
                    ) as Boolean),
                )
            }
        }
    }
}
