/*
 * A base for tasks that resume a suspended call from a scheduler thread. Subclasses supply the
 * continuation and the state through pollState. run swaps in the delegate's thread context, and
 * then resumes the delegate exactly once with a cancellation, a failure or a success. It puts the
 * old thread context back afterwards. A DispatchException is reported to the context's error
 * handling, and any other throwable is wrapped in an internal error and reported the same way.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CoroutinesInternalError;
import kotlinx.coroutines.DispatchException;

public abstract class ResumeTask extends SchedulerTask {
   public int mode;

   public ResumeTask(int mode) {
      super(0L, false);
      this.mode = mode;
   }

   /**
    * A HandledFailure state yields its cause; any other state, including null, yields null, which
    * run treats as success.
    */
   public Throwable exceptionOf(Object state) {
      HandledFailure failure;
      if (state instanceof HandledFailure) {
         failure = (HandledFailure)state;
      } else {
         failure = null;
      }

      Throwable cause;
      if (failure != null) {
         cause = failure.cause;
      } else {
         cause = null;
      }

      return cause;
   }

   /**
    * By default the state itself is the success value, and subclasses may override this to unwrap
    * a stored value.
    */
   public Object successOf(Object state) {
      return state;
   }

   public final void handleFatalException(Throwable exception) {
      CoroutinesInternalError error = new CoroutinesInternalError("Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers", exception);
      ContextErrors.report(this.getContinuation().getContext(), error);
   }

   public void onCancellation(CancellationException exception) {
   }

   @Override
   public final void run() {
      try {
         // keeps the DispatchException handler below reachable for the compiler
         if (false) {
            throw (DispatchException)null;
         }
         DispatchedCall call = (DispatchedCall)this.getContinuation();
         Resumable delegate = call.delegate;
         Object stateToken = call.stateToken;
         ExecutionContext context = delegate.getContext();
         // The previous thread state is kept so that the finally block can restore it once the
         // delegate has been resumed.
         Object oldState = ThreadContexts.update(context, stateToken);
         StateMarker noState = ThreadContexts.NO_STATE;
         ThreadContextUpdater updater;
         // An updater exists only when a state was actually switched in, and the finally block
         // restores the state only when there is no updater or the updater asks for it.
         if (oldState != noState) {
            updater = UndispatchedSupport.prepareCompletion(delegate, context, oldState);
         } else {
            updater = null;
         }

         try {
            ExecutionContext currentContext = delegate.getContext();
            Object state = this.pollState();
            Throwable exception = this.exceptionOf(state);
            Object checkJob;
            // Only modes 1 and 2 look up the job, and only on success, so a failure is delivered
            // unchanged even when the job has been cancelled.
            if (exception == null && (this.mode == 1 || this.mode == 2)) {
               checkJob = 1;
            } else {
               checkJob = null;
            }

            JobRef job;
            if (checkJob != null) {
               job = (JobRef)currentContext.get(JobKeys.JOB);
            } else {
               job = null;
            }

            // When the job is inactive, a successful resumption becomes a failure carrying the
            // job's cancellation exception, and onCancellation sees that exception first.
            if (job != null && !job.isActive()) {
               CancellationException cancellation = job.cancellationException();
               this.onCancellation(cancellation);
               delegate.resumeWith(Results.failure(cancellation));
            } else if (exception != null) {
               delegate.resumeWith(new Failure(exception));
            } else {
               delegate.resumeWith(this.successOf(state));
            }
         } finally {
            if (updater == null || updater.shouldRestore()) {
               ThreadContexts.restore(context, oldState);
            }

         }
      } catch (DispatchException dispatchException) {
         ContextErrors.report(this.getContinuation().getContext(), dispatchException.a);
      } catch (Throwable fatal) {
         this.handleFatalException(fatal);
      }

   }

   public abstract Resumable getContinuation();

   public abstract Object pollState();
}
