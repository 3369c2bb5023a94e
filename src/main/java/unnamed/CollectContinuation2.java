/*
 * Holds the resume state of a suspended FlowSource.collect call: it stores the incoming result and
 * label, then re-enters collect with this continuation and a null first argument.
 */
package unnamed;

public final class CollectContinuation2 extends l92 {
   public Object result;
   public int label;
   public final FlowSource owner;

   public CollectContinuation2(FlowSource owner, j92 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      return this.owner.collect(null, this);
   }
}
