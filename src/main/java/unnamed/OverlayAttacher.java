/*
 * Builds an overlay view for a ViewGroup, copies the group's background color when it is a plain
 * color, and wires an insets listener and an insets-animation callback onto the overlay. The
 * overlay starts gone and not drawing. It is then either added at once as the group's first child
 * or handed to an attach listener on a child whose attach state differs from the group's.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class OverlayAttacher {
    public InsetValues insets;
    public final OverlayView overlay;
    public final ArrayList listeners;
    public InsetValues lastInsets;
    public int backgroundColor;

    public OverlayAttacher(ViewGroup viewGroup) {
        View viewAttached;
        this.listeners = new ArrayList();
        // Both insets and lastInsets begin as the same InsetValues.EMPTY value.
        InsetValues insets = InsetValues.EMPTY;
        this.insets = insets;
        this.lastInsets = insets;
        this.backgroundColor = 0;
        // Any background that is not a ColorDrawable, or no background, leaves backgroundColor at
        // 0.
        Drawable background = viewGroup.getBackground();
        if (background instanceof ColorDrawable) {
            this.backgroundColor = ((ColorDrawable) background).getColor();
        }
        this.overlay = new OverlayView(this, viewGroup.getContext(), viewGroup);
        OverlayView overlayView = this.overlay;
        // 8 is View.GONE, so the overlay takes no space, and setWillNotDraw(true) skips its own
        // drawing.
        overlayView.setVisibility(8);
        overlayView.setWillNotDraw(true);
        ViewListener viewListener = new ViewListener(this, (byte) 3);
        WeakHashMap viewStates = ViewStateCache.views;
        WindowInsetsCompatHelper.installInsetsListener(overlayView, viewListener);
        InsetsAnimationHelper.setCallback(overlayView, new InsetsListener(this));
        // Find the topmost child whose attach state differs from the parent's
        View viewAttached2 = null;
        // The scan runs from the last child down to index 0. Example: with children A, B and C, an
        // attached group, and only C detached, C is picked first.
        int n = viewGroup.getChildCount() - 1;
        if (n >= 0) {
            while (true) {
                viewAttached = viewGroup.getChildAt(n);
                if (viewAttached.isAttachedToWindow() != viewGroup.isAttachedToWindow()) {
                    viewAttached2 = viewAttached;
                    break;
                }
                if (n == 0) break;
                n--;
            }
        }
        if (viewAttached2 != null) {
            viewAttached2.addOnAttachStateChangeListener(new AttachListener(viewGroup, this.overlay));
        } else {
            // Index 0 puts the overlay first in drawing order, beneath every existing child.
            viewGroup.addView(this.overlay, 0);
        }
    }
}
