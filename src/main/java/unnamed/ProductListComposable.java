/*
 * Function2 that Compose calls with a composer and a changed integer. It renders
 * MobileProductListView with the captured product list and the click and buy callbacks.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import rbak.store.android.inapppurchase.ui.productlist.MobileProductListViewKt;

public final class ProductListComposable implements Function2 {
    public final byte variant;
    public final Function1 productList;
    public final NodeFactory onItemClick;
    public final NodeFactory onBuy;
    public final int changedFlags;

    public ProductListComposable(Function1 productList, NodeFactory onItemClick, NodeFactory onBuy, int changedFlags, byte variant) {
        this.variant = variant;
        this.productList = productList;
        this.onItemClick = onItemClick;
        this.onBuy = onBuy;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer;
        byte variant = this.variant;
        Unit unit = Unit.INSTANCE;
        int flags = this.changedFlags;
        NodeFactory onBuy = this.onBuy;

        NodeFactory onItemClick = this.onItemClick;
        Function1 productList = this.productList;
        composer = (Composer)composerObject;
        ((Integer)changed).intValue();
        // Both branches make the same call, so every variant renders the same view.
        switch(variant) {
            case 0:
                // ORing in 1 sets the lowest bit of the stored flags before updateChangedFlags;
                // for example, 6 becomes 7.
                MobileProductListViewKt.MobileProductListView(productList, onItemClick, onBuy, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
            default:
                MobileProductListViewKt.MobileProductListView(productList, onItemClick, onBuy, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
        }
    }
}
