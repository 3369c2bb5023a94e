/*
 * Pairs one LazyListState with a mode byte so that one Invokable class can serve two list
 * computations. invoke reads both fields and passes the list state to a static helper chosen by
 * mode, then returns that helper's result unchanged.
 */
package rbak.dtv.foundation.android.views.mobile;

import androidx.compose.foundation.lazy.LazyListState;

import unnamed.Invokable;

/**
 * Shared lambda over a {@link LazyListState}; {@code mode} selects which screen's computation runs.
 */
public final class ListStateAction implements Invokable {
    public final byte mode;
    public final LazyListState listState;

    public ListStateAction(LazyListState lazyListState, byte mode) {
        this.mode = mode;
        this.listState = lazyListState;
    }

    @Override
    public final Object invoke() {
        byte mode = this.mode;
        LazyListState lazyListState = this.listState;
        switch (mode) {
            case 0:
                return MobileSearchResultsViewKt$ResultsView$2$1.snapshotScrollPosition(lazyListState);
            // Any mode other than 0 lands here, not just 1, so a value that is not listed still
            // runs the season-episodes helper.
            default:
                return MobileSeasonEpisodesViewKt$MobileSeasonEpisodesView$2$1.dominantItemIndex(lazyListState);
        }
    }
}
