/*
 * Brand ad configuration whose application id, application name and linear stream URL are all
 * empty strings. EMPTY is a shared instance.
 */
package unnamed;

import rbak.dtv.foundation.android.interfaces.BrandAdConfigInterface;

public final class EmptyBrandAdConfig implements BrandAdConfigInterface {
    public static final EmptyBrandAdConfig EMPTY = new EmptyBrandAdConfig();

    @Override
    public final String getApplicationId() {
        return "";
    }

    @Override
    public final String getApplicationName() {
        return "";
    }

    @Override
    public final String getLinearStreamUrl() {
        return "";
    }
}
