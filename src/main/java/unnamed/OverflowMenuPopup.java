/*
 * Popup helper for an overflow menu that keeps a link back to its controller. Construction applies
 * the overflow menu style, sets end gravity and forwards the controller's callback to the popup.
 * Dismissing closes the controller's menu, clears the controller's overflow popup reference and
 * then runs the base dismiss.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.R;

public final class OverflowMenuPopup extends MenuPopupHelper {
    public final ActionMenuController owner;

    public OverflowMenuPopup(ActionMenuController controller, Context context, MenuBuilder menuBuilder, View view) {
        this.owner = controller;
        super(context, menuBuilder, view, true, R.attr.actionOverflowMenuStyle, 0);
        // 8388613 is Gravity.END, which aligns the popup to the end edge of its anchor.
        this.gravity = 8388613;
        JobList callback = controller.popupCallback;
        this.presenterCallback = callback;
        PopupMenuView popupView = this.popup;
        // The popup may not exist yet, so the callback is attached only when it does;
        // presenterCallback holds it either way.
        if (popupView != null) {
            popupView.setCallback(callback);
        }
    }

    @Override // unnamed.MenuPopupHelper
    public final void dismiss() {
        MenuBuilder menuBuilder = this.owner.menu;
        if (menuBuilder != null) {
            menuBuilder.close(true);
        }
        // Clearing the reference before the base dismiss leaves the controller with no overflow
        // popup once dismissal finishes.
        this.owner.overflowPopup = null;
        super.dismiss();
    }
}
