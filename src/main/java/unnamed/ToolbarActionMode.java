/*
 * Runs an action mode hosted by a DecorActionBar. Title, subtitle and custom-view calls go to the
 * bar's context view. Menu events from the owned ActionMenu come back through this object, acting
 * as the menu's callback, and are passed on to the FormatHolder. finish and invalidate act only
 * while the bar's actionMode still points at this instance. finish clears the callback, and the
 * menu handlers then ignore events.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ToolbarActionMode extends BaseActionMode implements ActionMenuCallback {
    public final Context context;
    /**
     * Set to null by finish; onMenuChanged and onMenuItemSelected test it so that menu events
     * arriving after finish are dropped.
     */
    public FormatHolder callback;
    public final ActionMenu menu;
    public final DecorActionBar presenter;
    /**
     * Held weakly, so the view can be collected; getCustomView then returns null, as it does
     * before any setCustomView call.
     */
    public WeakReference customView;

    public ToolbarActionMode(DecorActionBar actionBar, Context context, FormatHolder callback) {
        this.presenter = actionBar;
        this.context = context;
        this.callback = callback;
        ActionMenu menu = new ActionMenu(context);
        menu.forActionMode = true;
        this.menu = menu;
        // Registering this as the menu's callback routes menu changes and item clicks to
        // onMenuChanged and onMenuItemSelected.
        menu.callback = this;
    }

    @Override
    public final void finish() {
        DecorActionBar actionBar = this.presenter;
        if (actionBar.actionMode != this) {
            return;
        }
        // When the bar defers destruction, this mode and its callback are stored on the bar so
        // onDestroy can run later; otherwise onDestroy runs at once, before the callback is
        // cleared.
        if (actionBar.deferActionModeDestroy) {
            actionBar.deferredDestroyActionMode = this;
            actionBar.deferredModeDestroyCallback = this.callback;
        } else {
            this.callback.onDestroy(this);
        }
        // Safe only after the handoff above, because the deferred branch has already copied the
        // reference to the bar.
        this.callback = null;
        actionBar.animateToMode(false);
        ActionBarContextView actionBarContextView = actionBar.contextView;
        if (actionBarContextView.k == null) {
            actionBarContextView.h();
        }
        actionBar.overlayLayout.setHideOnContentScrollEnabled(actionBar.hideOnContentScroll);
        // Clearing this last makes any later finish or invalidate on this instance return early.
        actionBar.actionMode = null;
    }

    @Override
    public final View getCustomView() {
        WeakReference weakReference = this.customView;
        if (weakReference != null) {
            return (View) weakReference.get();
        }
        return null;
    }

    @Override
    public final ActionMenu getMenu() {
        return this.menu;
    }

    @Override
    public final ActionMenuInflater getMenuInflater() {
        return new ActionMenuInflater(this.context);
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.presenter.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.presenter.contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        if (this.presenter.actionMode != this) {
            return;
        }
        ActionMenu menu = this.menu;
        // Updates are suspended while the callback edits the menu and resumed in finally, so an
        // exception from onPrepare still leaves the menu accepting updates.
        menu.suspendUpdates();
        try {
            this.callback.onPrepare(this, menu);
        } finally {
            menu.resumeUpdates();
        }
    }

    @Override
    public final boolean isTitleOptional() {
        return this.presenter.contextView.s;
    }

    @Override
    public final void onMenuChanged(ActionMenu changedMenu) {
        if (this.callback != null) {
            invalidate();
            MenuPresenter menuPresenter = this.presenter.contextView.d;
            if (menuPresenter != null) {
                menuPresenter.refreshMenu();
            }
        }
    }

    @Override
    public final boolean onMenuItemSelected(ActionMenu changedMenu, MenuItem menuItem) {
        FormatHolder callback = this.callback;
        if (callback != null) {
            // The callback's delegate is cast to RequestSource, and a delegate of any other type
            // throws ClassCastException.
            return ((RequestSource) callback.delegate).onItemClicked(this, menuItem);
        }
        return false;
    }

    @Override
    public final void setCustomView(View view) {
        this.presenter.contextView.setCustomView(view);
        this.customView = new WeakReference(view);
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.presenter.contextView.setSubtitle(charSequence);
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.presenter.contextView.setTitle(charSequence);
    }

    @Override
    public final void setTitleOptional(boolean titleOptional) {
        // The hint is stored here and also forwarded, but isTitleOptional reads the context view's
        // value, not this field.
        this.titleOptionalHint = titleOptional;
        this.presenter.contextView.setTitleOptional(titleOptional);
    }

    @Override
    public final void setSubtitle(int resId) {
        // Resource ids resolve through the bar's context, not the context this mode was built
        // with.
        setSubtitle(this.presenter.context.getResources().getString(resId));
    }

    @Override
    public final void setTitle(int resId) {
        setTitle(this.presenter.context.getResources().getString(resId));
    }
}
