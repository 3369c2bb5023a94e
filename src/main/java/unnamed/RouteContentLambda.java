/*
 * Stores up to four captured argument values, an int flags and a kind byte. When invoked with a
 * Composer and a boxed int, it forwards them to one of nineteen composable entry points chosen by
 * kind: cases 0 to 17, plus a default for every other value. The typed constructors fix kind and
 * put each value in the slot its case reads back. The two general forms take kind from the caller,
 * which must then match the slot layout of that case. Most cases pass flags and the changed int on
 * and return the callee's result. Cases 2, 6, 7 and 15 call the view directly and return c8c.a.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.Shape;

import androidx.navigation.NavController;
import com.dorrilix.player.chromecast.view.shared.ChromecastDeviceListViewKt;
import com.dorrilix.player.views.spatial.SpatialFullSpacePlayerOptionsViewKt;

import java.util.List;

import rbak.dtv.foundation.android.core.xr.XrViewsKt;
import rbak.dtv.foundation.android.deeplink.PlaybackDeeplinkHandlerKt;
import rbak.dtv.foundation.android.extensions.HeaderCollapseState;
import rbak.dtv.foundation.android.player.chromecast.PlayerRouterViewModel;
import rbak.dtv.foundation.android.routes.routes.PlayerNavigationRoute;
import rbak.dtv.foundation.android.screens.epg.EpgTab;
import rbak.dtv.foundation.android.screens.epg.common.EpgChannelWheel;
import rbak.dtv.foundation.android.screens.epg.common.EpgTopVisibleDayKt;
import rbak.dtv.foundation.android.screens.epg.common.v2.CommonEpgChannelDetailViewKt;
import rbak.dtv.foundation.android.screens.epg.common.v2.CommonEpgContainerViewV2Kt;
import rbak.dtv.foundation.android.screens.epg.common.v2.EpgProgramPreviewSheetKt;
import rbak.dtv.foundation.android.screens.pin.tv.TvNumberPadKt;
import rbak.dtv.foundation.android.screens.shared.favorites.FavoriteEventsEffectKt;
import rbak.dtv.foundation.android.views.mobile.MobileInteractiveViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileOnboardsViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileSearchResultsViewKt;
import rbak.dtv.foundation.android.views.tv.TvTalentMoreDetailsViewKt;
import rbak.platform.time.DateFormatKt;

public final class RouteContentLambda implements ap4 {
  /**
   * Chooses the target in invoke. Any value outside 0 to 17 reaches the default, which calls
   * XrViewsKt.restartXrView.
   */
  public final byte kind;

  /**
   * The four Object slots have no fixed type. Each case casts them to the types it expects, so a
   * slot filled for another kind fails with ClassCastException at invoke time.
   */
  public final Object firstValue;

  public final Object secondValue;

  public final Object thirdValue;

  public final Object fourthValue;

  /**
   * Forwarded to every target. Case 2 first ORs in 1 and passes the result through
   * updateChangedFlags.
   */
  public final int flags;

  /**
   * Fixes kind 16. The mo4 goes to thirdValue, the first ko4 to firstValue and the FocusRequester
   * to secondValue, which is the layout TvNumberPad's case reads.
   */
  public RouteContentLambda(mo4 function1, ko4 nodeFactory, FocusRequester focusRequester, ko4 nodeFactory2, int flags) {
    this.kind = (byte) 16;
    this.thirdValue = function1;
    this.firstValue = nodeFactory;
    this.secondValue = focusRequester;
    this.fourthValue = nodeFactory2;
    this.flags = flags;
  }

  /**
   * General form: the caller chooses kind and fills all four slots in order.
   */
  public RouteContentLambda(byte kind, int flags, Object firstValue, Object secondValue, Object thirdValue, Object fourthValue) {
    this.kind = kind;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.thirdValue = thirdValue;
    this.fourthValue = fourthValue;
    this.flags = flags;
  }

  /**
   * General form that puts the mo4 in thirdValue and its third parameter in fourthValue. This
   * suits cases that read a mo4 from the third slot.
   */
  public RouteContentLambda(Object firstValue, Object secondValue, Object fourthValue, mo4 function1, int flags, byte kind) {
    this.kind = kind;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.fourthValue = fourthValue;
    this.thirdValue = function1;
    this.flags = flags;
  }

  /**
   * Fixes kind 9. The list goes to fourthValue and the ap4 to secondValue, matching how that case
   * reads its slots.
   */
  public RouteContentLambda(LazyListState lazyListState, List list, ap4 suspendFunction2, mo4 function1, int flags) {
    this.kind = (byte) 9;
    this.firstValue = lazyListState;
    this.fourthValue = list;
    this.secondValue = suspendFunction2;
    this.thirdValue = function1;
    this.flags = flags;
  }

  /**
   * General form that puts the ComposableHolder in fourthValue and the ap4 in secondValue. The
   * caller's kind must be one whose case expects those types there.
   */
  public RouteContentLambda(Object firstValue, Object thirdValue, ComposableHolder composableHolder, ap4 suspendFunction2, int flags, byte kind) {
    this.kind = kind;
    this.firstValue = firstValue;
    this.thirdValue = thirdValue;
    this.fourthValue = composableHolder;
    this.secondValue = suspendFunction2;
    this.flags = flags;
  }

  /**
   * Fixes kind 12. The first String goes to firstValue and the second to thirdValue, the order
   * case 12 passes them in.
   */
  public RouteContentLambda(String str, String str2, ap4 suspendFunction2, ko4 nodeFactory, int flags) {
    this.kind = (byte) 12;
    this.firstValue = str;
    this.thirdValue = str2;
    this.secondValue = suspendFunction2;
    this.fourthValue = nodeFactory;
    this.flags = flags;
  }

  @Override
  public Object invoke(Object composerArg, Object changedArg) {
    byte b = this.kind;
    // Returned by the cases that call a view directly and so have no restart result of their own.
    c8c unit = c8c.a;
    Object second = this.secondValue;
    Object fourth = this.fourthValue;
    Object third = this.thirdValue;
    Object first = this.firstValue;
    switch (b) {
      case 0:
        Modifier scaffoldModifier = (Modifier) first;
        ap4 suspendFunction2 = (ap4) second;
        mo4 function1 = (mo4) third;
        ep4 suspendFunction4 = (ep4) fourth;
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        return BackdropScaffoldKt.u(scaffoldModifier, suspendFunction2, function1, suspendFunction4, this.flags, composer, intValue);
      case 1:
        Modifier modifier = (Modifier) first;
        ProvidableCompositionLocal providableCompositionLocal = (ProvidableCompositionLocal) third;
        fp4 menuContent = (fp4) fourth;
        ap4 suspendFunction22 = (ap4) second;
        Composer composer2 = (Composer) composerArg;
        int intValue2 = ((Integer) changedArg).intValue();
        return BasicTextContextMenuProviderKt.a(modifier, providableCompositionLocal, menuContent, suspendFunction22, this.flags, composer2, intValue2);
      case 2:
        dl8 persistentList = (dl8) first;
        CastConnectionState castConnectionState = (CastConnectionState) second;
        mo4 function12 = (mo4) third;
        String str = (String) fourth;
        Composer composer3 = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The changed int is unboxed and ignored. Only flags, with bit 1 set and passed through
        // updateChangedFlags, reaches the view.
        ChromecastDeviceListViewKt.ChromecastDeviceListView(persistentList, castConnectionState, function12, str, composer3, RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1));
        return unit;
      case 3:
        PagerState pagerState = (PagerState) first;
        dl8 persistentList2 = (dl8) second;
        EpgChannelWheel epgChannelWheel = (EpgChannelWheel) fourth;
        mo4 function13 = (mo4) third;
        Composer composer4 = (Composer) composerArg;
        int intValue3 = ((Integer) changedArg).intValue();
        return CommonEpgChannelDetailViewKt.restartChannelDetailPager(pagerState, persistentList2, epgChannelWheel, function13, this.flags, composer4, intValue3);
      case 4:
        HeaderCollapseState headerCollapseState = (HeaderCollapseState) first;
        be5 headerContent = (be5) second;
        EpgTab epgTab = (EpgTab) fourth;
        mo4 function14 = (mo4) third;
        Composer composer5 = (Composer) composerArg;
        int intValue4 = ((Integer) changedArg).intValue();
        return CommonEpgContainerViewV2Kt.restartContainerHeader(headerCollapseState, headerContent, epgTab, function14, this.flags, composer5, intValue4);
      case 5:
        ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) first;
        Composer composer6 = (Composer) composerArg;
        int intValue5 = ((Integer) changedArg).intValue();
        // The three remaining slots are passed uncast, so their types are left to
        // ComposableLambdaImpl.j.
        return ComposableLambdaImpl.j(composableLambdaImpl, this.secondValue, this.thirdValue, this.fourthValue, this.flags, composer6, intValue5);
      case 6:
        mj5 time = (mj5) first;
        ZoneIdWrapper zoneIdWrapper = (ZoneIdWrapper) second;
        String str2 = (String) fourth;
        mo4 function15 = (mo4) third;
        Composer composer7 = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        DateFormatKt.callFormatRow(time, zoneIdWrapper, str2, function15, composer7, this.flags);
        return unit;
      case 7:
        mj5 time2 = (mj5) first;
        ZoneIdWrapper zoneIdWrapper2 = (ZoneIdWrapper) second;
        mj5 time3 = (mj5) third;
        String str3 = (String) fourth;
        Composer composer8 = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int i = this.flags;
        DateFormatKt.callRelativeRow(time2, zoneIdWrapper2, time3, str3, composer8, i);
        return unit;
      case 8:
        ColumnScope columnScope = (ColumnScope) first;
        ProductModel productModel = (ProductModel) second;
        String str4 = (String) third;
        ko4 nodeFactory = (ko4) fourth;
        Composer composer9 = (Composer) composerArg;
        int intValue6 = ((Integer) changedArg).intValue();
        return EpgProgramPreviewSheetKt.restartPreviewSheetContent(columnScope, productModel, str4, nodeFactory, this.flags, composer9, intValue6);
      case 9:
        LazyListState lazyListState = (LazyListState) first;
        List list = (List) fourth;
        ap4 suspendFunction23 = (ap4) second;
        mo4 function16 = (mo4) third;
        Composer composer10 = (Composer) composerArg;
        int intValue7 = ((Integer) changedArg).intValue();
        return EpgTopVisibleDayKt.restartTopVisibleDayEffect(lazyListState, list, suspendFunction23, function16, this.flags, composer10, intValue7);
      case 10:
        bg4 collector = (bg4) first;
        bg4 collector2 = (bg4) third;
        ko4 nodeFactory2 = (ko4) fourth;
        ap4 suspendFunction24 = (ap4) second;
        Composer composer11 = (Composer) composerArg;
        int intValue8 = ((Integer) changedArg).intValue();
        return FavoriteEventsEffectKt.restartFavoriteEventsEffect(collector, collector2, nodeFactory2, suspendFunction24, this.flags, composer11, intValue8);
      case 11:
        List list2 = (List) first;
        ap4 suspendFunction25 = (ap4) second;
        ko4 nodeFactory3 = (ko4) third;
        ko4 nodeFactory4 = (ko4) fourth;
        Composer composer12 = (Composer) composerArg;
        int intValue9 = ((Integer) changedArg).intValue();
        return MobileInteractiveViewKt.restartInteractiveView(list2, suspendFunction25, nodeFactory3, nodeFactory4, this.flags, composer12, intValue9);
      case 12:
        String str5 = (String) first;
        String str6 = (String) third;
        ap4 suspendFunction26 = (ap4) second;
        ko4 nodeFactory5 = (ko4) fourth;
        Composer composer13 = (Composer) composerArg;
        int intValue10 = ((Integer) changedArg).intValue();
        return MobileOnboardsViewKt.restartOnboardsView(str5, str6, suspendFunction26, nodeFactory5, this.flags, composer13, intValue10);
      case 13:
        dl8 persistentList3 = (dl8) first;
        FlowState flowState2 = (FlowState) second;
        ReadOnlyMap readOnlyMap = (ReadOnlyMap) fourth;
        mo4 function17 = (mo4) third;
        Composer composer14 = (Composer) composerArg;
        int intValue11 = ((Integer) changedArg).intValue();
        return MobileSearchResultsViewKt.restartSearchResultsView(persistentList3, flowState2, readOnlyMap, function17, this.flags, composer14, intValue11);
      case 14:
        PlayerNavigationRoute playerNavigationRoute = (PlayerNavigationRoute) first;
        NavController countryNavigator = (NavController) second;
        PlayerRouterViewModel playerRouterViewModel = (PlayerRouterViewModel) third;
        ko4 nodeFactory6 = (ko4) fourth;
        Composer composer15 = (Composer) composerArg;
        int intValue12 = ((Integer) changedArg).intValue();
        return PlaybackDeeplinkHandlerKt.restartPlaybackDeeplinkHandler(playerNavigationRoute, countryNavigator, playerRouterViewModel, nodeFactory6, this.flags, composer15, intValue12);
      case 15:
        dl8 persistentList4 = (dl8) first;
        LazyListState lazyListState2 = (LazyListState) second;
        mo4 function18 = (mo4) third;
        FocusRequester focusRequester = (FocusRequester) fourth;
        Composer composer16 = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        SpatialFullSpacePlayerOptionsViewKt.PlayerOptionsList(persistentList4, lazyListState2, function18, focusRequester, composer16, this.flags);
        return unit;
      case 16:
        mo4 function19 = (mo4) third;
        // Matches the kind-16 constructor: first holds a ko4 and second the FocusRequester.
        ko4 nodeFactory7 = (ko4) first;
        FocusRequester focusRequester2 = (FocusRequester) second;
        ko4 nodeFactory8 = (ko4) fourth;
        Composer composer17 = (Composer) composerArg;
        int intValue13 = ((Integer) changedArg).intValue();
        return TvNumberPadKt.restartNumberPad(function19, nodeFactory7, focusRequester2, nodeFactory8, this.flags, composer17, intValue13);
      case 17:
        String str7 = (String) first;
        String str8 = (String) second;
        String str9 = (String) third;
        ko4 nodeFactory9 = (ko4) fourth;
        Composer composer18 = (Composer) composerArg;
        int intValue14 = ((Integer) changedArg).intValue();
        return TvTalentMoreDetailsViewKt.restartTalentMoreDetails(str7, str8, str9, nodeFactory9, this.flags, composer18, intValue14);
      // Reached for any kind above 17, including one passed through a general constructor.
      default:
        String str10 = (String) first;
        Shape shape = (Shape) third;
        ko4 nodeFactory10 = (ko4) fourth;
        ap4 suspendFunction27 = (ap4) second;
        Composer composer19 = (Composer) composerArg;
        int intValue15 = ((Integer) changedArg).intValue();
        return XrViewsKt.restartXrView(str10, shape, nodeFactory10, suspendFunction27, this.flags, composer19, intValue15);
    }
  }
}
