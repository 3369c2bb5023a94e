/*
 * Re-enters PreferenceFlow.collect with this continuation after storing the resumed value and
 * setting the top bit of label.
 */
package unnamed;

public final class FlowCollectContinuation2 extends l92 {
	public int label;
	public Object result;
	public final PreferenceFlow collector;

	public FlowCollectContinuation2(PreferenceFlow collector, j92 completion) {
		super(completion);
		this.collector = collector;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.collector.collect(null, this);
	}
}
