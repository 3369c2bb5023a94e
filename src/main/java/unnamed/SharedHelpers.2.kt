/*
 * Static helpers that share no state except the timeout heap, its condition and its idle sentinel
 * held in TimeoutValue. They cover null and index checks that fail through Errors, lenient message
 * formatting, and file, URI and raw-resource copying. They also include flow buffering and context
 * wrappers, and the scheduling and waiting side of a timeout watchdog. The JSON parsers each
 * return null after logging any IllegalStateException, NumberFormatException or
 * NullPointerException. An instance's kind byte decides whether hashCode and toString are based on
 * the class name.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.Process
import android.os.StrictMode
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.AbstractList
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Objects
import java.util.RandomAccess
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class SharedHelpers(
    @JvmField val kind: Byte,
) {
    /**
     * Kind 16 hashes the class's simple name, matching toString. Two kind-16 instances of one
     * class therefore hash alike, while every other kind keeps identity hashing.
     */
    override fun hashCode(): Int = when (this.kind) {
        16.toByte() -> toString().hashCode()

        else -> {super.hashCode()}
    }

    /**
     * For kind 16, toString is just the class's simple name, for example "Foo". It fails with a
     * NullPointerException for anonymous classes, whose simpleName is null.
     */
    override fun toString(): String = when (this.kind) {
        16.toByte() -> (this::class.simpleName)!!

        else -> {super.toString()}
    }

    abstract fun compute(): Any

    companion object {

        @JvmField
        val ZERO = 0
        @JvmField
        val ONE_TYPE = TypeDescriptor(1.toByte())
        @JvmField
        val FIELD_DEFAULTS = FieldDefaults(28.toByte())
        @JvmField
        val EMPTY_BYTES = ByteArray(0)

        /**
         * Does nothing for a non-null value, and reports message through Errors.nullValue
         * otherwise.
         */
        @JvmStatic
        fun checkNotNullParam(value: Any?, message: String) {
            if (value == null) {
                Errors.nullValue(message)
            }
        }

        @JvmStatic
        fun checkProvidesNonNull(value: Any?) {
            if (value == null) {
                Errors.nullValue("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        /**
         * The error message names the canonical class name followed by " must be set".
         */
        @JvmStatic
        fun checkInjected(type: Class<*>, value: Any?) {
            if (value == null) {
                Errors.missingValue("${type.canonicalName} must be set")
            }
        }

        /**
         * Only mode 1 is handled (mode - 1 == 0). It appends "Class.method:line" and returns true,
         * unless the location is NONE, which appends nothing and returns false. Any other mode
         * appends nothing and returns false.
         */
        @JvmStatic
        fun appendRecordLocation(mode: Int, location: SignalSdkCallbackBase, builder: StringBuilder): Boolean {
            var isHasNext = false

            when (mode - 1) {
                0 -> if (location != SignalSdkCallbackBase.NONE) {
                    isHasNext = true
                    builder.append(location.className())
                    builder.append('.')
                    builder.append(location.methodName())
                    builder.append(':')
                    builder.append(location.lineNumber())
                }

                else -> return false
            }
            return isHasNext
        }

        /**
         * Maps the whole file read-only. The mapping stays valid after the stream and descriptor
         * are closed, because a mapped buffer does not depend on its channel. Returns null when
         * the resolver gives no descriptor or an IOException occurs, while other exceptions
         * propagate.
         */
        @JvmStatic
        fun mapUri(uri: Uri, context: Context): MappedByteBuffer? {
            return try {
                val pfd: ParcelFileDescriptor? = context.contentResolver.openFileDescriptor(uri, "r", null)

                if (pfd == null) null else try {
                    FileInputStream(pfd.fileDescriptor).use { stream ->
                        val fileChannel = stream.channel
                        fileChannel.map(FileChannel.MapMode.READ_ONLY, 0L, fileChannel.size())
                    }
                } finally {
                    // Closes the descriptor whether or not mapping succeeded.
                    pfd.close()
                }
            } catch (exception: IOException) {
                null
            }
        }

        /**
         * The result is copyStreamToFile's result. An exception while closing the resource stream
         * is ignored, so it cannot replace that result.
         */
        @JvmStatic
        fun copyRawResource(file: File, resources: Resources, id: Int): Boolean {
            var stream: InputStream? = null

            try {
                stream = resources.openRawResource(id)
                return copyStreamToFile(file, stream)
            } finally {
                if (stream != null) {
                    try {
                        stream.close()
                    } catch (e: IOException) {}
                }
            }
        }

        @JvmStatic
        fun copyStreamToFile(file: File, stream: InputStream): Boolean {
            // Disk writes are allowed for this thread only during the copy. The previous policy is
            // restored in the outer finally, even on failure.
            val old = StrictMode.allowThreadDiskWrites()

            try {
                var bufferedOutputStream: FileOutputStream? = null

                try {
                    // The false flag truncates any existing file instead of appending to it.
                    bufferedOutputStream = FileOutputStream(file, false)
                    val buffer = ByteArray(1024)
                    var read: Int

                    // Copies in 1024-byte chunks until read returns -1.
                    while (-1 != stream.read(buffer).also {read = it}) {
                        bufferedOutputStream.write(buffer, 0, read)
                    }
                    return true
                } catch (e: IOException) {
                    Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
                    return false
                } finally {
                    if (bufferedOutputStream != null) {
                        try {
                            bufferedOutputStream.close()
                        } catch (e: IOException) {}
                    }
                }
            } finally {
                StrictMode.setThreadPolicy(old)
            }
        }

        /**
         * Accepts a non-negative size, -2 or -1. With -1 the capacity becomes 0 and the overflow
         * policy DROP_OLDEST, so buffer(flow, -1) means capacity 0 with DROP_OLDEST. A size of -2
         * passes through unchanged with SUSPEND.
         */
        @JvmStatic
        fun buffer(flow: BufferedFlow, bufferSize: Int): BufferedFlow? {
            var overflow = BufferOverflowPolicy.SUSPEND
            var capacity = bufferSize
            if (capacity < 0 && capacity != -2 && capacity != -1) {
                ArgumentFailures.fail(Texts.concat(capacity, "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was "))
                // Reached only if ArgumentFailures.fail returns.
                return null
            }
            if (capacity == -1) {
                overflow = BufferOverflowPolicy.DROP_OLDEST
                capacity = 0
            }
            // A ChannelBackedFlow is fused with the new settings instead of being wrapped in
            // another operator.
            if (flow is ChannelBackedFlow) {
                return ChannelBackedFlow.fuseDefault(flow, null, capacity, overflow, 1)
            }
            return FlowBufferOperator(flow, null, capacity, overflow, 2)
        }

        // The mask marks the optional arguments that fall back to null.
        @JvmStatic
        fun newDefaultCall(
            fileSystem: FileSystem,
            location: CacheLocation,
            name: String?,
            tag: HandleTag?,
            mask: Int,
        ): FileSourceHandle {
            // Mask bit 4 drops name and bit 8 drops tag. For example, mask 12 gives null for both,
            // and mask 0 keeps both.
            val file: String? = if ((mask and 4) != 0) null else name
            val obj: HandleTag? = if ((mask and 8) != 0) null else tag

            return FileSourceHandle(fileSystem, location, file, obj)
        }

        @JvmStatic
        fun newSourceCall(source: ByteChannel, location: CacheLocation): ChannelSourceHandle {
            return ChannelSourceHandle(source, location, null)
        }

        /**
         * The first call creates the idle sentinel and starts one daemon watchdog thread. Later
         * calls see the sentinel and skip that step.
         */
        @JvmStatic
        fun scheduleTimeout(timeout: TimeoutValue) {
            if (TimeoutValue.idleSentinel == null) {
                TimeoutValue.idleSentinel = TimeoutValue()
                val watchdogThread = WatchdogThread("Okio Watchdog")
                watchdogThread.isDaemon = true
                watchdogThread.start()
            }

            val now = System.nanoTime()
            val timeoutNanos = timeout.timeoutNanos
            val hasDeadline = timeout.hasDeadline

            // With both a timeout and a deadline, the earlier one wins. For example, a 5 s timeout
            // and a deadline 3 s away give timeoutAt = now + 3 s.
            if (timeoutNanos != 0L && hasDeadline) {
                timeout.timeoutAt = Math.min(timeoutNanos, timeout.deadlineNanoTime() - now) + now
            } else if (timeoutNanos != 0L) {
                timeout.timeoutAt = now + timeoutNanos
            } else if (hasDeadline) {
                timeout.timeoutAt = timeout.deadlineNanoTime()
            } else {
                // A timeout with neither a duration nor a deadline must not be scheduled.
                Failures.unreachable()
                return
            }

            // The heap is 1-based, with slot 0 unused, so the new node goes at index size + 1.
            val queue = TimeoutValue.QUEUE
            val currentNode = queue.size + 1
            queue.size = currentNode
            val array = queue.heap as Array<TimeoutValue?>
            // Doubles the array when the new index would fall off its end. For example, length 8
            // and size 7 give index 8, which grows the array to 16.
            if (currentNode == array.size) {
                val newArray: Array<TimeoutValue?> = arrayOfNulls<TimeoutValue>(currentNode * 2)
                array.copyInto(newArray)
                queue.heap = newArray
            }

            queue.insertAt(currentNode, timeout)
            // When the new node is now the earliest, at the root, the waiting watchdog is
            // signalled so it recomputes its wait.
            if (timeout.heapIndex == 1) {
                TimeoutValue.CONDITION.signal()
            }
        }

        /**
         * Returns null whenever the caller should simply call again. It returns the idle sentinel
         * when the heap has stayed empty for the whole idle timeout, and otherwise the expired
         * node.
         */
        @JvmStatic
        @Throws(InterruptedException::class)
        fun awaitTimeout(): TimeoutValue? {
            val queue = TimeoutValue.QUEUE
            val node: TimeoutValue? = (queue.heap as Array<TimeoutValue?>)[1]

            if (node == null) {
                val startNanos = System.nanoTime()
                TimeoutValue.CONDITION.await(TimeoutValue.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                // Both checks are needed: a node may have been added during the wait, or the wait
                // may have ended early.
                return if ((queue.heap as Array<TimeoutValue?>)[1] == null && System.nanoTime() - startNanos >= TimeoutValue.IDLE_TIMEOUT_NANOS) {
                    TimeoutValue.idleSentinel
                } else {
                    null
                }
            }

            val startNanos = System.nanoTime()
            val waitNanos = node.timeoutAt - startNanos
            // If the root is not yet due, this waits for the remaining time and returns null. That
            // lets a newly scheduled earlier node be picked up on the next call.
            if (waitNanos > 0L) {
                TimeoutValue.CONDITION.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }

            // An expired root is removed and marked with state 2 before it is returned.
            queue.remove(node)
            node.state = 2
            return node
        }

        /**
         * Checks min first, so clamp(15, 0, 10) returns 10 and clamp(-3, 0, 10) returns 0. If min
         * > max, a value below min still returns min.
         */
        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int {
            if (value < min) {
                return min
            }
            return if (value > max) max else value
        }

        /**
         * Tries up to 100 names built from ".font<pid>-<tid>-" and a counter, and returns the
         * first file it actually creates. An existing file or an IOException moves on to the next
         * counter, and null results after 100 failures or when there is no cache directory.
         */
        @JvmStatic
        fun createTempFontFile(context: Context): File? {
            val filesDir = context.cacheDir ?: return null
            val stringBuilder = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
            var count = 0

            while (count < 100) {
                val file = File(filesDir, Texts.concat(count, stringBuilder))

                try {
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (e: IOException) {}
                count++
            }

            return null
        }

        @JvmStatic
        fun newArrayList(vararg elements: Any?): ArrayList<Any?> {
            val length = elements.size
            ArgumentChecks.checkNonNegative(length, "arraySize")
            // Reserves extra room of 5 plus 10% in Long arithmetic, then saturates to Int. For
            // example, 20 elements give a capacity of 20 + 5 + 2 = 27.
            val arrayList = ArrayList<Any?>(Capacities.saturatedCast(length + 5L + (length / 10)))
            Collections.addAll(arrayList, *elements)
            return arrayList
        }

        /**
         * The order of the checks matters. A FixedList gets its own view, an existing ReadOnlyList
         * is returned unwrapped, and RandomAccess lists keep that marker in their wrapper.
         */
        @JvmStatic
        fun asUnmodifiableList(list: List<*>): List<*> {
            return when (list) {
                is FixedList<*>        -> list.asFixedList()
                is ReadOnlyList<*>     -> list
                is RandomAccess        -> ReadOnlyRandomAccessList(list)
                else -> ReadOnlyList(list)
            }
        }

        @JvmStatic
        fun asSource(stream: InputStream): InputStreamSource {
            // Each call gets its own new KotlinTimeout.
            return InputStreamSource(stream, KotlinTimeout())
        }

        @JvmStatic
        fun createDataStore(name: String, migration: Function3<*, *, *, *>): DataStoreHolder {
            val obj = ResultChecker(18.toByte())
            // The store's scope combines IoScheduler.DEFAULT with the context from
            // FlowStrategyHolder.get().
            val exception = CoroutineScope3(IoScheduler.DEFAULT + FlowStrategyHolder.get())
            return DataStoreHolder(name, OperationProvider(migration), obj, exception)
        }

        /**
         * The holder starts out holding the pending result itself. CompletionForwarder is
         * registered on ImmediateRunner, so it runs on whichever thread completes the result.
         */
        @JvmStatic
        fun toStateFlow(source: PendingResult): TextHolder {
            val stateFlow = TextHolder()

            val flowStrategy = source
            stateFlow.text = flowStrategy
            flowStrategy.addListener(ImmediateRunner.INSTANCE, CompletionForwarder(stateFlow))
            return stateFlow
        }

        /**
         * The context must not contain a Job. An empty context returns the same flow, and any
         * other context fuses or wraps the flow with capacity 0.
         */
        @JvmStatic
        fun flowOnContext(flow: BufferedFlow, context: CoroutineContext): BufferedFlow? {
            if (context[ContextKeys.JOB] == null) {
                if (context == EmptyCoroutineContext) {
                    return flow
                }
                if (flow is ChannelBackedFlow) {
                    return ChannelBackedFlow.fuseDefault(flow, context, 0, null, 6)
                }
                return FlowBufferOperator(flow, context, 0, null, 12)
            }
            ContextErrors.fail(context, "Flow context cannot contain job in it. Had ")
            return null
        }

        /**
         * The wrapper keeps RandomAccess when the source list has it.
         */
        @JvmStatic
        fun transformList(transformer: Transformer, list: List<*>): AbstractList<*> {
            return when (list) {
                is RandomAccess -> RandomAccessTransformList(transformer, list)
                else -> TransformList(transformer, list)
            }
        }

        /**
         * Valid indexes are 0 to size - 1. For example, (3, 3) gives "index (3) must be less than
         * size (3)". A negative index is reported before a negative size is checked.
         */
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            if (index >= 0) {
                if (size < 0) {
                    // 15 is the length of "negative size: ", so the builder fits that prefix plus
                    // the digits of size.
                    val length = size.toString().length + 15
                    Errors.invalidArgument(TextBuilders.build(size, "negative size: ", StringBuilder(length)))
                    return
                }
                message = MessageFormats.format("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = MessageFormats.format("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        /**
         * Never fails on a bad argument. Null becomes "null", and a throwing toString becomes
         * "<class@hexhash threw ExceptionClass>", logged at WARNING. The arguments are converted
         * in place in the vararg array.
         */
        @JvmStatic
        fun lenientFormat(template: String, vararg args: Any?): String {
            val arrayOfObjects = args as Array<Any?>

            for (i in arrayOfObjects.indices) {
                val obj = arrayOfObjects[i]

                arrayOfObjects[i] = if (obj == null) {
                    "null"
                } else {
                    try {
                        obj.toString()
                    } catch (e: Exception) {
                        val stringBuilder = obj.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(obj))
                        Logger.getLogger("com.google.common.base.Strings").logp(
                            Level.WARNING,
                            "com.google.common.base.Strings",
                            "lenientToString",
                            "Exception during lenientFormat for " + stringBuilder,
                            e
                        )
                        "<" + stringBuilder + " threw " + e.javaClass.getName() + '>'
                    }

                }
            }
            // Sizes the builder as the template plus about 16 characters per argument.
            val stringBuilder2 = StringBuilder(template.length + arrayOfObjects.size * 16)
            var i2 = 0
            var i3 = 0
            // Fills each "%s" in order. lenientFormat("a %s b", 1, 2) gives "a 1 b [2]", and
            // lenientFormat("%s %s", 1) gives "1 %s".
            while (i2 < arrayOfObjects.size) {
                val indexOf = template.indexOf("%s", i3)
                if (indexOf == -1) {
                    break
                }
                stringBuilder2.append(template, i3, indexOf)
                stringBuilder2.append(arrayOfObjects[i2])
                i2++
                i3 = indexOf + 2
            }
            stringBuilder2.append(template, i3, template.length)
            // Arguments left over after the placeholders run out are appended as " [x, y]", so
            // none are lost.
            if (i2 < arrayOfObjects.size) {
                stringBuilder2.append(" [")
                stringBuilder2.append(arrayOfObjects[i2])
                var i4 = i2 + 1
                while (i4 < arrayOfObjects.size) {
                    stringBuilder2.append(", ")
                    stringBuilder2.append(arrayOfObjects[i4])
                    i4++
                }
                stringBuilder2.append(']')
            }
            return stringBuilder2.toString()
        }

        /**
         * Requires 0 <= start <= end <= size. A start outside 0..size is reported first, then an
         * end outside 0..size, and only then end < start. For example, (2, 1, 5) gives "end index
         * (1) must not be less than start index (2)".
         */
        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(if (start >= 0 && start <= size) if (end < 0 || end > size) badPositionIndex(end, size, "end index") else MessageFormats.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start)) else badPositionIndex(start, size, "start index"))
            }
        }

        /**
         * Returns null only in the negative-size case, and only if Errors.invalidArgument returns.
         */
        @JvmStatic
        fun badPositionIndex(index: Int, size: Int, desc: String): String? {
            if (index < 0) {
                return MessageFormats.format("%s (%s) must not be negative", desc, index)
            }
            if (size >= 0) {
                return MessageFormats.format("%s (%s) must not be greater than size (%s)", desc, index, size)
            } else {
                val length = size.toString().length
                Errors.invalidArgument(TextBuilders.build(size, "negative size: ", StringBuilder(length + 15)))
                return null
            }
        }

        /**
         * Copies every member into a LinkedHashMap as a string, keeping the JSON order. A null
         * member value fails the !! and ends as a caught NullPointerException. Exceptions of the
         * three caught types give null, and any others propagate.
         */
        @JvmStatic
        fun parseRequestHeaders(json: JsonObject): RequestHeaders? {
            try {
                val map = LinkedHashMap<String, String>()

                for ((key, value) in json.members.entries) {
                    map.put(key, value!!.asString)
                }
                return RequestHeaders(map)
            } catch (e2: IllegalStateException) {
                Errors.logParseFailure("Unable to parse json into type RequestHeaders", e2)
                return null
            } catch (e2: NumberFormatException) {
                Errors.logParseFailure("Unable to parse json into type RequestHeaders", e2)
                return null
            } catch (e2: NullPointerException) {
                Errors.logParseFailure("Unable to parse json into type RequestHeaders", e2)
                return null
            }
        }

        /**
         * Reads the "timestamp" member as a long. A failure of any of the three caught types is
         * logged and gives null.
         */
        @JvmStatic
        fun parseTimestamp(json: JsonObject): TimeoutValueStamp? {
            try {
                return TimeoutValueStamp(json.get("timestamp").asLong)
            } catch (e2: IllegalStateException) {
                Errors.logParseFailure("Unable to parse json into type Fbc", e2)
                return null
            } catch (e2: NumberFormatException) {
                Errors.logParseFailure("Unable to parse json into type Fbc", e2)
                return null
            } catch (e2: NullPointerException) {
                Errors.logParseFailure("Unable to parse json into type Fbc", e2)
                return null
            }
        }

        /**
         * Reads the "count" member as a long. A failure of any of the three caught types is logged
         * and gives null.
         */
        @JvmStatic
        fun parseErrorCount(json: JsonObject): ErrorCount? {
            try {
                return ErrorCount(json.get("count").asLong)
            } catch (e2: IllegalStateException) {
                Errors.logParseFailure("Unable to parse json into type Error", e2)
                return null
            } catch (e2: NumberFormatException) {
                Errors.logParseFailure("Unable to parse json into type Error", e2)
                return null
            } catch (e2: NullPointerException) {
                Errors.logParseFailure("Unable to parse json into type Error", e2)
                return null
            }
        }

        /**
         * The id and url members are required through requireNonNull, while referrer, name and
         * in_foreground may be absent and stay null.
         */
        @JvmStatic
        fun parseActionEventView(json: JsonObject): ActionEventView? {
            try {
                val id = json.get("id").asString
                val referrer = json.get("referrer")?.asString
                val url = json.get("url").asString
                val name = json.get("name")?.asString
                val inForeground = json.get("in_foreground")?.asBoolean
                return ActionEventView(
                    Objects.requireNonNull(id),
                    referrer,
                    Objects.requireNonNull(url),
                    name,
                    inForeground)
            } catch (e2: IllegalStateException) {
                Errors.logParseFailure("Unable to parse json into type ActionEventView", e2)
                return null
            } catch (e2: NumberFormatException) {
                Errors.logParseFailure("Unable to parse json into type ActionEventView", e2)
                return null
            } catch (e2: NullPointerException) {
                Errors.logParseFailure("Unable to parse json into type ActionEventView", e2)
                return null
            }
        }

        /**
         * Accepts only format_version 2. Any other number, such as 3, throws an
         * IllegalStateException that the catch below turns into a logged null.
         */
        @JvmStatic
        fun parseFormatVersion(json: JsonObject): FormatVersion? {
            try {
                if (json.get("format_version").asLong != 2L) {
                    throw IllegalStateException("Check failed.")
                }
                return FormatVersion(8.toByte())
            } catch (e2: IllegalStateException) {
                Errors.logParseFailure("Unable to parse json into type Dd", e2)
                return null
            } catch (e2: NumberFormatException) {
                Errors.logParseFailure("Unable to parse json into type Dd", e2)
                return null
            } catch (e2: NullPointerException) {
                Errors.logParseFailure("Unable to parse json into type Dd", e2)
                return null
            }
        }

        /**
         * Requires a non-null "id"; a missing or null value ends in one of the caught exceptions
         * and gives null.
         */
        @JvmStatic
        fun parseContainerView(json: JsonObject): ContainerView? {
            try {
                return ContainerView(id = Objects.requireNonNull(json.get("id").asString))
            } catch (e2: IllegalStateException) {
                Errors.logParseFailure("Unable to parse json into type ContainerView", e2)
                return null
            } catch (e2: NumberFormatException) {
                Errors.logParseFailure("Unable to parse json into type ContainerView", e2)
                return null
            } catch (e2: NullPointerException) {
                Errors.logParseFailure("Unable to parse json into type ContainerView", e2)
                return null
            }
        }
    }
}
