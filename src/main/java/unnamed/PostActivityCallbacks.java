/*
 * Supplies the increment side of the dispatcher's counts for one activity: post-resume is
 * forwarded to activityResumed, and post-start raises startedCount.
 */
package unnamed;

import android.app.Activity;

public final class PostActivityCallbacks extends EmptyActivityLifecycleCallbacks {
    final LifecycleDispatcher dispatcher;

    public PostActivityCallbacks(LifecycleDispatcher lifecycleDispatcher) {
        super();
        dispatcher = lifecycleDispatcher;
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        activity.getClass();
        dispatcher.activityResumed();
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        activity.getClass();
        LifecycleDispatcher lifecycleDispatcher = dispatcher;
        ++lifecycleDispatcher.startedCount;

        // Only the step from 0 to 1 after a sent ON_STOP dispatches ON_START, so a start while
        // other activities are running sends nothing.
        if (lifecycleDispatcher.startedCount == 1 && lifecycleDispatcher.stopSent) {
            lifecycleDispatcher.registry.handleLifecycleEvent(LifecycleEvent.ON_START);
            lifecycleDispatcher.stopSent = false;
        }
    }
}
