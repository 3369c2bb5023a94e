/*
 * Opens a qq5 store over the app's Context under "com.google.android.gms.appid" and works out the
 * sender id once, from the app's options, at construction. firebaseApp.a() runs before each read
 * of the app's fields.
 */
package unnamed;

import android.content.Context;

public final class MessagingSenderIdProvider {
    public final String senderId;
    public final qq5 store;
    public static final tz8 PUBLIC_KEY_PREFIX = new tz8("|S||P|");
    public static final tz8 ID_KEY_PREFIX = new tz8("|S|id");
    public static final String[] DEFAULT_SCOPES = {"*", "FCM", "GCM", ""};

    public MessagingSenderIdProvider(tc4 firebaseApp) {
        Object storeState = qq5.d;
        firebaseApp.a();
        Context context = firebaseApp.a;
        this.store = new qq5(context, "com.google.android.gms.appid");
        firebaseApp.a();
        id4 firebaseOptions = firebaseApp.c;
        this.senderId = extractSenderId(firebaseApp, firebaseOptions);
    }

    // Uses the configured sender id, else the project number taken from an app id of the form "1:number:..." or "2:number:...".
    private static String extractSenderId(tc4 firebaseApp, id4 options) {
        String str = options.e;
        if (str != null) {
            return str;
        }
        firebaseApp.a();
        String str2 = options.b;
        if (!str2.startsWith("1:") && !str2.startsWith("2:")) {
            return str2;
        }
        // For "1:123:android:abc", the four parts give "123"; a prefixed id that does not split
        // into four parts, or one with an empty second part such as "1::x:y", gives null.
        String[] split = str2.split(":");
        if (split.length != 4) {
            return null;
        }
        String str3 = split[1];
        if (str3.isEmpty()) {
            return null;
        }
        return str3;
    }
}
