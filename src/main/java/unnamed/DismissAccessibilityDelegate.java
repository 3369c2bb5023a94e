/*
 * Customizes accessibility for views, with kind choosing both the behavior and the type that
 * target is cast to. Kind 0 (a DismissCallback) always advertises and consumes the dismiss action.
 * Kind 1 (a SheetDialog) does so only while the dialog is cancelable. Kind 2 (a Compose State
 * holding a NodeFactory) runs that factory on event type 32768. Any kind without its own branch,
 * kind 2 included, falls to the default node setup, which marks the node as a heading.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.compose.runtime.State;

public final class DismissAccessibilityDelegate extends AccessibilityDelegateBase {

    public final byte kind;
    public final Object target;

    public DismissAccessibilityDelegate(Object target, byte kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        boolean handled = true;
        switch (kind) {
            // Dismiss is consumed and reported as handled without calling super, so the default
            // handling never sees it.
            case 0:
                // 1048576 is AccessibilityNodeInfo.ACTION_DISMISS
                if (action == 1048576) {
                    ((DismissCallback) target).perform(3);
                } else {
                    handled = super.performAccessibilityAction(host, action, args);
                }
                return handled;
            case 1:
                if (action == 1048576) {
                    SheetDialog dialog = (SheetDialog) target;
                    // When the sheet is not cancelable the action goes to super and its result is
                    // returned, matching the node setup that offers dismiss only for cancelable
                    // dialogs.
                    if (dialog.cancelable) {
                        dialog.cancel();
                    } else {
                        handled = super.performAccessibilityAction(host, action, args);
                    }
                } else {
                    handled = super.performAccessibilityAction(host, action, args);
                }
                return handled;
            default:
                handled = super.performAccessibilityAction(host, action, args);
                return handled;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper node) {
        switch (kind) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(host, node);
                node.addAction(1048576);
                node.node.setDismissable(true);
                return;
            case 1: {
                super.onInitializeAccessibilityNodeInfo(host, node);
                SheetDialog dialog = (SheetDialog) target;
                if (dialog.cancelable) {
                    node.addAction(1048576);
                    node.node.setDismissable(true);
                } else {
                    node.node.setDismissable(false);
                }
                return;
            }
            default:
                // These getClass calls throw NullPointerException on a null host or node before
                // super runs.
                host.getClass();
                node.getClass();
                super.onInitializeAccessibilityNodeInfo(host, node);
                node.setHeading(true);
                return;
        }
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        switch (kind) {
            case 2: {
                host.getClass();
                if (eventType == 32768) {
                    // The State is read when the event arrives, so the NodeFactory current at that
                    // moment is invoked; super still sends the event afterward.
                    State state = (State) target;
                    NodeFactory conditionalFireJob = (NodeFactory) state.getValue();
                    conditionalFireJob.invoke();
                }
                super.sendAccessibilityEvent(host, eventType);
                return;
            }
            default:
                super.sendAccessibilityEvent(host, eventType);
                return;
        }
    }

}
