/*
 * Declares the operations callers use on a job: checking whether it is active, cancelling it with
 * a cause, awaiting or joining it, and reading its result.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CoroutineJob {
  boolean isActive();

  void cancel(CancellationException cause);

  Object awaitResult(Continuation continuation);

  Object joinWith(FlowCombiner collector);

  ElementIterator iterator();

  ReceiveClause getOnJoin();

  Object getResult();
}
