/*
 * Static helpers that route window insets through listeners kept in view tags. One forwards insets
 * to a stored animation-callback listener, one computes system window insets into a rect, and one
 * installs a wrapped ApplyInsetsListener while leaving views that use compat dispatch alone.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.R;

public abstract class WindowInsetsCompatHelper {

    public static void dispatchWindowInsets(final WindowInsets insets, final View view) {
        final View.OnApplyWindowInsetsListener insetsListener =
                (View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback);
        // With no listener in the tag, the insets are dropped without effect.
        if (insetsListener != null) {
            insetsListener.onApplyWindowInsets(view, insets);
        }
    }

    public static InsetsWrapper computeInsets(final View view, final InsetsWrapper windowInsets, final Rect outLocalInsets) {
        final WindowInsets unwrappedInsets = windowInsets.unwrap();
        if (unwrappedInsets != null) {
            final WindowInsets result = view.computeSystemWindowInsets(unwrappedInsets, outLocalInsets);
            return InsetsWrapper.wrap(view, result);

        } else {
            // When unwrap gives null, the rect is cleared and the same wrapper is returned, so
            // callers get zero local insets in that case.
            outLocalInsets.setEmpty();
            return windowInsets;
        }
    }

    public static void installInsetsListener(final View view, final ApplyInsetsListener listener) {
        InsetsListenerAdapter wrappedListener = null;
        if (listener != null) {
            wrappedListener = new InsetsListenerAdapter(view, listener);
        }
        // Below API 30 the wrapper is also kept in a tag, or null is stored there to clear it.
        if (Build.VERSION.SDK_INT < 30) {
            view.setTag(R.id.tag_on_apply_window_listener, wrappedListener);
        }
        // Views using compat dispatch keep their current listener.
        if (view.getTag(R.id.tag_compat_insets_dispatch) != null) {
            return;
        }

        if (wrappedListener != null) {
            view.setOnApplyWindowInsetsListener(wrappedListener);
        } else {
            // A null listener restores the animation-callback listener from its tag, which may
            // itself be null.
            view.setOnApplyWindowInsetsListener(
                    (View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback)
            );
        }
    }
}
