/*
 * Returns, on each invoke, an index read from a scroll state: the pager's current page when kind
 * is 0, or otherwise the lazy list's first visible item index.
 */
package rbak.dtv.foundation.android.screens.epg.mobile.v1;

import androidx.compose.foundation.gestures.ScrollableState;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.pager.PagerState;

import unnamed.NodeFactory;

public final class ScrollIndexSupplier implements NodeFactory {
    // 0 reads the pager state, any other value reads the lazy list state
    public final byte kind;
    public final ScrollableState scrollState;

    public ScrollIndexSupplier(ScrollableState scrollState, byte kind) {
        this.kind = kind;
        this.scrollState = scrollState;
    }

    @Override
    public final Object invoke() {
        int targetIndex;

        // Each branch casts scrollState, so the state passed in must match kind, or invoke throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                PagerState pagerState = (PagerState) this.scrollState;
                targetIndex = MobileEpgContainerViewKt$MobileEpgContainerView$1$1.currentPage(pagerState);
                break;
            default:
                LazyListState state = (LazyListState) this.scrollState;
                targetIndex = MobileEpgContainerViewKt$MobileEpgContainerView$2$1$3$1$2$1.firstVisibleItemIndex(state);
        }

        // The int is boxed to an Integer to fit the Object return type.
        return targetIndex;
    }
}
