/*
 * Stores the outcome it is resumed with, flags label with its sign bit and calls back into
 * OperatorFlowCollector.collect with itself, so the iterator, indices and collector in its fields
 * can hold the state of one collect call between resumptions.
 */
package unnamed;

import java.util.Iterator;

public final class CollectingContinuation extends Continuation2 {
   public Object result;
   public Iterator iterator;
   public final OperatorFlowCollector flow;
   public int label;
   public int innerIndex;
   public ElementCollector collector;
   public int outerIndex;

   public CollectingContinuation(final OperatorFlowCollector flow, final CoroutineContinuation continuation) {
      super(continuation);
      this.flow = flow;
   }

   @Override
   public final Object invokeSuspend(final Object outcome) {
      this.result = outcome;
      this.label |= Integer.MIN_VALUE;
      return this.flow.collect(null, this);
   }
}
