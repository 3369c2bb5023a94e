/*
 * Handles messages on the calling thread's looper, or on the main looper when that thread has
 * none. Message 1 asks GoogleApiAvailability for the current error code. For codes 1, 2, 3 and 9
 * it wraps the resolution intent in a PendingIntent and hands it to availability.f in a g22. Any
 * other code does nothing, and any other message is only logged.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PlayServicesErrorHandler extends xg7 {
    public final GoogleApiAvailability availability;
    public final Context applicationContext;

    public PlayServicesErrorHandler(GoogleApiAvailability googleApiAvailability, Context context) {
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), (byte) 2);
        this.availability = googleApiAvailability;
        this.applicationContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        if (i != 1) {
            int length = String.valueOf(i).length();
            // The extra 39 is the length of the fixed text, so the builder is sized up front for
            // the text plus the number.
            StringBuilder sb = new StringBuilder(length + 39);
            sb.append("Don't know how to handle this message: ");
            sb.append(i);
            Log.w("GoogleApiAvailability", sb.toString());
            return;
        }
        GoogleApiAvailability googleApiAvailability = this.availability;
        Context context = this.applicationContext;
        int errorCode = googleApiAvailability.b(17895000, context);
        AtomicBoolean atomicBoolean = com.google.android.gms.common.b.a;
        if (errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9) {
            Intent resolutionIntent = googleApiAvailability.a(context, "n", errorCode);
            googleApiAvailability.f(context, new g22(errorCode, resolutionIntent == null ? null : PendingIntent.getActivity(context, 0, resolutionIntent, 201326592), null));
        }
    }
}
