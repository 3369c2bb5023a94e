/*
 * Runs many small deferred jobs through one Runnable class. The constructor stores a target object
 * and a byte code, and run switches on that code, casts the target to the matching type and
 * performs one step, such as counting down a latch, flushing and closing a socket writer, stepping
 * a scroll animation or running a dispatch loop. Several cases repost this same instance with
 * postOnAnimation or postDelayed, so the step repeats until its stop condition is met. Any
 * throwable from a case, checked or not, leaves run unchanged through sneakyThrow.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Messenger;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.DialogFragment;
import androidx.leanback.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs one of several posted tasks; the type selects the task and how the target is used.
 */
public final class MultiTaskRunnable
  implements Runnable
{
  /**
   * Selects the switch case in run; codes 0 through 28 have their own cases, and every other
   * value, negatives included, falls to the default case.
   */
  public final byte type;
  /**
   * Object that the selected case casts and works on; a target whose type does not match the code
   * fails with ClassCastException only when run executes.
   */
  public final Object target;

  public MultiTaskRunnable(Object target, byte type) {
    this.type = type;
    this.target = target;
  }

  /**
   * Each case reads its state from the target at run time, so the same instance can be posted
   * repeatedly and sees current values each time.
   */
  @Override
  public final void run() {
    try {
      switch (this.type) {
        case 0:
          {
            ViewGroup mList = ((ListOwner) this.target).mList;
            // Passes the list to its own focusableViewAvailable so focus handling can pick it up.
            mList.focusableViewAvailable(mList);
            return;
          }
        case 1:
          ((CountDownLatch) this.target).countDown();
          return;
        case 2:
          {
            ConnectionTask connectionTask = (ConnectionTask) this.target;
            // Ticks the connection inside a trace scope; any failure, including one from the
            // tracing calls, is handed to connectionTask.fail instead of escaping run.
            try {
              Tracer.begin();
              TraceScope scope;
              try {
                scope = Tracer.scope;
                scope.getClass();
                StreamConnection connection = connectionTask.connection;
                // A closed connection is skipped, so tickCount counts only ticks delivered while
                // it was open.
                if (!connection.isClosed()) {
                  connection.tickCount += 1L;
                  connection.onTick();
                }
              } catch (Throwable throwable) {
                try {
                  Tracer.scope.getClass();
                } catch (Throwable throwable1) {
                  // If touching the scope again also fails, that second error is attached as
                  // suppressed, so the original throwable is the one that reaches fail.
                  throwable.addSuppressed(throwable1);
                }
                throw throwable;
              }
              scope.getClass();
            } catch (Throwable throwable) {
              connectionTask.fail(throwable);
            }
            return;
          }
        case 3:
          {
            ReferenceCleaner cleaner = (ReferenceCleaner) this.target;
            // Never returns: it blocks on the reference queue and cleans each reference it yields,
            // and an interrupt only sets the thread's interrupt flag again before the loop
            // continues.
            while (true) {
              try {
                while (true) {
                  cleaner.clean((CleanableReference) ((ReferenceQueue) cleaner.queue).remove());
                }
              } catch (InterruptedException interruptedException) {
                Thread.currentThread().interrupt();
              }
            }
          }
        case 4:
          {
            // Shuts a socket writer down in three separate steps (flush, close sink, close
            // socket), each in its own try, so an IOException in one step is reported to errorSink
            // and the later steps still run.
            SocketWriter writer = (SocketWriter) this.target;
            ErrorSink errorSink = writer.errorSink;
            try {
              if (false) {
                throw (IOException) null;
              }
              DataSink sink = writer.sink;
              if (sink != null) {
                Buffer2 buffer2 = writer.buffer;
                long size = buffer2.size;
                // Only a non-empty buffer is written, and the whole buffered size is passed; for
                // example, 512 pending bytes go out in one write call.
                if (size > 0L) {
                  sink.write(buffer2, size);
                }
              }
            } catch (IOException iOException) {
              errorSink.onException(iOException);
            }
            try {
              if (false) {
                throw (IOException) null;
              }
              DataSink sink = writer.sink;
              if (sink != null) {
                sink.close();
              }
            } catch (IOException iOException) {
              errorSink.onException(iOException);
            }
            try {
              Socket socket = writer.socket;
              if (socket != null) {
                socket.close();
              }
            } catch (IOException iOException) {
              errorSink.onException(iOException);
            }
            return;
          }
        case 5:
          {
            // One frame of an auto-scroll animation; it reposts itself with postOnAnimation for as
            // long as animating stays true.
            ViewScroller viewScroller = (ViewScroller) this.target;
            SelectableView targetView = viewScroller.targetView;
            FlingScroller flingScroller = viewScroller.flingScroller;
            if (viewScroller.animating) {
              // A reset restarts the ramp clock: the start and delta times become now, and a
              // stopTime of -1 means no stop has been requested.
              if (viewScroller.needsReset) {
                viewScroller.needsReset = false;
                long now = flingScroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                flingScroller.stopTime = -1L;
                flingScroller.deltaTime = now;
                flingScroller.stopValue = 0.5F;
              }
              // Stops once a requested stop has fully ramped down (now past stopTime plus
              // rampDownDuration) or once shouldAnimate returns false; in either case no further
              // frame is posted.
              if (flingScroller.stopTime > 0L
                  && AnimationUtils.currentAnimationTimeMillis() > flingScroller.stopTime + flingScroller.rampDownDuration
                  || !viewScroller.shouldAnimate()) {
                viewScroller.animating = false;
              } else {
                // Sends one ACTION_CANCEL MotionEvent (action 3) at zero coordinates so the target
                // view drops any touch gesture in progress before scrolling starts.
                if (viewScroller.needsCancel) {
                  viewScroller.needsCancel = false;
                  long uptimeMillis = SystemClock.uptimeMillis();
                  MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0F, 0.0F, 0);
                  targetView.onTouchEvent(event);
                  event.recycle();
                }
                // A deltaTime of zero means the start time was never set, and that is reported
                // through ExceptionThrowers.fail.
                if (flingScroller.deltaTime != 0L) {
                  long now = AnimationUtils.currentAnimationTimeMillis();
                  float value = flingScroller.valueAt(now);
                  long elapsed = now - flingScroller.deltaTime;
                  flingScroller.deltaTime = now;
                  // The factor 4v - 4v² equals 4v(1 - v) and peaks at 1 when v is 0.5; for
                  // example, elapsed 16 ms, v 0.5 and targetVelocityY 0.2 give 16 × 1 × 0.2 = 3.2,
                  // truncated to a 3 pixel scroll.
                  int delta = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * flingScroller.targetVelocityY);
                  viewScroller.listView.scrollListBy(delta);
                  WeakHashMap viewProperties = ViewSupport.viewProperties;
                  targetView.postOnAnimation(this);
                } else {
                  ExceptionThrowers.fail("Cannot compute scroll delta before calling start()");
                }
              }
            }
            return;
          }
        case 6:
          {
            SettleTracker tracker = (SettleTracker) this.target;
            // Clearing settlePosted first lets settleTo post this runnable again while the drag
            // helper still reports settling.
            tracker.settlePosted = false;
            BottomSheetBehavior behavior = (BottomSheetBehavior) tracker.behavior;
            DragHelper dragHelper = behavior.Q;
            // While the drag helper is still settling, another settle step toward targetState is
            // requested; otherwise targetState is passed to the behavior only when that field
            // equals 2.
            if (dragHelper != null && dragHelper.continueSettling()) {
              tracker.settleTo(tracker.targetState);
            } else if (behavior.P == 2) {
              behavior.L(tracker.targetState);
            }
            return;
          }
        case 7:
          {
            AdSession session = (AdSession) this.target;
            boolean canConnect;
            // The check and the connecting flag are updated together under the session monitor;
            // the inner synchronized on the same object is reentrant.
            synchronized (session) {
              canConnect = session.canConnect();
              if (canConnect) {
                synchronized (session) {
                  session.connecting = true;
                }
              }
            }
            if (canConnect) {
              BackoffState backoffState = session.metadata.backoffState();
              // Inside the backoff window the connect is deferred to retryAfterBackoff. Otherwise
              // the id and token are fetched, PromiseHandler combines them once both finish, and
              // PromiseCallback is attached to the combined task, all on the session executor.
              if (new Date(System.currentTimeMillis()).before(backoffState.endTime)) {
                session.retryAfterBackoff();
              } else {
                TaskSource taskSource = (TaskSource) session.taskSource;
                ReviewTask idTask = taskSource.fetchId();
                ReviewTask tokenTask = taskSource.fetchToken();
                ReviewTask combinedTask = TaskUtils.whenAll(idTask, tokenTask)
                    .continueWith(session.executor, new PromiseHandler(session, idTask, tokenTask, (byte) 1));
                TaskUtils.whenAll(combinedTask)
                    .addCompleteListener(session.executor, new PromiseCallback(session, combinedTask, (byte) 4));
              }
            }
            return;
          }
        case 8:
          {
            LazyValue2 lazyValue = (LazyValue2) this.target;
            // The stopped flag is read under the lock but the Callable runs outside it, so a stop
            // that arrives during the call does not prevent that result from being published.
            synchronized (lazyValue.lock) {
              if (lazyValue.stopped) {
                return;
              }
            }
            Object result = ((Callable) lazyValue.source).call();
            // getClass forces a NullPointerException on a null result, and a result that is not a
            // Number fails with ClassCastException.
            result.getClass();
            lazyValue.publish(((Number) result).longValue());
            return;
          }
        case 9:
          ((Controller) this.target).listener.update();
          return;
        case 10:
          ((Presenter) ((ControllerHolder) this.target).presenter).refresh();
          return;
        case 11:
          {
            DialogFragment dialogFragment = (DialogFragment) this.target;
            dialogFragment.mOnDismissListener.onDismiss(dialogFragment.mDialog);
            return;
          }
        case 12:
          {
            SelectableView selectableView = (SelectableView) this.target;
            // Clears the pending marker before refreshing the drawable state.
            selectableView.pendingStateChange = null;
            selectableView.drawableStateChanged();
            return;
          }
        case 13:
          {
            AnimatedIndicator indicator = (AnimatedIndicator) this.target;
            ValueAnimator valueAnimator = indicator.animator;
            // State 1 cancels the running animator first, state 2 animates from wherever it is,
            // and any other state leaves the indicator untouched.
            byte state = indicator.animState;
            if (state != 1) {
              if (state != 2)
                return;
            } else {
              valueAnimator.cancel();
            }
            indicator.animState = 3;
            // Animates from the current animated value back to 0 over 500 ms; for example, from
            // 0.8 down to 0.
            valueAnimator.setFloatValues(new float[] { ((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0F });
            valueAnimator.setDuration(500L);
            valueAnimator.start();
            return;
          }
        case 14:
          ((androidx.fragment.app.c0) this.target).c();
          return;
        case 15:
          ((androidx.fragment.app.v) this.target).x(true);
          return;
        case 16:
          ((GridLayoutManager) this.target).requestLayout();
          return;
        case 17:
          {
            ManagedSubchannel subchannel = (ManagedSubchannel) ((ChannelHolder) this.target).subchannel;
            RunnableScheduler runnableScheduler = subchannel.scheduler;
            // Both fields are cleared before cancelTask runs, so the subchannel no longer holds
            // the scheduler or the task while the cancellation proceeds.
            subchannel.scheduledTask = null;
            subchannel.scheduler = null;
            runnableScheduler.cancelTask(
                TransportStatus.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change"));
            return;
          }
        case 18:
          {
            AutoScroller autoScroller = (AutoScroller) this.target;
            EdgeScroller edgeScroller = autoScroller.callback;
            // One edge auto-scroll step during a drag; without a selected holder nothing happens
            // and nothing is reposted.
            if (autoScroller.selected != null) {
              long now = System.currentTimeMillis();
              long startTime = autoScroller.dragScrollStartTimeMs;
              // dragScrollStartTimeMs is Long.MIN_VALUE when no edge scroll is in progress, which
              // gives an elapsed time of 0.
              long elapsed = startTime != Long.MIN_VALUE ? now - startTime : 0L;
              RecyclerView.LayoutManager layoutManager = autoScroller.recyclerView.getLayoutManager();
              Rect rect = autoScroller.tmpRect;
              if (rect == null) {
                // The decoration Rect is created once and reused on later frames.
                rect = new Rect();
                autoScroller.tmpRect = rect;
              }
              layoutManager.calculateItemDecorationsForChild(autoScroller.selected.itemView, rect);
              int scrollX;
              if (layoutManager.canScrollHorizontally()) {
                int currentX = (int) (autoScroller.selectedStartX + autoScroller.dx);
                // Example: selectedStartX 0, dx -10, a left decoration of 4 and paddingLeft 16
                // give currentX -10 and leftOverflow -30, so the raw scroll is -30 before
                // interpolation.
                int leftOverflow = currentX - autoScroller.tmpRect.left - autoScroller.recyclerView.getPaddingLeft();
                float dx = autoScroller.dx;
                if (dx < 0.0F && leftOverflow < 0) {
                  scrollX = leftOverflow;
                } else if (dx > 0.0F) {
                  // Example: width 100, currentX 950 and a right decoration of 4 give 1054; with a
                  // list width of 1080 and paddingRight 16 the visible right edge is 1064, so
                  // max(0, -10) leaves scrollX at 0.
                  int right = autoScroller.selected.itemView.getWidth() + currentX + autoScroller.tmpRect.right;
                  int visibleRight = autoScroller.recyclerView.getWidth() - autoScroller.recyclerView.getPaddingRight();
                  scrollX = Math.max(0, right - visibleRight);
                } else {
                  scrollX = 0;
                }
              } else {
                scrollX = 0;
              }
              int scrollY = 0;
              if (layoutManager.canScrollVertically()) {
                int currentY = (int) (autoScroller.selectedStartY + autoScroller.dy);
                int topOverflow = currentY - autoScroller.tmpRect.top - autoScroller.recyclerView.getPaddingTop();
                float dy = autoScroller.dy;
                if (dy < 0.0F && topOverflow < 0) {
                  scrollY = topOverflow;
                } else if (dy > 0.0F) {
                  int bottom = autoScroller.selected.itemView.getHeight() + currentY + autoScroller.tmpRect.bottom;
                  int visibleBottom = autoScroller.recyclerView.getHeight() - autoScroller.recyclerView.getPaddingBottom();
                  scrollY = Math.max(0, bottom - visibleBottom);
                }
              }
              // The callback scales the raw overflow by the view size and the elapsed time; a zero
              // overflow skips the call.
              if (scrollX != 0)
                scrollX = edgeScroller.interpolateOutOfBoundsScroll(autoScroller.recyclerView, autoScroller.selected.itemView.getWidth(), scrollX, autoScroller.recyclerView.getWidth(), elapsed);
              if (scrollY != 0)
                scrollY = edgeScroller.interpolateOutOfBoundsScroll(autoScroller.recyclerView, autoScroller.selected.itemView.getHeight(), scrollY, autoScroller.recyclerView.getHeight(), elapsed);
              // When no scroll is needed the start time resets. Otherwise the first scrolling
              // frame records now as the start, the list scrolls, the item may move, and this
              // runnable is reposted after scrollRunnable is removed.
              if (scrollX == 0 && scrollY == 0) {
                autoScroller.dragScrollStartTimeMs = Long.MIN_VALUE;
              } else {
                if (autoScroller.dragScrollStartTimeMs == Long.MIN_VALUE)
                  autoScroller.dragScrollStartTimeMs = now;
                autoScroller.recyclerView.scrollBy(scrollX, scrollY);
                RecyclerView.ViewHolder selected = autoScroller.selected;
                if (selected != null) {
                  autoScroller.moveIfNecessary(selected);
                }
                autoScroller.recyclerView.removeCallbacks(autoScroller.scrollRunnable);
                View recyclerView = autoScroller.recyclerView;
                WeakHashMap viewProperties = ViewSupport.viewProperties;
                recyclerView.postOnAnimation(this);
              }
            }
            return;
          }
        case 19:
          {
            Notifier notifier = (Notifier) this.target;
            Object object;
            synchronized (notifier.lock) {
              // Swapping in NOT_SET under the lock hands each pending value to exactly one run,
              // and a later run delivers NOT_SET; deliver itself is called outside the lock.
              object = notifier.pendingValue;
              notifier.pendingValue = Notifier.NOT_SET;
            }
            notifier.deliver(object);
            return;
          }
        case 20:
          ((Worker) this.target).process();
          return;
        case 21:
          ((MediaController2) ((ServiceHolder) this.target).controller).onIdleTimeout();
          return;
        case 22:
          {
            MediaController2 controller = ((PlayerHolder) this.target).controller;
            Logger logger = MediaController2.logger;
            // Resets the transport state every time, and restarts the idle timer only while the
            // controller is active.
            controller.transportState.reset();
            if (controller.active)
              controller.idleTimer.restart();
            return;
          }
        case 23:
          {
            ManagedSubchannel subchannel = ((SubchannelHolder) this.target).subchannel;
            TransportStatus status = MediaController2.SHUTDOWN_STATUS;
            // Shutdown of the subchannel is handed to its own executor with
            // MediaController2.SHUTDOWN_STATUS rather than done on this thread.
            subchannel.executor.execute(new FocusRequest(subchannel, status, false, (byte) 14));
            return;
          }
        case 24:
          {
            ManagerHolder managerHolder = (ManagerHolder) this.target;
            BinderMap binderMap = managerHolder.manager.binders;
            MessengerHolder messengerHolder = managerHolder.messengerHolder;
            // getClass fails fast with a NullPointerException on a null holder before the
            // messenger's binder is removed from the map.
            messengerHolder.getClass();
            binderMap.remove(((Messenger) messengerHolder.messenger).getBinder());
            return;
          }
        case 25:
          {
            LivePlayerListener listener = (LivePlayerListener) this.target;
            // Polls playback once per second. A null player skips all reporting, and the progress
            // and volume reports are skipped in the FINISHED, NONE and PAUSE states.
            VideoPlayer player = listener.player;
            if (player != null) {
              PlayerState playerState = listener.playerState;
              PlayerCallback playerCallback = listener.callbacks;
              PlayerState finished = PlayerState.FINISHED;
              if (playerState != finished && playerState != PlayerState.NONE && playerState != PlayerState.PAUSE) {
                long duration;
                // For live playback the position is recorded and the time since the last update is
                // added; for example, a duration of 60000 ms plus 1500 ms since the update reports
                // 61500.
                if (PlayerChecks.isLive(player)) {
                  listener.recordPosition(player);
                  long sinceUpdate = System.currentTimeMillis() - listener.lastUpdateTimeMs;
                  duration = player.getDuration() + sinceUpdate;
                } else {
                  duration = player.getDuration();
                }
                // The value Long.MIN_VALUE + 1 marks an unknown duration and suppresses the
                // progress report.
                Long knownDuration = duration != -9223372036854775807L ? Long.valueOf(duration) : null;
                if (knownDuration != null) {
                  long durationValue = knownDuration.longValue();
                  playerCallback.onProgressUpdated(
                      new ProgressInfo(durationValue, player.getCurrentPosition(), listener.playerState));
                }
                playerCallback.onVolumeChanged(player.getVolume());
              }
              // Playback state 4 stops the polling: the pending position callbacks are removed,
              // and FINISHED is reported with the current position.
              if (player.getPlaybackState() == 4) {
                MultiTaskRunnable positionRunnable = listener.positionRunnable;
                if (positionRunnable != null) {
                  Handler handler = listener.handler;
                  if (handler != null)
                    handler.removeCallbacks(positionRunnable);
                }
                VideoPlayer currentPlayer = listener.player;
                playerCallback.onPlayerStateChanged(finished,
                    currentPlayer != null ? currentPlayer.getCurrentPosition() : 0L);
              }
              InteractiveOverlayController overlayController = listener.overlayController;
              if (overlayController != null) {
                overlayController.reportPlaybackPosition();
              }
            }
            Handler handler = listener.handler;
            // Reposts itself after 1000 ms unless the player is in playback state 4; with no
            // player it keeps polling.
            if (handler != null && (player == null || player.getPlaybackState() != 4))
              handler.postDelayed(this, 1000L);
            return;
          }
        case 26:
          {
            KeepAliveUpdate update = (KeepAliveUpdate) this.target;
            long current = update.currentNanos;
            // Doubles the keep-alive time, and if doubling overflows to a negative number, max
            // keeps the current value. compareAndSet succeeds only while the tracker still holds
            // currentNanos, so two concurrent increases do not compound; for example, 10 s becomes
            // 20 s once.
            long increased = Math.max(2L * current, current);
            if (((KeepAliveTracker) update.tracker).keepAliveNanos.compareAndSet(current, increased)) {
              KeepAliveTracker.logger.log(Level.WARNING, "Increased {0} to {1}",
                  new Object[] { "keepalive time nanos", Long.valueOf(increased) });
            }
            return;
          }
        case 27:
          {
            ErrorSink errorSink = (ErrorSink) this.target;
            // The pending task goes to the executor first; then, under the lock, the stream limit
            // is lifted to Integer.MAX_VALUE and drainPending runs.
            errorSink.executor.execute(errorSink.pendingTask);
            synchronized (errorSink.lock) {
              errorSink.streamLimit = Integer.MAX_VALUE;
              errorSink.drainPending();
            }
            return;
          }
        case 28:
          {
            DispatchLoop loop = (DispatchLoop) this.target;
            try {
              // Loops until stopped or until the thread is interrupted; an InterruptedException
              // ends the loop and restores the interrupt flag.
              while (!loop.stopped && !Thread.currentThread().isInterrupted()) {
                boolean batching = loop.isBatching();
                QueuedTask task;
                // In batching mode a poll waits at most one second and records the poll time even
                // when nothing arrives, so the stop conditions are checked again at least once a
                // second; otherwise take blocks until a task exists.
                if (batching) {
                  task = (QueuedTask) loop.queue.poll(1L, TimeUnit.SECONDS);
                  BatchRecorder recorder = loop.recorder;
                  loop.clock.getClass();
                  recorder.markPolled(System.currentTimeMillis());
                  if (task == null) {
                    continue;
                  }
                } else {
                  task = (QueuedTask) loop.queue.take();
                }
                // A ClearMarker discards everything queued behind it and counts the clear.
                if (task instanceof ClearMarker) {
                  loop.queue.drain(QueueSinks.DISCARD);
                  loop.clearCount.incrementAndGet();
                  continue;
                }
                task.setPending(false);
                if (loop.isBatching()) {
                  BatchRecorder recorder = loop.recorder;
                  recorder.getClass();
                  if (task instanceof RetryableTask) {
                    RetryableTask retryableTask = (RetryableTask) task;
                    // In batching mode, a retryable task whose state moves from 1 to 2 is kept
                    // back instead of dispatched; it is skipped instead when it has finished or
                    // when 4096 tasks are already retained.
                    if (retryableTask.compareAndSetState(1, 2)) {
                      ArrayList retained = (ArrayList) recorder.retained;
                      if (retryableTask.isFinished() || retained.size() == 4096) {
                        continue;
                      }
                      retained.add(retryableTask);
                      continue;
                    }
                  }
                }
                // Converts the enqueue time from nanoseconds to milliseconds; for example,
                // 1,000,000,000,000 ns becomes 1,000,000 ms.
                long enqueuedMillis = task.enqueuedAtNanos() / 1000000L;
                loop.clock.getClass();
                // Tasks older than five seconds are dropped instead of dispatched.
                if (enqueuedMillis <= System.currentTimeMillis() - 5000L) {
                  task.drop();
                  continue;
                }
                if (task.isCancelled()) {
                  task.drop();
                  continue;
                }
                loop.dispatch(task);
                // Sleeps 100 ms after each dispatch, which caps dispatching at about ten tasks per
                // second.
                Thread.sleep(100L);
              }
            } catch (InterruptedException interruptedException) {
              Thread.currentThread().interrupt();
            }
            return;
          }
        default:
          ((RefreshTrigger) this.target).scheduler.trigger();
          return;
      }
    } catch (Throwable throwable) {
      // sneakyThrow always throws the original throwable itself, so this throw only ends the
      // branch and never throws a returned value.
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows checked exceptions from the tasks without wrapping them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
