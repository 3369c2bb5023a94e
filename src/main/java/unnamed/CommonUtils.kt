/*
 * Holds unrelated static helpers plus two instance methods, all reached through the companion
 * object or a subclass of CommonUtils. The digit helpers pack four chars into a long, one per
 * 16-bit lane with the first char lowest, and test or parse all lanes at once; the char-array and
 * CharSequence entry points build these longs and pass them to the packed variants. Other helpers
 * turn a keyset proto into KeysetHandleData, find a ZIP end record, read JSON members, count
 * changed SQL rows, split URL parameters, gzip a stream and route coroutine exceptions to
 * handlers. The view helpers share the companion flags alphaApiAvailable and
 * suppressLayoutAvailable, which only ever go from true to false and then stay false for every
 * instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.lang.reflect.Field
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPOutputStream
import kotlin.math.min
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed
import kotlinx.serialization.KSerializer

/**
 * Subclasses supply onMessage and handleError; the alpha methods here depend only on the shared
 * companion flag and the View passed in.
 */
abstract class CommonUtils {
    abstract fun onMessage(source: RequestSource)
    abstract fun handleError(error: Throwable)

    /**
     * Reads through TransitionAlphaApi until the first NoSuchMethodError. That error clears the
     * shared alphaApiAvailable flag, so this call and every later call on any instance read
     * View.alpha directly.
     */
    open fun getAlphaCompat(view: View): Float {
        if (alphaApiAvailable) {
            try {
                return TransitionAlphaApi.getAlpha(view)
            } catch (unused: NoSuchMethodError) {
                alphaApiAvailable = false
            }
        }
        return view.alpha
    }

    /**
     * Follows the same fallback rule as getAlphaCompat; a failed API call falls through to the
     * view.alpha write, so the value is still applied.
     */
    open fun setAlphaCompat(view: View, alpha: Float) {
        if (alphaApiAvailable) {
            try {
                TransitionAlphaApi.setAlpha(view, alpha)
                return
            } catch (unused: NoSuchMethodError) {
                alphaApiAvailable = false
            }
        }
        view.alpha = alpha
    }

    companion object {
        const val ZERO = 0

        /**
         * Set false only by setSuppressLayout after a NoSuchMethodError below API 29, and never
         * set back to true.
         */
        @JvmField
        var suppressLayoutAvailable = true

        /**
         * Shared by getAlphaCompat and setAlphaCompat; once cleared, neither tries
         * TransitionAlphaApi again.
         */
        @JvmField
        var alphaApiAvailable = true

        @JvmField
        var cachedField: Field? = null

        @JvmField
        var cachedFlag = false

        /**
         * Shared zero-length arrays can be handed out repeatedly because they hold no elements
         * that could change.
         */
        @JvmField
        val EMPTY_INT_ARRAY = IntArray(0)

        @JvmField
        val EMPTY_SERIALIZERS: Array<KSerializer<*>> = emptyArray()

        @JvmField
        val TAGGED_MARKER = TaggedMarker(29.toByte())

        /**
         * Installed on every builder that createMarkerBuilder returns.
         */
        @JvmField
        val DEFAULT_MARKER = ValueMarker(1.toByte())

        // Four ASCII digits packed as UTF-16 code units into a long; -1 if any is not a digit.
        @JvmStatic
        fun parseFourDigitsPacked(packed: Long): Int {
            // The two constants are applied to every 16-bit lane at once. If any lane is out of
            // range, the sum or the difference sets a bit outside the 0x7f part of some lane, so
            // one mask test rejects any bad char among the four.
            val shifted = packed - 13511005043687472L
            if ((((packed + 19703549022044230L) or shifted) and 0x7f007f007f007fL.inv()) != 0L) {
                return -1
            }
            // With all lanes valid, the multiply gathers the shifted lanes into the top 16 bits,
            // and ushr 48 returns them as the parsed value.
            return ((shifted * 281475406208040961L) ushr 48).toInt()
        }

        /**
         * Parses chars in [start, endExclusive) as decimal. Every char is folded into res even
         * after a non-digit; isDigits records the failure, and the result becomes -1 only at the
         * end. An empty range returns 0. Example: "407" gives 4, then 40, then 407.
         */
        @JvmStatic
        fun parseDigits(chars: CharSequence, start: Int, endExclusive: Int): Int {
            var res = 0
            var isDigits = true
            for (i in start until endExclusive) {
                val ch = chars[i]
                isDigits = isDigits and isDigit(ch)
                res = res * 10 + ch.code - 48
            }
            return if (isDigits) res else -1
        }

        /**
         * Parses a keyset proto from the payload and converts each key into a KeysetEntry with a
         * parsed key, a state and a primary flag. The result keeps one list slot per key, in
         * keyList order.
         */
        @JvmStatic
        @Throws(IOException::class, GeneralSecurityException::class)
        fun readKeyset(input: KeysetInput): KeysetHandleData? {
            val inputStream = input.payload as ByteArrayInputStream
            val parseFrom: KeysetProto = try {
                val extensions = ProtoExtensions.instance
                val runtime = ProtoRuntime.instance
                KeysetProto.parseFrom(inputStream, ProtoExtensions.emptyRegistry)
            } finally {
                // Closing in finally releases the stream even when parseFrom throws.
                inputStream.close()
            }
            if (parseFrom.keyCount() <= 0) {
                // A keyset with no keys is reported through SecurityErrors.fail, and no handle
                // data is built.
                SecurityErrors.fail("empty keyset")
                return null
            }
            val keyCount = parseFrom.keyCount()
            val arrayList = ArrayList<KeysetEntry?>(keyCount)
            for (key in parseFrom.keyList()) {
                val keyId = key.keyId()
                try {
                    val id = key.keyId()
                    // RAW-prefixed keys get no id requirement; every other prefix type ties the
                    // serialization to the key's id.
                    val idRequirement: Int? = if (key.outputPrefixType() == PrefixType.RAW) null else id
                    val serialization = KeySerialization.create(
                        key.keyData().typeUrl(),
                        key.keyData().value(),
                        key.keyData().keyMaterialType(),
                        key.outputPrefixType(),
                        idRequirement
                    )
                    val registry = SerializationRegistry.globalInstance
                    val snapshot = registry.registryRef.get() as RegistrySnapshot
                    val serializationClass = KeySerialization::class.java
                    val objectIdentifier = serialization.objectIdentifier as IdentifierBytes
                    val parserIndex = ParserIndex(serializationClass, objectIdentifier)
                    // A key whose type has no registered parser in the current snapshot is kept as
                    // a LegacyProtoKey rather than rejected.
                    val parsedKey: ParsedKey =
                        if (!snapshot.keyParsers.containsKey(parserIndex)) LegacyProtoKey(serialization) else registry.parseKey(
                            serialization
                        )
                    // The status is shifted down by 2 before matching. Example: a status value of
                    // 3 gives 1, which means ENABLED; 4 means DISABLED, 5 means DESTROYED, and any
                    // other value throws, which lands in the catch below.
                    val keyState = when (key.statusValue() - 2) {
                        1 -> KeyState.ENABLED
                        2 -> KeyState.DISABLED
                        3 -> KeyState.DESTROYED
                        else -> throw GeneralSecurityException("Unknown key status")
                    }
                    var isPrimary = false
                    // The primary flag is set for each entry whose id equals primaryKeyId, so a
                    // duplicated id marks more than one entry.
                    if (keyId == parseFrom.primaryKeyId()) {
                        isPrimary = true
                    }
                    arrayList.add(KeysetEntry(parsedKey, keyState, keyId, isPrimary))
                } catch (e: GeneralSecurityException) {
                    // When the shared validateKeysetsOnParsing flag is set, one bad key fails the
                    // whole keyset, with the cause attached.
                    if ((ParsingConfig.instance.validateKeysetsOnParsing as AtomicBoolean).get()) {
                        throw GeneralSecurityException(
                            "Parsing of a single key failed (maybe wrong status?) " +
                                    "and Tink is configured via validateKeysetsOnParsing to reject such keysets.",
                            e
                        )
                    }
                    // Otherwise a null placeholder keeps list positions aligned with the proto's
                    // keyList.
                    arrayList.add(null)
                }
            }
            // Callers get a read-only view of the entries.
            val unmodifiableList: List<KeysetEntry?> = Collections.unmodifiableList(arrayList)
            val annotations = KeysetAnnotations.EMPTY
            return KeysetHandleData(parseFrom, unmodifiableList, annotations)
        }

        /**
         * Builds a KeyValueBuilder that holds DEFAULT_MARKER. Each key is placed in exactly one of
         * the two maps: repeating keys in repeatedEntries under REPEATED_MARKER, all others in
         * singleEntries under SINGLE_MARKER. The key is removed from the other map first.
         */
        @JvmStatic
        fun createMarkerBuilder(keys: Set<FieldKey>): KeyValueBuilder? {
            val builder = KeyValueBuilder(2.toByte())
            builder.marker = DEFAULT_MARKER
            for (key in keys) {
                @Suppress("UNCHECKED_CAST")
                val repeatedEntries = builder.repeatedEntries as HashMap<FieldKey, Any?>
                @Suppress("UNCHECKED_CAST")
                val singleEntries = builder.singleEntries as HashMap<FieldKey, Any?>
                ArgChecks.checkNotNull(key, "key")
                val repeating = key.repeating
                if (repeating) {
                    val repeatedMarker = KeyValueBuilder.REPEATED_MARKER
                    if (repeating) {
                        singleEntries.remove(key)
                        repeatedEntries[key] = repeatedMarker
                        continue
                    }
                    CoroutineErrors.throwIllegalArgument("key must be repeating")
                    return null
                }
                val singleMarker = KeyValueBuilder.SINGLE_MARKER
                repeatedEntries.remove(key)
                singleEntries[key] = singleMarker
            }
            return builder
        }

        // Multiplies a 16-byte block by x in GF(2^128).
        @JvmStatic
        fun doubleBlock(block: ByteArray): ByteArray? {
            // Input that is not exactly 16 bytes goes to throwIllegalArgument, and the method then
            // returns null.
            if (block.size == 16) {
                val result = ByteArray(16)
                for (i in 0 until 16) {
                    val b = block[i]
                    // b + b widens to Int and doubles the byte; masking with 0xfe keeps it to one
                    // byte with the low bit clear.
                    val shifted = ((b + b) and 0xfe).toByte()
                    result[i] = shifted
                    if (i < 15) {
                        // The top bit of the following byte is carried into the low bit; byte 15
                        // has no following byte, so it keeps only its shifted value here.
                        result[i] = ((block[i + 1].toInt() shr 7 and 1) or shifted.toInt()).toByte()
                    }
                }
                val last = result[15]
                // The shift sign-extends block[0]. Example: 0x80 becomes -128, and shr 7 gives -1,
                // so the mask yields 0x87 and it is XORed into the last byte; with the top bit
                // clear the shift gives 0 and the last byte is unchanged.
                result[15] = ((block[0].toInt() shr 7 and 0x87) xor last.toInt()).toByte()
                return result
            }
            CoroutineErrors.throwIllegalArgument("value must be a block.")
            return null
        }

        // Looks for the ZIP end of central directory record, allowing a comment of up to maxCommentSize bytes.
        @JvmStatic
        @Throws(IOException::class)
        fun findEndOfCentralDirectory(file: RandomAccessFile, maxCommentSize: Int): Pair<ByteBuffer, Long>? {
            val length = file.length()
            // Files shorter than 22 bytes cannot hold the record and return null.
            if (length >= 22L) {
                // Reads only the file's tail: 22 bytes plus the smaller of maxCommentSize and the
                // bytes before them. Example: a 100000-byte file with maxCommentSize 100 gives a
                // 122-byte buffer starting at offset 99878.
                val buffer = ByteBuffer.allocate(min(maxCommentSize.toLong(), -22L + length).toInt() + 22)
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                val bufferStart = length - buffer.capacity()
                file.seek(bufferStart)
                file.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity())
                checkLittleEndian(buffer)
                var capacity = buffer.capacity()
                var recordOffset = -1
                if (capacity >= 22) {
                    capacity -= 22
                    val limit = min(capacity, 65535)
                    // Trying comment lengths upward from 0 walks the candidate offsets backward
                    // from the end. The first hit is therefore the record nearest the end of the
                    // file whose stored comment length matches its real distance from the end.
                    for (commentLength in 0..limit) {
                        val offset = capacity - commentLength
                        // The comment-length field at offset + 20 is masked with 0xffff so it
                        // reads as unsigned.
                        if (buffer.getInt(offset) == 101010256 &&
                            (buffer.getShort(offset + 20).toInt() and 0xffff) == commentLength
                        ) {
                            recordOffset = offset
                            break
                        }
                    }
                }
                if (recordOffset != -1) {
                    (buffer as Buffer).position(recordOffset)
                    // The slice runs from the record to the end of the buffer, comment included. A
                    // new slice starts big-endian in java.nio, so the order must be set again.
                    val record = buffer.slice()
                    record.order(ByteOrder.LITTLE_ENDIAN)
                    // bufferStart + recordOffset turns the buffer position into an absolute file
                    // offset.
                    return Pair.create(record, bufferStart + recordOffset)
                }
            }
            return null
        }

        @JvmStatic
        fun checkLittleEndian(buffer: ByteBuffer) {
            if (buffer.order() == ByteOrder.LITTLE_ENDIAN) {
                return
            }
            CoroutineErrors.throwIllegalArgument("ByteBuffer byte order must be little endian")
        }

        @JvmStatic
        fun createHandle(provider: HandleProvider, name: String): NamedHandle {
            val owner = provider.owner
            return NamedHandle(name, owner)
        }

        @JvmStatic
        fun findViewByIdRecursive(id: Int, view: View): View? {
            if (view !is ViewGroup) {
                return null
            }
            view.let { viewGroup ->
                repeat(viewGroup.childCount) {
                    view.getChildAt(it).findViewById<View>(id)?.let { result -> return result }
                }
                return null
            }
        }

        @JvmStatic
        fun parseLongTaskEvent(result: JsonObjectElement): LongTaskEventView? {
            // referrer and name are optional and become null when missing, while url and the other
            // required member must be present. An IllegalStateException, NumberFormatException or
            // NullPointerException from any read is passed to throwParseError with the same
            // message, and null is returned after it.
            try {
                val id = result.get("").getAsString()
                val referrerElement = result.get("referrer")
                val referrer = referrerElement?.getAsString()
                val url = result.get("url").getAsString()
                val nameElement = result.get("name")
                val name = nameElement?.getAsString()
                return LongTaskEventView(
                    Objects.requireNonNull<String>(id),
                    referrer,
                    Objects.requireNonNull<String>(url),
                    name
                )
            } catch (exception: java.lang.IllegalStateException) {
                CoroutineErrors.throwParseError("Unable to parse json into type LongTaskEventView", exception)
                return null
            } catch (e: NumberFormatException) {
                CoroutineErrors.throwParseError("Unable to parse json into type LongTaskEventView", e)
                return null
            } catch (e: NullPointerException) {
                CoroutineErrors.throwParseError("Unable to parse json into type LongTaskEventView", e)
                return null
            }
        }

        @JvmStatic
        fun parseConnect(obj: JsonObjectElement): ConnectEvent? {
            return try {
                ConnectEvent(
                    obj.get("duration").getAsLong(),
                    obj.get("start").getAsLong()
                )
            } catch (e1: IllegalStateException) {
                CoroutineErrors.throwParseError("Unable to parse json into type Connect", e1)
                null
            } catch (e2: NumberFormatException) {
                CoroutineErrors.throwParseError("Unable to parse json into type Connect", e2)
                null
            } catch (e3: NullPointerException) {
                CoroutineErrors.throwParseError("Unable to parse json into type Connect", e3)
                null
            }
        }

        @JvmStatic
        fun getStringMember(obj: JsonObjectElement, str: String): String? {
            // Returns null when the member is missing or holds something other than an
            // AttributeValue.
            val value: JElement? = obj.get(str)
            return if (value != null && value is AttributeValue) {
                value.getAsString()
            } else null
        }

        @JvmStatic
        fun getChangedRowCount(connection: DatabaseConnection): Int {
            // SQLite's changes() reports the rows changed by the most recent completed statement
            // on this connection, so it must run right after that statement.
            val statement = connection.prepare("SELECT changes()")
            val count = try {
                statement.step()
                statement.getLong(0)
            } catch (e: Throwable) {
                // On failure the statement is closed with the exception attached, and the same
                // exception is rethrown; on success it is closed with null. The Long count is then
                // narrowed to Int.
                try {
                    throw e
                } finally {
                    CloseHelper.closeFinally(statement, e)
                }
            }
            CloseHelper.closeFinally(statement, null)
            return count.toInt()
        }

        @JvmStatic
        fun parseQueryParams(url: Uri?): Map<String, String> {
            // A null Uri gives an immutable empty map.
            if (url == null) {
                return Collections.emptyMap()
            }
            // The fragment is used only when there is no query; when both are missing the result
            // is a fresh, mutable HashMap.
            val query: String = (if (url.query != null) url.query else url.fragment) ?: return HashMap()
            val split = if (query.isNotEmpty()) query.split("&") else emptyList()
            val hashMap = HashMap<String, String>(split.size)
            val length = split.size
            var i: Int
            i = 0
            while (i < length) {
                val str: String = split[i]
                var indexOf: Int = str.indexOf("=")
                // The key is everything before the first '='. A piece with no '=', or with '='
                // first, keeps the whole piece as key and gets no value.
                val substring = if (indexOf > 0) str.substring(0, indexOf) else str
                var substring1: String? = null
                // Pre-increment moves past '=', and a value is taken only when at least one char
                // follows it.
                if (indexOf > 0 && str.length > ++indexOf) {
                    substring1 = str.substring(indexOf)
                }
                // Pieces without a value are dropped, and a repeated key keeps its last value.
                // Example: "a=1&b=&c&a=2" gives {a=2}.
                if (substring1 != null) {
                    hashMap[substring] = substring1
                }
                i++
            }
            return hashMap
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeGzipFile(gzipFile: File, inputStream: InputStream) {
            // Copies the stream to gzipFile in buffer-sized chunks until read returns 0 or less.
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            var gzipOutputStream: GZIPOutputStream? = null
            try {
                gzipOutputStream = GZIPOutputStream(FileOutputStream(gzipFile))
                var len: Int
                while ((inputStream.read(buffer).also { len = it }) > 0) {
                    gzipOutputStream.write(buffer, 0, len)
                }
                // finish writes the gzip trailer before the stream is closed.
                gzipOutputStream.finish()
            } finally {
                // The gzip stream is closed even after a failure; inputStream is never closed
                // here, so the caller still owns it.
                QuietCloser.close(gzipOutputStream)
            }
        }

        @JvmStatic
        fun handleCoroutineException(coroutineContext: CoroutineContextRef, th: Throwable) {
            for (handler in CoroutineErrorHandlers.handlers) {
                try {
                    handler.handleException(coroutineContext, th)
                } catch (processed: ExceptionSuccessfullyProcessed) {
                    return
                } catch (th3: Throwable) {
                    val e: Throwable
                    // A handler that rethrows th itself has it reported unchanged. Any other
                    // failure is wrapped, with th added as suppressed, so neither is lost.
                    if (th === th3) {
                        e = th
                    } else {
                        e = RuntimeException("Exception while trying to handle coroutine exception", th3)
                        ThrowableHelpers.addSuppressed(e, th)
                    }
                    val currentThread = Thread.currentThread()
                    val uncaughtExceptionHandler = currentThread.uncaughtExceptionHandler
                    try {
                        // Failures of the uncaught handler are swallowed, so the loop goes on to
                        // the next handler.
                        uncaughtExceptionHandler.uncaughtException(currentThread, e)
                    } catch (ignored: Throwable) {
                    }
                }
            }
            try {
                // The coroutine context is attached to th as a suppressed diagnostic before the
                // final report, and a failure while attaching it is ignored.
                ThrowableHelpers.addSuppressed(th, DiagnosticCoroutineContextException(coroutineContext))
            } catch (ignored: Throwable) {
            }
            val currentThread = Thread.currentThread()
            val uncaughtExceptionHandler = currentThread.uncaughtExceptionHandler
            try {
                uncaughtExceptionHandler.uncaughtException(currentThread, th)
            } catch (ignored: Throwable) {
            }
        }

        @JvmStatic
        fun isDigit(c: Char): Boolean {
            return (c.code - 48).toChar() < '\n'
        }

        @JvmStatic
        fun isEightDigits(index: Int, chars: CharArray): Boolean {
            val first =
                chars[index].code.toLong() or (chars[index + 1].code.toLong() shl 16) or
                        (chars[index + 2].code.toLong() shl 32) or (chars[index + 3].code.toLong() shl 48)
            val second =
                chars[index + 4].code.toLong() or (chars[index + 5].code.toLong() shl 16) or
                        (chars[index + 6].code.toLong() shl 32) or (chars[index + 7].code.toLong() shl 48)
            return (((second + 19703549022044230L) or (second - 13511005043687472L) or
                    ((first + 19703549022044230L) or (first - 13511005043687472L)))
                    and 0x7f007f007f007fL.inv()) == 0L
        }

        @JvmStatic
        fun isEightZeroDigits(index: Int, chars: CharArray): Boolean {
            val first =
                chars[index].code.toLong() or (chars[index + 1]
                    .code.toLong() shl 16) or (
                        chars[index + 2]
                            .code.toLong() shl 32) or (
                        chars[index + 3]
                            .code.toLong() shl 48)
            val second =
                chars[index + 4].code.toLong() or (chars[index + 5]
                    .code.toLong() shl 16) or (
                        chars[index + 6]
                            .code.toLong() shl 32) or (
                        chars[index + 7]
                            .code.toLong() shl 48)
            return first == 0x0030003000300030L && second == 0x0030003000300030L
        }

        @JvmStatic
        fun isFound(index: Int): Boolean {
            return index != -1
        }

        @JvmStatic
        fun parseTags(result: JsonObjectElement): HashMap<String, String>? {
            val tagsObject: JElement? = result.get("tags")
            if (tagsObject != null && tagsObject is JsonObjectElement) {
                val tags = tagsObject.getAsJsonObject()

                val stringMap = HashMap<String, String>()

                for ((key, value) in tags.members.entries)
                    if (value is AttributeValue)
                        stringMap[key] = value.getAsString()
                return stringMap
            }

            return null
        }

        @JvmStatic
        fun setTooltipText(view: View, tooltipText: CharSequence?) {
            if (Build.VERSION.SDK_INT >= 26) {
                TooltipApi.setTooltipText(view, tooltipText)
                return
            }
            val pendingHandler = TooltipHandler.pendingHandler
            if (pendingHandler != null && pendingHandler.anchor === view) {
                TooltipHandler.setPendingHandler(null)
            }
            // Null or empty text removes the tooltip: an active handler for this view is hidden,
            // and the long-click and hover listeners are removed.
            if (TextUtils.isEmpty(tooltipText)) {
                val activeHandler = TooltipHandler.activeHandler
                if (activeHandler != null && activeHandler.anchor === view) {
                    activeHandler.hide()
                }
                view.setOnLongClickListener(null)
                view.isLongClickable = false
                view.setOnHoverListener(null)
                return
            }
            // The handler is created only for its side effects; no reference to it is kept here.
            TooltipHandler(view, tooltipText)
        }

        @JvmStatic
        fun shouldReplace(candidate: RankedItem, existing: RankedItem?, context: ScoringContext): Boolean {
            if (existing == null) {
                return true
            }
            if (existing is RegularRankedItem && candidate is PriorityRankedItem) {
                return true
            }
            if (candidate is RegularRankedItem && existing is PriorityRankedItem) {
                return false
            }
            if (candidate.category != existing.category) {
                return true
            }
            if (candidate.variant != existing.variant) {
                return true
            }
            return existing.score(context) > candidate.score(context)
        }

        @JvmStatic
        fun setSuppressLayout(group: ViewGroup, suppress: Boolean) {
            if (Build.VERSION.SDK_INT >= 29) {
                LayoutSuppressor.suppressLayout(group, suppress)
            } else if (suppressLayoutAvailable) {
                try {
                    LayoutSuppressor.suppressLayout(group, suppress)
                } catch (unused: NoSuchMethodError) {
                    suppressLayoutAvailable = false
                }
            }
        }

        @JvmStatic
        fun toPlaybackType(state: PlaybackState): PlaybackType? {
            // DVR states split on atLiveEdge. IdleState is matched by equality with its singleton,
            // and any other state goes to throwUnreachable.
            when (state) {
                is VodState -> return PlaybackType.VOD
                is LiveState -> return PlaybackType.LIVE
                is DvrState -> return if (state.atLiveEdge) PlaybackType.DVR_LIVE else PlaybackType.DVR_NOT_LIVE
                is AdState -> return PlaybackType.AD
            }
            if (state == IdleState.instance) {
                return PlaybackType.NONE
            }
            CoroutineErrors.throwUnreachable()
            return null
        }

        @JvmStatic
        fun parseEightDigits(index: Int, sequence: CharSequence): Int {
            val first = sequence[index].code.toLong() or (sequence[index + 1].code.toLong() shl 16) or
                    (sequence[index + 2].code.toLong() shl 32) or (sequence[index + 3].code.toLong() shl 48)
            val second = sequence[index + 4].code.toLong() or (sequence[index + 5].code.toLong() shl 16) or
                    (sequence[index + 6].code.toLong() shl 32)
            return parseEightDigitsPacked(first, (sequence[index + 7].code.toLong() shl 48) or second)
        }

        // Eight ASCII digits packed four per long; -1 if any is not a digit.
        @JvmStatic
        fun parseEightDigitsPacked(first: Long, second: Long): Int {
            val firstShifted = first - 13511005043687472L
            val secondShifted = second - 13511005043687472L
            // One combined mask test rejects the whole input if any of the eight lanes is not a
            // digit.
            if ((((first + 19703549022044230L) or firstShifted or
                        ((second + 19703549022044230L) or secondShifted)) and 0x7f007f007f007fL.inv()) != 0L
            ) {
                return -1
            }
            // The first long supplies the upper four decimal digits. Example: "12345678" gives
            // 1234 * 10000 + 5678.
            return ((firstShifted * 281475406208040961L) ushr 48).toInt() * 10000 +
                    ((secondShifted * 281475406208040961L) ushr 48).toInt()
        }

        // Eight hex digits packed four per long into a 32-bit value; -1 if any is not a hex digit.
        @JvmStatic
        fun parseEightHexDigits(first: Long, second: Long): Long {
            // Any lane with a char above 0xFF sets bits outside the 0x00ff mask and is rejected at
            // once.
            if (((first or second) and 0xff00ff00ff00ffL.inv()) != 0L) {
                return -1L
            }
            // The multiplies and shifts squeeze the eight 16-bit lanes into eight bytes of one
            // long, called packed.
            val spreadFirst = first * 65792L
            val spreadSecond = 65792L * second
            val packed = ((spreadSecond and 0xffff0000L) ushr 16) or
                    (((spreadFirst and 0xffff0000L) shl 16) or (spreadFirst and 0xffffffffffffL.inv()) or
                            ((0xffffffffffffL.inv() and spreadSecond) ushr 32))
            val upperCheck = 5063812098665367110L + packed
            val letterBits = upperCheck and -0x7f7f7f7f7f7f7f80L
            val lowered = packed or 0x2020202020202020L
            val offsetFromZero = lowered - 3472328296227680304L
            // Each byte must lie in one of the accepted ranges; when the two per-byte range bit
            // sets differ, some char is not hex, and -1 is returned.
            if ((((packed - 3472328296227680304L) or upperCheck) and -0x7f7f7f7f7f7f7f80L)
                != ((lowered - -2242545357980376863L) and -0x7f7f7f7f7f7f7f80L and (lowered - 7451037802321897319L))
            ) {
                return -1L
            }
            // letterMask is 0xFF in every byte that held a letter, so nibbles subtracts the letter
            // adjustment only from those bytes.
            val letterMask = (letterBits ushr 7) * 255L
            val nibbles = (letterMask.inv() and offsetFromZero) or (offsetFromZero - (letterMask and 0x2727272727272727L))
            // Adjacent nibbles are joined into bytes, and the bytes are folded pairwise so the
            // 32-bit result sits in the low half of the returned long.
            val bytes = (nibbles or (nibbles ushr 4)) and 0xff00ff00ff00ffL
            val halves = bytes or (bytes ushr 8)
            return (halves and 0xffffL) or ((halves ushr 16) and 0xffff0000L)
        }

        @JvmStatic
        fun parseFourDigits(index: Int, chars: CharArray): Int {
            val packed = chars[index].code.toLong() or (chars[index + 1].code.toLong() shl 16) or
                    (chars[index + 2].code.toLong() shl 32)
            return parseFourDigitsPacked((chars[index + 3].code.toLong() shl 48) or packed)
        }
    }
}
