/*
 * Runs cleanup on a DecorActionBar when one of its animations ends. Variant 0 finishes hiding the
 * container and variant 1 or any other value only clears the current animation and requests a
 * layout.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class BottomSheetHideAction extends AnimatorEndListener2 {
    public final byte variant;
    public final DecorActionBar host;

    public BottomSheetHideAction(DecorActionBar actionBar, byte b) {
        super();
        this.variant = b;
        this.host = actionBar;
    }

    @Override
    public final void onAnimationEnd() {
        switch (this.variant) {
            case 0:
                DecorActionBar actionBar = this.host;
                // Translations are reset only when content animations are on and a content view
                // exists; the container is hidden either way.
                if (actionBar.contentAnimations) {
                    View view = actionBar.contentView;
                    if (view != null) {
                        view.setTranslationY(0.0f);
                        actionBar.containerView.setTranslationY(0.0f);
                    }
                }
                actionBar.containerView.setVisibility(8);
                actionBar.containerView.setTransitioning(false);
                // Clearing currentAnimation marks that no animation is running on the bar.
                actionBar.currentAnimation = null;
                FormatHolder callback = actionBar.deferredCallback;
                // The deferred callback receives its mode once, and both fields are then cleared
                // so it cannot be called a second time.
                if (callback != null) {
                    callback.onDestroyMode(actionBar.deferredMode);
                    actionBar.deferredMode = null;
                    actionBar.deferredCallback = null;
                }
                View view2 = actionBar.overlayLayout;
                // Insets are requested again on the overlay so that its layout reflects the hidden
                // container.
                if (view2 != null) {
                    WeakHashMap animatorMap = ViewCompatHelper.animatorMap;
                    view2.requestApplyInsets();
                }
                break;
            default:
                this.host.currentAnimation = null;
                this.host.containerView.requestLayout();
                break;
        }
    }
}
