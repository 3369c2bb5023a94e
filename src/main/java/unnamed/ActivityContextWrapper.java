/*
 * Wraps a context so ordinary context calls reach its application context, while system services
 * come from the context first given and launches go through that context when it is an Activity.
 * Without an Activity, launches use the application context with the intent's flags replaced.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import timber.log.Timber;

public final class ActivityContextWrapper extends MutableContextWrapper {
    public Activity activity;
    public Context appContext;
    public Context baseContext;

    public ActivityContextWrapper(Context context) {
        super(context);
        // The superclass constructor only stores the base, so this call is what fills the three
        // fields and swaps the base to the application context.
        setBaseContext(context);
    }

    @Override
    public final void setBaseContext(Context context) {
        this.appContext = context.getApplicationContext();
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.baseContext = context;
        super.setBaseContext(this.appContext);
    }

    @Override
    public final Object getSystemService(String serviceName) {
        return this.baseContext.getSystemService(serviceName);
    }

    @Override
    public final void startActivity(Intent intent) {
        final Activity activity = this.activity;
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            // setFlags overwrites every flag the caller set rather than adding one; launch uses
            // the same value written in decimal.
            intent.setFlags(0x10000000);
            this.appContext.startActivity(intent);
        }
    }

    public final void launch(Intent intent) {
        final Activity activity = this.activity;
        if (activity == null) {
            intent.setFlags(268435456);
            this.appContext.startActivity(intent);
            return;
        }
        // The fixed request code 236 is both logged and passed, so results come back tagged with
        // it.
        final String message = "Starting activity for result with intent: " + intent.getData() + " and requestCode: " + 236;
        Timber.log(message);
        activity.startActivityForResult(intent, 236);
    }
}
