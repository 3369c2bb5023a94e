/*
 * Stores a long and an int and, when invoked with a Composer and a changed mask, forwards them to
 * the countdown view for variant 0 or to the mobile settings row for any other variant.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import rbak.dtv.foundation.android.views.mobile.MobileSettingsViewKt;
import rbak.dtv.foundation.android.views.shared.CountdownViewKt;

public final class TextWithColorFlags implements Invokable2 {
    public final byte variant;
    public final long value;
    public final int flags;

    public TextWithColorFlags(long value, int flags, byte variant) {
        this.variant = variant;
        this.value = value;
        this.flags = flags;
    }

    /**
     * obj must be a Composer and obj2 a non-null Integer, or the casts fail.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte variant = this.variant;
        long value = this.value;
        int flags = this.flags;
        switch (variant) {
            case 0:
                return CountdownViewKt.recomposeCountdown(value, flags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return MobileSettingsViewKt.recomposeSettingsRow(value, flags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
