/*
 * Captures the arguments of the live-events EPG tab view and replays them into one of two view
 * functions when invoked with a composer and flags. The kind byte picks the function; both receive
 * the same eleven captured values in the same order, followed by the composer and flags. Captured
 * values are final, so each instance always renders the same inputs.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusRequester;

import rbak.dtv.foundation.android.screens.epg.tv.v2.TvEpgTabLiveEventsViewKt;

public final class TvEpgLiveEventsContent implements Invokable2 {

    /**
     * Kind 0 routes to the update function; every other value routes to the recompose function.
     */
    public final byte kind;
    public final boolean selected;
    public final FocusRequester focusRequester;
    public final EpgItemList events;
    public final int tabIndex;
    public final Invokable1 eventHandler;
    public final NodeFactory primaryAction;
    public final NodeFactory secondaryAction;
    public final Invokable1 selectionHandler;
    public final Invokable1 focusHandler;
    public final Invokable1 keyHandler;
    public final int itemCount;

    /**
     * kind is the last parameter but the first field, so positional mistakes here shift every
     * captured value.
     */
    public TvEpgLiveEventsContent(boolean selected, FocusRequester focusRequester, EpgItemList events, int tabIndex, Invokable1 eventHandler, NodeFactory primaryAction, NodeFactory secondaryAction, Invokable1 selectionHandler, Invokable1 focusHandler, Invokable1 keyHandler, int itemCount, byte kind) {
        this.kind = kind;
        this.selected = selected;
        this.focusRequester = focusRequester;
        this.events = events;
        this.tabIndex = tabIndex;
        this.eventHandler = eventHandler;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.selectionHandler = selectionHandler;
        this.focusHandler = focusHandler;
        this.keyHandler = keyHandler;
        this.itemCount = itemCount;
    }

    @Override
    public final Object invoke(Object composerValue, Object flagsValue) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerValue;
                int flags = (Integer) flagsValue;
                // Returns whatever the view function returns.
                return TvEpgTabLiveEventsViewKt.tvEpgLiveEventsViewUpdate(this.selected, this.focusRequester, this.events, this.tabIndex, this.eventHandler, this.primaryAction, this.secondaryAction, this.selectionHandler, this.focusHandler, this.keyHandler, this.itemCount, composer, flags);
            // Same argument order as the update branch, so both paths stay interchangeable for a
            // given instance.
            default:
                Composer composer2 = (Composer) composerValue;
                int flags2 = (Integer) flagsValue;
                return TvEpgTabLiveEventsViewKt.tvEpgLiveEventsViewRecompose(this.selected, this.focusRequester, this.events, this.tabIndex, this.eventHandler, this.primaryAction, this.secondaryAction, this.selectionHandler, this.focusHandler, this.keyHandler, this.itemCount, composer2, flags2);
        }
    }
}
