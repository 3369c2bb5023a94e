/*
 * Animator callbacks whose behaviour is picked by id: 0 reaches a BackCallbackListener through a
 * SheetState's delegate, 1 takes the target as the listener itself, and any other id unwraps it
 * from a TaggedWrapper's value. Ids 0 and 1 make the content visible when an animation starts and
 * restore full alpha when it ends. Other ids do nothing on start, and on end they hide and reset
 * the content. Every end path clears the animator's listener and drops the animator.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class AnimationCallback extends AnimatorEndListener2 {
    public final byte id;

    public final Object target;

    public AnimationCallback(Object target, byte id) {
        super();
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd() {
        // A target whose type does not match its id fails the cast below with a
        // ClassCastException.
        byte type = this.id;
        Object target = this.target;
        switch (type) {
            case 0:
                BackCallbackListener bc_1 =
                        ((SheetState) target).delegate;
                bc_1.contentView.setAlpha(1.0F);
                // The listener is cleared through the field first, because the next line nulls
                // that field.
                bc_1.animator.setListener(null);
                bc_1.animator = null;
                return;
            case 1:
                BackCallbackListener bc_2 =
                        (BackCallbackListener) target;
                bc_2.contentView.setAlpha(1.0F);
                bc_2.animator.setListener(null);
                bc_2.animator = null;
                return;
            default:
                BackCallbackListener bc_3 = (BackCallbackListener) ((TaggedWrapper) target).value;
                // 8 is View.GONE. If there is a popup it is dismissed; otherwise the parent
                // re-applies insets.
                bc_3.contentView.setVisibility(8);
                PopupWindow popup_window = bc_3.popup;
                if (popup_window != null) {
                    popup_window.dismiss();
                } else if (bc_3.contentView.getParent() instanceof View) {
                    View view = (View) bc_3.contentView.getParent();
                    WeakHashMap weak_hash_map_1 = ViewInsetsRegistry.registry;
                    view.requestApplyInsets();
                }
                bc_3.contentView.reset();
                bc_3.animator.setListener(null);
                bc_3.animator = null;
                View other = bc_3.decorView;
                WeakHashMap weak_hash_map_2 = ViewInsetsRegistry.registry;
                // The decor view re-applies insets after the reset, whichever branch ran above.
                other.requestApplyInsets();
                return;
        }
    }

    @Override
    public void onAnimationStart() {
        byte type = this.id;
        Object target = this.target;
        switch (type) {
            case 0:
                BackCallbackListener bc_1 =
                        ((SheetState) target).delegate;
                bc_1.contentView.setVisibility(0);
                return;
            case 1:
                BackCallbackListener bc_2 =
                        (BackCallbackListener) target;
                bc_2.contentView.setVisibility(0);
                // Unlike id 0, id 1 also has the parent re-apply insets once the content is
                // visible.
                if (bc_2.contentView.getParent() instanceof View) {
                    View view = (View) bc_2.contentView.getParent();
                    WeakHashMap weak_hash_map_1 = ViewInsetsRegistry.registry;
                    view.requestApplyInsets();
                }
                return;
            default:
                return;
        }
    }
}
