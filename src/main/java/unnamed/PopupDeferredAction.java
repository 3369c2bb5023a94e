/*
 * Runnable for a DropDownPopup that does one of two jobs chosen by kind. Kind 0 hides the list
 * selection and requests a layout. Any other kind shows the popup again when the list holds more
 * items than it has child views, within the maxExpandedItems limit.
 */
package unnamed;

import android.view.View;

public final class PopupDeferredAction implements Runnable {
    public final byte kind;
    public final DropDownPopup popup;

    public PopupDeferredAction(DropDownPopup listPopupWindow, byte b) {
        this.kind = b;
        this.popup = listPopupWindow;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        DropDownPopup listPopupWindow = this.popup;
        switch (b) {
            case 0:
                SelectableView popDownList = listPopupWindow.list;
                // Does nothing when the popup has no list yet.
                if (popDownList != null) {
                    popDownList.setListSelectionHidden(true);
                    popDownList.requestLayout();
                    return;
                }
                return;
            default:
                View view = listPopupWindow.list;
                // Continues only while the list is attached to a window and holds more items than
                // child views, for example 20 items with 8 views.
                if (view != null && view.isAttachedToWindow() && listPopupWindow.list.getCount() > listPopupWindow.list.getChildCount()) {
                    int childCount = listPopupWindow.list.getChildCount();
                    int maxItems = listPopupWindow.maxExpandedItems;
                    // Shows again only while the view count is at most maxExpandedItems. Input
                    // method mode 2 is set before show.
                    if (childCount <= maxItems) {
                        listPopupWindow.popupWindow.setInputMethodMode(2);
                        listPopupWindow.show();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
