// Stand-in: the player set-up entry of the TV app's SDK (obfuscated name c9.f_2), which no registry serves. The app
// calls x(context) once at start (not on Fire TV models); it keeps the application context.
package c9;

import android.content.Context;

public final class f_2 {
    private static Context context;

    private f_2() {
    }

    public static void x(Context context) {
        f_2.context = context.getApplicationContext();
    }
}
