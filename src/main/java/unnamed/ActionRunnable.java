/*
 * Runnable that hands its BackgroundWorker target to one of two static BackgroundWorker
 * operations, chosen by the action byte.
 */
package unnamed;

public final class ActionRunnable implements Runnable {
    public final byte action;
    public final BackgroundWorker target;

    public ActionRunnable(BackgroundWorker target, byte action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        // Action 0 runs process, and every other value runs flush.
        switch (this.action) {
            case 0:
                BackgroundWorker.process(target);
                return;
            default:
                BackgroundWorker.flush(target);
                return;
        }
    }
}
