/*
 * Holds a GestureDetector built from the given context and listener, with a null Handler argument.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;

public final class GestureDetectorHolder {
    public final GestureDetector detector;

    public GestureDetectorHolder(Context context, GestureDetector.OnGestureListener onGestureListener) {
        this.detector = new GestureDetector(context, onGestureListener, null);
    }

}
