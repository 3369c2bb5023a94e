/*
 * No-argument lambda that acts on one MutableIntState chosen by generation: 0 passes it to
 * RailsViewKt.incrementIntState, 1 sets it to -1, and any other value passes it to
 * TvSearchResultsViewKt.resetLastFocusedRail.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;

import rbak.dtv.foundation.android.views.shared.RailsViewKt;
import rbak.dtv.foundation.android.views.tv.TvSearchResultsViewKt;

public final class IntStateLambda implements Lambda0 {
    public final byte generation;
    public final MutableIntState selectedIndex;

    public IntStateLambda(MutableIntState selectedIndex, byte generation) {
        this.generation = generation;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final Object invoke() {
        switch (this.generation) {
            case 0:
                return RailsViewKt.incrementIntState(this.selectedIndex);
            case 1:
                // Writes the state directly, without a helper, and returns the Unit singleton.
                this.selectedIndex.setIntValue(-1);
                return UnitResult.INSTANCE;
            default:
                return TvSearchResultsViewKt.resetLastFocusedRail(this.selectedIndex);
        }
    }
}
