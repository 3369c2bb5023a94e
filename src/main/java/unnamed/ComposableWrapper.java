/*
 * Holds the arguments for one of two composable render calls and forwards them when invoked with a
 * Composer and an Integer. The constructor that runs sets kind: 0 stores promo card arguments, and
 * 1 stores navigation view arguments. Both kinds reuse the untyped fields first, second, third and
 * content, which invoke casts back to the types that constructor stored. Any kind other than 0
 * takes the navigation branch.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import rbak.dtv.foundation.android.common.CommonPromoCardKt;
import rbak.dtv.foundation.android.screens.main.tv.TvNavigationViewKt;

public final class ComposableWrapper implements SuspendFunction2 {
    /**
     * Fixed by the constructor that ran, so the casts in invoke match the stored types.
     */
    public final byte kind;
    public final int count;
    /**
     * Holds a NodeFactory for kind 0 and a Function1 for kind 1, and invoke casts it to the
     * matching type.
     */
    public final ComposableHolder content;
    public final int index;
    /**
     * first, second and third are untyped slots whose real types depend on kind.
     */
    public final Object second;
    public final Object third;
    public final boolean enabled;
    public final boolean focused;
    public final Modifier modifier;
    public final Object first;
    public final int padding;

    /**
     * Kind 0 constructor: the focus requester, product model and first NodeFactory fill first,
     * second and third, and the second NodeFactory becomes content.
     */
    public ComposableWrapper(Modifier modifier, FocusRequester focusRequester, ProductModel productModel, NodeFactory nodeFactory, int count, boolean enabled, boolean focused, NodeFactory nodeFactory2, int index, int padding) {
        this.kind = (byte) 0;
        this.modifier = modifier;
        this.first = focusRequester;
        this.second = productModel;
        this.third = nodeFactory;
        this.count = count;
        this.enabled = enabled;
        this.focused = focused;
        this.content = nodeFactory2;
        this.index = index;
        this.padding = padding;
    }

    /**
     * Kind 1 constructor: the two item collections and the profile fill first, second and third,
     * and function1 becomes content.
     */
    public ComposableWrapper(Modifier modifier, int count, boolean enabled, boolean focused, ItemCollection itemCollection, ItemCollection itemCollection2, IdTokenProfile idTokenProfile, Function1 function1, int index, int padding) {
        this.kind = (byte) 1;
        this.modifier = modifier;
        this.count = count;
        this.enabled = enabled;
        this.focused = focused;
        this.first = itemCollection;
        this.second = itemCollection2;
        this.third = idTokenProfile;
        this.content = function1;
        this.index = index;
        this.padding = padding;
    }

    /**
     * obj must be a Composer and obj2 a boxed Integer, both passed last to the render function.
     * The render call's return value is passed through unchanged.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.kind;
        ComposableHolder composableHolder = this.content;
        int index = this.index;
        int count = this.count;
        Modifier modifier = this.modifier;
        int padding = this.padding;
        switch (kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                FocusRequester focusRequester = (FocusRequester) this.first;
                ProductModel productModel = (ProductModel) this.second;
                NodeFactory nodeFactory = (NodeFactory) this.third;
                boolean enabled = this.enabled;
                return CommonPromoCardKt.renderCommonPromoCard(modifier, focusRequester, productModel, nodeFactory, count, enabled, this.focused, (NodeFactory) composableHolder, index, padding, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                ItemCollection itemCollection = (ItemCollection) this.first;
                ItemCollection itemCollection2 = (ItemCollection) this.second;
                IdTokenProfile idTokenProfile = (IdTokenProfile) this.third;
                boolean enabled2 = this.enabled;
                return TvNavigationViewKt.renderTvNavigationView(modifier, count, enabled2, this.focused, itemCollection, itemCollection2, idTokenProfile, (Function1) composableHolder, index, padding, composer2, intValue2);
        }
    }
}
