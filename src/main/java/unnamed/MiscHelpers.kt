/*
 * Static helpers that sit in the companion of an abstract class whose subclasses supply onEvent
 * and logEvent. Several helpers look up a WorkJob in a JobContext under ResumeCallback.jobKey,
 * then cancel, join or test it. The enum-to-number mappers check a key format inside
 * validateKeyFormat before it creates a key through KeyRegistry. The JSON parsers turn a
 * JsonObject into a model, or pass the exception to parseFailure and return null. The HTTP helpers
 * read status lines, decimal lines and Vary headers.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import com.google.common.base.VerifyException
import com.dorrilix.analytics.exoplayer.models.AdAnalyticsInfo
import com.dorrilix.analytics.exoplayer.models.AdType
import java.io.IOException
import java.net.ProtocolException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.NoSuchAlgorithmException
import java.util.Objects
import java.util.TreeSet
import java.util.concurrent.CancellationException
import sun.misc.Unsafe
import timber.log.Timber

abstract class MiscHelpers {
    abstract fun onEvent(eventName: EventType, value: String)
    abstract fun logEvent(eventName: EventType, format: String, vararg args: Any?)

    companion object {

        // Returned by curveTypeNumber for curve type 1 after the illegal-argument report.
        @JvmField
        val ZERO: Int = 0

        @JvmField
        val LOCK: Any = Any()

        @JvmField
        val registry: Registry = Registry()

        @JvmField
        val counter: Counter = Counter(1.toByte())

        @JvmField
        val pool: Pool = Pool(16.toByte())

        // Each entry pairs a feature name with a Long; every entry carries 1 except
        // get_current_location, which carries 2.
        @JvmField
        val FEATURES: Array<ExperimentParam> = arrayOf(
            ExperimentParam("name_ulr_private", 1L),
            ExperimentParam("name_sleep_segment_request", 1L),
            ExperimentParam("get_last_activity_feature_id", 1L),
            ExperimentParam("support_context_feature_id", 1L),
            ExperimentParam("get_current_location", 2L),
            ExperimentParam("get_last_location_with_request", 1L),
            ExperimentParam("set_mock_mode_with_callback", 1L),
            ExperimentParam("set_mock_location_with_callback", 1L),
            ExperimentParam("inject_location_with_callback", 1L),
            ExperimentParam("location_updates_with_callback", 1L),
            ExperimentParam("use_safe_parcelable_in_intents", 1L)
        )

        // Only the first two pairs are read.
        @JvmStatic
        fun createBundle(vararg params: Pair<String, Long>): Bundle {
            // The bundle stays empty unless the remote-config flag longParamsEnabled is true; when
            // it is true, callers must pass at least two pairs or params[i] fails with an index
            // error.
            val bundle = Bundle()
            val flag: ConfigFlag = ConfigKeys.longParamsEnabled
            // The cast assumes the config value for this flag is a Boolean; any other type fails
            // with ClassCastException.
            val mode = RemoteConfigHolder.instance.values.get(flag) as Boolean
            if (mode) {
                for (i in 0 until 2) {
                    val p: Pair<String, Long> = params[i]
                    val key = p.first
                    val value = p.second
                    // A pair with an empty key or a value of zero or below is dropped, so ("a",
                    // 0L) adds nothing while ("a", 5L) stores 5 under "a".
                    if (!TextUtils.isEmpty(key) && value > 0L) {
                        bundle.putLong(key, value)
                    }
                }
            }
            return bundle
        }

        // Checks that the format's curve and hash codes map to known values, then, unless s()
        // equals 2, creates a new key from the nested key template through the manager registered
        // for its type URL.
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun validateKeyFormat(format: com.google.android.gms.internal.pal.s0) {
            // curveTypeNumber throws GeneralSecurityException for codes other than 1 and 4 to 6
            // before curveSpec sees them; hmacAlgorithmName's result is discarded, so it is called
            // only for its checks.
            CurveChecks.curveSpec(curveTypeNumber(format.p().q()))
            hmacAlgorithmName(format.p().r())
            if (format.s() != 2) {
                val keyTemplate = format.m().o()
                // The manager lookup, permission check and newKey call run together under the
                // KeyRegistry class monitor, so other code synchronized on that class cannot
                // interleave between the check and the key creation.
                synchronized(KeyRegistry::class.java) {
                    val typeUrl = keyTemplate.p()
                    val manager = (KeyRegistry.managerRegistry.get() as KeyManagerRegistry)
                        .getManager(typeUrl).untyped()
                    // A key type whose newKeyAllowed entry is false is refused before any key is
                    // made; a missing entry fails the Boolean cast.
                    if (!(KeyRegistry.newKeyAllowed.get(keyTemplate.p()) as Boolean)) {
                        throw GeneralSecurityException(
                            "newKey-operation not permitted for key type " + keyTemplate.p()
                        )
                    }
                    manager.newKey(keyTemplate.o())
                }
                return
            }
            // Reached only when s() is 2, which this method reports as an unknown EC point format.
            SecurityErrors.generalSecurity("unknown EC point format")
        }

        // Retries the swap while the slot still holds expected and returns false once another
        // value is stored there, so a true result means this call installed update.
        @JvmStatic
        fun compareAndSwap(unsafe: Unsafe, state: FutureState, offset: Long, expected: Any?, update: Any?): Boolean {
            do {
                if (unsafe.compareAndSwapObject(state, offset, expected, update)) {
                    return true
                }
            } while (unsafe.getObject(state, offset) === expected || unsafe.getObject(state, offset) === expected)
            return false
        }

        // Maps by curveType - 2: input 4 gives 1, 5 gives 2 and 6 gives 3; for example, curveType
        // 5 becomes 3 and returns 2.
        @JvmStatic
        fun curveTypeNumber(curveType: Int): Int {
            return when (curveType - 2) {
                2 -> 1
                3 -> 2
                4 -> 3
                else -> {
                    // Input 1 is reported as an unknown enum value and yields ZERO, while every
                    // other unmatched input throws with the shifted value.
                    if (curveType == 1) {
                        CoroutineErrors.illegalArgument("Can't get the number of an unknown enum value.")
                        return ZERO
                    }
                    throw GeneralSecurityException("unknown curve type: " + (curveType - 2))
                }
            }
        }

        // Maps hashType - 2 to a Mac algorithm name: input 3 gives HmacSha1, 4 HmacSha384, 5
        // HmacSha256, 6 HmacSha512 and 7 HmacSha224.
        @JvmStatic
        fun hmacAlgorithmName(hashType: Int): String? {
            return when (hashType - 2) {
                1 -> "HmacSha1"
                2 -> "HmacSha384"
                3 -> "HmacSha256"
                4 -> "HmacSha512"
                5 -> "HmacSha224"
                else -> {
                    // Input 1 is reported and yields null; other unmatched inputs throw
                    // NoSuchAlgorithmException carrying the shifted value, so input 9 reports 7.
                    if (hashType == 1) {
                        CoroutineErrors.illegalArgument("Can't get the number of an unknown enum value.")
                        return null
                    }
                    throw NoSuchAlgorithmException("hash unsupported for HMAC: " + (hashType - 2))
                }
            }
        }

        // Builds a new Session2 with a null argument on each call.
        @JvmStatic
        fun newJob(): Session2 = Session2(null)

        // Cancels the context's job with the given cause; a context without a job is left alone.
        @JvmStatic
        fun cancelJobFromContext(context: JobContext, cause: CancellationException?) {
            val job: WorkJob? = context.get(ResumeCallback.jobKey) as WorkJob?
            if (job != null) {
                job.cancel(cause)
            }
        }

        // Combines msg and cause into one cancellation exception through
        // CancellationExceptions.create before cancelling.
        @JvmStatic
        fun cancelJobWithCause(job: WorkJob, msg: String, cause: Throwable) {
            job.cancel(CancellationExceptions.create(msg, cause))
        }

        // Issues the cancel before suspending in join, so the wait is for a job that has already
        // been asked to stop.
        @JvmStatic
        suspend fun cancelAndJoin(job: WorkJob) {
            job.cancel(null)
            job.join()
        }

        // Cancels each direct child of the context's job with no cause and does not cancel the job
        // itself; a context with no job is left alone.
        @JvmStatic
        fun cancelChildren(context: JobContext) {
            val job: WorkJob? = context.get(ResumeCallback.jobKey) as WorkJob?
            if (job != null) {
                for (child in job.children()) {
                    (child as WorkJob).cancel(null)
                }
            }
        }

        @JvmStatic
        fun currentThreadId(): Long {
            return Thread.currentThread().getId()
        }

        // Throws the job's own cancellation exception when the context holds an inactive job; a
        // context with no job passes.
        @JvmStatic
        fun ensureJobActive(context: JobContext) {
            val job: WorkJob? = context.get(ResumeCallback.jobKey) as WorkJob?
            if (job != null && !job.isActive) {
                throw job.cancellationException()
            }
        }

        // The message is formatted only when condition is false, so a passing check does no string
        // work.
        @JvmStatic
        inline fun checkVerified(errorMessageTemplate: String, arg: Any?, condition: Boolean) {
            if (!condition) {
                throw VerifyException(MessageFormatter.lenientFormat(errorMessageTemplate, arg))
            }
        }

        // Checks only the first i entries of values and stops at the first null; for index 12 the
        // StringBuilder is sized 2 + 9 = 11, which is the index's digits plus the nine characters
        // of "at index ".
        @JvmStatic
        inline fun checkNotNullAt(i: Int, vararg values: Any?) {
            for (i2 in 0 until i) {
                if (values[i2] == null) {
                    val length = i2.toString().length
                    CoroutineErrors.nullPointer(StringBuilders.appendIndex(i2, "at index ", StringBuilder(length + 9)))
                    return
                }
            }
        }

        // Returns the position of a 00 00 01 start code, or limit when none is found.
        @JvmStatic
        fun findPrefixEnd(buffer: ByteBuffer, start: Int, limit: Int): Int {
            // Counts consecutive zero bytes; a 01 after two or more zeros returns the position two
            // bytes back, so 00 00 00 01 at offsets 4 to 7 returns 5.
            var zeroCount = 0
            for (i in start until limit) {
                val v = buffer.get(i).toInt() and 255
                if (zeroCount >= 2 && v == 1) {
                    return i - 2
                }
                if (v == 0) {
                    zeroCount++
                } else {
                    zeroCount = 0
                }
            }
            // A start code whose 01 byte lies at or past limit is not found, even when its zeros
            // fall inside the range.
            return limit
        }

        // Returns the context's job; without one it reports an illegal state that names the
        // context, then returns null.
        @JvmStatic
        fun jobOf(context: JobContext): WorkJob? {
            val job: WorkJob? = context.get(ResumeCallback.jobKey) as WorkJob?
            if (job != null) {
                return job
            }
            StateErrors.illegalState(context, "Current context doesn't contain Job in it: ")
            return null
        }

        // A SupportJob takes the node directly through attachNode; any other job gets the node
        // wrapped in a CompletionNodeHandler and registered with invokeOnCompletion, with the
        // cancelling flag taken from the node.
        @JvmStatic
        fun attachCompletionNode(job: WorkJob, node: CompletionNode): CompletionHandle {
            if (job is SupportJob) {
                return job.attachNode(true, node)
            }
            return job.invokeOnCompletion(node.isOnCancelling(), CompletionNodeHandler(node, 12.toByte()), true)
        }

        // Returns true when the context has no job; otherwise it returns the job's isActive.
        @JvmStatic
        fun isJobActive(context: JobContext): Boolean {
            val job: WorkJob? = context.get(ResumeCallback.jobKey) as WorkJob?
            return job?.isActive ?: true
        }

        // Hashes the UTF-8 bytes of the URL with MD5 and returns the digest as hex, so equal URLs
        // give the same string.
        @JvmStatic
        fun md5Of(webUrl: WebUrl): String {
            return ByteStrings.encodeUtf8(webUrl.url).digest("MD5").hex()
        }

        // Opens ratingUrl with an app that handles ACTION_VIEW; a missing handler or a failing
        // startActivity is logged rather than thrown to the caller.
        @JvmStatic
        fun openRatingPage(ctx: Context, ratingUrl: String) {
            val uri = Uri.parse(ratingUrl)
            val intent = Intent("android.intent.action.VIEW", Objects.requireNonNull<Uri>(uri))
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity context, such as
            // an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // resolveActivity returns null when no installed app can handle the intent, so
            // startActivity is attempted only when a handler exists.
            if (intent.resolveActivity(ctx.getPackageManager()) != null) {
                try {
                    ctx.startActivity(intent)
                    return
                } catch (e: Exception) {
                    Timber.log.e(e, "Unable to open web page for rating")
                }
            } else {
                Timber.log.e("Unable to open web page for rating")
            }
        }

        // Requires a string id and takes current_locale when present; a missing id fails on
        // getAsString or requireNonNull, and each of the three caught exception types goes to
        // parseFailure before null is returned.
        @JvmStatic
        fun parseApplication(vv: JsonObject): AppInfo? {
            try {
                return AppInfo(
                    Objects.requireNonNull(vv.get("id").getAsString()),
                    vv.get("current_locale")?.getAsString()
                )
            } catch (e: IllegalStateException) {
                CoroutineErrors.parseFailure("Unable to parse json into type Application", e)
            } catch (e: NumberFormatException) {
                CoroutineErrors.parseFailure("Unable to parse json into type Application", e)
            } catch (e: NullPointerException) {
                CoroutineErrors.parseFailure("Unable to parse json into type Application", e)
            }
            return null
        }

        // Both plan and session_precondition are optional; each string that is present is
        // converted by its fromJson, and the same three exception types lead to parseFailure and a
        // null result.
        @JvmStatic
        fun parseDdSession(vv: JsonObject): SessionState? {
            try {
                val planStr = vv.get("plan")?.getAsString()
                return SessionState(
                    if (planStr != null) Plan.fromJson(planStr) else null,
                    vv.get("session_precondition")
                        ?.getAsString()?.let { SessionPrecondition.fromJson(it) }
                )
            } catch (e: IllegalStateException) {
                CoroutineErrors.parseFailure("Unable to parse json into type DdSession", e)
            } catch (e: NumberFormatException) {
                CoroutineErrors.parseFailure("Unable to parse json into type DdSession", e)
            } catch (e: NullPointerException) {
                CoroutineErrors.parseFailure("Unable to parse json into type DdSession", e)
            }
            return null
        }

        // Reads four optional string fields, then copies every member whose key is not in
        // Usr.RESERVED_PROPERTIES into the extra map as its raw JsonElement.
        @JvmStatic
        fun parseUsr(vv: JsonObject): Usr? {
            try {
                val idValue = vv.get("id")?.getAsString()
                val nameValue = vv.get("name")?.getAsString()
                val emailValue = vv.get("email")?.getAsString()
                val anonymousIdValue = vv.get("anonymous_id")?.getAsString()

                val extraRaw = mutableMapOf<String, JsonElement>()
                vv.members.entries.forEach { (key, value) ->
                    if (!ArrayUtils.contains(key, Usr.RESERVED_PROPERTIES)) {
                        extraRaw[key] = value
                    }
                }

                return Usr(idValue, nameValue, emailValue, anonymousIdValue, extraRaw)
            } catch (e: IllegalStateException) {
                CoroutineErrors.parseFailure("Unable to parse json into type Usr", e)
            } catch (e: NumberFormatException) {
                CoroutineErrors.parseFailure("Unable to parse json into type Usr", e)
            } catch (e: NullPointerException) {
                CoroutineErrors.parseFailure("Unable to parse json into type Usr", e)
            }
            return null
        }

        // Follows the same steps as parseUsr but filters keys with LegacyUsr.RESERVED_PROPERTIES
        // and builds a LegacyUsr.
        @JvmStatic
        fun parseUsrLegacy(vv: JsonObject): LegacyUsr? {
            try {
                val idValue = vv.get("id")?.getAsString()
                val nameValue = vv.get("name")?.getAsString()
                val emailValue = vv.get("email")?.getAsString()
                val anonymousIdValue = vv.get("anonymous_id")?.getAsString()

                val extraRaw = mutableMapOf<String, JsonElement>()
                vv.members.entries.forEach { (key, value) ->
                    if (!ArrayUtils.contains(key, LegacyUsr.RESERVED_PROPERTIES)) {
                        extraRaw[key] = value
                    }
                }

                return LegacyUsr(idValue, nameValue, emailValue, anonymousIdValue, extraRaw)
            } catch (e: IllegalStateException) {
                CoroutineErrors.parseFailure("Unable to parse json into type Usr", e)
            } catch (e: NumberFormatException) {
                CoroutineErrors.parseFailure("Unable to parse json into type Usr", e)
            } catch (e: NullPointerException) {
                CoroutineErrors.parseFailure("Unable to parse json into type Usr", e)
            }
            return null
        }

        // Both width and height are required numbers; a missing field or a value that is not a
        // number ends in parseFailure and a null result.
        @JvmStatic
        fun parseViewport(vv: JsonObject): Viewport? {
            try {
                val width = vv.get("width").getAsNumber()
                val height = vv.get("height").getAsNumber()
                return Viewport(Objects.requireNonNull(width), Objects.requireNonNull(height))
            } catch (e: IllegalStateException) {
                CoroutineErrors.parseFailure("Unable to parse json into type Viewport", e)
            } catch (e: NumberFormatException) {
                CoroutineErrors.parseFailure("Unable to parse json into type Viewport", e)
            } catch (e: NullPointerException) {
                CoroutineErrors.parseFailure("Unable to parse json into type Viewport", e)
            }
            return null
        }

        // Maps i - 2 to the same number: input 3 gives 1, 4 gives 2 and 5 gives 3; input 1 is
        // reported and yields 0, and other inputs throw GeneralSecurityException.
        @JvmStatic
        fun pointFormatNumber(i: Int): Int {
            return when (i - 2) {
                1 -> 1
                2 -> 2
                3 -> 3
                else -> {
                    if (i == 1) {
                        CoroutineErrors.illegalArgument("Can't get the number of an unknown enum value.")
                        return 0
                    }
                    throw GeneralSecurityException("unknown point format: " + (i - 2))
                }
            }
        }

        // Reads one line holding a non-negative decimal int, such as "42\n", and consumes the rest
        // of that line.
        @JvmStatic
        fun BufferedSource.readDecimalInt(): Int {
            return try {
                val buffer = this.buffer
                this.require(1L)
                var pos = 0L
                // Each pass requests one more byte, so all leading digits are buffered before
                // readDecimalLong parses them; a '-' is accepted only at position 0.
                while (true) {
                    val next = pos + 1L
                    if (!this.request(next)) {
                        break
                    }
                    val b = buffer.getByte(pos).toInt()
                    if (b >= '0'.code && b <= '9'.code || pos == 0L && b == '-'.code) {
                        pos = next
                        continue
                    }
                    // A first byte that is neither a digit nor '-' throws NumberFormatException,
                    // which the catch below passes to ioFailure before returning 0.
                    if (pos == 0L) {
                        throw NumberFormatException("Expected a digit or '-' but was 0x" + b.toString(16))
                    }
                    break
                }
                val value = buffer.readDecimalLong()
                // Nothing may follow the digits on the same line: "7 x\n" leaves " x" and fails,
                // "-5\n" parses to -5 and fails the range check, and 2147483648 exceeds
                // Int.MAX_VALUE.
                val line = this.readUtf8LineStrict(Long.MAX_VALUE)
                if (value < 0L || value > Int.MAX_VALUE || line.isNotEmpty()) {
                    throw IOException("expected an int but was \"$value$line\"")
                }
                value.toInt()
            } catch (e: NumberFormatException) {
                CoroutineErrors.ioFailure(e.message)
                0
            }
        }

        // Splits an HTTP/1.0, HTTP/1.1, ICY or SOURCETABLE status line into protocol, three-digit
        // code and message; for "HTTP/1.1 404 Not Found" the code starts at index 9, is 404, and
        // the message is "Not Found".
        @JvmStatic
        fun parseStatusLine(statusLine: String): MapBuilder {
            val codeStartIndex: Int
            val protocol: HttpProtocol
            if (CharSequenceUtils.startsWith(statusLine, "HTTP/1.", false)) {
                // Index 8 must be the space after the version, so "HTTP/1.1" alone or
                // "HTTP/1.1x200" is rejected.
                if (statusLine.length < 9 || statusLine[8] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                when (statusLine[7]) {
                    '0' -> protocol = HttpProtocol.HTTP_1_0
                    '1' -> protocol = HttpProtocol.HTTP_1_1
                    else -> throw ProtocolException("Unexpected status line: $statusLine")
                }
                codeStartIndex = 9
            } else if (CharSequenceUtils.startsWith(statusLine, "ICY ", false)) {
                // ICY lines carry no version and are treated as HTTP/1.0, with the code
                // immediately after "ICY ".
                protocol = HttpProtocol.HTTP_1_0
                codeStartIndex = 4
            } else {
                if (!CharSequenceUtils.startsWith(statusLine, "SOURCETABLE ", false)) {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                // SOURCETABLE lines are treated as HTTP/1.1; "SOURCETABLE " is 12 characters long,
                // so the code starts at index 12.
                protocol = HttpProtocol.HTTP_1_1
                codeStartIndex = 12
            }
            if (statusLine.length < codeStartIndex + 3) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            // Code characters that do not form a number, such as "2x0", throw ProtocolException.
            val code = CharSequenceUtils.toIntOrNull(statusLine.substring(codeStartIndex, codeStartIndex + 3))?.toInt() ?: throw ProtocolException("Unexpected status line: $statusLine")

            val message: String
            // A line that ends right after the code, such as "ICY 200", gives an empty message;
            // otherwise a single space must separate code and message.
            if (statusLine.length > codeStartIndex + 3) {
                if (statusLine[codeStartIndex + 3] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                message = statusLine.substring(codeStartIndex + 4)
            } else {
                message = ""
            }
            return MapBuilder(protocol, code, message)
        }

        // Collects field names from every Vary header, split on commas and trimmed, into a
        // case-insensitive set that is created only when the first Vary header is seen;
        // "Accept-Encoding, User-Agent" plus "accept-encoding" yields two entries.
        @JvmStatic
        fun Headers.varyHeaderFields(): Set<String> {
            var result: TreeSet<String>? = null
            val size = size
            for (i in 0 until size) {
                if (!("Vary".equals(ResponseMetadata.headerName(this, i), ignoreCase = true))) {
                    continue
                }
                val value = ResponseMetadata.headerValue(this, i)
                if (result == null) {
                    result = TreeSet(String.CASE_INSENSITIVE_ORDER)
                }
                for (varyField in CharSequenceUtils.split(value, charArrayOf(',')) as List<String>) {
                    result.add(CharSequenceUtils.trim(varyField).toString())
                }
            }
            // With no Vary header, the shared NoSelection.INSTANCE is returned instead of a new
            // set.
            return result ?: (NoSelection.INSTANCE as Set<String>)
        }

        // Maps each of the three known start types to its label; any other subtype goes to
        // noWhenBranchMatched, then null is returned.
        @JvmStatic
        fun startTypeName(yz: AppStartType): String? {
            return when (yz) {
                is ColdStart -> "cold"
                is WarmAfterActivityDestroyed -> "warm_after_activity_destroyed"
                is WarmFirstActivity -> "warm_first_activity"
                else -> {
                    CoroutineErrors.noWhenBranchMatched()
                    null
                }
            }
        }

        // Builds a side-by-side AdAnalyticsInfo from the holder's ad id; a null duration becomes
        // 0, and a null position becomes 0 after conversion to Int.
        @JvmStatic
        fun ByteStringHolder.toAdAnalyticsInfo(): AdAnalyticsInfo {
            return AdAnalyticsInfo(
                "",
                this.ad.id(),
                AdType.SIDEBYSIDE,
                this.duration ?: 0L,
                this.position?.toInt() ?: 0
            )
        }
    }
}
