/*
 * Forwards alpha, translationY, duration, listener and cancel calls to a view's
 * ViewPropertyAnimator, holding the view only weakly so the helper does not keep it alive. Each
 * call returns silently once the view has been collected. Because view.animate() returns the same
 * animator for a view, settings from separate calls combine into one animation, which the platform
 * starts on its own.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewAnimatorHelper
{
    public final WeakReference<View> viewRef;

    public ViewAnimatorHelper(View view)
    {
        this.viewRef = new WeakReference<>(view);
    }

    public final void setAlpha(float value)
    {
        View view = viewRef.get();
        if (view != null) {
            view.animate().alpha(value);
        }
    }

    public final void cancelAnimation()
    {
        View view = viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public final void setDuration2(long value)
    {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setDuration(value);
        }
    }

    public final void setListener2(ViewAnimationListener listener)
    {
        View view = viewRef.get();
        if (view != null) {
            // A non-null listener is wrapped in an AnimatorCallbackAdapter together with the view;
            // null clears the animator's listener.
            if (listener != null) {
                view.animate().setListener(new AnimatorCallbackAdapter(listener, view, (byte) 3));
            } else {
                view.animate().setListener(null);
            }
        }
    }

    public final void setTranslationY(float value)
    {
        View view = viewRef.get();
        if (view != null) {
            view.animate().translationY(value);
        }
    }
}
