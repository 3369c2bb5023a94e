package unnamed;

public final class SuspendContinuation3 extends ResumableFrame {
   public Object result;
   public int label;
   public final TaskHandler owner;

   public SuspendContinuation3(TaskHandler owner, Resumable completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flags the label so the suspended call knows it is being resumed
      this.label |= Integer.MIN_VALUE;
      return this.owner.sendToChannel(null, this);
   }
}
