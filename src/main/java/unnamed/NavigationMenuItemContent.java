/*
 * A two-argument callable that calls one of four composable functions again with captured
 * arguments: a text, an action factory, a modifier and the changed and defaults masks. The kind
 * byte picks the target. Arguments arrive as a Composer and a boxed Integer. Kind 0 calls the
 * navigation menu item directly and returns VoidResult, while kinds 1 to 3 pass the raw masks, the
 * Composer and the int to helper functions and return whatever those produce.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import rbak.dtv.foundation.android.views.mobile.TalentMoreDetailsSheetKt;
import rbak.dtv.foundation.android.views.shared.TalentHeaderDescriptionViewKt;
import rbak.dtv.foundation.android.views.shared.UserActionsMenuKt;
import rbak.platform.feature.remoteconfig.impl.molecule.NavigationMenuItemKt;

public final class NavigationMenuItemContent implements SuspendFunction2 {
    public final byte kind;
    public final String text;
    public final NodeFactory action;
    public final Modifier modifier;
    public final int changed;
    public final int defaults;

    public NavigationMenuItemContent(String str, NodeFactory nodeFactory, Modifier modifier, int changed, int defaults, byte kind) {
        this.kind = kind;
        this.text = str;
        this.action = nodeFactory;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only 0, 1 and 2 are matched explicitly; any other kind value reaches the ellipsis-button
        // helper.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Bit 1 is ORed into the captured changed mask and the result normalised by the
                // Compose runtime before being handed on. For example, a stored mask of 6 becomes
                // 7 before normalising.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NavigationMenuItemKt.NavigationMenuItem(this.text, this.action, this.modifier, composer, changedFlags, this.defaults);
                return VoidResult.INSTANCE;
            case 1:
                return TalentHeaderDescriptionViewKt.renderTruncatedDescription(this.text, this.action, this.modifier, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return TalentMoreDetailsSheetKt.sheetHeaderContent(this.text, this.action, this.modifier, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return UserActionsMenuKt.updateEllipsisButton(this.text, this.action, this.modifier, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
