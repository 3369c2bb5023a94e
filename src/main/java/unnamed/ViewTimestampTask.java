/*
 * Feeds a tracked view's last-seen value through a reflected static method and writes the result
 * into the builder's message. The constructor takes one snapshot of that value. Before doing so,
 * it sets the value to -3 when it is -2 or lower and the weakly held view is gone.
 */
package unnamed;

import android.view.View;

import java.lang.ref.Reference;
import java.lang.reflect.InvocationTargetException;

public final class ViewTimestampTask extends ReflectionTask {
    public final ViewTracker viewState;
    /**
     * Stays 0 when no tracker is given; execute then returns without doing anything.
     */
    public long lastSeenTime;

    public ViewTimestampTask(
            TaskEnvironment callback,
            SignalBuilder viewAttributesBuilder,
            int libraryVerificationFlags,
            ViewTracker viewState
    ) {
        super(
                callback,
                "mkunJHFc5vhTAVOcsaNSYx7OvFB6slgbORGrA/joIDO0IYq5rQvDcAbp2AI6CPUh",
                "k8GEQUoJxJPI/0jAlfeUix8QD7WaaXAfMcSQAzrpgrU=",
                viewAttributesBuilder,
                libraryVerificationFlags,
                53,
                (byte) 1
        );
        this.viewState = viewState;
        if (viewState != null) {
            // the view is only weakly referenced, so check whether it is still reachable
            if (viewState.lastSeen <= -2) {
                Reference viewRef = viewState.viewRef;
                if ((viewRef != null ? (View) viewRef.get() : null) == null) {
                    // the view has been collected
                    viewState.lastSeen = -3;
                }
            }
            // Snapshots lastSeen once; later changes to the tracker do not reach execute.
            this.lastSeenTime = viewState.lastSeen;
        }
    }

    @Override
    public final void execute() throws IllegalAccessException, InvocationTargetException {
        if (this.viewState != null) {
            MessageBuilder signalBuilder = (SignalBuilder) this.builder;
            // The null receiver means the reflected method must be static; its result is unboxed,
            // so a null return throws NullPointerException.
            long value = (Long) this.method.invoke(null, this.lastSeenTime);
            // A built builder is passed through copyOnWrite and marked unbuilt before its message
            // is written.
            if (signalBuilder.built) {
                signalBuilder.copyOnWrite();
                signalBuilder.built = false;
            }
            com.google.android.gms.internal.pal.k.z(
                    (com.google.android.gms.internal.pal.k) signalBuilder.message,
                    value
            );
        }
    }
}
