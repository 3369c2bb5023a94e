/*
 * Adapts two optional no-argument callbacks to Animatable2 animation events: onStart runs when an
 * animation starts and onEnd when it ends. Either may be null, and a null callback turns that
 * event into a no-op.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class AnimationCallbacks extends Animatable2.AnimationCallback {
    public final Function0 onStart;
    public final Function0 onEnd;

    public AnimationCallbacks(Function0 onStart, Function0 onEnd) {
        this.onStart = onStart;
        this.onEnd = onEnd;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        Function0 callback = this.onEnd;
        if (callback != null) {
            callback.invoke();
        }
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        Function0 callback = this.onStart;
        if (callback != null) {
            callback.invoke();
        }
    }
}
