/*
 * Returns status code 0 without further checks whenever the availabilityOverride flag reads true
 * in FlagStore; otherwise the parent checker's status is returned.
 */
package unnamed;

import android.content.Context;

public final class AvailabilityOverride extends AvailabilityChecker {
    @Override
    public final int getStatusCode(Context context) {
        ConfigFlag flag = ConfigKeys.availabilityOverride;
        if ((Boolean) FlagStore.INSTANCE.values.read(flag)) {
            return 0;
        }
        return super.getStatusCode(context);
    }

    public AvailabilityOverride(byte variant) {
        super(variant);
    }
}
