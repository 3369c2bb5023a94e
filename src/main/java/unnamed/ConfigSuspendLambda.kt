/*
 * Runs small coroutine bodies for a configuration screen's message flow and for an HTTP client
 * pipeline, each written as an explicit suspend state machine. invoke never runs a body in the
 * receiver. Instead it builds a new instance of the same type, copies the receiver's captured
 * input and the call's arguments into state, input and resumed, and then starts invokeSuspend with
 * Unit. invokeSuspend treats resumed as its resume label: false means the body should run, and
 * true means the body already reached its one suspending call, so re-entry only checks the
 * incoming result. Several bodies drop their field references before suspending, and each returns
 * COROUTINE_SUSPENDED whenever its callee did.
 */
package unnamed

import java.io.InputStream
import kotlin.reflect.KClass
import rbak.platform.feature.remoteconfig.impl.page.configproperties.ConfigPropertiesViewModel

// Several suspend lambdas share this class; `type` selects the body that runs.
class ConfigSuspendLambda : SuspendLambda, Function3 {
    /**
     * Fixed at construction. Both invoke and invokeSuspend branch on it, so the fresh instance
     * made by invoke carries the same value as the receiver.
     */
    val type: Byte
    /**
     * Holds the first call argument. In the message branch it holds the view model instead, and in
     * the map lookup it holds the map.
     */
    var state: Any? = null
    /**
     * Holds either a value captured when the lambda was built (the message holder, the KClass, the
     * client config or a function to call) or the call's second argument.
     */
    var input: Any? = null
    /**
     * Acts as the resume label: false until the body reaches its suspending call, true afterwards.
     * The map-lookup branch reuses it to hold its Boolean argument.
     */
    var resumed = false

    /**
     * Builds the message-emitting lambda with type 1 and captures the view model and the message
     * holder; invoke reads both back when it builds the running instance.
     */
    constructor(
        model: ConfigPropertiesViewModel,
        holder: MessageHolder,
        continuation: Continuation<*>?
    ) : super(3, continuation) {
        type = 1
        state = model
        input = holder
    }

    /**
     * Used by invoke to make a fresh instance whose state and input are filled in right
     * afterwards.
     */
    constructor(arity: Int, continuation: Continuation<*>?, type: Byte) : super(arity, continuation) {
        this.type = type
    }

    /**
     * Captures one value in input for the branches that read it when invoked.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(input: Any?, continuation: Continuation<*>?, type: Byte) : super(3, continuation) {
        this.type = type
        this.input = input
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? {
        // Every branch reads the third argument as the completion continuation. Type 1 ignores the
        // first two arguments and reuses the captured pair, and types 5, 7 and 8 ignore the
        // second. Type 2 stores its Boolean in resumed and its map in state.
        return when (this.type) {
            0 -> {
                val previous = p1 as LatestRequest
                val latest = p2 as LatestRequest
                val completion = p3 as Continuation<*>?

                val cont = ConfigSuspendLambda(3, completion, 0)
                cont.state = previous
                cont.input = latest
                cont.invokeSuspend(Unit)
            }
            1 -> {
                val completion = p3 as Continuation<*>?
                ConfigSuspendLambda(state as ConfigPropertiesViewModel, input as MessageHolder, completion).invokeSuspend(
                    Unit
                )
            }
            2 -> {
                val bool = p1 as Boolean
                val map = p2 as Map<*, *>
                val completion = p3 as Continuation<*>?

                val cont = ConfigSuspendLambda(input as KClass<*>, completion, 2)
                cont.resumed = bool
                cont.state = map
                cont.invokeSuspend(Unit)
            }
            3 -> {
                val pipeline = p1 as PipelineScope
                val completion = p3 as Continuation<*>?

                val cont = ConfigSuspendLambda(3, completion, 3)
                cont.state = pipeline
                cont.input = p2
                cont.invokeSuspend(Unit)
            }
            4 -> {
                val pipeline = p1 as PipelineScope
                val container = p2 as ResponseContainer
                val completion = p3 as Continuation<*>?

                val cont = ConfigSuspendLambda(3, completion, 4)
                cont.state = pipeline
                cont.input = container
                cont.invokeSuspend(Unit)
            }
            5 -> {
                val pipeline = p1 as PipelineScope
                val completion = p3 as Continuation<*>?

                val cont = ConfigSuspendLambda(input as ClientConfig, completion, 5)
                cont.state = pipeline
                cont.invokeSuspend(Unit)
            }
            6 -> {
                val collector = p1 as ValueCollector
                val source = p2 as ValueSource
                val completion = p3 as Continuation<*>?

                val cont = ConfigSuspendLambda(3, completion, 6)
                cont.state = collector
                cont.input = source
                cont.invokeSuspend(Unit)
            }
            7 -> {
                val pipeline = p1 as PipelineScope
                val completion = p3 as Continuation<*>?

                val cont = ConfigSuspendLambda(input as InterceptorFunction, completion, 7)
                cont.state = pipeline
                cont.invokeSuspend(Unit)
            }
            8 -> {
                val pipeline = p1 as PipelineScope
                val completion = p3 as Continuation<*>?

                val cont = ConfigSuspendLambda(input as ContextFunction, completion, 8)
                cont.state = pipeline
                cont.invokeSuspend(Unit)
            }
            else -> {
                val collector = p1 as ValueCollector
                val array = p2 as Array<Any?>?
                val completion = p3 as Continuation<*>?

                val cont = ConfigSuspendLambda(3, completion, 9)
                cont.state = collector
                cont.input = array
                cont.invokeSuspend(Unit)

            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(`$result`: Any?): Any? {
        when (this.type) {
            0 -> {
                val `$COROUTINE_SUSPENDED` = CoroutineSingletons.COROUTINE_SUSPENDED
                // Type 0 never suspends. The first pass cancels the previous value's job and
                // returns the latest value, and re-entry returns that same stored value.
                if (resumed) {
                    ResultUtils.throwOnFailure(`$result`)
                    return state as LatestRequest
                } else {
                    ResultUtils.throwOnFailure(`$result`)
                    val stateFlow = state as LatestRequest
                    val lastValue: LatestRequest = input as LatestRequest
                    // state is overwritten with the latest value so the resumed branch returns it
                    // too.
                    state = lastValue
                    resumed = true
                    // The job started for the previous value is no longer needed.
                    (stateFlow.owner.job as CancellableTask).cancel(null)
                    if ((Unit as Any) === `$COROUTINE_SUSPENDED`) {
                        return `$COROUTINE_SUSPENDED`
                    }
                    return lastValue
                }
            }
            1 -> {
                val outer = this
                val `$COROUTINE_SUSPENDED` = CoroutineSingletons.COROUTINE_SUSPENDED
                if (outer.resumed) {
                    ResultUtils.throwOnFailure(`$result`)
                } else {
                    ResultUtils.throwOnFailure(`$result`)
                    val _messageFlow =
                        (outer.state as ConfigPropertiesViewModel)._messageFlow
                    // The holder's message is wrapped in a MessageEvent and emitted on the view
                    // model's _messageFlow. resumed is set first, so a resumed emit only checks
                    // its result and returns Unit.
                    val message = MessageEvent((outer.input as MessageHolder).message)
                    outer.resumed = true
                    if (_messageFlow.emit(message, outer) === `$COROUTINE_SUSPENDED`) {
                        return `$COROUTINE_SUSPENDED`
                    }
                }
                return Unit
            }
            2 -> {
                val outer = this
                val map = outer.state as Map<*, *>
                ResultUtils.throwOnFailure(`$result`)
                // This is a plain lookup with no suspension. With the flag true it returns the
                // map's value for the captured KClass, or null if the key is absent; with the flag
                // false it returns null whatever the map holds.
                return if (outer.resumed) map[outer.input as KClass<*>] else null

            }
            3 -> {
                val outer2 = this
                val `$COROUTINE_SUSPENDED` = CoroutineSingletons.COROUTINE_SUSPENDED
                if (outer2.resumed) {
                    ResultUtils.throwOnFailure(`$result`)
                } else {
                    val pipeline = outer2.state as PipelineScope
                    val body: Any? = outer2.input
                    ResultUtils.throwOnFailure(`$result`)
                    val request = pipeline.context
                    if ((request as RequestBuilder).headers.get("Accept") == null) {
                        request.headers.append(
                            "Accept",
                            "*/*"
                        )
                    }
                    // The request's declared content type is passed to each body wrapper. If a
                    // String body has none declared, the default text type is used.
                    val contentType2 = HttpMessageUtils.contentType(request as HttpMessage)
                    val content: OutgoingBody?
                    if (body is String) {
                        content = TextBody(
                            body,
                            contentType2 ?: DefaultContentTypes.text
                        )
                    } else if (body is ByteArray) {
                        content = ByteArrayBody(contentType2, body)
                    } else if (body is ByteStreamChannel) {
                        content = ChannelBody(
                            pipeline,
                            contentType2,
                            body
                        )
                    } else if (body is OutgoingBody) {
                        content = body
                    } else {
                        content =
                            if (body is InputStream) ChannelBody(
                                request,
                                contentType2,
                                body
                            ) else null
                    }
                    // If no content was made, or the content reports no content type, the subject
                    // is left as it is and Unit is returned without proceeding.
                    if (content?.contentType() != null) {
                        val httpRequestBuilder = request as RequestBuilder
                        (httpRequestBuilder.headers.values as MutableMap<String, Any?>).remove("Content-Type")
                        val message =
                            "Transformed with default transformers request body for "
                        DefaultTransformers.logger.trace(
                            message + httpRequestBuilder.url + " from " + body!!::class
                        )
                        // The fields are cleared and the label is set before proceedWith. A
                        // suspended continuation therefore keeps neither the pipeline nor the
                        // body, and on resume it only checks the result.
                        outer2.state = null
                        outer2.input = null
                        outer2.resumed = true
                        if (pipeline.proceedWith(outer2, content) === `$COROUTINE_SUSPENDED`) {
                            return `$COROUTINE_SUSPENDED`
                        }
                    }
                }
                return Unit
            }
            4 -> {
                val httpRequestData: ResponseContainer
                val `$COROUTINE_SUSPENDED` = CoroutineSingletons.COROUTINE_SUSPENDED
                if (resumed) {
                    ResultUtils.throwOnFailure(`$result`)
                } else {
                    val pipeline = state as PipelineScope
                    val requestData = input as ResponseContainer
                    ResultUtils.throwOnFailure(`$result`)
                    val typeInfo = requestData.typeInfo
                    val body: Any? = requestData.response
                    // Only a byte-channel response requested as InputStream is rewrapped; any
                    // other response passes through untouched and Unit is returned.
                    if (body is ByteStreamChannel && typeInfo.type == InputStream::class) {
                        val clientCall = pipeline.context as ClientCall
                        val parentJob: JobHandle? =
                            clientCall.coroutineContext.get(ContextKeys.job) as JobHandle?
                        val content = ChannelAdapter(
                            ChannelAdapter(body, 0),
                            3
                        )
                        // The replacement keeps the original type info and carries the adapted
                        // channel.
                        httpRequestData = ResponseContainer(typeInfo, content)
                        state = null
                        input = null
                        resumed = true
                        if (pipeline.proceedWith(this, httpRequestData) === `$COROUTINE_SUSPENDED`) {
                            return `$COROUTINE_SUSPENDED`
                        }
                    }
                }
                return Unit
            }
            5 -> {
                val outer2 = this
                val pipeline = outer2.state as PipelineScope
                var outcome: Any? = `$result`
                val `$COROUTINE_SUSPENDED` = CoroutineSingletons.COROUTINE_SUSPENDED
                try {
                    if (outer2.resumed) {
                        ResultUtils.throwOnFailure(outcome)
                    } else {
                        ResultUtils.throwOnFailure(outcome)
                        outer2.state = pipeline
                        outer2.resumed = true
                        // proceed runs the rest of the pipeline. If it suspends, its result
                        // arrives later as the incoming result and is cast to ResponseContainer.
                        outcome = pipeline.proceed(outer2)
                        if (outcome === `$COROUTINE_SUSPENDED`) {
                            return `$COROUTINE_SUSPENDED`
                        }
                    }
                    val response = outcome as ResponseContainer
                    return Unit
                } catch (cause3: Throwable) {
                    val monitor = (outer2.input as ClientConfig).monitor
                    (pipeline.context as ClientCall).client()
                    Outcomes.discard(monitor.events.raise(MonitorEvents.requestFailed))
                    throw cause3
                }
            }
            6 -> {
                val outer2 = this
                val `$COROUTINE_SUSPENDED` = CoroutineSingletons.COROUTINE_SUSPENDED
                if (outer2.resumed) {
                    ResultUtils.throwOnFailure(`$result`)
                } else {
                    val collector = outer2.state as ValueCollector
                    val source = outer2.input as ValueSource
                    ResultUtils.throwOnFailure(`$result`)
                    // Both references are dropped before emitAll forwards the source's values to
                    // the collector, so the suspended continuation keeps neither.
                    outer2.state = null
                    outer2.input = null
                    outer2.resumed = true
                    if (FlowSupport.emitAll(
                            collector,
                            source,
                            outer2
                        ) === `$COROUTINE_SUSPENDED`
                    ) {
                        return `$COROUTINE_SUSPENDED`
                    }
                }
                return Unit
            }
            7 -> {
                val outer2 = this
                val `$COROUTINE_SUSPENDED` = CoroutineSingletons.COROUTINE_SUSPENDED
                if (outer2.resumed) {
                    ResultUtils.throwOnFailure(`$result`)
                } else {
                    val pipeline = outer2.state as PipelineScope
                    ResultUtils.throwOnFailure(`$result`)
                    // Only state is cleared, because input still holds the interceptor. The
                    // interceptor is called with a new InterceptScope, the pipeline's context and
                    // its current subject.
                    val call = InterceptScope()
                    outer2.state = null
                    outer2.resumed = true
                    if ((outer2.input as InterceptorFunction).invoke(
                            call,
                            pipeline.context,
                            pipeline.currentSubject(),
                            outer2
                        ) === `$COROUTINE_SUSPENDED`
                    ) {
                        return `$COROUTINE_SUSPENDED`
                    }
                }
                return Unit
            }
            8 -> {
                val outer2 = this
                val `$COROUTINE_SUSPENDED` = CoroutineSingletons.COROUTINE_SUSPENDED
                if (outer2.resumed) {
                    ResultUtils.throwOnFailure(`$result`)
                } else {
                    val pipeline = outer2.state as PipelineScope
                    ResultUtils.throwOnFailure(`$result`)
                    // As in the interceptor branch, input keeps the context function, which is
                    // called with the pipeline's context.
                    outer2.state = null
                    outer2.resumed = true
                    if ((outer2.input as ContextFunction).invoke(
                            pipeline.context,
                            outer2
                        ) === `$COROUTINE_SUSPENDED`
                    ) {
                        return `$COROUTINE_SUSPENDED`
                    }
                }
                return Unit
            }
            else -> {
                val outer2 = this
                val `$COROUTINE_SUSPENDED` = CoroutineSingletons.COROUTINE_SUSPENDED
                if (outer2.resumed) {
                    ResultUtils.throwOnFailure(`$result`)
                } else {
                    ResultUtils.throwOnFailure(`$result`)
                    val collector = outer2.state as ValueCollector
                    val arr = outer2.input as Array<SlotValue?>
                    // Emit the first slot that is not the empty marker, or the marker itself.
                    val size: Int = arr.size
                    // Example: [none, a, b] emits a, while an empty array or one holding only
                    // markers emits the marker. If the marker itself is not null, a null slot also
                    // stops the scan, and the fallback then emits the marker.
                    var index = 0
                    var found: SlotValue? = null
                    while (index < size) {
                        val slot = arr[index]
                        if (slot != SlotMarkers.none) {
                            found = slot
                            break
                        }
                        index++
                    }
                    val body: Any? = found ?: SlotMarkers.none
                    outer2.resumed = true
                    if (collector.emit(body, outer2) === `$COROUTINE_SUSPENDED`) {
                        return `$COROUTINE_SUSPENDED`
                    }
                }
                return Unit
            }
        }
    }
}
