/*
 * A tagged holder: each constructor sets a byte `type` and fills the two untyped slots `payload`
 * and `extra` with objects for one job, and each instance method casts those slots to the types
 * one particular constructor stored. A method called on an instance built by a different
 * constructor fails with a ClassCastException. The jobs include gradient colour and stop arrays,
 * crash-log stores and marker files, hardware-bitmap decisions for image decode options, a
 * two-level serializer cache, handle creation and binding, fragment lifecycle forwarding, a
 * memoised barcode code-set cost table, a service component builder and a configurable age-check
 * responder. The companion object holds stateless helpers, some of which the constructors and
 * methods call.
 */
package unnamed

import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import android.view.Choreographer
import androidx.media3.container.ObuParser.NotYetImplementedException
import com.google.android.play.agesignals.AgeSignalsException
import com.dorrilix.player.common.PlaybackService
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.internal.Preconditions
import java.io.File
import java.io.IOException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.Collections
import java.util.HashMap
import java.util.IdentityHashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import org.xmlpull.v1.XmlPullParserException

/**
 * Implements several interfaces at once, but each override only works on an instance whose slots
 * were filled by the constructor that override expects.
 */
class ObjectHolder : LogSink, SerializerCache, ServiceComponentBuilder , HandleRegistry, AgeSignalsSource, FlowSource, Describable {
    /**
     * Set by every constructor. Among the methods, only toString reads it; every other method
     * relies on the caller knowing which constructor built the instance.
     */
    var type: Byte = 0
    /**
     * Mutable and untyped. getCachedMap, readSequenceHeader and service replace `extra` after
     * construction, so its content can change over the holder's life.
     */
    var payload: Any?= null
    var extra: Any?= null
    companion object {
        /**
         * One shared instance for all holders. The crash-store constructors use it as the default
         * log store until a session file is given.
         */
        @JvmField
        val NOOP_LOG_STORE = NoopLogStore()

        @JvmStatic
        fun createShuffleCommand(sessionCommand: CustomCommand): androidx.media3.session.a {
            // Only the exact ON action gives an enabled button labelled "Shuffle on". Any other
            // action, including the OFF one, gives "Shuffle off".
            val enabled = sessionCommand.action == "android.media3.session.demo.SHUFFLE_ON"
            val builder = CommandButtonBuilder(0)
            builder.displayName = if (enabled) "Shuffle on" else "Shuffle off"
            // The builder must have no player command (-1) before a session command is attached.
            // If one is already set, checkState throws with the quoted message.
            Checks.checkState(builder.playerCommand == -1, "playerCommands is already set. Only one of sessionCommand and playerCommand should be set.")
            builder.sessionCommand = sessionCommand
            builder.iconUri = null
            return builder.build()
        }

        @JvmStatic
        fun canUseHardwareConfig(request : LoadRequest, config: Bitmap.Config?): Boolean {
            if (ConfigChecks.isHardware(config)) {
                if (ExtraLookup.fromRequest(request, ImageExtras.allowHardware) as Boolean) {
                    val target = request.target
                    if (target !is ViewLoadTarget) {
                        return true
                    }
                    val view = target.getView()
                    if (!view.isAttachedToWindow || view.isHardwareAccelerated) {
                        return true
                    }
                }
                return false
            }
            return true
        }

        @JvmStatic
        fun combineResults(results: List<*>): PendingResult {
            for (result in results as List<PlayableItem>) {
                if (result.localConfig == null) {
                    return FutureUtils.failed(UnsupportedOperationException())
                }
            }
            return FutureUtils.completed(results)
        }

        @JvmStatic
        fun fromSource(source: ModuleSource): ObjectHolder {
            // Goes through the (first, second, kind) constructor, so the source lands in `extra`,
            // its descriptor in `payload`, and the kind is 0.
            return ObjectHolder(source, Descriptors.of(source.descriptor()), 0.toByte())
        }

        @JvmStatic
        fun appendTableEntry(dst : ArrayList<Any?>, valueIndex: Int, accumulatedValue: IntArray, significance: IntArray, flag: Int)
        {
            dst.add(BarcodePatterns.codePatterns[valueIndex])
            if(flag != 0) significance[0]++
            accumulatedValue[0] += valueIndex * significance[0]
        }

        @JvmStatic
        fun isTokenStart(sequence: CharSequence, q : CodeSet, i : Int) : Boolean {
            val ch = sequence[i]
            when (q.ordinal) {
                0 -> if (ch == '\u00f1' || ch == '\u00f2' || ch == '\u00f3' || ch == '\u00f4' || "".indexOf(ch) >= 0) return true
                1 -> if (ch == '\u00f1' || ch == '\u00f2' || ch == '\u00f3' || ch == '\u00f4' || "".indexOf(ch) >= 0) return true
                2 -> {
                    if (ch == '\u00f1') return true
                    val next = i + 1
                    if (next < sequence.length) {
                        return ch in '0'..'9' && sequence[next] in '0'..'9'
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun findLifecycle(request: LoadRequest): LifecycleRef? {
            val target = request.target
            // View targets start from the view's context; any other target starts from the
            // request's own context.
            var context: Context? = if (target is ViewLoadTarget) target.getView().context else request.context
            // Unwraps ContextWrapper layers through baseContext until one implements
            // LifecycleHolder. It returns null on reaching a context that is not a wrapper, which
            // includes a null context.
            while (context !is LifecycleHolder) {
                if (context !is ContextWrapper) {
                    return null
                }
                context = context.baseContext
            }
            return context.lifecycle
        }
    }

    /**
     * Kind 23 gradient from parallel lists. `stops` must be at least as long as `colors`, or
     * indexing throws. Elements must be Int and Float respectively, or the casts throw.
     */
    constructor(colors: ArrayList<*>, stops: ArrayList<*>)
    {
        type = 23
        val size = colors.size
        payload = IntArray(size)
        extra = FloatArray(size)
        for (index in 0 until size) {
            (payload as IntArray)[index] = colors[index] as Int
            (extra as FloatArray)[index] = stops[index] as Float
        }
    }

    constructor(first: Any?, second: Any?, kind: Byte)
    {
        // The argument order is swapped relative to the next constructor: `first` goes to `extra`
        // and `second` to `payload`.
        type = kind
        extra = first
        payload = second
    }

    constructor(first: Any?, second: Any?, flag: Boolean, kind: Byte)
    {
        // `flag` is ignored here; `first` goes to `payload` and `second` to `extra`.
        type = kind
        payload = first
        extra = second
    }

    constructor(service: PlaybackService)
    {
        // Kind 14 keeps the service and an array of two prebuilt buttons, ON first and then OFF,
        // both built with the empty bundle.
        type = 14
        payload = service
        val bundle = Bundle.EMPTY
        extra = MediaHelpers.copyOf(
            arrayOf(
                createShuffleCommand(CustomCommand(bundle, "android.media3.session.demo.SHUFFLE_ON")),
                createShuffleCommand(CustomCommand(bundle, "android.media3.session.demo.SHUFFLE_OFF")),
            )
        )
    }

    constructor(logger: DiagnosticLogger, bindings: HandleBindings)
    {
        // Kind 16 is the pair that createProvider and bindProvider read: the logger for rejected
        // handles and the bindings holding the factory and binder.
        type = 16
        payload = logger
        extra = bindings
    }

    constructor(source: ValueSource, listener: ValueListener?)
    {
        type = 24
        payload = source
        extra = listener
    }

    constructor(root: GraphRoot)
    {
        type = 27
        payload = root
        // An identity-based set, so entries are compared by reference rather than by equals.
        extra = Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
    }

    constructor(path: CrashFileStore, file: String?) : this(path)
    {
        type = 1
        val store: LogStore = NOOP_LOG_STORE
        store.closeLogFile()
        extra = store
        if (file != null) {
            // The session file is taken from the store under the "userlog" name.
            val logFile = path.sessionFile(file, "userlog")
            extra = FileLogStore(logFile)
        }
    }

    constructor(path: CrashFileStore)
    {
        // Kind 1 base form: logging is disabled through the shared no-op store until a session
        // file is supplied.
        type = 1
        payload = path
        extra = NOOP_LOG_STORE
    }

    constructor(i: Int, i2: Int)
    {
        type = 23
        // Two-colour gradient with stops at 0 and 1. Example: (red, blue) gives payload [red,
        // blue] and extra [0.0, 1.0].
        payload = IntArray(2) { if(it==0) i else i2}
        extra = FloatArray(2) { if(it==0) 0.0f else 1.0f}
    }

    constructor(i: Int, i2: Int, i3: Int)
    {
        type = 23
        // Three-colour gradient with the middle colour placed at 0.5.
        payload = intArrayOf(i, i2, i3)
        extra = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    constructor(source: RequestLogger)
    {
        // Kind 2 picks the HardwareAllocator that buildRequest and adjustForWorkerThread consult.
        type = 2
        payload = source
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 26) {
            if (!DeviceBlocklist.isBlocked) {
                // API 26 or 27 on a device not blocked gets LimitedHardwareAllocator(11), and API
                // 28 and up gets FixedHardwareAllocator(2, true). Example: API 33 unblocked takes
                // the true variant.
                extra = if (sdkInt != 26 && sdkInt != 27) FixedHardwareAllocator(2.toByte(), true) else LimitedHardwareAllocator(11.toByte())
                return
            }
        } else {
            val blocked = DeviceBlocklist.isBlocked
        }
        // Reached below API 26, and also on API 26+ when the device is blocked. Both cases get
        // FixedHardwareAllocator(2, false).
        extra = FixedHardwareAllocator(2.toByte(), false)
    }

    // Method looked up on the given class; when missing, messages go to the holder's logger.
    constructor(c: Class<*>, holder: LoggerHolder)
    {
        type = 29
        payload = holder
        var method: Method? = null
        try {
            // Looks up a method taking two String parameters under the literal name. Any Throwable
            // from the lookup is swallowed, leaving `method` null.
            method = c.getDeclaredMethod("", String::class.java, String::class.java)
        } catch (ex: Throwable) {
        }
        extra = method
    }

    constructor(status: CallStatus, value: Any?)
    {
        type = 26
        // A null status throws here. `value` may be null.
        Checks.checkNotNull(status, "status")
        payload = status
        extra = value
    }

    @Synchronized
    fun getCachedMap(): Map<*, *> {
        var map = extra as Map<*, *>?
        if (map == null) {
            map = Collections.unmodifiableMap(HashMap(payload as HashMap<*, *>))
            extra = map
        }
        return map
    }

    constructor(factory: EntrySource)
    {
        type = 12
        payload = factory
        // Kind 12 pairs the factory with an initially empty, mutable list.
        extra = mutableListOf<Any?>()
    }

    constructor(manager: androidx.fragment.app.v)
    {
        type = 22
        // Kind 22: `payload` is the listener list and `extra` the fragment manager. Every dispatch
        // method reads both.
        payload = CopyOnWriteArrayList<Any?>()
        extra = manager
    }

    constructor(source: ParentSource)
    {
        type = 18
        val box = MutableBox()
        // Kind 18 starts with a box already holding an EmptyState, so `extra` is never an empty
        // box.
        box.value = EmptyState()
        extra = box
        payload = source
    }

    constructor(lcf: StateOwner)
    {
        type = 19
        // Kind 19 fills only `extra`; `payload` stays null.
        extra = lcf
    }

    constructor(component: SingletonComponentImpl)
    {
        // Kind 15: `extra` stays null until service() is called, and build() requires it to be
        // set.
        type = 15
        payload = component
    }

    constructor(factory: SerializerFactory)
    {
        type = 9
        payload = factory
        // Kind 9: a concurrent map from Java class to SerializerCacheEntry, filled by
        // serializerFor.
        extra = ConcurrentHashMap<Any?, Any?>()
    }

    constructor(kind: Byte, marker: Boolean)
    {
        // `marker` is ignored, and both slots stay null.
        type = kind
    }

    // Kind 5 holds a direct buffer, kind 25 a map, any other kind the frame scheduler and its looper.
    constructor(kind: Byte)
    {
        type = kind
        when (kind.toInt()) {
            // Kind 5 gets a 500-byte direct buffer.
            5 -> payload = ByteBuffer.allocateDirect(500)
            25 -> payload = HashMap<Any?, Any?>()
            else -> {
                // Choreographer.getInstance throws on a thread without a Looper, so any kind other
                // than 5 or 25 must be built on a looper thread.
                payload = Choreographer.getInstance()
                extra = Looper.myLooper()
            }
        }
    }

    /**
     * Builds DecodeOptions from a request in three steps. The configured bitmap config falls back
     * to ARGB_8888 when it is not allowed. RGB565 is kept only where it can apply. The merged
     * extras are rewritten only for keys whose value changed.
     */
    fun buildRequest(request: LoadRequest, size: TargetSize): DecodeOptions {
        val context = request.context
        val scale = request.scale
        val precision = request.precision
        val fileSystem = request.fileSystem
        val memoryCachePolicy = request.memoryCachePolicy
        val diskCachePolicy = request.diskCachePolicy
        val networkCachePolicy = request.networkCachePolicy
        val configKey = ImageExtras.bitmapConfig
        var bitmapConfig = ExtraLookup.fromRequest(request, configKey) as Bitmap.Config?
        val rgb565Key = ImageExtras.allowRgb565
        val allowRgb565 = ExtraLookup.fromRequest(request, rgb565Key) as Boolean
        val transformationsKey = TransformationExtras.transformations
        val validForTransformations: Boolean
        // When transformations are present, the requested config must be one of
        // BitmapConfigs.transformationConfigs. With no transformations, any config passes this
        // check.
        if (!(ExtraLookup.fromRequest(request, transformationsKey) as List<*>).isEmpty()) {
            val supportedConfigs = BitmapConfigs.transformationConfigs
            validForTransformations = ArrayUtils.contains(ExtraLookup.fromRequest(request, configKey) as Bitmap.Config?, supportedConfigs)
        } else {
            validForTransformations = true
        }
        // True for non-hardware configs. A hardware config also needs the request-level allowance
        // and the kind 2 allocator's permission for this size on the main thread. Example:
        // HARDWARE on an attached, non-accelerated view gives false, and the config becomes
        // ARGB_8888.
        val validForHardware = !(ConfigChecks.isHardware(ExtraLookup.fromRequest(request, configKey) as Bitmap.Config?) &&
            (!canUseHardwareConfig(request, ExtraLookup.fromRequest(request, configKey) as Bitmap.Config?) || !(extra as HardwareAllocator).allowHardwareMainThread(size)))
        if (!validForTransformations || !validForHardware) {
            bitmapConfig = Bitmap.Config.ARGB_8888
        }
        // RGB565 needs all three: it is allowed, there are no transformations, and the config is
        // not ALPHA_8. Example: allowed but with one transformation gives false.
        val useRgb565 = allowRgb565 && (ExtraLookup.fromRequest(request, transformationsKey) as List<*>).isEmpty() && bitmapConfig != Bitmap.Config.ALPHA_8
        // Default extras come first, then the request's own extras, before any override below.
        val merged = MapUtils.plus(request.defaults.extras.entries, request.extras.entries)
        val entries: MutableMap<Any?, Any?> = LinkedHashMap<Any?, Any?>(merged as Map<Any?, Any?>)
        // The config key is written only when the chosen config differs from the one the request
        // resolves to.
        if (bitmapConfig != (ExtraLookup.fromRequest(request, configKey) as Bitmap.Config?)) {
            if (bitmapConfig != null) {
                entries[configKey] = bitmapConfig
            } else {
                entries.remove(configKey)
            }
        }
        // Written only on change. Example: a request allowing RGB565 with transformations gets an
        // explicit false entry.
        if (useRgb565 != (ExtraLookup.fromRequest(request, rgb565Key) as Boolean)) {
            entries[rgb565Key] = useRgb565
        }
        val extras = ExtrasMap(MapCopies.toImmutable(entries))
        // The diskCacheKey position is passed as null.
        return DecodeOptions(context, size, scale, precision, null, fileSystem, memoryCachePolicy, diskCachePolicy, networkCachePolicy, extras)
    }

    /**
     * Handles only the first attribute whose name equals the literal and then returns. If no
     * attribute matches, nothing is stored in the `extra` SparseArray.
     */
    fun parseConstraintSet(context: Context, parser: XmlResourceParser) {
        val constraintSet = androidx.constraintlayout.widget.l()
        val attributeCount = parser.attributeCount
        for (index in 0 until attributeCount) {
            val attributeName = parser.getAttributeName(index)
            val attributeValue = parser.getAttributeValue(index)
            if (attributeName != null && attributeValue != null && "" == attributeName) {
                var identifier: Int
                // A value with '/' is resolved by resource name, using the text after the first
                // slash.
                if (attributeValue.contains("/")) {
                    val name = attributeValue.substring(attributeValue.indexOf('/') + 1)
                    identifier = context.resources.getIdentifier(name, "", context.packageName)
                } else {
                    identifier = -1
                }
                if (identifier == -1) {
                    // A value without '/' is parsed as an integer from its second character
                    // onward, so "#5" gives 5. Non-numeric text throws NumberFormatException. A
                    // one-character value only logs an error and keeps -1.
                    if (attributeValue.length > 1) {
                        identifier = Integer.parseInt(attributeValue.substring(1))
                    } else {
                        Log.e("ConstraintLayoutStates", "error in parsing id")
                    }
                }
                try {
                    var eventType = parser.eventType
                    var constraint: ConstraintEntry? = null
                    // Uses the XmlPullParser event codes: 0 start of document, 1 end of document,
                    // 2 start tag, 3 end tag. The loop also stops early at the constraintset end
                    // tag.
                    parsing@ while (eventType != 1) {
                        if (eventType != 0) {
                            if (eventType != 2) {
                                if (eventType == 3) {
                                    // End tags are matched case-insensitively and start tags
                                    // exactly. Closing an entry stores it by viewId; closing with
                                    // no open entry throws from `!!`.
                                    when (parser.name.lowercase(Locale.ROOT)) {
                                        "guideline", "constraint", "constraintoverride" -> {
                                            constraintSet.b.put(constraint!!.viewId, constraint)
                                            constraint = null
                                        }
                                        "constraintset" -> break@parsing
                                    }
                                }
                            } else {
                                when (parser.name) {
                                    "Layout" -> {
                                        // Child tags need an open entry from Constraint,
                                        // Guideline, Barrier or ConstraintOverride. Otherwise a
                                        // RuntimeException is thrown that carries the parser line
                                        // number.
                                        if (constraint == null) {
                                            throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                        }
                                        constraint.layout.fillFromAttributes(context, Xml.asAttributeSet(parser))
                                    }
                                    "Motion" -> {
                                        if (constraint == null) {
                                            throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                        }
                                        constraint.motion.fillFromAttributes(context, Xml.asAttributeSet(parser))
                                    }
                                    "ConstraintOverride" -> {
                                        // Only the override path passes true; the other opening
                                        // tags pass false.
                                        constraint = androidx.constraintlayout.widget.l.c(context, Xml.asAttributeSet(parser), true)
                                    }
                                    "PropertySet" -> {
                                        if (constraint == null) {
                                            throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                        }
                                        constraint.propertySet.fillFromAttributes(context, Xml.asAttributeSet(parser))
                                    }
                                    "Transform" -> {
                                        if (constraint == null) {
                                            throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                        }
                                        constraint.transform.fillFromAttributes(context, Xml.asAttributeSet(parser))
                                    }
                                    "Guideline" -> {
                                        constraint = androidx.constraintlayout.widget.l.c(context, Xml.asAttributeSet(parser), false)
                                        constraint.layout.isGuideline = true
                                    }
                                    "Barrier" -> {
                                        constraint = androidx.constraintlayout.widget.l.c(context, Xml.asAttributeSet(parser), false)
                                        // Barriers are marked by helperType 1, and guidelines by
                                        // the isGuideline flag.
                                        constraint.layout.helperType = 1
                                    }
                                    "CustomMethod", "CustomAttribute" -> {
                                        if (constraint == null) {
                                            throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                        }
                                        androidx.constraintlayout.widget.b.a(context, parser, constraint.customAttributes)
                                    }
                                    "Constraint" -> {
                                        constraint = androidx.constraintlayout.widget.l.c(context, Xml.asAttributeSet(parser), false)
                                    }
                                }
                            }
                        } else {
                            parser.name
                        }
                        eventType = parser.next()
                    }
                } catch (e: XmlPullParserException) {
                    // Parse errors are only logged. The set, possibly partly filled, is still
                    // stored under the identifier below.
                    Log.e("ConstraintSet", "Error parsing XML resource", e)
                } catch (e: IOException) {
                    Log.e("ConstraintSet", "Error parsing XML resource", e)
                }
                (extra as SparseArray<Any?>).put(identifier, constraintSet)
                return
            }
        }
    }

    /**
     * Swaps a hardware config for ARGB_8888 when the kind 2 allocator refuses hardware off the
     * main thread. Otherwise it returns the same options object.
     */
    fun adjustForWorkerThread(options: DecodeOptions): DecodeOptions {
        var extras = options.extras
        val configKey = ImageExtras.bitmapConfig
        val changed: Boolean
        if (ConfigChecks.isHardware(ExtraLookup.fromOptions(options, configKey) as Bitmap.Config?) && !(extra as HardwareAllocator).allowHardwareWorkerThread()) {
            val map = MapUtils.toMutableMap(extras.entries) as MutableMap<Any?, Any?>
            val config: Bitmap.Config? = Bitmap.Config.ARGB_8888
            if (config != null) {
                map[configKey] = config
            } else {
                map.remove(configKey)
            }
            extras = ExtrasMap(MapCopies.toImmutable(map))
            changed = true
        } else {
            changed = false
        }
        if (changed) {
            // Copies every field, including diskCacheKey, and changes only the extras.
            return DecodeOptions(
                options.context,
                options.size,
                options.scale,
                options.precision,
                options.diskCacheKey,
                options.fileSystem,
                options.memoryCachePolicy,
                options.diskCachePolicy,
                options.networkCachePolicy,
                extras
            )
        }
        return options
    }

    /**
     * Each unit of type 1 overwrites `extra`, so the last one wins. If that last parse throws
     * NotYetImplementedException, `extra` becomes null even when an earlier unit parsed. An empty
     * list leaves `extra` untouched.
     */
    fun readSequenceHeader(units: ArrayList<*>) {
        for (index in 0 until units.size) {
            if ((units[index] as ObuUnit).type == 1) {
                val unit = units[index] as ObuUnit
                var header: SequenceHeaderInfo? = null
                try {
                    header = SequenceHeaderInfo(unit)
                } catch (e: NotYetImplementedException) {
                }
                extra = header
            }
        }
    }

    override fun createFlow(startIndex: FlowStart, finalIndex: FlowContext): DataFlow<*> {
        // Wraps the flow from the `payload` FlowSource together with the `extra` list, which may
        // be null.
        return ListBoundFlow((payload as FlowSource).createFlow(startIndex, finalIndex), extra as List<*>?, false, 27.toByte())
    }

    /**
     * Accepts only handles that createProvider wrapped. Anything else is reported through the kind
     * 16 logger as an error, with a deferred message, and then dropped.
     */
    override fun bindProvider(
        handle: Handle,
        registry: BindingScope,
        owner: BindCallback
    ) {
        if (handle !is WrappedHandle) {
            DiagnosticLogging.log(payload as DiagnosticLogger, LogLevel.ERROR, LogTarget.USER, DeferredMessage(this, handle, 11.toByte()), null, false, null, 56)
            return
        }
        val bindings = extra as HandleBindings
        val inner = handle.inner
        val callback = CallbackAdapter(owner, 16.toByte())
        // A wrapped handle whose inner value is not a ManagedHandle is ignored without logging.
        if (inner !is ManagedHandle) {
            return
        }
        // The owner is prepared before the binder receives the handle.
        inner.owner.prepare()
        (bindings.binder as HandleBinder).bind(inner, registry, callback)
    }

    /**
     * A two-level cache: first keyed by the Java class, then by the list of type arguments wrapped
     * in TypeKey. Example: List<Int> and List<String> share one class entry but have separate list
     * keys.
     */
    override fun serializerFor(kc: KClass<*>, tList: ArrayList<KType>): Any? {
        val cache = extra as ConcurrentHashMap<Any, Any>
        val keyClass = ClassMapping.javaClassOf(kc)
        var instance = cache[keyClass]
        if (instance == null) {
            instance = SerializerCacheEntry()
            // putIfAbsent makes concurrent callers settle on whichever entry was stored first.
            val previous = cache.putIfAbsent(keyClass, instance)
            if (previous != null) instance = previous
        }
        val cacheEntry = instance as SerializerCacheEntry
        val keys = ArrayList<Any?>(CollectionSizes.sizeOrDefault(tList, 10))
        for (type in tList) {
            keys.add(TypeKey(type))
        }
        val serializers = cacheEntry.serializers as ConcurrentHashMap<Any, Any>
        var function2 = serializers[keys]
        if (function2 == null) {
            var result: Any?
            try {
                // A factory exception is stored as FailureResult, so later calls with the same key
                // get the cached failure instead of calling the factory again.
                result = (payload as SerializerFactory).invoke(kc, tList) as KSerializer<*>
            } catch (e: Throwable) {
                result = FailureResult(e)
            }
            val wrapped = BoxedResult(result)
            // A racing caller may have stored its result first; then that stored value is used and
            // this one is discarded.
            function2 = serializers.putIfAbsent(keys, wrapped)
            if (function2 == null) {
                function2 = wrapped
            }
        }
        return (function2 as BoxedResult).value
    }

    override fun createProvider(key: Any?, container: CreationCallback): Handle? {
        val bindings = extra as HandleBindings
        val coroutineContext = CallbackAdapter(container, 17.toByte())
        // A null result from the factory gives null. A non-null value is wrapped so that
        // bindProvider will accept it later.
        val value = (bindings.factory as HandleFactory).create(key, coroutineContext)
        if (value != null) {
            return WrappedHandle(value)
        }
        return null
    }

    /// fragment events
    fun dispatchActivityCreated(recursive: Boolean) {
        // When the manager has a parent fragment, that parent's manager dispatches first with
        // true. With an empty listener list the call then returns. If the first listener is null
        // it throws NullPointerException; otherwise LoopGuards.fail is called.
        val parent = (extra as androidx.fragment.app.v).w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchActivityCreated(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            LoopGuards.fail()
        }
    }

    fun dispatchOptionsMenu(recursive: Boolean) {
        // Same order as dispatchActivityCreated: forward to the parent first, then check the first
        // listener.
        val parent = (extra as androidx.fragment.app.v).w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchOptionsMenu(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            LoopGuards.fail()
        }
    }

    fun dispatchVisible(recursive: Boolean) {
        // Uses the same parent-then-listener sequence, for the visible event.
        val parent = (extra as androidx.fragment.app.v).w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchVisible(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            LoopGuards.fail()
        }
    }

    fun dispatchHidden(recursive: Boolean) {
        val parent = (extra as androidx.fragment.app.v).w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchHidden(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            LoopGuards.fail()
        }
    }

    fun dispatchDestroy(recursive: Boolean) {
        // Uses the same parent-then-listener sequence, for destroy.
        val parent = (extra as androidx.fragment.app.v).w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchDestroy(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            LoopGuards.fail()
        }
    }

    fun dispatchConfigChanged(recursive: Boolean) {
        val parent = (extra as androidx.fragment.app.v).w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchConfigChanged(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            LoopGuards.fail()
        }
    }

    fun dispatchLowMemory(recursive: Boolean) {
        // Uses the same parent-then-listener sequence, for low memory.
        val parent = (extra as androidx.fragment.app.v).w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchLowMemory(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            LoopGuards.fail()
        }
    }

    fun dispatchResume(recursive: Boolean) {
        val parent = (extra as androidx.fragment.app.v).w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchResume(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            LoopGuards.fail()
        }
    }

    fun dispatchSaveState(recursive: Boolean) {
        // Uses the same sequence; only the event forwarded to the parent changes.
        val parent = (extra as androidx.fragment.app.v).w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchSaveState(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            LoopGuards.fail()
        }
    }

    fun dispatchPause(recursive: Boolean) {
        val parent = (extra as androidx.fragment.app.v).w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchPause(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            LoopGuards.fail()
        }
    }

    fun dispatchStop(recursive: Boolean) {
        val parent = (extra as androidx.fragment.app.v).w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchStop(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            LoopGuards.fail()
        }
    }

    fun dispatchStart(recursive: Boolean) {
        val parent = (extra as androidx.fragment.app.v).w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchStart(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            LoopGuards.fail()
        }
    }

    fun dispatchCreate(recursive: Boolean) {
        // Reads the host context from the manager before forwarding; the rest follows the same
        // pattern.
        val manager = extra as androidx.fragment.app.v
        val hostContext: Context = manager.u.b
        val parent = manager.w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchCreate(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            LoopGuards.fail()
        }
    }

    fun dispatchDestroyView(recursive: Boolean) {
        // Same structure as dispatchCreate, for destroying the view.
        val manager = extra as androidx.fragment.app.v
        val hostContext: Context = manager.u.b
        val parent = manager.w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchDestroyView(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            LoopGuards.fail()
        }
    }

    override fun createEmptyFlow(): DataFlow<*> {
        // Same wrapping as createFlow, around the source's empty flow.
        return ListBoundFlow((payload as FlowSource).createEmptyFlow(), extra as List<*>?, false, 27.toByte())
    }

    override fun service(service: Service): ServiceComponentBuilder {
        // A null service throws here. The holder is returned for chaining, and this call must come
        // before build().
        extra = Preconditions.checkNotNull(service) as Service?
        return this
    }

    override fun toString(): String {
        return when (type.toInt()) {
            // Only kind 7 holders print their payload string, and `payload` must be a String.
            // Every other kind uses Object.toString.
            7 -> payload as String
            else -> super.toString()
        }
    }

    /**
     * Memoised minimum cost to encode from position i onward when currently in charSet. `payload`
     * holds cost and `extra` the chosen Latch, each indexed [set ordinal][position]. A value of 0
     * or less counts as not yet computed.
     */
    fun computeCost(sequence: CharSequence, charSet: CodeSet, i: Int): Int {
        val computedCost = (payload as Array<IntArray>)[charSet.ordinal][i]
        if (computedCost > 0) return computedCost
        var selection = Latch.NONE
        val i1 = i + 1
        val sequenceLength = sequence.length
        val onLast = i1 >= sequenceLength
        val charSets = arrayOf(CodeSet.A, CodeSet.B)
        var min = Int.MAX_VALUE
        for (j in 0..1) {
            if (isTokenStart(sequence, charSets[j], i)) {
                var newSelection = Latch.NONE
                val newSet = charSets[j]
                var newCost: Int
                // Staying in the same set costs 1, and latching to the other set costs 2. Either
                // way the best cost from i+1 in that set is added, unless i is the last position.
                if (charSet != newSet) {
                    newSelection = Latch.valueOf(newSet.toString())
                    newCost = 2
                } else {
                    newCost = 1
                }
                if (!onLast) {
                    newCost += computeCost(sequence, charSets[j], i1)
                }
                if (newCost < min) {
                    selection = newSelection
                    min = newCost
                }
                // When the current set is the other member of the A/B pair, a one-character shift
                // costing 2 is also tried, and the current set is kept afterwards. Ties keep the
                // earlier choice because the comparison is strict.
                if (charSet == charSets[(j + 1) % 2]) {
                    var shiftCost = 2
                    if (!onLast) {
                        shiftCost = computeCost(sequence, charSet, i1) + 2
                    }
                    if (shiftCost < min) {
                        selection = Latch.SHIFT
                        min = shiftCost
                    }
                }
            }
        }
        val digitSet = CodeSet.C
        if (isTokenStart(sequence, digitSet, i)) {
            var newSelection = Latch.NONE
            var newCost: Int
            if (charSet != digitSet) {
                newSelection = Latch.C
                newCost = 2
            } else {
                newCost = 1
            }
            // Set C takes two digits per step, or one step for U+00F1. Example: "1234" starting in
            // C costs 1 at position 0 plus 1 at position 2, total 2, with selection NONE.
            val next = (if (sequence[i] != '\u00f1') 2 else 1) + i
            if (next < sequence.length) {
                newCost += computeCost(sequence, digitSet, next)
            }
            if (newCost < min) {
                selection = newSelection
                min = newCost
            }
        }
        // Only a found option is cached. Otherwise the character is reported as bad and 0 is
        // returned without caching.
        if (min != Int.MAX_VALUE) {
            (payload as Array<IntArray>)[charSet.ordinal][i] = min
            (extra as Array<Array<Latch?>>)[charSet.ordinal][i] = selection
            return min
        }
        InputErrors.badCharacter(sequence[i], "Bad character in input: ASCII value=")
        return 0
    }

    /**
     * A configured exception takes precedence over a configured result. With neither set, a failed
     * task is returned with an IllegalStateException.
     */
    override fun requestVerification(request: AgeCheckRequest): PendingTask {
        (payload as AgeSignalsException?)?.let {
            return TaskResults.forException(it)
        }
        (extra as AgeCheckResult?)?.let {
            return TaskResults.forResult(it)
        }
        return TaskResults.forException(IllegalStateException("FakeAgeSignalsManager not configured with a response or exception."))
    }

    fun createMarkerFile()
    {
        val markerName = payload as String
        try {
            val store = extra as CrashFileStore
            // createNewFile returning false for an existing file is not checked. An IOException is
            // only logged, and the caller is never told of the failure.
            File(store.rootDir as File, markerName).createNewFile()
        } catch (e: IOException) {
            Log.e(
                "FirebaseCrashlytics",
                "Error creating marker: $markerName",
                e
            )
        }
    }

    override fun logMessage(message: String) {
        // The logger delegate is fetched first so it can serve as the fallback on both paths.
        val logger_to_use = (payload as LoggerHolder).delegate as TextLogger
        val method = extra as Method?
        if (method == null) {
            logger_to_use.log(message)
            return
        }
        try {
            // Called as a static method (null receiver) with a fixed tag and the message. Any
            // Throwable from invoke sends the message to the delegate logger instead.
            method.invoke(null, "Ktor Client", message)
        } catch (throwable: Throwable) {
            logger_to_use.log(message)
        }
    }

    override fun build(): ServiceComponent {
        // Throws when service() was never called. The component is built only from the singleton
        // component in `payload`.
        Preconditions.checkBuilderRequirement(extra as Service?, Service::class.java)
        val component = ServiceComponentImpl(payload as SingletonComponentImpl)
        return component
    }
}
