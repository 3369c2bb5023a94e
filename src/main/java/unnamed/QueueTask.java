/*
 * Base for a named unit of work scheduled on a TaskQueue. Subclasses supply runOnce, and the task
 * records its owning queue and its next run time in nanoseconds, which starts at -1.
 */
package unnamed;

public abstract class QueueTask {
    private final String name;
    private final boolean cancelable;
    private TaskQueue queue;
    private long nextExecuteNanoTime;

    public QueueTask(String name, boolean cancelable) {
        this.name = name;
        this.cancelable = cancelable;
        this.nextExecuteNanoTime = -1L;
    }

    public abstract long runOnce();

    public final boolean getCancelable() {
        return this.cancelable;
    }

    public final String getName() {
        return this.name;
    }

    public final long getNextExecuteNanoTime$okhttp() {
        return this.nextExecuteNanoTime;
    }

    public final TaskQueue getQueue$okhttp() {
        return this.queue;
    }

    public final void initQueue$okhttp(TaskQueue taskQueue) {
        TaskQueue currentQueue = this.queue;
        // Binding is one-way: the same queue does nothing, a null current queue takes the new one,
        // and a different queue after one is set goes to Errors.fail.
        if (currentQueue != taskQueue) {
            if (currentQueue == null) {
                this.queue = taskQueue;
            } else {
                Errors.fail("task is in multiple queues");
            }
        }
    }

    public final void setNextExecuteNanoTime$okhttp(long nextExecuteNanoTime) {
        this.nextExecuteNanoTime = nextExecuteNanoTime;
    }

    /**
     * Unlike initQueue$okhttp, this replaces the queue with no check, including with null.
     */
    public final void setQueue$okhttp(TaskQueue taskQueue) {
        this.queue = taskQueue;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
