/*
 * Watches a view hierarchy for a SplashScreenView and records in the shared state whether system
 * window insets apply to it. It then clears the decor view's hierarchy listener.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.window.SplashScreenView;

import rbak.dtv.foundation.android.core.MainActivity;

public final class SplashScreenListener implements ViewGroup.OnHierarchyChangeListener {
    public final SplashScreenState state;
    public final MainActivity activity;

    public SplashScreenListener(SplashScreenState state, MainActivity activity) {
        this.state = state;
        this.activity = activity;
    }

    public void onChildViewAdded(View parent, View child) {
        if (child instanceof SplashScreenView splashView) {
            WindowInsets insets = InsetsHelper.newBuilder().build();
            insets.getClass();
            // The rect spans the whole int range so that computeSystemWindowInsets can shrink it.
            // Insets count as present when the call returns a different object or leaves the rect
            // non-empty.
            Rect rect = new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
            boolean hasInsets;
            if (insets != splashView.getRootView().computeSystemWindowInsets(insets, rect) || !rect.isEmpty()) {
                hasInsets = true;
            } else {
                hasInsets = false;
            }

            this.state.hasSystemInsets = hasInsets;
            View decorView = this.activity.getWindow().getDecorView();
            decorView.getClass();
            ((ViewGroup)decorView).setOnHierarchyChangeListener((ViewGroup.OnHierarchyChangeListener)null);
        }

    }

    public void onChildViewRemoved(View parent, View child) {
    }
}
