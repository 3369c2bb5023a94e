/*
 * Builds a full-screen onboarding landing page whose title, caption, button label and button icon
 * depend on the user's entitlement state. MobileOnboardsView collects an entitlement flow for the
 * single entitlement named in a string resource. It passes the latest value to getOnboardsContent
 * to choose the texts, then draws a top bar over a centered column of two text blocks and a
 * product button. A button click goes through the checker's handleClick with the current state,
 * and handleClick is given onNavigate with the route and context as its default action.
 * getOnboardsContent reads the selected brand's in-app purchase flag from a composition local, so
 * it must run during composition.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.interfaces.LocalBrandSwitcher
import rbak.dtv.foundation.android.interfaces.LocalEntitlementChecker
import rbak.dtv.foundation.android.interfaces.getEveryEntitlementState
import rbak.dtv.foundation.android.interfaces.routesToSignIn
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import unnamed.EntitlementGranted
import unnamed.EntitlementState
import unnamed.EntitlementModel

@Composable
fun MobileOnboardsView(
    routeName: String,
    contextId: String,
    onNavigate: (String, String) -> Unit,
    onBack: () -> Unit
) {
    val ei = LocalEntitlementChecker.current
    // The flow starts from EntitlementGranted(null), so the entitled texts and an unlocked button
    // show until the first real emission replaces them.
    val state = ei.getEveryEntitlementState(EntitlementModel(listOf(stringResource(R.string.onboards_entitlements))))
        .collectAsState(initial = EntitlementGranted(null))
    // Runs again on every recomposition, so the texts follow each new entitlement value the flow
    // emits.
    val (titleText, captionText, primaryButtonText) = getOnboardsContent(state.value)

    Box(modifier = Modifier.background(Theme.colors.dark4).fillMaxSize()) {
        MobileTopBarView(
            backgroundColor = Theme.colors.dark4,
            content = TopBarContent.GenericTopBarContent(onBack)
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The title is capped at two lines and ellipsized, centered within a width of 300
            // units scaled through Size.common.
            CommonTextView(
                Modifier.width(Size.common(300).dp),
                titleText,
                Theme.typography.h4,
                Theme.colors.textPrimary,
                2,
                TextOverflow.Ellipsis,
                TextAlign.Center
            )

            // Tablet and mobile get the same gap here, as they also do for the larger gap above
            // the button.
            Spacer(Modifier.height(Size.forDevice(tablet = 6, mobile = 6).dp))

            CommonTextView(
                Modifier.width(Size.common(300).dp),
                captionText,
                Theme.typography.body2,
                Theme.colors.textPrimary,
                2,
                TextOverflow.Ellipsis,
                TextAlign.Center
            )

            Spacer(Modifier.height(Size.forDevice(tablet = 32, mobile = 32).dp))

            // Runs the entitlement check for the current state, then navigates with the given route and context.
            val onClick = remember(ei, state, onNavigate, routeName, contextId) {
                { ei.handleClick(state.value, onDefaultClick = { onNavigate(routeName, contextId) }) }
            }

            // The lock icon appears for every state other than EntitlementGranted, including
            // states that lead to sign-in.
            MobileProductButton(
                Modifier.width(Size.common(220).dp),
                primaryButtonText,
                onClick,
                if (state.value !is EntitlementGranted) R.drawable.cosmos_icon_lock_filled else null
            )
        }
    }
}

@Composable
fun getOnboardsContent(state: EntitlementState?): OnboardContent {
    return when {
        // This branch is tested first so that sign-in wins over the generic not-entitled case. A
        // null state makes the safe call yield null, which is not true, so it falls through to the
        // next branch.
        state?.routesToSignIn(LocalBrandSwitcher.current.selectedBrand.brand.brandConfig.supportsInAppPurchase) == true ->
            OnboardContent(
                title = stringResource(R.string.landing_page_title_onboards_not_entitled),
                body = stringResource(R.string.landing_page_caption_onboards),
                buttonText = stringResource(R.string.sign_in_label)
            )

        // This branch catches every state that is not granted and does not route to sign-in, and
        // also null, because null is never an EntitlementGranted.
        state !is EntitlementGranted ->
            OnboardContent(
                title = stringResource(R.string.landing_page_title_onboards_not_entitled),
                body = stringResource(R.string.landing_page_caption),
                buttonText = stringResource(R.string.landing_page_label_view_plans)
            )

        else ->
            OnboardContent(
                title = stringResource(R.string.landing_page_title_onboards),
                body = stringResource(R.string.landing_page_caption_onboards),
                buttonText = stringResource(R.string.landing_page_label_start_watching)
            )
    }
}
