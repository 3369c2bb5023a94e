/*
 * Runs one toolbar action. Action 0 collapses the expanded item reached through toolbar.L, if
 * there is one, and any other value calls toolbar.m().
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarActionRunnable implements Runnable {
    public final byte action;
    public final Toolbar toolbar;

    public ToolbarActionRunnable(Toolbar toolbar, byte action) {
        this.action = action;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        byte action = this.action;
        Toolbar toolbar = this.toolbar;
        if (action == 0) {
            srb presenter = toolbar.L;
            d67 expandedItem;
            // When L is null or its b field is null, there is nothing to collapse and the action
            // does nothing.
            if (presenter == null) {
                expandedItem = null;
            } else {
                expandedItem = presenter.b;
            }
            if (expandedItem != null) {
                expandedItem.collapseActionView();
            }
            return;
        }
        toolbar.m();
    }
}
