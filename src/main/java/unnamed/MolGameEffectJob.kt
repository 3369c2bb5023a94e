/*
 * Runs one of two coroutine bodies for a MolGameViewModel, as a SuspendLambda that drives its own
 * resumption. create makes a new instance with the same view model and variant, and invoke runs
 * that new instance's invokeSuspend with a Unit result. invokeSuspend is entered again each time
 * the coroutine resumes, and the started flag tells the first entry apart from a resume. Variant 0
 * collects AppEvents.stream into a view model callback until collection ends. Variant 1 waits 2000
 * ms and then sets one effect on the view model.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import com.brarito.core.mol.molgameicc.presentation.molgame.viewmodel.MolGameViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

// Two coroutine bodies on the view model, chosen by variant: 0 collects the shared stream, 1 sets an effect after a delay.
public class MolGameEffectJob : SuspendLambda, Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * Any variant other than 0 takes the same path as 1 in every method.
     */
    public constructor(viewModel: MolGameViewModel, completion: Continuation<Any?>?, variant: Byte) : super(arity = 2, completion = completion) {
        this.variant = variant
        this.viewModel = viewModel
    }
    
    /**
     * The scope passed as value is not kept; the new instance starts with started false.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val variant: Byte = this.variant
        val viewModel: MolGameViewModel = this.viewModel
        when (variant.toInt()) {
            0 -> {
                return MolGameEffectJob(viewModel, completion as Continuation<Any?>, 0) as Continuation<Unit>
            }
            else -> {
                return MolGameEffectJob(viewModel, completion as Continuation<Any?>, 1) as Continuation<Unit>
            }
        }
    }
    
    /**
     * Always runs on a new instance, so the started flag of this instance is never changed here.
     */
    public override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        val variant: Byte = this.variant
        val unit: Result<Any?> = Result.success(Unit)
        when (variant.toInt()) {
            0 -> {
                return (create(value = scope, completion = completion) as MolGameEffectJob).invokeSuspend(result = unit)
            }
            else -> {
                return (create(value = scope, completion = completion) as MolGameEffectJob).invokeSuspend(result = unit)
            }
        }
    }
    
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val variant: Byte = this.variant
        var outcome: Any? = Unit
        val viewModel: MolGameViewModel = this.viewModel
        when (variant.toInt()) {
            0 -> {
                val suspended: Any = COROUTINE_SUSPENDED
                val started: Boolean = this.started
                if (started) {
                    if (started) {
                        result.getOrThrow()
                    } else {
                        error(message = "call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    // Rethrows a failure the coroutine was started with, before any work begins.
                    result.getOrThrow()
                    val stream = AppEvents.stream
                    val callback = ViewModelCallback(viewModel, 15)
                    // Set before collect, so that a resume after collection goes to the started
                    // branch and finishes with Unit.
                    this.started = true
                    // collect gets this object as its continuation and returns COROUTINE_SUSPENDED
                    // when it suspends.
                    val collected: Any? = stream.collect(CollectorAdapter(callback, 6), this)
                    // The test comes down to collected == suspended: a suspended collect returns
                    // COROUTINE_SUSPENDED to the caller, and any other result returns Unit.
                    if ((if (collected != suspended) outcome else collected) == suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            else -> {
                val suspended: Any = COROUTINE_SUSPENDED
                val started: Boolean = this.started
                if (started) {
                    if (!started) {
                        error(message = "call to 'resume' before 'invoke' with coroutine")
                    }
                    // On a resume after the delay, a cancellation or failure is rethrown here, so
                    // the effect is not set.
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    this.started = true
                    // When the delay suspends, the caller gets COROUTINE_SUSPENDED, and the resume
                    // comes back in with started true.
                    if (Delays.delay(2000L, this) == suspended) {
                        return suspended
                    }
                }
                // Reached once: either the delay finished without suspending, or the coroutine
                // resumed normally after it.
                viewModel.setEffect(ViewModelEffect(viewModel, 26))
                return outcome
            }
        }
    }
    
    public var started: Boolean = false
    
    public val variant: Byte
    
    public val viewModel: MolGameViewModel
}
