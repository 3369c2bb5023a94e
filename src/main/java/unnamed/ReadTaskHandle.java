/*
 * Wraps a coroutine continuation as a ReadTask. In development mode it also creates a Throwable
 * marking where the handle was made, reports it, and exposes it through getCause; otherwise
 * getCause returns null.
 */
package unnamed;

public final class ReadTaskHandle implements ReadTask {
   public final CoroutineContinuation task;
   public Throwable creationTrace;

   public ReadTaskHandle(CoroutineContinuation task) {
      this.task = task;
      // In ktor development mode, keep a trace of where the read task was created
      String property = System.getProperty("io.ktor.development");
      if (property != null && Boolean.parseBoolean(property)) {
         int hashCode = task.hashCode();
         CoroutineHelper.checkRadix(16);
         // A hash of 255 gives the message ReadTask 0xff; a negative hash keeps its minus sign
         // after 0x.
         String hex = Integer.toString(hashCode, 16);
         Throwable trace = new Throwable("ReadTask 0x".concat(hex));
         CrashReporter2.report(trace);
         this.creationTrace = trace;
      }
   }

   @Override
   public final Throwable getCause() {
      return this.creationTrace;
   }

   @Override
   public final Continuation getTask() {
      return this.task;
   }
}
