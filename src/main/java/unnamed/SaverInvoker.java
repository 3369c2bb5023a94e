/*
 * Single-argument function whose behaviour is fixed by the index byte given at construction. It
 * dispatches to save and restore helpers, state resets, route-argument formatting and UI
 * callbacks. Each case casts the argument to the type its target needs, so the value must match
 * the index or a ClassCastException is thrown.
 */
package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.Savers_androidKt;

import com.brarito.core.mol.molgameicc.presentation.scorecard.viewmodel.ScoreCardViewModel;

import java.util.Map;

import rbak.dtv.foundation.android.common.SeasonsEpisodesState;
import rbak.dtv.foundation.android.managers.ScreenDataManagerKt;
import rbak.dtv.foundation.android.rows.SearchSuggestionsRailViewKt;
import rbak.dtv.foundation.android.screens.search.SearchFocusStateHolderKt;
import rbak.dtv.foundation.android.views.shared.SearchRailsViewKt;

public final class SaverInvoker implements mo4 {
    /**
     * Indexes 0 to 28 each have their own case; every other value, including negative bytes, takes
     * the default branch.
     */
    public final byte index;

    public SaverInvoker(byte index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object value) {
        switch (index){
            case 1:
                return SaversKt.F(value);
            case 2:
                return SaversKt.P(value);
            case 3:
                return SaversKt.A(value);
            case 4:
                return SaversKt.E(value);
            case 5:
                return SaversKt.a(value);
            case 6:
                return SaversKt.y(value);
            case 7:
                return SaversKt.d0(value);
            case 8:
                return SaversKt.U(value);
            case 9:
                return Savers_androidKt.f(value);
            case 10:
                return Savers_androidKt.b(value);
            case 11:
                return Savers_androidKt.j(value);
            case 12:
                return Savers_androidKt.a(value);
            case 13:
                return Savers_androidKt.h(value);
            case 14:
                return ScoreCardViewModel.resetState((ScoreCardState) value);
            case 15:
                // Throws NullPointerException for a null state before the copy is made.
                ScoreCardState scoreCardState = (ScoreCardState) value;
                scoreCardState.getClass();
                return ScoreCardState.copy(scoreCardState, null, null, 3);
            case 16:
                return ScreenDataManagerKt.extractDeclaredCollections((Rail) value);
            case 17:
                RouteArgument argument = (RouteArgument) value;
                argument.getClass();
                // Wraps the argument name in braces, so a name of id gives {id}.
                return IntHashUtils.concat("{", argument.name, "}");
            case 18:
                RouteArgument routeArgument = (RouteArgument) value;
                routeArgument.getClass();
                String name = routeArgument.name;
                // Produces name={name}, so id gives id={id}.
                return HashUtils.concat(name, "={", name, "}");
            case 19:
                return ScrollState.d((Integer) value);
            case 20:
                // Returns a Boolean that is true when the integer is at least IndexLimits.minimum;
                // with a minimum of 0, -1 gives false and 0 gives true.
                return ((Integer) value).intValue() >= IndexLimits.minimum;
            // Only checks the argument for null; every non-null input returns the same c8c.a.
            case 21:
                ((ChainContext) value).getClass();
                return c8c.a;
            case 22:
                return SearchFocusStateHolderKt.restoreFocusStateHolder((Map) value);
            case 23:
                return SearchRailsViewKt.onItemIndexChanged((Integer) value);
            case 24:
                return SearchRailsViewKt.onStringSelected((String) value);
            case 25:
                return SearchRailsViewKt.getRailItems((Rail) value);
            case 26:
                return SearchRailsViewKt.getRailId((Rail) value);
            case 27:
                return SearchSuggestionsRailViewKt.noOpIndexCallback((Integer) value);
            case 28:
                return SeasonsEpisodesState.ignoreIndexFirst((Integer) value);
            // The default label sits before case 0, but Java matches case labels first, so index 0
            // still reaches SaversKt.z.
            default:
                return SeasonsEpisodesState.ignoreIndexSecond((Integer) value);
            case 0:
                return SaversKt.z(value);
        }
    }
}
