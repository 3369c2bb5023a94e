/*
 * Collects unrelated static helpers in one companion object, plus a few overridable instance
 * methods that perform atomic updates on future-state fields through FieldUpdaters. The static
 * parts cover a lazily created background executor and packed hash-chain tables (newTable,
 * readTableValue, writeTableValue, findEntry). They also cover frame-header validation, coroutine
 * context switching and launching, and sRGB colour blending. The remainder is device
 * classification, JSON-to-model parsing, MIME type selection and hex and header conversion. Most
 * helpers are pure functions of their arguments. The shared mutable state is the companion's
 * cached fields and the executor, which getBackgroundExecutor guards with @Synchronized.
 */
package unnamed

import android.util.DisplayMetrics
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import java.lang.reflect.Field
import java.time.Instant
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.pow

/**
 * Each open method forwards to a FieldUpdaters updater or to AtomicCompat.compareAndSet, so a
 * subclass can swap in another atomic strategy without touching callers.
 */
abstract class SharedHelpers {

    /**
     * Atomically installs ListenerNode.SENTINEL and returns whatever list head was there before,
     * so the caller takes sole ownership of the detached listeners and later additions see the
     * sentinel.
     */
    open fun exchangeListeners(state: FutureState): ListenerNode {
        return FieldUpdaters.LISTENERS.getAndSet(state, ListenerNode.SENTINEL) as ListenerNode
    }

    /**
     * Same swap as exchangeListeners but for the waiter stack; the returned head is the chain of
     * waiters present at the moment of the swap.
     */
    open fun exchangeWaiters(state: FutureState): WaiterNode {
        return FieldUpdaters.WAITERS.getAndSet(state, WaiterNode.SENTINEL) as WaiterNode
    }

    /**
     * lazySet gives an ordered write without a full volatile fence, so the new next link may not
     * be visible to other threads at once; it suits nodes that are not yet published.
     */
    open fun setNextLazy(node: WaiterNode?, value: WaiterNode?) {
        FieldUpdaters.WAITER_NEXT.lazySet(node, value)
    }

    /**
     * Also a lazy write; clearing or setting a waiter's thread this way does not by itself make
     * the change immediately visible to other threads.
     */
    open fun setWaiterThread(node: WaiterNode?, thread: Thread?) {
        FieldUpdaters.WAITER_THREAD.lazySet(node, thread)
    }

    /**
     * Returns true only if the listener head still equals expect, so callers retry in a loop when
     * another thread changed it first.
     */
    open fun casListeners(state: FutureState, expect: ListenerNode?, update: ListenerNode?): Boolean {
        return AtomicCompat.compareAndSet(FieldUpdaters.LISTENERS, state, expect, update)
    }

    /**
     * Compare-and-set on the value field; a false result means another thread already stored a
     * value and this update was not applied.
     */
    open fun casValue(state: FutureBase, expect: Any?, update: Any?): Boolean {
        return AtomicCompat.compareAndSet(FieldUpdaters.VALUE, state, expect, update)
    }

    /**
     * Compare-and-set on the waiter head, used like casListeners with a retry on false.
     */
    open fun casWaiters(state: FutureBase, expect: WaiterNode?, update: WaiterNode?): Boolean {
        return AtomicCompat.compareAndSet(FieldUpdaters.WAITERS, state, expect, update)
    }

    /**
     * A null element is ignored; otherwise the collector's item list is cast to ArrayList and the
     * element is appended, so that list must really be an ArrayList.
     */
    open fun addToList(builder: ItemCollector, element: Any?) {
        val collectedItem = element as CollectedItem?
        if (collectedItem != null) {
            (builder.state.items as ArrayList<Any?>).add(collectedItem)
        }
    }

    companion object {
        /**
         * Lazily filled by getBackgroundExecutor; stays null until the first call.
         */
        @JvmField
        var backgroundExecutor: ExecutorService? = null

        @JvmField
        var reflectField: Field? = null

        @JvmField
        var reflectFieldChecked = false

        @JvmField
        var reflectClass: Class<*>? = null

        @JvmField
        var reflectClassChecked = false

        @JvmField
        var lookupField: Field? = null

        @JvmField
        var lookupFieldChecked = false

        @JvmField
        var secondaryField: Field? = null

        @JvmField
        var secondaryFieldChecked = false

        @JvmField
        var cachedEntry: CachedEntry? = null

        @JvmField
        val DEFAULT_TOKEN = SharedToken()

        /**
         * Index 0..15 maps to its lowercase hexadecimal digit, e.g. index 10 gives 'a'.
         */
        @JvmField
        val HEX_DIGITS = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        )

        /**
         * Six entries, all built with -1 and 1L; they differ only in name and in the trailing
         * Boolean, which is false only for one entry.
         */
        @JvmField
        val CONSENT_FLAGS = arrayOf(
            ExperimentParam(-1, 1L, "usage_and_diagnostics_listener", true),
            ExperimentParam(-1, 1L, "usage_and_diagnostics_consents", true),
            ExperimentParam(-1, 1L, "usage_and_diagnostics_check_consents", true),
            ExperimentParam(-1, 1L, "usage_and_diagnostics_settings_access", true),
            ExperimentParam(-1, 1L, "el_capitan", false),
            ExperimentParam(-1, 1L, "stats", true)
        )

        @JvmStatic
        @Synchronized
        fun getBackgroundExecutor(): Executor {
            // @Synchronized on the companion makes the null check and the assignment one step, so
            // concurrent first calls cannot create two executors.
            val instance = backgroundExecutor
            // Creates a single-thread executor on the first call and stores it; every later call
            // returns the same instance.
            return instance ?: Executors.newSingleThreadExecutor(
                NamedThreadFactory("ExoPlayer:BackgroundExecutor", 2.toByte())
            ).also { backgroundExecutor = it }
        }

        @JvmStatic
        fun mergeBits(existingBits: Int, newBits: Int, mask: Int): Int {
            // Takes bits inside mask from newBits and bits outside it from existingBits, e.g.
            // existing 0xF0, new 0x05, mask 0x0F gives 0xF5.
            return (newBits and mask) or (existingBits and mask.inv())
        }

        @JvmStatic
        fun blockSizeForLevel(normalizeAnchors: Int, input: BinaryInput): Int {
            // Maps a 4-bit code to a block size: 1 gives 192, 3 gives 576 shl 1 = 1152, 8 gives
            // 256 and 15 gives 256 shl 7 = 32768. Codes 6 and 7 read one or two extra bytes from
            // input, which advances its position. Code 0 and anything outside 1..15 give -1.
            return when (normalizeAnchors) {
                1 -> 192
                2, 3, 4, 5 -> 576 shl (normalizeAnchors - 2)
                6 -> input.readUnsignedByte() + 1
                7 -> input.readUnsignedShort() + 1
                8, 9, 10, 11, 12, 13, 14, 15 -> 256 shl (normalizeAnchors - 8)
                else -> -1
            }
        }

        @JvmStatic
        fun hashTableSize(expectedElements: Int): Int {
            // Small sets get four slots per element and larger ones two, e.g. 10 expected gives 11
            // * 4 = 44, while 32 gives 33 * 2 = 66.
            val multiplier = if (expectedElements < 32) 4 else 2
            return (expectedElements + 1) * multiplier
        }

        @JvmStatic
        fun newTable(arraySize: Int): Any? {
            // Accepts only powers of two from 2 to 2^30; highestOneBit(n) == n holds only when a
            // single bit is set, so 6 or 0 fail here.
            if (arraySize < 2 || arraySize > (1 shl 30) || Integer.highestOneBit(arraySize) != arraySize) {
                Errors.illegalArgument(ComposeErrors.appendInt(arraySize, "must be power of 2 between 2^1 and 2^30: "))
                return null
            }
            // Chooses the narrowest element type that can hold the table's values, e.g. 256 gives
            // a ByteArray, 512 and 65536 give a ShortArray and 131072 gives an IntArray.
            return when {
                arraySize <= (1 shl 8) -> ByteArray(arraySize)
                arraySize <= (1 shl 16) -> ShortArray(arraySize)
                else -> IntArray(arraySize)
            }
        }

        @JvmStatic
        fun readTableValue(index: Int, table: Any?): Int {
            // Byte and short entries are masked to unsigned, so a byte table yields 0..255 and a
            // short table 0..65535, matching the widths newTable chose for each size.
            return when (table) {
                is ByteArray -> table[index].toInt() and 0xFF
                is ShortArray -> table[index].toInt() and 0xFFFF
                else -> (table as IntArray)[index]
            }
        }

        @JvmStatic
        fun writeTableValue(index: Int, value: Int, table: Any?) {
            // Narrowing casts keep only the low 8 or 16 bits; readTableValue undoes this by
            // masking, so stored values must fit the table's width.
            when (table) {
                is ByteArray -> table[index] = value.toByte()
                is ShortArray -> table[index] = value.toShort()
                else -> (table as IntArray)[index] = value
            }
        }

        @JvmStatic
        fun findEntry(
            key: Any?,
            value: Any?,
            mask: Int,
            table: Any?,
            nextTable: IntArray,
            keyTable: Array<Any?>,
            valueTable: Array<Any?>?
        ): Int {
            // The bucket table holds 1-based entry indices with 0 meaning empty. nextTable[i]
            // packs the entry's hash bits above mask together with the next 1-based index in the
            // bits under mask.
            val hash = HashSmearing.smearedHash(key)
            val tableIndex = hash and mask
            // Example: with mask 7 and hash 0x2B, the bucket is 3 and the hash prefix compared
            // against each entry is 0x28.
            var nextEntryIndex = readTableValue(tableIndex, table)
            if (nextEntryIndex == 0) {
                return -1
            }

            var lastTableIndex = -1
            // Comparing only the bits above mask is enough, since every entry on this chain
            // already shares the bucket bits.
            val hashPrefix = hash and mask.inv()

            while (true) {
                val entryIndex = nextEntryIndex - 1
                val entryHash = nextTable[entryIndex]

                // When valueTable is null only the key must match; otherwise the key and the value
                // must both be equal.
                if ((entryHash and mask.inv()) == hashPrefix &&
                    ObjectUtils.equal(key, keyTable[entryIndex]) &&
                    (valueTable == null || ObjectUtils.equal(value, valueTable[entryIndex]))
                ) {
                    // Unlinks the matched entry: its successor index is written into the bucket if
                    // it was the chain head, or spliced into the predecessor's low bits with
                    // mergeBits so the predecessor's hash prefix survives.
                    val nextIndex = entryHash and mask
                    if (lastTableIndex == -1) {
                        writeTableValue(tableIndex, nextIndex, table)
                    } else {
                        nextTable[lastTableIndex] = mergeBits(nextTable[lastTableIndex], nextIndex, mask)
                    }
                    // Returns the 0-based index of the removed entry; the caller still owns
                    // clearing the key and value slots.
                    return entryIndex
                }

                val nextIndex = entryHash and mask
                // A next index of 0 marks the end of the chain, so no entry matched.
                if (nextIndex == 0) {
                    return -1
                }

                lastTableIndex = entryIndex
                nextEntryIndex = nextIndex
            }
        }

        @JvmStatic
        fun pxFromDp(dp: Double, metrics: DisplayMetrics): Long {
            // Rounds to the nearest whole pixel, e.g. 2.5 dp at density 3.0 is 7.5, which rounds
            // to 8.
            return Math.round(dp * metrics.density)
        }

        @JvmStatic
        fun instantFromTimestamp(timestamp: TimestampValue): Instant {
            return Instant.ofEpochSecond(timestamp.seconds, timestamp.nanos)
        }

        @JvmStatic
        fun nextOrDefault(source: SetPairView, fallback: String): Any? {
            val iterator: ViewIterator = SetPairIterator(source.first, source.second)
            // Yields the first element that SetPairIterator produces over the two halves of
            // source, or fallback when it produces none.
            return if (iterator.hasNext()) iterator.next() else fallback
        }

        @JvmStatic
        fun pruneList(list: MutableList<Any?>, filter: ElementFilter, from: Int, to: Int) {
            // First pass walks from the end down to to + 1 and removes every element the filter
            // accepts; going backwards keeps earlier indices valid while removing.
            var index = list.size
            while (--index > to) {
                if (filter.test(list[index])) {
                    list.removeAt(index)
                }
            }
            // Second pass removes every index from to - 1 down to from regardless of the filter.
            // For example, with size 10, from 2 and to 5, the first pass tests indices 9..6 and
            // the second removes 4, 3 and 2.
            var removeIndex = to
            while (--removeIndex >= from) {
                list.removeAt(removeIndex)
            }
        }

        // Validates a frame header read from the input, including its trailing CRC-8 byte.
        @JvmStatic
        fun matchesFrameHeader(
            input: BinaryInput,
            streamInfo: StreamInfo,
            frameStartMarker: Int,
            sampleNumberHolder: SampleNumberHolder
        ): Boolean {
            // Kept as the CRC start; the CRC later covers every byte from here up to, but not
            // including, the CRC byte itself.
            var position = input.position
            val headerBits = input.readUnsignedInt()
            val syncBits = headerBits ushr 16
            // The upper 16 bits of the first 32-bit word must equal the expected marker, otherwise
            // the method returns false without reading further.
            if (syncBits == frameStartMarker.toLong()) {
                val variableBlockSize = (syncBits and 1L) == 1L
                val blockSizeBits = headerBits shr 12
                val sampleRateBits = headerBits shr 8
                val bitsPerSampleBits = headerBits shr 1
                val reservedBit = headerBits and 1L
                val channelAssignment = (headerBits shr 4 and 0xFL).toInt()
                // Codes 0..7 mean an explicit channel count of code + 1 that must equal the
                // stream's count; codes 8..10 are accepted only for two-channel streams, and
                // 11..15 never match.
                val channelsMatch = if (channelAssignment <= 7) {
                    channelAssignment == streamInfo.channels - 1
                } else {
                    channelAssignment <= 10 && streamInfo.channels == 2
                }
                if (channelsMatch) {
                    val bitsPerSampleKey = (bitsPerSampleBits and 7L).toInt()
                    // A bits-per-sample key of 0 defers to the stream's setting; any other key
                    // must match it exactly, and the reserved low bit must be 0.
                    if ((bitsPerSampleKey == 0 || bitsPerSampleKey == streamInfo.bitsPerSampleKey) && reservedBit != 1L) {
                        val encodedNumber = try {
                            // The frame or sample number uses a variable-length encoding; a
                            // NumberFormatException from a malformed sequence rejects the header.
                            input.readUtf8Long()
                        } catch (e: NumberFormatException) {
                            return false
                        }
                        // With fixed block sizes the encoded number counts frames, so it is scaled
                        // by maxBlockSize into a sample number; with variable sizes it already is
                        // one.
                        sampleNumberHolder.sampleNumber =
                            if (!variableBlockSize) encodedNumber * streamInfo.maxBlockSize else encodedNumber
                        val blockSize = blockSizeForLevel((blockSizeBits and 0xFL).toInt(), input)
                        // Rejects reserved block-size codes, which return -1, and any block larger
                        // than the stream's maximum.
                        if (blockSize != -1 && blockSize <= streamInfo.maxBlockSize) {
                            val sampleRate = streamInfo.sampleRate
                            val sampleRateKey = (sampleRateBits and 0xFL).toInt()
                            // Rate key 0 defers to the stream's sample rate, and keys 1..11 must
                            // equal the stream's own key. Key 12 reads a byte in kHz and key 13
                            // reads a 16-bit value in Hz. Key 14 reads a 16-bit value in tens of
                            // Hz and key 15 is rejected.
                            if (sampleRateKey != 0) {
                                if (sampleRateKey <= 11) {
                                    if (sampleRateKey != streamInfo.sampleRateKey) {
                                        return false
                                    }
                                } else if (sampleRateKey == 12) {
                                    if (input.readUnsignedByte() * 1000 != sampleRate) {
                                        return false
                                    }
                                } else {
                                    if (sampleRateKey > 14) {
                                        return false
                                    }
                                    val rateValue = input.readUnsignedShort()
                                    if ((if (sampleRateKey == 14) rateValue * 10 else rateValue) != sampleRate) {
                                        return false
                                    }
                                }
                            }
                            // The CRC byte follows every optional field, so input.position now
                            // sits just past it and crcEnd marks that byte.
                            val expectedCrc = input.readUnsignedByte()
                            val crcEnd = input.position - 1
                            val data = input.data
                            var crc = 0
                            while (position < crcEnd) {
                                // Table-driven CRC-8 starting from 0: each byte XORed with the
                                // running CRC indexes the table to give the next CRC.
                                crc = PlatformUtil.CRC8_TABLE[crc xor (data[position].toInt() and 0xFF)]
                                position++
                            }
                            if (expectedCrc == crc) {
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun runWithContext(
            context: JobContext,
            block: SuspendBlock,
            continuation: ContinuationHandle
        ): Any? {
            // Combines the caller's context with the requested one. When the fold over context
            // with DispatchFunction(6) returns true, the merge is done by
            // ContextMerging.mergeContexts; otherwise a plain plus is used.
            val effectiveContext = continuation.context
            val newContext = if (context.fold(false, DispatchFunction(6.toByte())) as Boolean) {
                ContextMerging.mergeContexts(effectiveContext, context, false)
            } else {
                effectiveContext.plus(context)
            }

            // Checks the merged context's job before any work starts, so a cancelled job stops the
            // call here.
            MiscHelpers.ensureJobActive(newContext)
            // Identical contexts need no switch, so the block starts undispatched in the caller's
            // frame.
            if (newContext === effectiveContext) {
                val coroutine = ContinuationFrame(continuation, newContext)
                return UndispatchedStarter.start(coroutine, true, coroutine, block)
            }

            val interceptorKey = ContextElementKey.KEY
            // A different interceptor means the block must be dispatched elsewhere. It starts
            // cancellably through the interceptor, and the result is then taken from
            // ResumeBoundary's state field.
            if (newContext.get(interceptorKey) != effectiveContext.get(interceptorKey)) {
                val coroutine = ResumeBoundary(continuation, newContext)
                try {
                    DispatchHelper.resumeCancellable(
                        BatchSizeChecker.intercepted(BatchSizeChecker.createUnintercepted(coroutine, coroutine, block)),
                        VoidValue.VALUE
                    )
                } catch (error: Throwable) {
                    FailureDispatch.dispatchFailure(coroutine, error)
                    throw NullPointerException()
                }

                // State 0 means the block has not finished; winning the 0-to-1 CAS returns
                // COROUTINE_SUSPENDED and the result arrives later through the continuation.
                // Losing the CAS re-reads the state.
                while (true) {
                    val undispatched = UnsafeAccess.UNSAFE
                    val state = ResumeBoundary.STATE_OFFSET
                    val currentState = undispatched.getIntVolatile(coroutine, state)
                    when (currentState) {
                        0 -> {
                            if (undispatched.compareAndSwapInt(coroutine, state, 0, 1)) {
                                return SuspendSignal.COROUTINE_SUSPENDED
                            }
                        }
                        2 -> {
                            // State 2 means the block finished before suspension was claimed, so
                            // its result is returned directly; a HandledFailure is rethrown as its
                            // cause.
                            val continuationResult = StateUnboxer.unbox(coroutine.currentState())
                            if (continuationResult is HandledFailure) {
                                throw continuationResult.cause
                            }
                            return continuationResult
                        }
                        else -> {
                            Errors.illegalState("Already suspended")
                            return null
                        }
                    }
                }
            }

            // Same interceptor but different elements: the block runs undispatched on the current
            // thread under the new thread-local context.
            val threadContext = ThreadContextUpdater(continuation, newContext)
            val threadLock = threadContext.coroutineContext
            // Installs the new thread context and keeps the previous one; the finally block
            // restores it even if the block throws.
            val previousThreadContext = SharedFlowFactory.updateThreadContext(threadLock, null)
            return try {
                UndispatchedStarter.start(threadContext, true, threadContext, block)
            } finally {
                SharedFlowFactory.restoreThreadContext(threadLock, previousThreadContext)
            }
        }

        @JvmStatic
        fun srgbToLinear(component: Float): Float {
            // Standard sRGB decoding: a linear segment below 0.04045, a 2.4 power curve above. For
            // example 0.5 gives ((0.555)/1.055)^2.4, about 0.214.
            return if (component <= 0.04045f) {
                component / 12.92f
            } else {
                (((component + 0.055f) / 1.055f).toDouble().pow(2.4000000953674316)).toFloat()
            }
        }

        @JvmStatic
        fun linearToSrgb(linearComponent: Float): Float {
            // Inverse of srgbToLinear: a linear segment below 0.0031308, a 1/2.4 power curve
            // above. For example 0.214 maps back to about 0.5.
            return if (linearComponent <= 0.0031308f) {
                linearComponent * 12.92f
            } else {
                (1.0549999475479126 * linearComponent.toDouble().pow(0.4166666567325592) - 0.054999999701976776).toFloat()
            }
        }

        @JvmStatic
        fun blendArgb(ratio: Float, startColor: Int, endColor: Int): Int {
            // Equal colours or a ratio at or below 0 return startColor unchanged, skipping all
            // conversion.
            if (startColor == endColor || ratio <= 0.0f) {
                return startColor
            }

            // Ratios at or above 1 return endColor exactly, so callers may pass values outside
            // 0..1.
            if (ratio >= 1.0f) {
                return endColor
            }

            // Each channel is extracted by shift and mask and scaled into 0..1 before colour
            // channels are linearised.
            val startA = (startColor shr 24 and 255).toFloat() / 255.0f
            val startR = srgbToLinear((startColor shr 16 and 255).toFloat() / 255.0f)
            val startG = srgbToLinear((startColor shr 8 and 255).toFloat() / 255.0f)
            val startB = srgbToLinear((startColor and 255).toFloat() / 255.0f)

            val endA = (endColor shr 24 and 255).toFloat() / 255.0f
            val endR = srgbToLinear((endColor shr 16 and 255).toFloat() / 255.0f)
            val endG = srgbToLinear((endColor shr 8 and 255).toFloat() / 255.0f)
            val endB = srgbToLinear((endColor and 255).toFloat() / 255.0f)

            // Alpha is interpolated directly; colour channels are interpolated in linear space.
            val alpha = ComposeNodeHelper.lerp(endA, startA, ratio, startA)
            val red = ComposeNodeHelper.lerp(endR, startR, ratio, startR)
            val green = ComposeNodeHelper.lerp(endG, startG, ratio, startG)
            val blue = ComposeNodeHelper.lerp(endB, startB, ratio, startB)

            // Channels are converted back to sRGB and scaled to 0..255 before rounding.
            val redValue = linearToSrgb(red) * 255.0f
            val greenValue = linearToSrgb(green) * 255.0f
            val blueValue = linearToSrgb(blue) * 255.0f

            // Reassembles ARGB with alpha in the top byte; for fully opaque alpha the result is
            // negative as an Int, which is expected for packed colours.
            val alphaBits = Math.round(alpha * 255.0f) shl 24
            val upperBits = (Math.round(redValue) shl 16) or alphaBits or (Math.round(greenValue) shl 8)
            return Math.round(blueValue) or upperBits
        }

        @JvmStatic
        fun hexToBytes(hex: String): ByteArray? {
            val length = hex.length
            // Odd lengths are rejected because each byte needs two hex characters.
            if (length % 2 != 0) {
                Errors.illegalArgument("String must be of even-length")
                return null
            }

            val bytes = ByteArray(length / 2)
            var index = 0
            while (index < length) {
                // Each character pair becomes one byte, high digit first, e.g. "0aff" gives bytes
                // 0x0A and 0xFF, the latter stored as -1.
                val high = Character.digit(hex[index], 16) shl 4
                val low = Character.digit(hex[index + 1], 16)
                bytes[index / 2] = (high + low).toByte()
                index += 2
            }

            return bytes
        }

        @JvmStatic
        fun toHeaderMap(source: HeaderSource): HeaderMap {
            // Collects encoded keys and values in a fresh builder; the source itself is not
            // changed.
            val builder: HeaderBuilder = HeaderSource(1.toByte())
            for (key in (source.valueMap as Map<String, *>).keys) {
                // A key with no values still gets an entry, with an empty value list.
                val values = source.getAll(key) ?: EmptyTracks.INSTANCE
                // Keys and values are encoded with different UrlCodec modes, 15 for keys and 11
                // for values, so each side keeps its own set of allowed characters.
                builder.appendAll(
                    UrlCodec.encodeComponent(0, 0, 15, key),
                    ArrayList<String>(CollectionSizer.sizeOrDefault(values, 10)).apply {
                        for (value in values as Iterable<String>) {
                            add(UrlCodec.encodeComponent(0, 0, 11, value))
                        }
                    }
                )
            }

            // The builder's map is wrapped as the result, with the flag set to true.
            return HeaderMapImpl(builder.valueMap as Map<*, *>, true)
        }

        @JvmStatic
        fun hashInt(value: Int): Int {
            // Mixes the bits with a multiply, a 15-bit left rotation and a second multiply, so
            // nearby inputs spread across the Int range.
            return java.lang.Integer.rotateLeft(value * -862048943, 15) * 461845907
        }

        @JvmStatic
        fun deviceCategory(snapshot: DeviceInfo7): String {
            // TV wins over every other check, so a TV device is never reported as a tablet.
            if (isTv(snapshot)) {
                return "smart_tv"
            }
            // Tablets and both headset types, XR and Horizon OS, are reported as "tablet"; only
            // phones remain "smartphone".
            return if (snapshot.deviceType() != DeviceType.TABLET && !isXrOrHorizon(snapshot)) {
                "smartphone"
            } else {
                "tablet"
            }
        }

        @JvmStatic
        fun deviceTypeName(snapshot: DeviceInfo7): String {
            // The vendor check comes first, so such a device maps only to its own two names and
            // never to the generic ones below.
            if (snapshot.isAmazon()) {
                return if (isTv(snapshot)) "firetv" else "kindlefire"
            }
            return when {
                isTv(snapshot) -> "androidtv"
                isXr(snapshot) -> "androidxr"
                isHorizonOs(snapshot) -> "metahorizonos"
                // A tablet that reports a phone layout falls through to "androidphone".
                snapshot.deviceType() == DeviceType.TABLET && !snapshot.isPhoneLayout() -> "androidtablet"
                else -> "androidphone"
            }
        }

        @JvmStatic
        fun deviceOsName(snapshot: DeviceInfo7): String {
            // XR and Horizon OS are checked before the vendor and TV tests, so those headsets
            // always get their own names.
            if (isXr(snapshot)) {
                return "androidxr"
            }
            if (isHorizonOs(snapshot)) {
                return "horizonos"
            }
            if (snapshot.isAmazon()) {
                return if (isTv(snapshot)) "fireostv" else "fireos"
            }
            return if (isTv(snapshot)) "androidtv" else "android"
        }

        @JvmStatic
        fun isTabletLike(snapshot: DeviceInfo7): Boolean {
            // Unlike isLargeScreen, TV counts as not tablet-like here.
            return when (snapshot.deviceType()) {
                DeviceType.HORIZON_OS,
                DeviceType.TABLET,
                DeviceType.XR -> true
                DeviceType.MOBILE,
                DeviceType.TV -> false
                else -> {
                    // Any unexpected device type is reported through Errors.noWhenBranchMatched;
                    // the false after it is only reached if that call returns.
                    Errors.noWhenBranchMatched()
                    false
                }
            }
        }

        @JvmStatic
        fun isLargeScreen(snapshot: DeviceInfo7): Boolean {
            // Every type except MOBILE counts as a large screen, TV included.
            return when (snapshot.deviceType()) {
                DeviceType.HORIZON_OS,
                DeviceType.TABLET,
                DeviceType.TV,
                DeviceType.XR -> true
                DeviceType.MOBILE -> false
                else -> {
                    Errors.noWhenBranchMatched()
                    false
                }
            }
        }

        @JvmStatic
        fun isXr(snapshot: DeviceInfo7): Boolean {
            return snapshot.deviceType() == DeviceType.XR
        }

        @JvmStatic
        fun isXrOrHorizon(snapshot: DeviceInfo7): Boolean {
            return isXr(snapshot) || isHorizonOs(snapshot)
        }

        @JvmStatic
        fun isHorizonOs(snapshot: DeviceInfo7): Boolean {
            return snapshot.deviceType() == DeviceType.HORIZON_OS
        }

        @JvmStatic
        fun isTv(snapshot: DeviceInfo7): Boolean {
            // Only TV yields true; the explicit list makes a new device type fall into the error
            // branch.
            return when (snapshot.deviceType()) {
                DeviceType.HORIZON_OS,
                DeviceType.MOBILE,
                DeviceType.TABLET,
                DeviceType.XR -> false
                DeviceType.TV -> true
                else -> {
                    Errors.noWhenBranchMatched()
                    false
                }
            }
        }

        @JvmStatic
        fun parseDdActionTarget(jsonObject: JsonRecord): DdActionTarget? {
            // Every field is optional; a missing key yields null for that field, and only an
            // exception from a conversion makes the whole result null.
            return try {
                DdActionTarget(
                    jsonObject.get("selector")?.asString(),
                    jsonObject.get("composed_path_selector")?.asString(),
                    jsonObject.get("width")?.asLong(),
                    jsonObject.get("height")?.asLong(),
                    jsonObject.get("permanent_id")?.asString()
                )
            } catch (e: IllegalStateException) {
                // All three caught exception types are reported with the same message, and the
                // method then returns null instead of throwing.
                Errors.parseFailure("Unable to parse json into type DdActionTarget", e)
                null
            } catch (e: NumberFormatException) {
                Errors.parseFailure("Unable to parse json into type DdActionTarget", e)
                null
            } catch (e: NullPointerException) {
                Errors.parseFailure("Unable to parse json into type DdActionTarget", e)
                null
            }
        }

        @JvmStatic
        fun parseProfiling(jsonObject: JsonRecord): Profiling? {
            return try {
                // The status and error-reason strings are passed through their own enum parsers
                // before construction.
                val status = jsonObject.get("status")?.asString()?.let(ProfilingStatusParser::fromJson)
                val errorReason = jsonObject.get("error_reason")?.asString()?.let(ProfilingErrorReasonParser::fromJson)
                Profiling(
                    status,
                    errorReason,
                    jsonObject.get("quota_reason")?.asString(),
                    jsonObject.get("clock_drift")?.asNumber()
                )
            } catch (e: IllegalStateException) {
                Errors.parseFailure("Unable to parse json into type Profiling", e)
                null
            } catch (e: NumberFormatException) {
                Errors.parseFailure("Unable to parse json into type Profiling", e)
                null
            } catch (e: NullPointerException) {
                Errors.parseFailure("Unable to parse json into type Profiling", e)
                null
            }
        }

        @JvmStatic
        fun parseTelemetry(jsonObject: JsonRecord): Telemetry3? {
            return try {
                // Nested objects are parsed by their own helpers; a missing nested object becomes
                // null rather than failing the record.
                val deviceInfo = jsonObject.get("device")?.asJsonObject()?.let(ItemMapper::parseDevice)
                val osBuildInfo = jsonObject.get("os")?.asJsonObject()?.let(ColorAlpha::parseOs)
                val type = jsonObject.get("type")?.asString()
                // status and message are required, so they are read without the null-safe call
                // used for the optional fields.
                val status = jsonObject.get("status").asString()
                val message = jsonObject.get("message").asString()
                val error = jsonObject.get("error")?.asJsonObject()?.let(TelemetryErrorParser::parse)
                val additionalProperties = LinkedHashMap<String, kotlin.Any>()
                // Every member whose key is not in Telemetry3.KNOWN_KEYS is kept as an additional
                // property, in the record's order.
                for (entry in jsonObject.members.entries) {
                    if (!ArrayLookup.contains(entry.key, Telemetry3.KNOWN_KEYS)) {
                        additionalProperties[entry.key] = entry.value
                    }
                }
                // type may be absent but, when present, must be "log"; status must always be
                // "error". A failing check throws IllegalStateException, which is caught below and
                // yields null.
                if (type != null) {
                    check(type == "log")
                }
                check(status == "error")

                Telemetry3(
                    deviceInfo,
                    osBuildInfo,
                    Objects.requireNonNull(message),
                    error,
                    additionalProperties
                )
            } catch (e: IllegalStateException) {
                Errors.parseFailure("Unable to parse json into type Telemetry", e)
                null
            } catch (e: NumberFormatException) {
                Errors.parseFailure("Unable to parse json into type Telemetry", e)
                null
            } catch (e: NullPointerException) {
                Errors.parseFailure("Unable to parse json into type Telemetry", e)
                null
            }
        }

        @JvmStatic
        fun parseOs(jsonObject: JsonRecord): OsInfo? {
            return try {
                // name, version and version_major are required and build is optional;
                // requireNonNull below makes a null required value fail the parse.
                val name = jsonObject.get("name").asString()
                val version = jsonObject.get("version").asString()
                val build = jsonObject.get("build")?.asString()
                val versionMajor = jsonObject.get("version_major").asString()
                OsInfo(
                    Objects.requireNonNull(name),
                    Objects.requireNonNull(version),
                    build,
                    Objects.requireNonNull(versionMajor)
                )
            } catch (e: IllegalStateException) {
                Errors.parseFailure("Unable to parse json into type Os", e)
                null
            } catch (e: NumberFormatException) {
                Errors.parseFailure("Unable to parse json into type Os", e)
                null
            } catch (e: NullPointerException) {
                Errors.parseFailure("Unable to parse json into type Os", e)
                null
            }
        }

        @JvmStatic
        fun parseOsVersion(jsonObject: JsonRecord): SessionOsInfo? {
            return try {
                // Same fields and rules as parseOs, but it builds a SessionOsInfo.
                val name = jsonObject.get("name").asString()
                val version = jsonObject.get("version").asString()
                val build = jsonObject.get("build")?.asString()
                val versionMajor = jsonObject.get("version_major").asString()
                SessionOsInfo(
                    Objects.requireNonNull(name),
                    Objects.requireNonNull(version),
                    build,
                    Objects.requireNonNull(versionMajor)
                )
            } catch (e: IllegalStateException) {
                Errors.parseFailure("Unable to parse json into type Os", e)
                null
            } catch (e: NumberFormatException) {
                Errors.parseFailure("Unable to parse json into type Os", e)
                null
            } catch (e: NullPointerException) {
                Errors.parseFailure("Unable to parse json into type Os", e)
                null
            }
        }

        @JvmStatic
        fun pickMimeType(mediaItems: ArrayList<MuxerTrack>): String {
            var primaryMimeType: String? = null
            var sawAudio = false

            // Any video track returns "video/mp4" at once, ending the scan.
            for (wrapper in mediaItems) {
                val sampleMime = wrapper.track.format.sampleMimeType
                when {
                    MediaUtils.isVideo(sampleMime) -> return "video/mp4"
                    MediaUtils.isAudio(sampleMime) -> sawAudio = true
                    MediaUtils.isImage(sampleMime) -> {
                        val mimeType = when {
                            // Only HEIC, mapped to "image/heif", and AVIF are recognised; later
                            // recognised images overwrite earlier ones, so the last one wins.
                            Objects.equals(sampleMime, "image/heic") -> "image/heif"
                            Objects.equals(sampleMime, "image/avif") -> "image/avif"
                            else -> null
                        }
                        if (mimeType != null) {
                            primaryMimeType = mimeType
                        }
                    }
                }
            }

            // Audio beats any image, e.g. an audio track plus a HEIC image gives "audio/mp4"; with
            // neither, the result is "application/mp4".
            return when {
                sawAudio -> "audio/mp4"
                primaryMimeType != null -> primaryMimeType
                else -> "application/mp4"
            }
        }

        @JvmStatic
        fun consumeOrAllow(decisions: List<*>): AccessDecision {
            val iterator = decisions.iterator()
            // Only an empty list yields ALLOW; for any element, the result of
            // IntHashUtils.unexpectedElement is thrown.
            if (iterator.hasNext()) {
                throw IntHashUtils.unexpectedElement(iterator)
            }
            return AccessDecision.ALLOW
        }

        @JvmStatic
        fun withPointerInputTimeout(
            modifier: Modifier,
            onTimeout: PointerTimeoutHandler,
        ): Modifier {
            // Both 7000L and onTimeout are pointerInput keys, so Compose restarts the gesture
            // block when the handler instance changes.
            return modifier.pointerInput(7000L, onTimeout, PointerInputFunction(onTimeout, 0.toByte()))
        }

        @JvmStatic
        fun createStateFlow(
            scope: LaunchScope,
            context: JobContext,
            start: CoroutineStartMode,
            block: SuspendBlock,
            mask: Int,
        ): ResultJob {
            // Bit 1 of mask replaces context with ContextFolder.EMPTY and bit 2 replaces start
            // with DEFAULT; mask 3 applies both, mask 0 keeps the caller's values.
            val effectiveContext = if ((mask and 1) != 0) ContextFolder.EMPTY else context
            val effectiveStart = if ((mask and 2) != 0) CoroutineStartMode.DEFAULT else start
            val newContext = ContextMerging.newCoroutineContext(scope, effectiveContext)
            // A LAZY start needs a job that keeps the block until it is first started; other modes
            // use a plain ResultJob that runs it right away.
            val coroutine = if (effectiveStart == CoroutineStartMode.LAZY) {
                LazyResultJob(newContext, block)
            } else {
                ResultJob(newContext, true)
            }
            // The job is started before it is returned, so for non-lazy modes the block may
            // already be running when the caller gets it.
            coroutine.start(effectiveStart, coroutine, block)
            return coroutine
        }

        @JvmStatic
        fun createSharedState(
            scope: LaunchScope,
            context: JobContext,
            start: CoroutineStartMode,
            block: SuspendBlock,
        ): ScheduledJob {
            val newContext = ContextMerging.newCoroutineContext(scope, context)
            // Same LAZY split as createStateFlow, but it produces ScheduledJob types.
            val coroutine = if (start == CoroutineStartMode.LAZY) {
                LazyScheduledJob(newContext, block)
            } else {
                ScheduledJob(newContext, true)
            }
            coroutine.start(start, coroutine, block)
            return coroutine
        }

        @JvmStatic
        fun createSharedStateOrDefault(
            scope: LaunchScope,
            context: JobContext,
            start: CoroutineStartMode,
            block: SuspendBlock,
            mask: Int,
        ): ScheduledJob {
            // Applies the same mask bits as createStateFlow: bit 1 gives an empty context, bit 2 a
            // DEFAULT start. It then delegates to createSharedState.
            return createSharedState(
                scope = scope,
                context = if ((mask and 1) != 0) ContextFolder.EMPTY else context,
                start = if ((mask and 2) != 0) CoroutineStartMode.DEFAULT else start,
                block = block,
            )
        }
    }
}
