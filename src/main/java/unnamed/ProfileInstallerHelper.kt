/*
 * Implements many unrelated interfaces in one class with no fields: a timeout parser and
 * formatter, a packer of 6-bit values into codewords, a retrying exclusive file lock,
 * profile-install result logging and stack trace trimming, plus many callbacks that do nothing or
 * return a constant. The companion adds a LifecycleHolder factory, a retry backoff policy with
 * fixed values and a lookup of a session's replay flag. formatValue writes the
 * digits-plus-unit-letter text that parseValue reads, and every builder method returns a new
 * instance.
 */
package unnamed

import android.os.Bundle
import android.util.Log
import kotlinx.coroutines.delay
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.channels.FileLock
import java.security.MessageDigest
import java.util.NoSuchElementException
import java.util.Random
import java.util.UUID
import java.util.concurrent.TimeUnit

class ProfileInstallerHelper() : ValueMarshaller, InstallResultListener, DigestKeyUpdater, StackTraceTrimmer,
    CodewordEncoder, ChunkSource, FileEventListener, VersionInfo, SessionEventListener, ChainedBuilder,
    ProgressListener, TimingRecorder, ValueFilter, ValueMapper, TrackedItemListener, BuilderFactory,
    PayloadSource {

    constructor(mode: Int) : this()

    companion object {
        fun newSession(
            parentSpan: HostContext?,
            destination: Destination,
            bundle: Bundle?,
            config: LifecycleState,
            startTime: ViewModelStoreSource?
        ): LifecycleHolder {
            return LifecycleHolder(parentSpan, destination, bundle, config, startTime, UUID.randomUUID().toString(), null)
        }

        // Packs up to four 6-bit values into up to three 8-bit characters.
        fun decodeChunk(buffer: StringBuilder): String? {
            val length = buffer.length
            if (length == 0) {
                Errors.illegalState("StringBuilder must not be empty")
                return null
            }
            // Absent positions count as zero, so the values sit left-aligned in 24 bits. Example:
            // codes 1, 2, 3 and 4 give 262144 + 8192 + 192 + 4 = 270532, which splits into bytes
            // 4, 32 and 196.
            val value = (buffer[0].code shl 18) +
                (if (length >= 2) buffer[1].code shl 12 else 0) +
                (if (length >= 3) buffer[2].code shl 6 else 0) +
                (if (length >= 4) buffer[3].code else 0)
            val b1 = (value shr 16) and 0xFF
            val b2 = (value shr 8) and 0xFF
            val b3 = value and 0xFF
            val result = StringBuilder(3)
            result.append(b1.toChar())
            if (length >= 2) result.append(b2.toChar())
            if (length >= 3) result.append(b3.toChar())
            return result.toString()
        }

        fun createDefaultConfig(): RetryBackoffPolicy {
            val policy = RetryBackoffPolicy()
            policy.random = Random()
            // All durations are in nanoseconds: 1 s initial backoff and 120 s maximum, with
            // multiplier 1.6 and jitter 0.2.
            policy.maxBackoffNanos = 120_000_000_000L
            policy.multiplier = 1.6
            policy.jitter = 0.2
            policy.initialBackoffNanos = 1_000_000_000L
            return policy
        }

        // A missing session-replay map, session entry or has_replay key, or a has_replay value
        // that is not a Boolean, yields false. A session-replay value that is not a Map throws
        // ClassCastException.
        fun hasReplay(context: TelemetryContext, sessionId: String?): Boolean =
            ((context.featuresContext["session-replay"] as Map<*, *>?)?.get(sessionId) as? Map<*, *>)
                ?.get("has_replay") as? Boolean
                ?: false
    }

    /**
     * Expects digits followed by one unit letter and returns nanoseconds, so "15S" gives
     * 15_000_000_000. The 9-character cap allows 8 digits. TimeUnit saturates, so "99999999H"
     * returns Long.MAX_VALUE instead of overflowing. A lone unit letter leaves an empty number,
     * and toLong throws NumberFormatException.
     */
    override fun parseValue(s: String): Any {
        Checks.checkArgument(s.length > 0, "empty timeout")
        Checks.checkArgument(s.length <= 9, "bad timeout format")
        val value = s.substring(0, s.length - 1).toLong()
        val unit = s[s.length - 1]
        return when (unit) {
            'H' -> TimeUnit.HOURS.toNanos(value)
            'M' -> TimeUnit.MINUTES.toNanos(value)
            'S' -> TimeUnit.SECONDS.toNanos(value)
            'u' -> TimeUnit.MICROSECONDS.toNanos(value)
            'm' -> TimeUnit.MILLISECONDS.toNanos(value)
            'n' -> value
            else -> throw IllegalArgumentException("Invalid timeout unit: $unit")
        }
    }

    override fun onProgress(value: Double) {
    }

    override fun start() {
    }

    override fun onFileEvent(file: File, info: FileEventInfo?, count: Int) {
    }

    /**
     * Maps each character from context.pos to a 6-bit value and packs every four values into three
     * codewords. It stops early when ModeSelector no longer picks mode 4 at the new position. The
     * leftover values plus the terminator are then either packed and appended or handed back by
     * moving pos back.
     */
    override fun encode(context: EncoderState) {
        val message = context.message
        val codewords = context.codewords
        val buffer = StringBuilder()
        // unlatch stays 1 only when the leftover characters are to be handed back. Every path that
        // clears it ends by appending the final chunk.
        var unlatch = 1
        while (context.hasMoreCharacters()) {
            var c = context.currentChar().code
            // Codes 32 to 63 keep their value, and codes 64 to 94 lose 64 to become 0 to 30, so
            // every buffered value fits in 6 bits. Any other code is rejected.
            if (c in 32..63) {
                buffer.append(c.toChar())
            } else {
                if (c < 64 || c > 94) {
                    ModeSelector.rejectCharacter(c.toChar())
                    throw NullPointerException()
                }
                c -= 64
                buffer.append(c.toChar())
            }
            context.pos++
            if (buffer.length < 4) {
                continue
            }
            codewords.append(decodeChunk(buffer))
            buffer.delete(0, 4)
            if (ModeSelector.nextMode(message, context.pos, 4) != 4) {
                context.newEncoding = 0
                break
            }
        }
        // 0x1F marks the end of the packed run.
        buffer.append('\u001f')
        try {
            val length = buffer.length
            if (length == 0) {
                return
            }
            // Only the terminator is left here. It is not written when the rest of the message
            // fits in the symbol (an extra codeword is tried if needed) and at most 2 codewords
            // are free.
            if (length == 1) {
                context.updateSymbolInfo(codewords.length)
                var available = context.symbolInfo!!.dataCapacity - codewords.length
                val remaining = message.length - context.skipAtEnd - context.pos
                if (remaining > available) {
                    context.updateSymbolInfo(codewords.length + 1)
                    available = context.symbolInfo!!.dataCapacity - codewords.length
                }
                if (remaining <= available && available <= 2) {
                    return
                }
            }
            if (length > 4) {
                throw IllegalStateException("Count must not exceed 4")
            }
            val restChars = length - 1
            val encoded = decodeChunk(buffer)
            // Input still waiting, or three leftover values, means the chunk is always written.
            if (context.hasMoreCharacters() || restChars > 2) {
                unlatch = 0
            }
            // For two or fewer leftovers, at least 3 free codewords also clear unlatch. Example:
            // with no input left, two leftovers and only 2 free codewords, nothing is appended and
            // pos moves back by 2.
            if (restChars <= 2) {
                context.updateSymbolInfo(codewords.length + restChars)
                if (context.symbolInfo!!.dataCapacity - codewords.length >= 3) {
                    context.updateSymbolInfo(codewords.length + encoded!!.length)
                    unlatch = 0
                }
            }
            // Handing back clears symbolInfo and rewinds pos, so the leftover characters are read
            // again after this method returns.
            if (unlatch != 0) {
                context.symbolInfo = null
                context.pos -= restChars
            } else {
                codewords.append(encoded)
            }
        } finally {
            // Runs on every exit from the try block, including the early returns and the count
            // exception.
            context.newEncoding = 0
        }
    }

    /**
     * method is ignored, and the zero-based index becomes a one-based label, so index 0 gives
     * "parameter #1".
     */
    fun describeParameter(method: Method?, parameterIndex: Int): String = "parameter #${parameterIndex + 1}"

    // Retries while the lock attempt reports a deadlock, doubling the wait each time.
    @Throws(IOException::class)
    suspend fun lockWithRetry(fileOutputStream: FileOutputStream): FileLock {
        // The waits are 10, 20, ..., 40960 ms, thirteen in all and 81910 ms together. The loop
        // ends when the next wait would be 81920 ms.
        var durationMs = 10L
        while (durationMs <= 60_000L) {
            try {
                return fileOutputStream.channel.lock(0L, Long.MAX_VALUE, false)
            } catch (ex: IOException) {
                val message = ex.message
                // Only this message text is retried. An IOException with any other message, or
                // with no message, propagates at once.
                if (message != null && StringUtils2.contains(message, "Resource deadlock would occur", false)) {
                    delay(durationMs)
                    durationMs *= 2L
                } else {
                    throw ex
                }
            }
        }
        return fileOutputStream.channel.lock(0L, Long.MAX_VALUE, false)
    }

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Throws AssertionError whatever the arguments are, and shouldInvoke returns false for every
     * method.
     */
    fun invokeUnsupported(method: Method?, declaringClass: Class<*>?, proxy: Any?, args: Array<Any?>?): Any? {
        throw AssertionError()
    }

    fun shouldInvoke(method: Method?): Boolean = false

    override fun stop() {
    }

    override fun newBuilder(): ChainedBuilder = ProfileInstallerHelper()

    override fun build(): ChainProduct = EmptyChainProduct()

    override fun onSessionEvent(id: UUID, event: SessionEvent?) {
    }

    override fun formatValue(o: Any?): String? {
        // Picks the finest unit whose count has at most 8 digits, so the text fits parseValue's
        // 9-character limit. For example, 123_456_789_012 ns becomes "123456m" and parses back as
        // 123_456_000_000, dropping the remainder.
        val l = o as Long
        if (l >= 0L) {
            if (l < 100000000L) {
                return "${l}n"
            }
            if (l < 100000000000L) {
                return "${l / 1000L}u"
            }
            if (l < 100000000000000L) {
                return "${l / 1000000L}m"
            }
            if (l < 100000000000000000L) {
                return "${l / 1000000000L}S"
            }
            if (l < 6000000000000000000L) {
                return "${l / 60000000000L}M"
            }
            return "${l / 3600000000000L}H"
        }
        Errors.illegalArgument("Timeout too small")
        return null
    }

    override fun update(keyBytes: ByteArray?, value: Any?, digest: MessageDigest?) {
    }

    override fun onItemAdded(item: TrackedItem?) {
    }

    override fun onMessage(message: String?) {
    }

    override fun getVersion(): String = ""

    override fun getVersionCode(): Int = 0

    override fun onFileResult(file: File, result: FileEventResult?) {
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun chunkStartTimeUs(): Long {
        throw NoSuchElementException()
    }

    override fun onResult(code: Int, data: Any?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 log at error level with data cast to Throwable, so data must be null or
        // a Throwable for them. Every other code, including unlisted codes with an empty message,
        // logs at debug level.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
            return
        }
        Log.e("ProfileInstaller", message, data as Throwable?)
    }

    override fun chunkEndTimeUs(): Long {
        throw NoSuchElementException()
    }

    override fun emptyBuilder(): ChainedBuilder = ProfileInstallerHelper()

    override fun onStateChanged(source: StateSource?, event: StateEvent?) {
    }

    override fun next(): Boolean = false

    override fun defaultBuilder(): ChainedBuilder = ProfileInstallerHelper()

    override fun matches(candidate: MatchCandidate?): Boolean = false

    override fun name(): String? = null

    override fun onItemRemoved(item: TrackedItem) {
    }

    override fun payload(): ByteArray? = null

    override fun accepts(value: Any?): Boolean {
        // Anything other than a FilterEntry, null included, makes the cast throw. Otherwise every
        // value is accepted.
        value as FilterEntry
        return true
    }

    override fun reset() {
    }

    override fun map(value: Any?): Any = value as MappedValue

    override fun priority(value: Any?): Int {
        value as FilterEntry
        return 5
    }

    override fun withElements(set: Set<*>?): ChainedBuilder = ProfileInstallerHelper()

    // Keeps the first and last 512 frames of traces longer than 1024 frames.
    override fun trim(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        if (elements.size <= 1024) {
            return elements
        }
        // Example: 3000 frames keep indices 0 to 511 and 2488 to 2999, giving exactly 1024.
        val trimmed = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(elements, 0, trimmed, 0, 512)
        System.arraycopy(elements, elements.size - 512, trimmed, 512, 512)
        return trimmed
    }

    override fun onTiming(name: String?, value: Long) {
    }
}
