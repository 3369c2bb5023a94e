/*
 * Adapts the platform's predictive-back callbacks to the held callback. Start and progress events
 * are wrapped in BackEventData and forwarded, and cancel is forwarded with no data. Each of these
 * three is dropped while the dispatcher's field a is null.
 */
package unnamed;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

public final class BackGestureCallback implements OnBackAnimationCallback {
    public final ur6 dispatcher;
    public final rr6 callback;

    public BackGestureCallback(ur6 dispatcher, rr6 callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    public final void onBackCancelled() {
        ur6 owner = this.dispatcher;
        if (owner.a != null) {
            this.callback.onStarted();
        }
    }

    /**
     * Unlike the other three callbacks, this one is not gated on the dispatcher's field a.
     */
    public final void onBackInvoked() {
        this.callback.onStopped();
    }

    public final void onBackProgressed(BackEvent backEvent) {
        ur6 owner = this.dispatcher;
        if (owner.a != null) {
            BackEventData data = new BackEventData(backEvent);
            this.callback.onDetached(data);
        }
    }

    public final void onBackStarted(BackEvent backEvent) {
        ur6 owner = this.dispatcher;
        if (owner.a != null) {
            BackEventData data = new BackEventData(backEvent);
            this.callback.onAttached(data);
        }
    }
}
