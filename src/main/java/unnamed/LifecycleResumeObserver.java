/*
 * Lifecycle observer that resumes the held continuation with Unit each time onStart is delivered;
 * every other lifecycle callback keeps its default behaviour.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;

public final class LifecycleResumeObserver implements DefaultLifecycleObserver {
    public final CoroutineContinuation continuation;

    public LifecycleResumeObserver(CoroutineContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
