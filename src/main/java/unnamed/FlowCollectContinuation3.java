/*
 * Resumption object for RetryFlow.collect. When resumed, it stores the incoming result, sets the
 * top bit of label, and calls collect again with itself as the continuation.
 */
package unnamed;

public final class FlowCollectContinuation3 extends ContinuationBase {
	public Object result;
	public int label;
	public final RetryFlow flow;

	public FlowCollectContinuation3(RetryFlow retryFlow, ContinuationHandle continuation) {
		super(continuation);
		this.flow = retryFlow;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.flow.collect(null, this);
	}
}
