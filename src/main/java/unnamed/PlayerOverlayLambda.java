/*
 * Stores the arguments of one of two composable calls so they can be replayed later through
 * invoke(composer, changed). The first constructor sets variant 0 and keeps title-treatment
 * arguments. The second sets variant 1 and puts corner-bug icon arguments into the same generic
 * fields. What primary, secondary and kind hold therefore depends on variant.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.dorrilix.player.views.shared.PlayerCornerBugViewKt;

import rbak.dtv.foundation.android.common.CommonTitleTreatmentViewKt;

public final class PlayerOverlayLambda implements ap4 {
    public final float primarySize;
    public final Object primary;
    /**
     * 0 selects the title treatment. invoke's default branch handles any other value, which the
     * second constructor sets to 1.
     */
    public final byte variant;
    public final Enum kind;
    public final Object secondary;
    public final int number;
    public final int flags;
    public final float secondarySize;

    public PlayerOverlayLambda(String primary, ImageOrientationType kind, float primarySize, float secondarySize, String secondary, int number, int flags) {
        this.variant = 0;
        this.primary = primary;
        this.kind = kind;
        this.primarySize = primarySize;
        this.secondarySize = secondarySize;
        this.secondary = secondary;
        this.number = number;
        this.flags = flags;
    }

    /**
     * Here primary holds the theme mode, secondary the icon provider and kind the alignment;
     * invoke casts them back in that pairing.
     */
    public PlayerOverlayLambda(int number, ThemeMode themeMode, VideoTypeIconProvider videoTypeIconProvider, CornerBugAlignment cornerBugAlignment, float primarySize, float secondarySize, int flags) {
        this.variant = 1;
        this.number = number;
        this.primary = themeMode;
        this.secondary = videoTypeIconProvider;
        this.kind = cornerBugAlignment;
        this.primarySize = primarySize;
        this.secondarySize = secondarySize;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        byte variant = this.variant;
        Object kind = this.kind;
        Object secondary = this.secondary;
        Object primary = this.primary;
        switch (variant) {
            case 0:
                Composer composer = (Composer) composerObject;
                int changed = (Integer) changedObject;
                // Returns whatever the title-treatment call returns. The stored flags and the
                // incoming changed value are passed as separate arguments.
                return CommonTitleTreatmentViewKt.restartTitleTreatmentView((String) primary, (ImageOrientationType) kind, this.primarySize, this.secondarySize, (String) secondary, this.number, this.flags, composer, changed);
            default:
                ThemeMode themeMode = (ThemeMode) primary;
                VideoTypeIconProvider videoTypeIconProvider = (VideoTypeIconProvider) secondary;
                CornerBugAlignment cornerBugAlignment = (CornerBugAlignment) kind;
                Composer composer2 = (Composer) composerObject;
                // This branch never reads changedObject, and after the call invoke returns c8c.a.
                PlayerCornerBugViewKt.PlayerCornerBugIcon(this.number, themeMode, videoTypeIconProvider, cornerBugAlignment, this.primarySize, this.secondarySize, composer2, this.flags);
                break;
        }
        return c8c.a;
    }
}
