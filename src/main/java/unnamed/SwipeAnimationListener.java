/*
 * Animation update listener whose action is chosen by the kind byte. Kind 0 forwards each frame,
 * with the stored layout params, to SwipeDismissTouchListener.a. Every other kind invalidates the
 * parent of the view held by the stored dispatcher's target, so that parent redraws on each frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.braze.ui.inappmessage.listeners.SwipeDismissTouchListener;

public final class SwipeAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;
    public final Object adInfoHelper;
    public final Object argument;

    public SwipeAnimationListener(Object obj, Object obj2, byte kind) {
        this.kind = kind;
        this.adInfoHelper = obj;
        this.argument = obj2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        byte kind = this.kind;
        Object obj = this.adInfoHelper;
        switch (kind) {
            case 0:
                SwipeDismissTouchListener.a((SwipeDismissTouchListener) obj, (ViewGroup.LayoutParams) this.argument, valueAnimator);
                return;
            default:
                ((View) ((AnimatedViewHolder) ((ActionDispatcher) obj).target).view.getParent()).invalidate();
                return;
        }
    }
}
