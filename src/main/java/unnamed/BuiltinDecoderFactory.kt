package unnamed

class BuiltinDecoderFactory : DecoderFactory {
    private val parseSvgDimensions = SourceDecoder.defaultParseSvgDimensions

    override fun decode(
        result: MediaSource,
        options: ImageOptions
    ): DecodeRequest? {
        val mimeType = result.mimeType
        val source = result.source
        if (mimeType != "image/svg+xml") {
            // Without the SVG mime type, check the header and look for the marker within the first 1024 bytes
            val bufferedSource = source.source()
            // The header must start at byte 0 and the marker must appear within the first 1024
            // bytes; otherwise null declines the source.
            if (!bufferedSource.rangeEquals(0L, SvgMarkers.header) || bufferedSource.indexWithin(1024L, SvgMarkers.marker) == -1L) {
                return null
            }
        }
        return SourceDecoder(source, options, parseSvgDimensions)
    }
}
