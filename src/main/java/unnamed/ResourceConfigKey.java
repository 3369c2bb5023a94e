/*
 * Bundles a color state list, a configuration and a theme, keeping only the theme's hash code
 * rather than the theme itself.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ResourceConfigKey {

    public final ColorStateList colorStates;
    public final Configuration configuration;
    public final int themeHash;

    public ResourceConfigKey(ColorStateList colorStateList, Configuration configuration, Resources.Theme theme) {
        this.colorStates = colorStateList;
        this.configuration = configuration;
        // A null theme is recorded as 0.
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }
}
