/*
 * Packages a nav host callback and a NavItem into a NodeFactory. Its invoke uses the kind byte
 * fixed at construction to pick between the primary and fallback nav item actions in
 * TvNavigationViewKt, and returns whatever that call returns.
 */
package rbak.dtv.foundation.android.screens.main.tv;

import unnamed.NodeFactory;
import kotlin.jvm.functions.Function1;

public final class TvNavItemAction implements NodeFactory {

    public final Function1 navHost;
    public final byte kind;
    public final NavItem navItem;

    public TvNavItemAction(Function1 navHost, NavItem navItem, byte kind) {
        this.kind = kind;
        this.navHost = navHost;
        this.navItem = navItem;
    }

    // kind 0 runs the primary action, any other kind the fallback one
    @Override
    public final Object invoke() {
        // All three values come from final fields, so repeated invoke calls on one instance always
        // take the same branch.
        byte kind = this.kind;
        NavItem navItem = this.navItem;
        Function1 navHost = this.navHost;
        switch(kind) {
            case 0:
                return TvNavigationViewKt.navItemAction(navHost, navItem);
            default:
                return TvNavigationViewKt.fallbackNavItemAction(navHost, navItem);
        }
    }
}
