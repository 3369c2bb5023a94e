/*
 * Carries state for ResponseProcessing.process. invokeSuspend saves the result, sets the top bit
 * of state, then calls process again with null arguments and this object.
 */
package unnamed;

import java.util.List;

/** Continuation for invoking suspend function. */
public final class SuspendContinuation5 extends ContinuationBase {
  public RemoteResponse repository;
  public List items;
  public Object result;
  public int state;

  public SuspendContinuation5(Resumable completion) {
    super(completion);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.state |= Integer.MIN_VALUE;
    return ResponseProcessing.process(null, null, null, null, this);
  }
}
