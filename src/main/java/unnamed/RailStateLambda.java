/*
 * A zero-argument callback that captures an index and an int state holder and, when invoked, calls
 * one of 22 functions chosen by variant. All branches pass the same index and state unchanged. The
 * first two return a boxed Boolean from an isIndexSelected check. The rest return whatever their
 * target returns.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;

import rbak.dtv.foundation.android.rows.GenericRailViewKt;
import rbak.dtv.foundation.android.views.shared.RailsViewKt;
import rbak.dtv.foundation.android.views.tv.TvDevSettingsViewKt;
import rbak.dtv.foundation.android.views.tv.TvSettingsViewKt;

public final class RailStateLambda implements NodeFactory {
    /**
     * Values 0 to 20 pick named cases; 21 or any other value, including negatives, takes the
     * default.
     */
    public final byte variant;
    public final int index;
    public final MutableIntState state;

    public RailStateLambda(int index, MutableIntState mutableIntState, byte kind) {
        this.variant = kind;
        this.index = index;
        this.state = mutableIntState;
    }

    @Override // NodeFactory
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Only these two branches box a Boolean themselves.
                return Boolean.valueOf(GenericRailViewKt.isIndexSelected(this.index, this.state));
            case 1:
                return Boolean.valueOf(RailsViewKt.isIndexSelected(this.index, this.state));
            case 2:
                // From here on, the targets' numeric suffixes do not track the variant. Variants 2
                // to 9 map to suffixes 0 to 7, then 10 maps to 10, 11 to 8, 12 to 11, 13 to 13, 14
                // to 14, 15 to 16 and 16 to 18. Renumbering a variant changes which function runs.
                return TvDevSettingsViewKt.selectOptionIndex0(this.index, this.state);
            case 3:
                return TvDevSettingsViewKt.selectOptionIndex1(this.index, this.state);
            case 4:
                return TvDevSettingsViewKt.selectOptionIndex2(this.index, this.state);
            case 5:
                return TvDevSettingsViewKt.selectOptionIndex3(this.index, this.state);
            case 6:
                return TvDevSettingsViewKt.selectOptionIndex4(this.index, this.state);
            case 7:
                return TvDevSettingsViewKt.selectOptionIndex5(this.index, this.state);
            case 8:
                return TvDevSettingsViewKt.selectOptionIndex6(this.index, this.state);
            case 9:
                return TvDevSettingsViewKt.selectOptionIndex7(this.index, this.state);
            case 10:
                return TvDevSettingsViewKt.selectOptionIndex10(this.index, this.state);
            case 11:
                return TvDevSettingsViewKt.selectOptionIndex8(this.index, this.state);
            case 12:
                return TvDevSettingsViewKt.selectOptionIndex11(this.index, this.state);
            case 13:
                return TvDevSettingsViewKt.selectOptionIndex13(this.index, this.state);
            case 14:
                return TvDevSettingsViewKt.selectOptionIndex14(this.index, this.state);
            case 15:
                return TvDevSettingsViewKt.selectOptionIndex16(this.index, this.state);
            case 16:
                return TvDevSettingsViewKt.selectOptionIndex18(this.index, this.state);
            case 17:
                // Variants 17 to 20 and the default route to the TvSettingsViewKt functions.
                return TvSettingsViewKt.selectIndexOnSelect(this.index, this.state);
            case 18:
                return TvSettingsViewKt.selectIndexOnKey(this.index, this.state);
            case 19:
                return TvSettingsViewKt.selectIndex(this.index, this.state);
            case 20:
                return TvSettingsViewKt.selectIndexOnTap(this.index, this.state);
            default:
                return TvSettingsViewKt.selectIndexOnClick(this.index, this.state);
        }
    }
}
