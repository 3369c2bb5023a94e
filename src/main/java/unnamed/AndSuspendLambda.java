/*
 * A three-argument coroutine lambda that combines two boolean inputs. invoke unboxes both flags,
 * stores them on a fresh instance bound to the given continuation, and runs that instance's body
 * at once, returning a boxed Boolean.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class AndSuspendLambda extends ContinuationLambda implements Function3 {
    public boolean first;
    public boolean second;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        boolean booleanValue2 = ((Boolean) obj2).booleanValue();
        TaskContinuation continuation = (TaskContinuation) obj3;
        // A new instance per call keeps the flags off this object; arity 3 goes to the base class.
        AndSuspendLambda lambda = new AndSuspendLambda(3, continuation);
        lambda.first = booleanValue;
        lambda.second = booleanValue2;
        return lambda.invokeSuspend(VoidResult.INSTANCE);
    }

    // True when the first flag is set and the second is not.
    @Override
    public final Object invokeSuspend(Object obj) {
        boolean firstValue = this.first;
        boolean secondValue = this.second;
        // The flags are already read into locals; a failed resume result throws here before they
        // are combined.
        ResultChecks.throwOnFailure(obj);
        return Boolean.valueOf(firstValue && !secondValue);
    }

    public AndSuspendLambda(int i, TaskContinuation continuation) {
        super(i, continuation);
    }
}
