/*
 * Packages a no-argument callback whose behavior is chosen by the kind byte, so one class can
 * stand in for many lambdas that each capture five values. Invoke casts the captures to the types
 * its kind needs, then either forwards them to a static helper or runs short inline logic,
 * returning the helper's result or Unit. The secondary constructors take captures in a call-site
 * order and map them into the fields, and some of them also fix kind. The invoke branches rely on
 * that mapping, so constructor parameter order and branch argument order must stay in step.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.Size
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.style.StyleOuterNode
import androidx.compose.foundation.style.StyleProperties
import androidx.compose.material.BackdropScaffoldKt
import androidx.compose.material.BackdropValue
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.DrawerState
import androidx.compose.material3.NavigationDrawerKt
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.AndroidPopup_androidKt
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupProperties
import androidx.navigation.NavController
import com.dorrilix.player.views.common.PlayerBaseScreenKt
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import rbak.account.ui.auth.TvAuthenticationViewModel
import rbak.dtv.foundation.android.common.TvSettingsItem
import rbak.dtv.foundation.android.deeplink.PlaybackDeeplinkHandlerKt
import rbak.dtv.foundation.android.interfaces.ConsentInterface
import rbak.dtv.foundation.android.interfaces.EntitlementCheckerInterface
import rbak.dtv.foundation.android.models.shared.OnboardingPlan
import rbak.dtv.foundation.android.player.chromecast.PlayerRouterViewModel
import rbak.dtv.foundation.android.routes.routes.PlayerNavigationRoute
import rbak.dtv.foundation.android.screens.onboarding.OnboardingUpsellViewModel
import rbak.dtv.foundation.android.screens.onboarding.shared.OnboardingUpsellViewKt
import rbak.dtv.foundation.android.screens.search.SearchFocusStateHolder
import rbak.dtv.foundation.android.views.mobile.MobileCarouselViewKt
import rbak.dtv.foundation.android.views.mobile.MobileOnboardsViewKt
import rbak.dtv.foundation.android.views.tv.TvSearchResultsViewKt
import rbak.dtv.foundation.android.views.tv.TvSettingsViewKt
import rbak.store.android.inapppurchase.ui.InAppPurchaseViewModel
import rbak.store.android.inapppurchase.ui.TvInAppPurchaseViewModel

/** No-argument lambda that dispatches on [kind] to a call using five captured values. */
class MultiCaseThunk(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Byte,
) : Function0<Any?> {
    /**
     * Takes the function-typed second value last in the parameter list and stores it in the second
     * field; kind is still supplied by the caller.
     */
    constructor(
        first: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        second: Function0<*>,
        kind: Byte,
    ) : this(first, second, third, fourth, fifth, kind)

    /**
     * Fixes kind to 7 and stores the callback in second and the state in fifth, the positions the
     * kind 7 branch reads them from.
     */
    constructor(
        first: OnboardingPlan,
        third: Activity,
        fourth: OnboardingUpsellViewModel,
        second: Function0<Unit>,
        fifth: State<*>,
    ) : this(first, second, third, fourth, fifth, 7)

    /**
     * Fixes kind to 14, which no branch names, so these captures are handled by the final else
     * branch; fifth is declared before fourth here.
     */
    constructor(
        first: TvSettingsItem,
        second: Context,
        third: ConsentInterface,
        fifth: ap4,
        fourth: String,
    ) : this(first, second, third, fourth, fifth, 14)

    /**
     * Fixes kind to 3; fourth is declared before third, and the kind 3 branch forwards them back
     * in that same order.
     */
    constructor(
        first: PagerState,
        second: dl8,
        fourth: String,
        third: String,
        fifth: Context,
    ) : this(first, second, third, fourth, fifth, 3)

    override fun invoke(): Any? {
        // Any kind not listed, including 14 and negative bytes, falls to the final else branch.
        when (kind.toInt()) {
            // A capture of the wrong type for its kind surfaces here as a ClassCastException, not
            // at construction.
            0 -> return AndroidPopup_androidKt.e(
                first as PopupLayout,
                second as Function0<Unit?>,
                third as PopupProperties,
                fourth as String?,
                fifth as LayoutDirection,
            )
            1 -> return BackdropScaffoldKt.l(
                first as BackdropValue,
                second as Density,
                third as AnimationSpec<Float?>,
                fourth as Function1<BackdropValue?, Boolean?>,
                fifth as SnackbarHostState,
            )
            // Passes the current value of the captured property to the first capture. It then
            // hands p2f.y the scope together with a new SheetTask built from the sheet state and
            // the callback.
            2 -> {
                val callback = second as Function0<Unit?>
                val el = fourth as CoroutineScope
                val autofillProperties = third as ConfigProperty
                val initialCardValue = fifth as SheetState

                (first as Function1<Any?, Any?>).invoke(autofillProperties.value)
                p2f.y(el, null, null, SheetTask(initialCardValue, callback, null, 1), 3)
                return Unit
            }
            3 -> return MobileCarouselViewKt.e(
                first as PagerState,
                second as dl8,
                fourth as String,
                third as String,
                fifth as Context,
            )
            4 -> return MobileOnboardsViewKt.b(
                first as EntitlementCheckerInterface,
                second as State<*>?,
                third as ap4,
                fourth as String?,
                fifth as String?,
            )
            // Starts the purchase right away when the scheduled flag is true; otherwise it only
            // sets the pending flag to true and starts nothing.
            5 -> {
                val purchaseViewModel = first as InAppPurchaseViewModel
                val activity = second as Activity
                val currentProduct = third as MobilePurchasedProduct
                val callbackScheduled = fourth as State<Boolean?>
                val consumePendingCallback = fifth as MutableState<Boolean?>

                // The state must hold a non-null Boolean, because a null value fails this cast.
                if (callbackScheduled.value as Boolean) {
                    purchaseViewModel.startPurchase(activity, currentProduct)
                } else {
                    consumePendingCallback.value = true
                }

                return Unit
            }
            6 -> return NavigationDrawerKt.p(
                first as DrawerState,
                second as Density,
                third as FiniteAnimationSpec<Float>,
                fourth as FiniteAnimationSpec<Float>,
                fifth as FiniteAnimationSpec<Float>,
            )
            7 -> return OnboardingUpsellViewKt.a(
                first as OnboardingPlan,
                third as Activity,
                fourth as OnboardingUpsellViewModel?,
                second as Function0<Unit?>,
                fifth as State<Boolean?>?,
            )
            8 -> return PlaybackDeeplinkHandlerKt.c(
                first as Context,
                third as NavController,
                fourth as PlayerNavigationRoute,
                fifth as PlayerRouterViewModel,
                second as Function0<Unit?>?,
            )
            // Reads the four states when the thunk runs, so the helper gets their current values
            // rather than those present at construction; each value may be null.
            9 -> {
                val navigationRoute = first as PlayerScreenHost
                val videoBounds = second as MutableState<*>
                val playerSurfaceSize = third as MutableState<*>
                val pipCallbacks = fourth as State<*>
                val settings = fifth as State<*>

                return PlayerBaseScreenKt.a(
                    navigationRoute,
                    videoBounds.value as Rect?,
                    playerSurfaceSize.value as Size?,
                    pipCallbacks.value as PlayerCallbacks?,
                    settings.value as PlayerConfig?,
                )
            }
            10 -> return StyleOuterNode.b(
                first as StyleOuterNode,
                second as Density,
                third as StyleProperties,
                fourth as StyleProperties,
                fifth as Ref.IntRef,
            )
            // Makes the same decision as kind 5, for the TV purchase view model, with the same
            // non-null requirement on the scheduled flag.
            11 -> {
                val purchaseViewModel = first as TvInAppPurchaseViewModel
                val activity = second as Activity
                val currentProduct = third as MobilePurchasedProduct
                val callbackScheduled = fourth as State<Boolean?>
                val consumePendingCallback = fifth as MutableState<Boolean?>

                if (callbackScheduled.value as Boolean) {
                    purchaseViewModel.startPurchase(activity, currentProduct)
                } else {
                    consumePendingCallback.value = true
                }

                return Unit
            }
            // The compareAndSet lets only the first invocation that flips the flag from false to
            // true deliver success, even when threads race. Nothing here resets the flag, so later
            // calls return without effect.
            12 -> {
                val loginSuccessDeliveryInProgress = first as AtomicBoolean
                val onSuccess = second as Function0<Unit?>
                val viewModel = third as TvAuthenticationViewModel
                val loginRequestId = fourth as String
                val signInToken = fifth as ap4

                if (loginSuccessDeliveryInProgress.compareAndSet(false, true)) {
                    onSuccess.invoke()
                    // Success is reported before the view model is told the sign-in was canceled,
                    // and the token is wrapped in a CallbackTask.
                    viewModel.handleSignInCanceled(loginRequestId, CallbackTask(signInToken, null, 4))
                }

                return Unit
            }
            // The final else branch below serves kind 14 from the TvSettingsItem constructor and
            // passes fifth before fourth, mirroring that constructor's parameter order.
            13 -> return TvSearchResultsViewKt.c(
                first as CoroutineScope,
                second as LazyListState,
                third as SearchFocusStateHolder,
                fourth as FocusRequester,
                fifth as MutableIntState,
            )
            else -> return TvSettingsViewKt.g(
                first as TvSettingsItem,
                second as Context,
                third as ConsentInterface?,
                fifth as ap4,
                fourth as String,
            )
        }
    }
}
