/*
 * Holds the arguments of one of four composable calls and replays that call when Compose invokes
 * it with a Composer and a changed-flags value. The kind byte, fixed by whichever constructor was
 * used, picks the target: 0 recomposeChannelDetailView, 1 recomposeMobileEpgContainerView, 2
 * NavHost, 3 recomposeSearchRoute. The same Object-typed fields hold different values for each
 * kind, and invoke casts them back, so a field's meaning depends on kind.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavController;
import androidx.navigation.compose.NavHostKt;

import rbak.dtv.foundation.android.models.shared.ScreenData;
import rbak.dtv.foundation.android.screens.epg.common.EpgScrollAnchorState;
import rbak.dtv.foundation.android.screens.epg.common.v2.CommonEpgChannelDetailViewKt;
import rbak.dtv.foundation.android.screens.epg.mobile.v1.MobileEpgContainerViewKt;
import rbak.dtv.foundation.android.screens.search.SearchRouteKt;
import rbak.dtv.foundation.android.screens.search.SearchViewModel;

public final class ComposableLambda2 implements ap4 {
    public final Object modifier;
    public final mo4 onClick;
    public final int changedFlags;
    public final Object alignment;
    public final Object state;
    public final Object scope;
    public final dp4 onRetry;
    public final mo4 onBack;
    public final Object content;
    /**
     * flags and changedFlags are passed on unchanged to the recompose targets, except for kind 2,
     * where flags is first combined with 1.
     */
    public final int flags;
    public final dp4 onSelect;
    /**
     * Selects the branch taken in invoke; each constructor sets it to 0, 1, 2 or 3, and the field
     * is final.
     */
    public final byte kind;

    /**
     * Kind 0 constructor: content holds a String and state an EpgScrollAnchorState. invoke passes
     * them to recomposeChannelDetailView in the same argument order as taken here.
     */
    public ComposableLambda2(Modifier modifier, dl8 scope, String content, mo4 onClick, ap4 alignment, mo4 onBack, mo4 onSelect, EpgScrollAnchorState state, ko4 onRetry, int flags, int changedFlags) {
        this.kind = 0;
        this.modifier = modifier;
        this.scope = scope;
        this.content = content;
        this.onClick = onClick;
        this.alignment = alignment;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.state = state;
        this.onRetry = onRetry;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 1 constructor: here content is an ap4 and state an mo4, unlike kind 0, and the casts in
     * case 1 of invoke match this layout.
     */
    public ComposableLambda2(Modifier modifier, dl8 scope, mo4 onClick, mo4 onBack, ko4 onRetry, mo4 onSelect, ap4 alignment, ap4 content, mo4 state, int flags, int changedFlags) {
        this.kind = 1;
        this.modifier = modifier;
        this.scope = scope;
        this.onClick = onClick;
        this.onBack = onBack;
        this.onRetry = onRetry;
        this.onSelect = onSelect;
        this.alignment = alignment;
        this.content = content;
        this.state = state;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Each case casts the fields back to the types its own constructor stored. Reading a field
        // with another kind's types would throw ClassCastException.
        switch (this.kind) {
            case 0:
                {
                    Modifier modifier = (Modifier) this.modifier;
                    dl8 scope = (dl8) this.scope;
                    String content = (String) this.content;
                    ap4 alignment = (ap4) this.alignment;
                    mo4 onSelect = (mo4) this.onSelect;
                    EpgScrollAnchorState state = (EpgScrollAnchorState) this.state;
                    ko4 onRetry = (ko4) this.onRetry;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    return CommonEpgChannelDetailViewKt.recomposeChannelDetailView(modifier, scope, content, this.onClick, alignment, this.onBack, onSelect, state, onRetry, this.flags, this.changedFlags, composer, changed);
                }
            case 1:
                {
                    Modifier modifier = (Modifier) this.modifier;
                    dl8 scope = (dl8) this.scope;
                    ko4 onRetry = (ko4) this.onRetry;
                    mo4 onSelect = (mo4) this.onSelect;
                    ap4 alignment = (ap4) this.alignment;
                    ap4 content = (ap4) this.content;
                    mo4 state = (mo4) this.state;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    return MobileEpgContainerViewKt.recomposeMobileEpgContainerView(modifier, scope, this.onClick, this.onBack, onRetry, onSelect, alignment, content, state, this.flags, this.changedFlags, composer, changed);
                }
            case 2:
                {
                    NavController navController = (NavController) this.scope;
                    ns7 graph = (ns7) this.content;
                    Modifier modifier = (Modifier) this.modifier;
                    Alignment alignment = (Alignment) this.alignment;
                    mo4 onSelect = (mo4) this.onSelect;
                    mo4 state = (mo4) this.state;
                    mo4 onRetry = (mo4) this.onRetry;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    // changedArg is unboxed but not used. Instead, NavHost receives flags with its
                    // lowest bit set, normalised by updateChangedFlags, together with changedFlags
                    // as stored.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                    NavHostKt.NavHost(navController, graph, modifier, alignment, this.onClick, this.onBack, onSelect, state, onRetry, composer, updateChangedFlags, this.changedFlags);
                    // NavHost gives no result, so c8c.a is returned in its place.
                    return c8c.a;
                }
            // Only kind 3 reaches this branch. Here modifier carries the SearchViewModel and scope
            // carries the ScreenData.
            default:
                {
                    SearchViewModel viewModel = (SearchViewModel) this.modifier;
                    ScreenData data = (ScreenData) this.scope;
                    cp4 content = (cp4) this.content;
                    ko4 onRetry = (ko4) this.onRetry;
                    ko4 onSelect = (ko4) this.onSelect;
                    ko4 state = (ko4) this.state;
                    ap4 alignment = (ap4) this.alignment;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    return SearchRouteKt.recomposeSearchRoute(viewModel, data, this.onClick, content, onRetry, this.onBack, onSelect, state, alignment, this.flags, this.changedFlags, composer, changed);
                }
        }
    }

    /**
     * Kind 2 constructor: navController goes into scope and graph into content. The five callbacks
     * fill onClick, onBack, onSelect, state and onRetry in that order, which is the order in which
     * invoke hands them to NavHost.
     */
    public ComposableLambda2(NavController navController, ns7 graph, Modifier modifier, Alignment contentAlignment, mo4 onNationalLeaguesClick, mo4 onSelectCountry, mo4 onOldCafClubClick, mo4 onContactInfoClick, mo4 onSaveClick, int i, int i2) {
        this.kind= 2;
        this.scope = navController;
        this.content = graph;
        this.modifier = modifier;
        this.alignment = contentAlignment;
        this.onClick = onNationalLeaguesClick;
        this.onBack = onSelectCountry;
        this.onSelect = onOldCafClubClick;
        this.state = onContactInfoClick;
        this.onRetry = onSaveClick;
        this.flags = i;
        this.changedFlags = i2;
    }

    /**
     * Kind 3 constructor: storage follows position rather than the parameter names. Each argument
     * is passed to recomposeSearchRoute at the same position it has here; for example, the fourth
     * lands in content and is passed fourth.
     */
    public ComposableLambda2 (SearchViewModel viewModel, ScreenData data, mo4 onRoute, cp4 modifier, ko4 onNavigateToRoute, mo4 trackingRef, ko4 onYChange, ko4 onYChange3, ap4 onStateChanged1, int i, int i2) {
        this.kind= 3;
        this.modifier =viewModel;
        this.scope= data;
        this.onClick =onRoute;
        this.content = modifier;
        this.onRetry = onNavigateToRoute;
        this.onBack =trackingRef;
        this.onSelect = onYChange;
        this.state =  onYChange3;
        this.alignment = onStateChanged1;
        this.flags= i;
        this.changedFlags =i2;
    }
}
