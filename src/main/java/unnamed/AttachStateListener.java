/*
 * Routes view attach and detach events to one of several cleanup or setup actions, chosen by the
 * kind byte and applied to the target object. Kind and target must be paired: the target is cast
 * to a type that depends on the branch, so a mismatch throws ClassCastException only when that
 * branch runs. On attach, kind 1 unregisters itself and asks the target view for a new insets
 * pass, so it acts once. On detach, popup kinds take the popup's global layout listener off its
 * tree observer and unregister, while kinds 2 and 3 take a touch-exploration listener off a
 * hide-on-scroll behavior's accessibility manager and clear the field.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

import java.util.WeakHashMap;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    /**
     * Target types by kind: 0 ScrollPopup, 1 View (attach only), 2 HideBottomViewOnScrollBehavior,
     * 3 HideViewOnScrollBehavior, and any other value a SimpleMenuPopup on detach.
     */
    public final byte kind;
    public final Object target;

    public AttachStateListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void onCascadingPopupAttached(View view) {}

    private final void onInsetsViewDetached(View view) {}

    private final void onBottomBehaviorAttached(View view) {}

    private final void onBehaviorAttached(View view) {}

    private final void onSimplePopupAttached(View view) {}

    @Override
    public final void onViewAttachedToWindow(View view) {
        switch (kind) {
            case 0:
                break;
            case 1:
                View view2 = (View) target;
                // Removing the listener before the request means the insets request runs on the
                // first attach only.
                view2.removeOnAttachStateChangeListener(this);
                WeakHashMap weakHashMap = ViewSupport.tags;
                // The view now has a window, so the framework can dispatch insets to it again.
                view2.requestApplyInsets();
                break;
            default:
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(final View view) {
        switch (kind) {
            case 0:
                final ScrollPopup scrollPopup = (ScrollPopup) target;
                ViewTreeObserver viewTreeObserver = scrollPopup.treeObserver;
                if (viewTreeObserver != null) {
                    // Calling methods on a ViewTreeObserver that is no longer alive throws, so the
                    // detached view's current observer replaces it before removal.
                    if (!viewTreeObserver.isAlive()) {
                        scrollPopup.treeObserver = view.getViewTreeObserver();
                    }
                    scrollPopup.treeObserver.removeGlobalOnLayoutListener(scrollPopup.layoutListener);
                }
                // Unregistering here means the listener is removed at most once per registration.
                view.removeOnAttachStateChangeListener(this);
                return;
            case 1:
                break;
            case 2:
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) target;
                TouchExplorationListener touchExplorationListener = hideBottomViewOnScrollBehavior.h;
                if (touchExplorationListener != null) {
                    AccessibilityManager accessibilityManager = hideBottomViewOnScrollBehavior.g;
                    // The listener field is cleared only when the manager is present, so with a
                    // null manager the reference stays set.
                    if (accessibilityManager != null) {
                        accessibilityManager.removeTouchExplorationStateChangeListener(touchExplorationListener);
                        hideBottomViewOnScrollBehavior.h = null;
                    }
                }
                break;
            case 3:
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) target;
                TouchExplorationListener touchExplorationListener2 = hideViewOnScrollBehavior.c;
                if (touchExplorationListener2 != null) {
                    AccessibilityManager accessibilityManager2 = hideViewOnScrollBehavior.b;
                    if (accessibilityManager2 != null) {
                        accessibilityManager2.removeTouchExplorationStateChangeListener(touchExplorationListener2);
                        hideViewOnScrollBehavior.c = null;
                    }
                }
                return;
            default:
                // Same steps as kind 0, but for a SimpleMenuPopup target.
                final SimpleMenuPopup menuPopup = (SimpleMenuPopup) target;
                ViewTreeObserver viewTreeObserver2 = menuPopup.treeObserver;
                if (viewTreeObserver2 != null) {
                    if (!viewTreeObserver2.isAlive()) {
                        menuPopup.treeObserver = view.getViewTreeObserver();
                    }
                    menuPopup.treeObserver.removeGlobalOnLayoutListener(menuPopup.layoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
        }
    }
}
