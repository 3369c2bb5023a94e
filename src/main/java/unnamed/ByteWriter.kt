/*
 * Base for writers that push a payload into a ByteSink; unless overridden, the type is the default
 * one, the length is -1 and seeking is unsupported.
 */
package unnamed

abstract class ByteWriter {
    open fun getType(): PayloadType {
        return PayloadTypes.DEFAULT
    }

    open fun getLength(): Long {
        return -1L
    }

    open fun isSeekable(): Boolean {
        return false
    }

    /**
     * Sentinel status comes from the runtime class alone.
     */
    open fun isSentinel(): Boolean {
        return this is SentinelWriter
    }

    abstract fun writeTo(sink: ByteSink)

    companion object {
        @JvmField
        val EMPTY: FixedBytesWriter = FixedBytesWriter(null, ByteSequence.EMPTY)
    }
}
