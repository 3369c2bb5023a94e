/*
 * A restricted suspend lambda on AwaitPointerEventScope that waits until the pointer goes up or
 * the gesture is cancelled, and returns that result. create stores the scope on a new instance,
 * and invokeSuspend moves it into a local and clears the field. It then calls
 * waitForUpOrCancellation with itself as the continuation. The started flag sends a later
 * resumption straight to returning the delivered value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda

public class PointerUpAwaiter : RestrictedSuspendLambda, Function2<AwaitPointerEventScope, Continuation<Any?>, Any?> {
    /**
     * create always passes an arity of 2, to match the scope and continuation parameters.
     */
    public constructor(arity: Int, completion: Continuation<*>?) : super(arity = arity, completion = completion as Continuation<Any?>?)
    
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val awaiter: PointerUpAwaiter = PointerUpAwaiter(arity = 2, completion = completion)
        awaiter.scope = value
        return awaiter as Continuation<Unit>
    }
    
    public override fun invoke(scope: AwaitPointerEventScope, completion: Continuation<Any?>): Any? {
        return (create(value = scope, completion = completion) as PointerUpAwaiter).invokeSuspend(result = Result.success(Unit))
    }
    
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val scope: AwaitPointerEventScope? = this.scope as AwaitPointerEventScope?
        val suspended: Any = COROUTINE_SUSPENDED
        val started: Boolean = this.started
        when {
            started == false -> {
                result.getOrThrow()
                // The Initial pass sees each pointer event before handlers that use the Main pass.
                val pass: PointerEventPass = PointerEventPass.Initial
                // The scope has already been copied into a local, so clearing the field drops this
                // object's reference to it once the wait begins.
                this.scope = null
                this.started = true
                // The suspend function is called with this coroutine as its explicit continuation
                val upOrCancellation: Any? = (AwaitPointerEventScope::waitForUpOrCancellation as (AwaitPointerEventScope?, PointerEventPass, Continuation<Any?>) -> Any?)(scope, pass, this)
                when {
                    upOrCancellation == suspended -> {
                        return suspended
                    }
                }
                
                // The result came without suspending: the up change, or null when the gesture was
                // cancelled.
                return upOrCancellation
            }
            started == true -> {
                // On resume, this returns the value delivered by waitForUpOrCancellation, or
                // rethrows its failure.
                return result.getOrThrow()
            }
            else -> {
                error(message = "call to 'resume' before 'invoke' with coroutine")
            }
        }
        
    }
    
    public var scope: Any? = null
    
    public var started: Boolean = false
}
