/*
 * Collects unrelated low-level helpers behind one abstract base class. Instances supply
 * compare-and-set on SyncState fields, each done under a lock on that SyncState, plus unlocked
 * setters for WaiterNode links. The companion holds constants and stateless static helpers:
 * binding argument arrays to a statement binder, turning JSON objects into model objects (read
 * errors are reported and become null), Set hashing, equality, filtering and bulk removal,
 * glob-to-regex conversion, bridging a review task and a continuation into coroutines, building
 * parser nodes for padded numeric fields, and hex encoding. Only buildRangeQuantifier calls
 * another helper, buildRangeRepeat.
 */
package unnamed

import android.util.Log
import com.google.android.gms.common.api.Status
import com.google.android.play.core.review.ReviewException
import java.util.Arrays
import java.util.Locale
import java.util.Objects
import java.util.SortedSet
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

abstract class MiscUtils {

    /**
     * These are plain field writes with no lock; unlike the cas methods below, nothing here orders
     * them against other threads.
     */
    open fun setNext(node: WaiterNode, next: WaiterNode?) {
        node.next = next
    }

    open fun setThread(node: WaiterNode, thread: Thread?) {
        node.thread = thread
    }

    /**
     * Succeeds only when listeners is the very same object as expect (reference identity, not
     * equals); it then stores update and returns true, and otherwise leaves the field untouched
     * and returns false. Every cas method here locks the same SyncState, so the check and the
     * write cannot interleave with one another.
     */
    open fun casHead(sync: SyncState, expect: TaskHolder?, update: TaskHolder?): Boolean {
        synchronized(sync) {
            if (sync.listeners !== expect) {
                return false
            }
            sync.listeners = update
        }
        return true
    }

    /**
     * Applies the same identity-compare-then-write rule as casHead to value; passing null as
     * expect succeeds only while value is still null.
     */
    open fun casValue(sync: SyncState, expect: Any?, update: Any?): Boolean {
        synchronized(sync) {
            if (sync.value !== expect) {
                return false
            }
            sync.value = update
        }
        return true
    }

    /**
     * Applies the same rule to waiters, the field that holds a WaiterNode.
     */
    open fun casTail(sync: SyncState, expect: WaiterNode?, update: WaiterNode?): Boolean {
        synchronized(sync) {
            if (sync.waiters !== expect) {
                return false
            }
            sync.waiters = update
        }
        return true
    }

    companion object {
        const val ZERO_F: Int = 0
        @JvmField
        val ZERO_G: Int = 0
        const val ZERO_E: Int = 0

        /**
         * Has ten entries, 10^0 through 10^9, with index i holding 10^i; 10^10 would exceed the
         * Int range.
         */
        @JvmField
        val POWERS_OF_TEN: IntArray =
            intArrayOf(1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000)

        @JvmField
        val PAN_EXPERIMENT_ID: ConfigFlag = ConfigFlag("gads:pan:experiment_id", "", 4)

        @JvmField
        val ADDITIONAL_VIDEO_CSI: ApiFeature = ApiFeature("additional_video_csi", 1L)

        @JvmField
        val FEATURES: Array<ApiFeature> = arrayOf(ADDITIONAL_VIDEO_CSI)

        /**
         * Binds each array element by position, choosing the binder call from the element's
         * runtime type; a null array binds nothing. Float is widened to Double, Int, Short and
         * Byte to Long, and Boolean becomes 1 or 0.
         */
        @JvmStatic
        fun bindArgs(binder: StatementBinder, args: Array<Any?>?) {
            if (args == null) return
            val length = args.size
            var index = 0
            while (index < length) {
                val o = args[index]
                // The index is incremented before binding, so positions are 1-based: for [null,
                // "a"], null goes to position 1 and "a" to position 2.
                index++
                if (o == null) {
                    binder.bindNull(index)
                } else if (o is ByteArray) {
                    binder.bindBlob(index, o)
                } else if (o is Float) {
                    binder.bindDouble(index, o.toDouble())
                } else if (o is Double) {
                    binder.bindDouble(index, o)
                } else if (o is Long) {
                    binder.bindLong(index, o)
                } else if (o is Int) {
                    binder.bindLong(index, o.toLong())
                } else if (o is Short) {
                    binder.bindLong(index, o.toLong())
                } else if (o is Byte) {
                    binder.bindLong(index, o.toLong())
                } else if (o is String) {
                    binder.bindString(index, o)
                } else if (o is Boolean) {
                    binder.bindLong(index, if (o) 1L else 0L)
                } else {
                    // Any other type stops the loop with an exception, and elements before it have
                    // already been bound.
                    throw IllegalArgumentException("Cannot bind " + o + " at index " + index + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String")
                }
            }
        }

        /**
         * Reference-equal values, including two nulls, give true; a null first argument against
         * anything else gives false; otherwise the first argument's equals decides.
         */
        @JvmStatic
        fun equalsNullable(o: Any?, o1: Any?): Boolean {
            return if ((o === o1)) {
                true
            } else o != null && (o == o1)
        }

        /**
         * Plain signed comparison: bytes -64 through 127 give true, and -128 through -65 give
         * false.
         */
        @JvmStatic
        fun isLeadByteCheck(b: Byte): Boolean {
            return b > -65
        }

        /**
         * Both fields are optional, and a null lookup result leaves that Cellular field null. An
         * IllegalStateException, NumberFormatException or NullPointerException while reading is
         * reported through Errors.reportParseError and yields null instead of a Cellular; any
         * other exception propagates.
         */
        @JvmStatic
        fun parseCellular(vv: JsonObject): Cellular? {
            return try {
                val technology = vv.get("technology")
                val s: String? = if ((technology != null)) technology.getAsString() else null
                val carrierName = vv.get("carrier_name")
                Cellular(s, if ((carrierName != null)) carrierName.getAsString() else null)
            } catch (illegalStateException: IllegalStateException) {
                Errors.reportParseError("Unable to parse json into type Cellular", illegalStateException)
                null
            } catch (numberFormatException: NumberFormatException) {
                Errors.reportParseError("Unable to parse json into type Cellular", numberFormatException)
                null
            } catch (nullPointerException: NullPointerException) {
                Errors.reportParseError("Unable to parse json into type Cellular", nullPointerException)
                null
            }
        }

        /**
         * Maps every string in the type array to an EventType2 through findByName, keeping array
         * order, with the list presized to the element count. A caught read error on any element
         * is reported and returns null, so the whole event is discarded.
         */
        @JvmStatic
        fun parseFrustration(vv: JsonObject): FrustrationEvent2? {
            return try {
                val elements = vv.get("type").getAsJsonArray().elements
                val arrayList = ArrayList<EventType2>(elements.size)
                for (element in elements) {
                    val name: String = element.getAsString()
                    arrayList.add(EventType2Companion.findByName(name))
                }
                FrustrationEvent2(arrayList)
            } catch (illegalStateException: IllegalStateException) {
                Errors.reportParseError("Unable to parse json into type Frustration", illegalStateException)
                null
            } catch (numberFormatException: NumberFormatException) {
                Errors.reportParseError("Unable to parse json into type Frustration", numberFormatException)
                null
            } catch (nullPointerException: NullPointerException) {
                Errors.reportParseError("Unable to parse json into type Frustration", nullPointerException)
                null
            }
        }

        /**
         * Reads replay_level as a string and resolves it through PrivacyCompanion.findByName;
         * errors of the three caught kinds are reported and give null.
         */
        @JvmStatic
        fun parsePrivacy(vv: JsonObject): Privacy? {
            return try {
                val level: String = vv.get("replay_level").getAsString()
                val replayLevel = PrivacyCompanion.findByName(level)
                Privacy(replayLevel)
            } catch (illegalStateException: IllegalStateException) {
                Errors.reportParseError("Unable to parse json into type Privacy", illegalStateException)
                null
            } catch (numberFormatException: NumberFormatException) {
                Errors.reportParseError("Unable to parse json into type Privacy", numberFormatException)
                null
            } catch (nullPointerException: NullPointerException) {
                Errors.reportParseError("Unable to parse json into type Privacy", nullPointerException)
                null
            }
        }

        /**
         * Works like parsePrivacy but resolves through PrivacyV2Companion into a PrivacyV2; its
         * error reports use the same Privacy wording.
         */
        @JvmStatic
        fun parsePrivacyLevel(vv: JsonObject): PrivacyV2? {
            return try {
                val level: String = vv.get("replay_level").getAsString()
                val replayLevel = PrivacyV2Companion.findByName(level)
                PrivacyV2(replayLevel)
            } catch (illegalStateException: IllegalStateException) {
                Errors.reportParseError("Unable to parse json into type Privacy", illegalStateException)
                null
            } catch (numberFormatException: NumberFormatException) {
                Errors.reportParseError("Unable to parse json into type Privacy", numberFormatException)
                null
            } catch (nullPointerException: NullPointerException) {
                Errors.reportParseError("Unable to parse json into type Privacy", nullPointerException)
                null
            }
        }

        /**
         * requireNonNull turns a null id string into a NullPointerException, which the catch below
         * reports, so a Tab is only built with a non-null id.
         */
        @JvmStatic
        fun parseTab(vv: JsonObject): Tab? {
            return try {
                Tab(Objects.requireNonNull(vv.get("id").getAsString()))
            } catch (illegalStateException: IllegalStateException) {
                Errors.reportParseError("Unable to parse json into type Tab", illegalStateException)
                null
            } catch (numberFormatException: NumberFormatException) {
                Errors.reportParseError("Unable to parse json into type Tab", numberFormatException)
                null
            } catch (nullPointerException: NullPointerException) {
                Errors.reportParseError("Unable to parse json into type Tab", nullPointerException)
                null
            }
        }

        /**
         * Sums element hash codes with nulls counted as 0, so the result does not depend on
         * iteration order, and overflow wraps. Example: {1, 2} gives 3.
         */
        @JvmStatic
        fun setHashCode(set: Set<*>): Int {
            var hash = 0
            for (o: Any? in set) {
                hash += if ((o != null)) o.hashCode() else 0
            }
            return hash
        }

        /**
         * The sets are equal when o is also a Set of the same size and set contains all of its
         * elements. An exception from containsAll, such as from a set that rejects null or foreign
         * element types, counts as not equal.
         */
        @JvmStatic
        fun setEquals(set: Set<*>, o: Any?): Boolean {
            if ((set === o)) {
                return true
            }
            if (o !is Set<*>) {
                return false
            }
            return try {
                set.size == o.size && set.containsAll(o)
            } catch (e: NullPointerException) {
                false
            } catch (e: ClassCastException) {
                false
            }
        }

        /**
         * Builds an anchored regex, so the glob must match the whole input: ? becomes any single
         * character, * becomes any run, and all other characters pass unchanged. Example: a*.txt
         * becomes ^a.*\.txt$.
         */
        @JvmStatic
        fun globToPattern(s: String): Pattern {
            val stringBuilder = StringBuilder(64)
            stringBuilder.append('^')
            for (b: Char in s) {
                when (b) {
                    '?' -> stringBuilder.append('.')
                    '*' -> stringBuilder.append(".*")
                    // Regex metacharacters are escaped, '+' included.
                    '$', '.', '(', ')', '+', '[', '\\', ']', '^', '{', '|', '}' -> {
                        stringBuilder.append("\\")
                        stringBuilder.append(b)
                    }
                    else -> stringBuilder.append(b)
                }
            }
            return Pattern.compile(stringBuilder.append('$').toString())
        }

        /**
         * A set that is already a FilteredSet is unwrapped: its backing set is filtered by the AND
         * of the old predicate and the new one, so repeated calls add no wrapping layers.
         * SortedSet is checked first, so a sorted input yields a FilteredSortedSet.
         */
        @JvmStatic
        fun filter(set: Set<*>, predicate: Predicate2): FilteredSet {
            if (set is SortedSet<*>) {
                if (set is FilteredSet) {
                    val combined = AndPredicate(Arrays.asList(set.predicate, predicate))
                    return FilteredSortedSet(set.unfiltered as SortedSet<*>, combined)
                }
                return FilteredSortedSet(set, predicate)
            }
            if (set is FilteredSet) {
                val combined = AndPredicate(Arrays.asList(set.predicate, predicate))
                return FilteredSet(set.unfiltered as Set<*>, combined)
            }
            return FilteredSet(set, predicate)
        }

        /**
         * Returns true when at least one element was removed.
         */
        @JvmStatic
        fun removeAll(set: BackingSet, collection: Collection<*>): Boolean {
            var c: Collection<*> = collection
            // A CountedCollection is reduced to its element set, so each distinct element is
            // handled once however many times it occurs.
            if (c is CountedCollection) {
                c = c.elementSet()
            }
            val isSet = c is Set<*>
            var changed = false
            // When c is a Set larger than the target, walking the target and removing through its
            // iterator costs one contains lookup per target element. Example: 3 target elements
            // against a 10-element set means 3 lookups instead of 10 remove calls.
            if (isSet && c.size > set.size) {
                val iterator = set.iterator()
                while (iterator.hasNext()) {
                    if (c.contains(iterator.next())) {
                        iterator.remove()
                        changed = true
                    }
                }
                return changed
            }
            for (o in c) {
                // or does not short-circuit, so remove runs for every element even after changed
                // is already true.
                changed = changed or set.remove(o)
            }
            return changed
        }

        /**
         * Starts an in-app review request for the service's package and suspends until its task
         * settles, returning the task result or throwing its exception. Without a connector, the
         * task is one that has already failed. Otherwise the request is posted to the connector's
         * handler and completes later through the TaskSource.
         */
        @JvmStatic
        suspend fun requestReview(context: ReviewRequestContext): Any {
            val service = context.service
            val logger = ReviewService.logger
            logger.info("requestInAppReview (%s)", service.packageName)
            val connector = service.connector
            val task: PlayTask
            if (connector == null) {
                // Level 6 is Log.ERROR; the message is written only when the tag is loggable at
                // that level.
                if (Log.isLoggable("PlayCore", 6)) {
                    Log.e(
                        "PlayCore",
                        PlayCoreLogger.format(logger.tag, "Play Store app is either not installed or not the official version")
                    )
                }
                // Builds the text as Review Error(-1): followed by the known message for code -1
                // plus a reference suffix built from codeNames, or an empty description when the
                // map has no entry for -1. The same code -1 goes into the Status.
                val errorMessages = ReviewErrorMessages.errorMessages
                val s: String = String.format(
                    Locale.getDefault(),
                    "Review Error(%d): %s",
                    -1,
                    if (!errorMessages.containsKey(-1)) ""
                    else (errorMessages[-1] as String) +
                        " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                        (ReviewErrorMessages.codeNames[-1] as String) + ")"
                )
                val status = Status(-1, s, null, null)
                task = TaskUtils.forException(ReviewException(status))
            } else {
                // The same TaskSource is passed twice to the call and to the ConnectorTask, and
                // its task is what this coroutine waits on.
                val source = TaskSource()
                val call = ReviewRequestCall(service, source, source)
                val connectorTask = ConnectorTask(connector, source, source, call)
                connector.getHandler().post(connectorTask)
                task = source.task
            }
            return suspendCancellableCoroutine<Any> { cont ->
                cont.invokeOnCancellation { }
                // An already finished task resumes at once from its stored result or exception; a
                // pending one resumes from whichever of the two listeners fires.
                if (task.isComplete()) {
                    if (task.isSuccessful()) {
                        cont.resume(task.getResult())
                    } else {
                        cont.resumeWithException(task.getException()!!)
                    }
                } else {
                    task.addOnSuccessListener { result -> cont.resume(result) }
                    task.addOnFailureListener { e -> cont.resumeWithException(e) }
                }
            }
        }

        /**
         * Reads the task state once and converts it into a Result: a failure when an exceptional
         * result exists, a success otherwise. With z false, the result goes straight to j.
         */
        @JvmStatic
        fun resumeWithResult(v: CancellableTask, j: Continuation<Any?>, z: Boolean) {
            val state = v.takeState()
            val throwable: Throwable? = v.getExceptionalResult(state)
            val result: Result<Any?> = if (throwable != null) {
                Result.failure(throwable)
            } else {
                Result.success(v.getSuccessfulResult(state))
            }
            // With z true, j must be a DispatchedContinuation, or the cast throws
            // ClassCastException; the inner continuation is resumed directly, with the coroutine
            // context's thread elements installed around the call.
            if (z) {
                val dispatched = j as DispatchedContinuation
                val continuation = dispatched.continuation
                val countOrElement = dispatched.countOrElement
                val context = continuation.context
                val oldValue = ThreadContextUtils.updateThreadContext(context, countOrElement)
                val completion = if (oldValue !== ThreadContextUtils.NO_THREAD_ELEMENTS) {
                    CoroutineContextUtils.updateUndispatchedCompletion(continuation, context, oldValue)
                } else {
                    null
                }
                try {
                    continuation.resumeWith(result)
                } catch (throwable3: Throwable) {
                    // On a throw, the previous thread context is restored before rethrowing,
                    // unless an undispatched completion exists and clearThreadContext returns
                    // false.
                    if (completion == null || completion.clearThreadContext()) {
                        ThreadContextUtils.restoreThreadContext(context, oldValue)
                    }
                    throw throwable3
                }
                // The same rule holds on normal return: when a completion exists and
                // clearThreadContext returns false, restoring is skipped here.
                if (completion != null && !completion.clearThreadContext()) {
                    return
                }
                ThreadContextUtils.restoreThreadContext(context, oldValue)
                return
            }
            j.resumeWith(result)
        }

        /**
         * Runs the work on DispatcherProvider.dispatcher through a DispatchedBlock and suspends
         * until it returns its value.
         */
        @JvmStatic
        suspend fun withDispatcher(work: PendingWork): Any? {
            return withContext(DispatcherProvider.dispatcher, DispatchedBlock(work, null, 20.toByte()))
        }

        /**
         * Checks set first and set2 second, so a failure names the first offending argument as
         * set1 or set2.
         */
        @JvmStatic
        fun union(set: Set<*>, set2: ViewSet): UnionSet {
            Checks.notNull(set, "set1")
            Checks.notNull(set2, "set2")
            return UnionSet(set, set2)
        }

        /**
         * Builds a node that reads an optionally signed integer whose total width, sign included,
         * runs from minLength to maxLength.
         */
        @JvmStatic
        fun buildRangeRepeat(signed: Boolean, setter: FieldSetter, name: String, minLength: Int, maxLength: Int): ParserNode {
            // There must be room for at least one digit: maxLength must be at least 2 when signed
            // and at least 1 otherwise, or an IllegalStateException is thrown.
            check(maxLength >= (if (signed) 1 else 0) + 1)
            val operations = buildList {
                if (signed) {
                    add(PlainStringOperation("-"))
                }
                // The sign takes one character of the width, so both digit bounds drop by one:
                // signed with 3..5 gives a literal - followed by 2..4 digits.
                add(
                    NumberSpanOperation(
                        listOf(
                            DigitConsumer(
                                minLength - (if (signed) 1 else 0),
                                maxLength - (if (signed) 1 else 0),
                                setter,
                                name,
                                signed
                            )
                        )
                    )
                )
            }
            return ParserNode(operations, emptyList())
        }

        /**
         * Builds a node for a numeric field that may be padded with leading spaces to a fixed
         * width. minLength must be non-null, or the !! throws a NullPointerException; a null
         * maxLength means no upper bound, and a null padding means no padding.
         */
        @JvmStatic
        fun buildRangeQuantifier(
            minLength: Int?,
            maxLength: Int?,
            padding: Int?,
            setter: FieldSetter,
            name: String,
            signed: Boolean
        ): ParserNode {
            // Signed bounds are widened by one for the sign, and buildRangeRepeat takes that
            // character back off.
            var lower: Int = minLength!! + (if (signed) 1 else 0)
            val intValue: Int
            if (maxLength != null) {
                intValue = if (signed) maxLength + 1 else maxLength
            } else {
                intValue = Int.MAX_VALUE
            }
            val padWidth: Int = if ((padding != null)) padding else 0
            // Padding only matters for widths below both the maximum and the pad width. With no
            // padding, min is 0, so the plain range below is always used.
            val min: Int = Math.min(intValue, padWidth)
            if (lower >= min) {
                return buildRangeRepeat(signed, setter, name, lower, intValue)
            }
            // Starting from exactly lower characters, each pass builds a node for the next width
            // whose two branches are that many digits with no padding, or one space followed by
            // the previous node.
            var node: ParserNode = buildRangeRepeat(signed, setter, name, lower, lower)
            // Example: unsigned, minLength 1, maxLength null and padding 3 give lower 1, intValue
            // Int.MAX_VALUE and min 3. The loop builds widths 2 and 3, covering 123, one space
            // then 12, and two spaces then 1, and the last return adds a branch for 4 or more
            // digits.
            while (lower < min) {
                lower++
                node = ParserNode(
                    emptyList(),
                    listOf(
                        buildRangeRepeat(signed, setter, name, lower, lower),
                        ParserNodes.concat(listOf(ParserNode(listOf(PlainStringOperation(" ")), emptyList()), node))
                    )
                )
            }
            // When the pad width exceeds the maximum width, the gap is a fixed run of spaces
            // placed ahead of the loop's node. Example: padWidth 5 with an unsigned maxLength 3
            // prepends 2 spaces.
            if (padWidth > intValue) {
                val spaces = PlainStringOperation(TextUtil.repeat(padWidth - intValue, " "))
                return ParserNodes.concat(listOf(ParserNode(listOf(spaces), emptyList()), node))
            }
            // A pad width equal to the maximum leaves no wider unpadded option.
            if (padWidth == intValue) {
                return node
            }
            // Otherwise, a second branch accepts unpadded values from padWidth + 1 up to the
            // maximum width.
            return ParserNode(
                emptyList(),
                listOf(buildRangeRepeat(signed, setter, name, padWidth + 1, intValue), node)
            )
        }

        /**
         * Encodes each byte as two lowercase hex digits, high nibble first; an empty array gives
         * an empty string.
         */
        @JvmStatic
        fun toHexString(bs: ByteArray): String {
            val stringBuilder = StringBuilder(bs.size * 2)
            for (b: Byte in bs) {
                // Masking with 0xff stops sign extension of negative bytes before the shift: byte
                // -1 gives ff, and byte 10 gives 0a.
                stringBuilder.append("0123456789abcdef"[(b.toInt() and 0xff) ushr 4])
                stringBuilder.append("0123456789abcdef"[b.toInt() and 0xf])
            }
            return stringBuilder.toString()
        }

        /**
         * Uses the same signed test as isLeadByteCheck: true for -64 through 127.
         */
        @JvmStatic
        fun isLeadByte(b: Byte): Boolean {
            return b > -65
        }
    }
}
