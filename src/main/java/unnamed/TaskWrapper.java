/*
 * Wraps a Runnable as a NodeFactory whose mode decides the result: mode 0 returns a log message
 * naming a dropped task without running it, and any other mode runs it and returns
 * UnitResult.INSTANCE.
 */
package unnamed;

public final class TaskWrapper implements NodeFactory {
   public final Runnable task;
   public final byte mode;

   public TaskWrapper(final Runnable task, final byte mode) {
      this.mode = mode;
      this.task = task;
   }

   @Override
   public final Object invoke() {
      final byte mode = this.mode;
      final Runnable task = this.task;
      switch (mode) {
         default: {
            task.run();
            return UnitResult.INSTANCE;
         }
         case 0: {
            return "Dropped scheduled item in LoggingScheduledThreadPoolExecutor queue: " + task;
         }
      }
   }
}
