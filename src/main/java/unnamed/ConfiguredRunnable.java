/*
 * Runs a wrapped task in a way chosen by mode: 0 drops the thread to background priority first, 1
 * logs any Exception instead of throwing it, 2 runs it plainly and prints as the task, and any
 * other value resets the thread to default priority first.
 */
package unnamed;

public final class ConfiguredRunnable implements Runnable {
    public final byte mode;
    public final Runnable task;

    public ConfiguredRunnable(Runnable task, byte mode) {
        this.mode = mode;
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // The new priority stays on the thread after the task returns, since nothing
                // restores it.
                android.os.Process.setThreadPriority(10);
                this.task.run();
                return;
            case 1:
                try {
                    this.task.run();
                    return;
                } catch (Exception e) {
                    IndexOverflowHelper.logError("Executor", "Background execution failure.", e);
                    return;
                }
            case 2:
                this.task.run();
                return;
            default:
                android.os.Process.setThreadPriority(0);
                this.task.run();
                return;
        }
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 2:
                return this.task.toString();
            default:
                return super.toString();
        }
    }
}
