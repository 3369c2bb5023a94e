/*
 * This continuation re-enters StoreHolder.resume. invokeSuspend stores the result and sets the
 * sign bit of labelBits, leaving the other bits intact, before passing itself to
 * owner.resume(false, this).
 */
package unnamed;

public final class SuspendContinuation extends Continuation2 {
   public Object result;
   public int labelBits;
   public CoroutineState continuation;
   public final StoreHolder owner;
   public boolean isResuming;

   public SuspendContinuation(StoreHolder store, Continuation completion) {
      super(completion);
      this.owner = store;
   }

   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      this.labelBits |= Integer.MIN_VALUE;
      return this.owner.resume(false, this);
   }
}
