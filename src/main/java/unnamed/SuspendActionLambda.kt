/*
 * Packs six different suspend callbacks into one two-argument function type, chosen by the kind
 * byte fixed at construction. The public constructors fix kinds 2, 4 and 5, and the three-argument
 * constructor accepts any kind. Each branch casts its arguments and its stored values to the types
 * it needs, so a mismatched kind or argument fails with ClassCastException when invoked. Most
 * branches write to a flow and return Unit, while kind 4 returns the wrapped interceptor's result.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.serialization.json.b
import rbak.platform.arch.StatefulViewModel
import rbak.platform.feature.remoteconfig.impl.page.configproperties.ConfigPropertiesViewModel
import timber.log.Timber

@Suppress("UNCHECKED_CAST")
class SuspendActionLambda private constructor(
    private val kind: Byte,
    private val captured: Any?,
    private val target: Any?,
    private val extra: Any?,
) : suspend (Any?, Any?) -> Any? {

    constructor(interceptor: suspend (Any?, Any?) -> Any?, owner: InterceptorOwner) :
        this(4, interceptor, owner, null)

    constructor(captured: Any?, target: Any?, kind: Byte) : this(kind, captured, target, null)

    constructor(scope: ClientScope) : this(2, null, scope, null)

    constructor(viewModel: StatefulViewModel<*>, extra: Any?) : this(5, null, viewModel, extra)

    override suspend fun invoke(first: Any?, second: Any?): Any? {
        when (kind.toInt()) {
            // Re-emits every value of the flow that the view model's flagManager resolves for the
            // target properties.
            0 -> {
                val collector = first as FlowCollector<Any?>
                val flags = (captured as ConfigPropertiesViewModel).flagManager
                    .resolveBoxed(target as ConfigProperties, b.serializer())
                collector.emitAll(flags)
                return Unit
            }
            // Acts as an error fallback: it logs the failure with the captured category and the
            // query text, then emits null so the collector receives a value instead of the error.
            1 -> {
                val collector = first as FlowCollector<Any?>
                val error = second as Throwable
                Timber.logger.w(
                    error,
                    "Failed search for category " + captured + " and query " + (target as SearchQuery).text
                )
                collector.emit(null)
                return Unit
            }
            // Runs the rest of the request under a fresh job that is a child of the builder's
            // current job. The !! throws if the client's context holds no Job.
            2 -> {
                val builder = first as RequestBuilder
                val proceed = second as suspend () -> Any?
                val job = Job(builder.executionJob)
                val parentJob = (target as ClientScope).client.coroutineContext[Job]!!
                // Completion handlers link the new job with the parent job
                val handle = parentJob.invokeOnCompletion(JobCompletionHandler(job, 7))
                job.invokeOnCompletion(JobCompletionHandler(handle, 8))
                try {
                    // Set before proceed() so that work started by proceed sees the new job. It is
                    // not restored afterwards.
                    builder.executionJob = job
                    proceed()
                } catch (e: Throwable) {
                    job.completeExceptionally(e)
                    throw e
                } finally {
                    // After a failure the job has already completed exceptionally, so this
                    // complete() has no effect.
                    job.complete()
                }
                return Unit
            }
            3 -> {
                val collector = first as FlowCollector<Any?>
                val block = FlowBlock(captured as FlowOwner, second as UpstreamValue, target as FlowArgument, null, 14)
                collector.emitAll(BlockFlow(block, 14))
                return Unit
            }
            // Wraps the scope with the owner's config before passing it and the builder to the
            // captured interceptor.
            4 -> {
                val scope = first as PipelineScope
                val builder = second as RequestBuilder
                val interceptor = captured as suspend (Any?, Any?) -> Any?
                return interceptor(InterceptorContext(scope, (target as InterceptorOwner).config), builder)
            }
            else -> {
                val collector = first as FlowCollector<Any?>
                val error = second as Throwable
                val content = ((target as StatefulViewModel<*>).state.value as UiState).content()
                collector.emit(FailureState(error, content, extra))
                return Unit
            }
        }
    }
}
