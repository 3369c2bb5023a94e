/*
 * Runnable that calls refresh(false) on its host for kind 0 and execute() for any other kind.
 */
package unnamed;

public final class ScheduledAction implements Runnable {
    public final byte kind;

    public final ScheduledActionHost host;

    public ScheduledAction(final ScheduledActionHost host, final byte kind) {
        this.kind = kind;
        this.host = host;
    }

    // The kind selects which host action runs.
    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                this.host.refresh(false);
                break;
            default:
                // Every nonzero kind, negative values included, takes this branch.
                this.host.execute();
                break;
        }
    }
}
