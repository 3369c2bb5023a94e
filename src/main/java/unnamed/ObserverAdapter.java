/*
 * DataSetObserver that forwards data changes to one of two targets, chosen by a type byte. For
 * type 0 it keeps a ListAdapterBase's changed flag in step and relays the notification. For any
 * other type it refreshes a PopupDialog on change and dismisses it on invalidation.
 */
package unnamed;

import android.database.DataSetObserver;

public final class ObserverAdapter extends DataSetObserver {
    public final byte getType;
    public final Object event;

    @Override // android.database.DataSetObserver
    public final void onChanged() {
        switch (this.getType) {
            case 0:
                ListAdapterBase glListDataAdapter = (ListAdapterBase) this.event;
                // The flag is set before notifying, so listeners triggered by the notification
                // already see changed as true.
                glListDataAdapter.changed = true;
                glListDataAdapter.notifyDataSetChanged();
                return;
            default:
                PopupDialog popup = (PopupDialog) this.event;
                // Re-shows only a popup that is already visible, so a change never opens a hidden
                // popup.
                if (popup.popupWindow.isShowing()) {
                    popup.show();
                    return;
                }
                return;
        }
    }

    @Override // android.database.DataSetObserver
    public final void onInvalidated() {
        switch (this.getType) {
            case 0:
                ListAdapterBase glListDataAdapter = (ListAdapterBase) this.event;
                // Invalidation clears the flag before notifying, mirroring onChanged.
                glListDataAdapter.changed = false;
                glListDataAdapter.notifyDataSetInvalidated();
                return;
            default:
                ((PopupDialog) this.event).dismiss();
                return;
        }
    }

    public ObserverAdapter(Object gLDataProxy, byte b) {
        this.getType = b;
        this.event = gLDataProxy;
    }
}
