/*
 * Animator listener that wraps up a fragment view transition. When the animation ends, it ends the
 * view transition on the container, calls apply with the view on a member of the operation if
 * isPop is set, then calls the signal's a() and logs.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;

public final class FragmentTransitionEndListener extends AnimatorListenerAdapter {

    public final androidx.fragment.app.f container;
    public final View view;
    public final boolean isPop;
    public final androidx.fragment.app.b0 operation;
    public final androidx.fragment.app.d signal;

    public FragmentTransitionEndListener(final androidx.fragment.app.f container, final View view, final boolean isPop, final androidx.fragment.app.b0 operation, final androidx.fragment.app.d signal) {
        this.container = container;
        this.view = view;
        this.isPop = isPop;
        this.operation = operation;
        this.signal = signal;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        // Throws NullPointerException for a null animator.
        animator.getClass();
        this.container.a.endViewTransition(this.view);
        if (this.isPop) {
            this.operation.a.apply(this.view);
        }
        this.signal.a();
        // The verbose message is logged only when FragmentManager logging at level 2 is enabled.
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Animator from operation " + this.operation + " has ended.");
        }
    }
}
