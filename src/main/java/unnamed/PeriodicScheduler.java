/*
 * Schedules a task repeatedly on the holder's scheduler once a listener is supplied, wrapping the
 * task in a ScheduledTask with that listener. Mode 0 uses a fixed rate and any other mode uses a
 * fixed delay between runs.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class PeriodicScheduler implements ScheduleStrategy {
    public final long initialDelay;
    public final Runnable task;
    public final ExecutorHolder executor;
    public final TimeUnit unit;
    public final long period;
    public final byte mode;

    public PeriodicScheduler(ExecutorHolder executor, Runnable task, long initialDelay, long period, TimeUnit unit, byte mode) {
        this.mode = mode;
        this.executor = executor;
        this.task = task;
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture schedule(ScheduleListener listener) {
        switch (mode) {
            case 0:
                // A fixed rate counts each period from a run's start, and a fixed delay counts it
                // from a run's end. Example: with initial delay 0, period 10 and runs lasting 3,
                // runs start at 0, 10, 20 versus 0, 13, 26.
                return executor.scheduler.scheduleAtFixedRate(new ScheduledTask(executor, task, listener, (byte) 0), initialDelay, period, unit);
            default:
                return executor.scheduler.scheduleWithFixedDelay(new ScheduledTask(executor, task, listener,(byte) 2), initialDelay, period, unit);
        }
    }
}
