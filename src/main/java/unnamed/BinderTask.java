/*
 * Runs a deferred action for a binder against the owner's ConnectionManager. Action 0 prepares the
 * manager and then handles the controller found for the binder; any other action value releases
 * that controller.
 */
package unnamed;

import android.os.IBinder;

public final class BinderTask implements Runnable {
    public final byte action;
    public final BinderHost owner;
    public final IBinder binder;

    public BinderTask(BinderHost owner, IBinder binder, byte action) {
        this.action = action;
        this.owner = owner;
        this.binder = binder;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                ConnectionManager manager = owner.manager;
                manager.prepare();
                ControllerInfo controllerInfo = manager.findController(binder);

                // A binder with no matching controller is ignored in both branches, and in action
                // 0 prepare has still run.
                if (controllerInfo != null) {
                    manager.handleController(controllerInfo);
                    return;
                }

                return;
            }

            default: {
                ConnectionManager manager = owner.manager;
                ControllerInfo controllerInfo = manager.findController(binder);

                if (controllerInfo != null) {
                    manager.releaseController(controllerInfo);
                    return;
                }

                return;
            }
        }
    }
}
