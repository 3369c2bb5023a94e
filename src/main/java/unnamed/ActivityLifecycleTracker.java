/*
 * Feeds Android activity callbacks into a shared LifecycleDispatcher that keeps app-wide started
 * and resumed counts. Pauses and stops decrement those counts here, and the matching increments
 * come from the PostActivityCallbacks that onActivityPreCreated attaches to each activity. When no
 * activity is resumed, a pause is posted after 700 ms. ON_STOP is sent when the last activity
 * stops, but only once the pause has gone out.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

public final class ActivityLifecycleTracker extends EmptyActivityLifecycleCallbacks {
    final LifecycleDispatcher dispatcher;

    public ActivityLifecycleTracker(LifecycleDispatcher lifecycleDispatcher) {
        dispatcher = lifecycleDispatcher;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // getClass() acts only as a null check on the activity.
        activity.getClass();

        // Below API 29 the listener is handed over through the report fragment
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Fragment fragment = activity.getFragmentManager()
                    .findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            // Throws if the report fragment is missing; otherwise the fragment receives the
            // dispatcher's initialization listener.
            fragment.getClass();
            ((ReportFragment) fragment).listener = dispatcher.initializationListener;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.getClass();
        LifecycleDispatcher lifecycleDispatcher = dispatcher;
        --lifecycleDispatcher.resumedCount;

        if (lifecycleDispatcher.resumedCount == 0) {
            Handler handler = lifecycleDispatcher.handler;
            handler.getClass();
            // The pause is dispatched with a delay so that quick activity switches do not report it
            handler.postDelayed(lifecycleDispatcher.delayedPauseRunnable, 700L);
        }
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        activity.getClass();
        ThemeResources.registerActivityLifecycleCallbacks(activity, new PostActivityCallbacks(dispatcher));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activity.getClass();
        LifecycleDispatcher lifecycleDispatcher = dispatcher;
        --lifecycleDispatcher.startedCount;

        // Setting stopSent lets PostActivityCallbacks send ON_START when the first activity starts
        // again.
        if (lifecycleDispatcher.startedCount == 0 && lifecycleDispatcher.pauseSent) {
            lifecycleDispatcher.registry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
            lifecycleDispatcher.stopSent = true;
        }
    }
}
