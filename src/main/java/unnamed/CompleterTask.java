/*
 * Runs an action unless the shared cancelled flag is already set. It passes a normal result to the
 * completer's a method and any thrown Throwable to its c method, so a failure is handed on rather
 * than thrown out of run.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CompleterTask implements Runnable {
    public final byte mode;
    public final NodeFactory action;
    public final AtomicBoolean cancelled;
    public final androidx.concurrent.futures.b completer;

    public CompleterTask(AtomicBoolean cancelled, androidx.concurrent.futures.b completer, NodeFactory action, byte mode) {
        this.mode = mode;
        this.cancelled = cancelled;
        this.completer = completer;
        this.action = action;
    }

    @Override
    public final void run() {
        // Both switch branches run the same steps, so the value of mode does not change behaviour.
        switch (mode) {
            case 0:
                // The flag is read once before invoking; a cancel that arrives while the action
                // runs does not stop its result from being passed on.
                if (cancelled.get()) {
                    return;
                }
                try {
                    Object invoke = action.invoke();
                    completer.a(invoke);
                } catch (Throwable th) {
                    completer.c(th);
                }
                return;
            default:
                if (cancelled.get()) {
                    return;
                }
                try {
                    Object invoke = action.invoke();
                    completer.a(invoke);
                } catch (Throwable th) {
                    completer.c(th);
                }
                return;
        }
    }
}
