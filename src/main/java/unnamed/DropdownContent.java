/*
 * Composable-lambda adapter for a dropdown item that calls DropdownItemLabel for variant 0 and
 * DropdownItemIcon otherwise, passing through the composer and the changed flags, which must
 * arrive as an Integer.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import rbak.views.android.common.views.mobile.MobileDropdownViewKt;

public final class DropdownContent implements SuspendFunction2 {
    public final DropdownMenuItem dropdown;
    public final byte variant;

    public DropdownContent(DropdownMenuItem dropdown, byte variant) {
        this.variant = variant;
        this.dropdown = dropdown;
    }

    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object composer, Object changed) {
        byte b = this.variant;
        DropdownMenuItem dropdown = this.dropdown;
        // Any variant other than 0, not just 1, takes the icon path.
        switch (b) {
            case 0:
                return MobileDropdownViewKt.DropdownItemLabel(dropdown, (Composer) composer, ((Integer) changed).intValue());
            default:
                return MobileDropdownViewKt.DropdownItemIcon(dropdown, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
