/*
 * Compose restart callback in which one class stands in for twenty-four (composer, changed)
 * lambdas, each storing up to four arguments plus a changed mask and a defaults mask, and
 * re-running one composable when invoked. The kind byte set by a constructor picks the branch, and
 * that branch casts the four object slots back to the composable's parameter types. Branches
 * follow two styles: most hand the raw masks and the incoming int to a helper and return its
 * result, while the rest call the composable directly with an updated mask and return Unit.
 */
package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SelectionState;
import androidx.compose.material.Colors;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.window.AndroidPopup_androidKt;
import androidx.compose.ui.window.PopupPositionProvider;
import androidx.compose.ui.window.PopupProperties;

import com.dorrilix.player.chromecast.view.shared.ChromecastFullScreenPlayerKt;
import com.dorrilix.player.views.spatial.SpatialFullSpaceTopBarViewKt;

import rbak.account.ui.auth.AuthenticateRouteKt;
import rbak.dtv.foundation.android.base.BasePreviewKt;
import rbak.dtv.foundation.android.cards.tv.TvHeaderFocusStateMachine;
import rbak.dtv.foundation.android.interfaces.AppStateInterface;
import rbak.dtv.foundation.android.models.shared.OnboardingUpsell;
import rbak.dtv.foundation.android.screens.account.settings.QrCodeViewKt;
import rbak.dtv.foundation.android.screens.contentrestriction.AgeBandStepperState;
import rbak.dtv.foundation.android.screens.contentrestriction.tv.TvAgeRatingViewKt;
import rbak.dtv.foundation.android.screens.epg.common.EpgTopVisibleDayKt;
import rbak.dtv.foundation.android.screens.onboarding.shared.OnboardingUpsellViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileCarouselButtonsViewKt;
import rbak.dtv.foundation.android.views.shared.DropdownViewKt;
import rbak.dtv.foundation.android.views.shared.TalentHeaderDescriptionViewKt;
import rbak.dtv.foundation.android.views.shared.TalentHeaderInfoViewKt;
import rbak.store.android.inapppurchase.ui.components.TVPurchasableProductCardKt;
import rbak.theme.android.interfaces.ThemeInterface;
import rbak.views.android.common.views.common.CommonIconViewKt;
import rbak.views.android.common.views.common.CommonMaturityRatingViewKt;

/**
 * Field names give slot positions only; each branch decides which type a slot holds, so the same
 * slot is a Modifier in one kind and a String in another.
 */
public final class ScreenContentLambda implements Function2 {
    // Selects which composable this restart lambda re-invokes
    public final byte kind;
    public final Object first;
    public final Object third;
    /**
     * Changed-flags mask captured at the first call; helper branches forward it as is, and direct
     * branches OR in 1 first.
     */
    public final int changed;
    public final Object second;
    public final Object fourth;
    /**
     * Defaults mask, forwarded unchanged by every branch.
     */
    public final int defaults;

    /**
     * Sets kind 8; its argument order (state, Integer, mask, two NodeFactory values, defaults)
     * does not follow the slot names, so the Integer lands in third and the factories in second
     * and fourth.
     */
    public ScreenContentLambda(LazyListState first, Integer third, int changed, NodeFactory second, NodeFactory fourth, int defaults) {
        kind = 8;
        this.first = first;
        this.third = third;
        this.changed = changed;
        this.second = second;
        this.fourth = fourth;
        this.defaults = defaults;
    }

    /**
     * The second argument arrives boxed; helper branches unbox it and pass it on, while direct
     * branches unbox it only to force the Integer cast and ignore its value.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        int changed = this.changed;
        Object fourth = this.fourth;
        Object second = this.second;
        Object third = this.third;
        Object first = this.first;
        switch (kind) {
            case 0:
                {
                    PopupPositionProvider provider = (PopupPositionProvider) first;
                    NodeFactory onDismissRequest = (NodeFactory) second;
                    PopupProperties properties = (PopupProperties) third;
                    Function2 content = (Function2) fourth;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    // Popup: the raw changed and defaults masks plus the incoming int go to
                    // AndroidPopup_androidKt.g, and its return value is returned unchanged.
                    return AndroidPopup_androidKt.g(provider, onDismissRequest, properties, content, this.changed, defaults, composer, intValue);
                }
            case 1:
                {
                    String text = (String) first;
                    NodeFactory action = (NodeFactory) second;
                    NodeFactory otherAction = (NodeFactory) third;
                    Function2 content = (Function2) fourth;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    // Direct style: changed | 1 sets the lowest bit before updateChangedFlags, so
                    // a captured mask of 6 is passed in as 7, and the incoming int is not used.
                    AuthenticateRouteKt.AuthenticateRoute(text, action, otherAction, content, composer,
                            RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                    return unit;
                }
            case 2:
                {
                    ThemeInterface theme = (ThemeInterface) first;
                    AppStateInterface appState = (AppStateInterface) second;
                    PreviewOptions options = (PreviewOptions) third;
                    Function2 content = (Function2) fourth;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    // Preview host; the helper takes changed, then defaults, then the composer and
                    // the incoming int, the tail order most helper branches here use.
                    return BasePreviewKt.recomposeBasePreview(theme, appState, options, content, this.changed, defaults, composer, intValue);
                }
            case 3:
                {
                    IntOffset offset = (IntOffset) first;
                    NodeFactory action = (NodeFactory) second;
                    Function1 callback = (Function1) third;
                    NodeFactory otherAction = (NodeFactory) fourth;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    // Full-screen player called directly; the offset sits in first, and the two
                    // NodeFactory slots, second and fourth, surround the Function1 callback in
                    // third.
                    ChromecastFullScreenPlayerKt.ChromecastFullScreenPlayer_4vYrCGQ(offset, action, callback, otherAction, composer,
                            RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                    return unit;
                }
            case 4:
                {
                    Modifier modifier = (Modifier) first;
                    Painter painter = (Painter) second;
                    String description = (String) third;
                    Color color = (Color) fourth;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    // Icon view called directly, with the Color kept boxed in the fourth slot.
                    CommonIconViewKt.CommonIconView_xqIIw2o(modifier, painter, description, color, composer,
                            RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                    return unit;
                }
            case 5:
                {
                    Modifier modifier = (Modifier) first;
                    Arrangement.Horizontal horizontal = (Arrangement.Horizontal) second;
                    MaturityRating rating = (MaturityRating) third;
                    Function3 content = (Function3) fourth;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    // Maturity rating row: the fourth slot holds a three-argument content lambda,
                    // unlike the Function2 content used by the theme and popup kinds.
                    CommonMaturityRatingViewKt.CommonMaturityRatingView(modifier, horizontal, rating, content, composer,
                            RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                    return unit;
                }
            case 6:
                {
                    PopupPositionProvider provider = (PopupPositionProvider) first;
                    NodeFactory onDismissRequest = (NodeFactory) second;
                    Modifier modifier = (Modifier) third;
                    Function1 callback = (Function1) fourth;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    // Context menu popup: same layout as kind 0 except that third is a Modifier
                    // and fourth a Function1, so a lambda built for kind 0 cannot be run as kind
                    // 6.
                    return ContextMenuUiKt.b(provider, onDismissRequest, modifier, callback, this.changed, defaults, composer, intValue);
                }
            case 7:
                {
                    Modifier modifier = (Modifier) first;
                    ViewState state = (ViewState) second;
                    String text = (String) third;
                    Function1 callback = (Function1) fourth;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    // Dropdown: text in third and a Function1 in fourth, forwarded to the helper
                    // with both masks and the incoming int.
                    return DropdownViewKt.recomposeDropdownView(modifier, state, text, callback, this.changed, defaults, composer, intValue);
                }
            case 8:
                {
                    LazyListState state = (LazyListState) first;
                    Integer integer = (Integer) third;
                    NodeFactory action = (NodeFactory) second;
                    NodeFactory otherAction = (NodeFactory) fourth;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    // Unlike most helper branches, changed goes third here, between the Integer
                    // and the two NodeFactory values, so edits must match the helper's parameter
                    // order exactly.
                    return EpgTopVisibleDayKt.recomposeEpgTopVisibleDay(state, integer, this.changed, action, otherAction, defaults, composer, intValue);
                }
            case 9:
                {
                    Painter painter = (Painter) first;
                    ColorProducer producer = (ColorProducer) second;
                    String description = (String) third;
                    Modifier modifier = (Modifier) fourth;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    // Material3 icon tinted through a ColorProducer rather than a fixed Color; the
                    // painter is first and the Modifier last.
                    return IconKt.f(painter, producer, description, modifier, this.changed, defaults, composer, intValue);
                }
            case 10:
                {
                    NodeFactory itemProvider = (NodeFactory) second;
                    Modifier modifier = (Modifier) first;
                    LazyLayoutPrefetchState state = (LazyLayoutPrefetchState) third;
                    Function2 content = (Function2) fourth;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    // Kinds 10 and 11 share one slot layout: item provider in second, Modifier in
                    // first, prefetch state in third. They differ only in what fourth holds.
                    return LazyLayoutKt.c(itemProvider, modifier, state, content, this.changed, defaults, composer, intValue);
                }
            case 11:
                {
                    NodeFactory itemProvider = (NodeFactory) second;
                    Modifier modifier = (Modifier) first;
                    LazyLayoutPrefetchState state = (LazyLayoutPrefetchState) third;
                    LazyLayoutMeasurePolicy policy = (LazyLayoutMeasurePolicy) fourth;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    // Here fourth is a LazyLayoutMeasurePolicy rather than content, and the call
                    // goes to LazyLayoutKt.d instead of c.
                    return LazyLayoutKt.d(itemProvider, modifier, state, policy, this.changed, defaults, composer, intValue);
                }
            case 12:
                {
                    ColorScheme scheme = (ColorScheme) first;
                    Shapes shapes = (Shapes) second;
                    Typography typography = (Typography) third;
                    Function2 content = (Function2) fourth;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    // Material3 theme through a helper, with scheme, shapes and typography in that
                    // slot order.
                    return MaterialThemeKt.d(scheme, shapes, typography, content, this.changed, defaults, composer, intValue);
                }
            case 13:
                {
                    TvColorScheme scheme = (TvColorScheme) first;
                    TvShapes shapes = (TvShapes) second;
                    TvTypography typography = (TvTypography) third;
                    Function2 content = (Function2) fourth;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    // The TV theme shares kind 12's slot order but is called directly, so this
                    // branch returns Unit rather than a helper's result.
                    androidx.tv.material3.MaterialThemeKt.MaterialTheme(scheme, shapes, typography, content, composer,
                            RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                    return unit;
                }
            case 14:
                {
                    Colors colors = (Colors) first;
                    androidx.compose.material.Typography typography = (androidx.compose.material.Typography) second;
                    androidx.compose.material.Shapes shapes = (androidx.compose.material.Shapes) third;
                    Function2 content = (Function2) fourth;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    // Non-3 Material theme: typography sits in second and shapes in third, the
                    // reverse of kinds 12 and 13.
                    return androidx.compose.material.MaterialThemeKt.a(colors, typography, shapes, content, this.changed, defaults,
                            composer, intValue);
                }
            case 15:
                {
                    ContentItem item = (ContentItem) first;
                    Function1 callback = (Function1) second;
                    Function1 otherCallback = (Function1) third;
                    Modifier modifier = (Modifier) fourth;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    // Carousel buttons: two Function1 callbacks fill second and third, with the
                    // Modifier last.
                    return MobileCarouselButtonsViewKt.recomposeMobileCarouselButtonsView(item, callback, otherCallback, modifier, this.changed, defaults, composer, intValue);
                }
            case 16:
                {
                    OnboardingUpsell upsell = (OnboardingUpsell) first;
                    ViewState viewState = (ViewState) second;
                    Function1 callback = (Function1) third;
                    ScrollState state = (ScrollState) fourth;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    // The dedicated constructor sets kind 16; changed is passed third here,
                    // between the view state and the callback.
                    return OnboardingUpsellViewKt.recomposeOnboardingUpsellView(upsell, viewState, this.changed, callback, state, defaults, composer, intValue);
                }
            case 17:
                {
                    Modifier modifier = (Modifier) first;
                    String text = (String) third;
                    String otherText = (String) fourth;
                    NodeFactory action = (NodeFactory) second;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    // QR code view: two strings in third and fourth, with the NodeFactory from
                    // second passed after them.
                    return QrCodeViewKt.recomposeQrCodeView(modifier, text, otherText, action, this.changed, defaults, composer, intValue);
                }
            case 18:
                {
                    Modifier modifier = (Modifier) first;
                    SelectionState state = (SelectionState) second;
                    Function1 callback = (Function1) third;
                    Function2 content = (Function2) fourth;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    // Selection container: the helper gets Modifier, state, callback and content
                    // before the two masks.
                    return SelectionContainerKt.j(modifier, state, callback, content, this.changed, defaults, composer, intValue);
                }
            case 19:
                {
                    SpatialTopBarState topBarState = (SpatialTopBarState) first;
                    NodeFactory action = (NodeFactory) second;
                    Modifier modifier = (Modifier) third;
                    Function2 content = (Function2) fourth;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    // Top bar view called directly, with its Function2 content in fourth.
                    SpatialFullSpaceTopBarViewKt.SpatialFullSpaceTopBarView(topBarState, action, modifier, content, composer,
                            RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                    return unit;
                }
            case 20:
                {
                    PurchasableProduct product = (PurchasableProduct) first;
                    String text = (String) third;
                    NodeFactory action = (NodeFactory) second;
                    Modifier modifier = (Modifier) fourth;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    PurchasableProduct preview = TVPurchasableProductCardKt.sampleProduct;
                    // The call order is product, text, action, modifier, while the slots put the
                    // action in second and the text in third.
                    TVPurchasableProductCardKt.TVPurchasableProductCard(product, text, action, modifier, composer,
                            RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                    return unit;
                }
            case 21:
                {
                    String text = (String) first;
                    String otherText = (String) second;
                    TvHeaderFocusStateMachine machine = (TvHeaderFocusStateMachine) third;
                    Modifier modifier = (Modifier) fourth;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    // Talent description: both strings in first and second, and the focus state
                    // machine in third.
                    return TalentHeaderDescriptionViewKt.recomposeTalentHeaderDescriptionView(text, otherText, machine, modifier, this.changed, defaults, composer, intValue);
                }
            case 22:
                {
                    ContentItem item = (ContentItem) first;
                    Modifier modifier = (Modifier) third;
                    TvHeaderFocusStateMachine machine = (TvHeaderFocusStateMachine) fourth;
                    NodeFactory action = (NodeFactory) second;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    // Talent info: the focus machine sits in fourth here but in third for kind 21,
                    // so these two kinds cannot share a slot layout.
                    return TalentHeaderInfoViewKt.recomposeTalentHeaderInfoView(item, modifier, machine, action, this.changed, defaults, composer, intValue);
                }
            default:
                {
                    AgeBandStepperState state = (AgeBandStepperState) first;
                    Function1 callback = (Function1) third;
                    NodeFactory action = (NodeFactory) second;
                    Modifier modifier = (Modifier) fourth;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    // Kind 23 and every other byte not listed above land here, so a mistyped kind
                    // reaches this branch instead of failing at the switch.
                    return TvAgeRatingViewKt.recomposeTvAgeRatingView(state, callback, action, modifier, this.changed, defaults, composer, intValue);
                }
        }
    }

    /**
     * Slot types suit kinds 10 and 11; the NodeFactory comes first as an argument but is stored in
     * second, and the Modifier is stored in first.
     */
    public ScreenContentLambda(NodeFactory second, Modifier first, LazyLayoutPrefetchState third, Object fourth, int changed, int defaults, byte kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Fixes second as a NodeFactory and fourth as a Modifier, the layout kind 20 casts to;
     * arguments arrive in the order first, third, second, fourth.
     */
    public ScreenContentLambda(Object first, Object third, NodeFactory second, Modifier fourth, int changed, int defaults, byte kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Fixes only second as a NodeFactory, which fits kinds such as 17, 22 and the default branch;
     * the other slots stay Object.
     */
    public ScreenContentLambda(Object first, Object third, Object fourth, NodeFactory second, int changed, int defaults, byte kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Untyped constructor; nothing here checks the slots against the kind, so the casts in invoke
     * are where a mismatch first shows.
     */
    public ScreenContentLambda(Object first, Object second, Object third, Object fourth, int changed, int defaults, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Sets kind 16 and takes changed third, in the position the upsell helper call uses.
     */
    public ScreenContentLambda(OnboardingUpsell first, ViewState second, int changed, Function1 third, ScrollState fourth, int defaults) {
        kind = 16;
        this.first = first;
        this.second = second;
        this.changed = changed;
        this.third = third;
        this.fourth = fourth;
        this.defaults = defaults;
    }
}
