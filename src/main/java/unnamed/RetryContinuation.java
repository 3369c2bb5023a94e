package unnamed;

public final class RetryContinuation extends ResumableFrame {
   public Object result;
   public int label;
   public final SubscriptionCacheRepository owner;

   public RetryContinuation(SubscriptionCacheRepository owner, ResumableFrame completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flags the label so the suspended call knows it is being resumed
      this.label |= Integer.MIN_VALUE;
      return this.owner.saveSubscription(null, null, this);
   }
}
