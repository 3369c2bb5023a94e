/*
 * Task host that schedules a listener, returning a Runnable, and cancels with an error cause.
 */
package unnamed;

public interface RunnableScheduler extends TaskHost {
    Runnable scheduleTask(TaskListener task);

    void cancelTask(ErrorCause errorCause);

}
