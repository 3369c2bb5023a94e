/*
 * A two-argument callback that captures a carousel's items, pager state, terminal and selector
 * view lambdas, selector flag, item-selected callback and two ints. On invoke it forwards all of
 * them, plus a Composer and an int, to one of two MobileCarouselViewKt functions picked by
 * switching_field.
 */
package unnamed;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;

import rbak.dtv.foundation.android.views.mobile.MobileCarouselViewKt;

public final class CarouselComposableLambda implements SuspendFunction2 {
    public final int $$default;
    public final int $$dirty;
    public final PersistentList $items;
    public final SuspendFunction2 $onItemSelected;
    public final boolean $selectorSupport;
    public final SuspendFunction2 $selectorView;
    public final SuspendFunction2 $terminalView;
    public final PagerState $this_CarouselScaffold;
    /**
     * A value of 0 selects mobileCarouselViewUpdateScope; any other value selects
     * mobileCarouselViewScopeBlock.
     */
    public final byte switching_field;

    /**
     * The last byte only picks the branch in invoke, and the two ints are passed through
     * unchanged.
     */
    public CarouselComposableLambda(PersistentList persistentList, PagerState pagerState, SuspendFunction2 suspendFunction2, SuspendFunction2 suspendFunction22, boolean z, SuspendFunction2 suspendFunction23, int i, int i2, byte b) {
        switching_field = b;
        this.$items = persistentList;
        this.$this_CarouselScaffold = pagerState;
        this.$terminalView = suspendFunction2;
        this.$selectorView = suspendFunction22;
        this.$selectorSupport = z;
        this.$onItemSelected = suspendFunction23;
        this.$$dirty = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switching_field) {
            case 0:
                return MobileCarouselViewKt.mobileCarouselViewUpdateScope(this.$items, this.$this_CarouselScaffold, this.$terminalView, this.$selectorView, this.$selectorSupport, this.$onItemSelected, this.$$dirty, this.$$default, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return MobileCarouselViewKt.mobileCarouselViewScopeBlock(this.$items, this.$this_CarouselScaffold, this.$terminalView, this.$selectorView, this.$selectorSupport, this.$onItemSelected, this.$$dirty, this.$$default, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
