/*
 * Builds the TV screen that lists the user's current plan and the plans they can upgrade to. It
 * gets a Hilt view model, collects its plan items and processing state as Compose state, and lays
 * out a full-size background image, a title and a horizontal row of plan cards. Each card is drawn
 * by MorePlanItemContent, which sends clicks back to the same view model. The screen asks for a
 * purchase and entitlement refresh every time it resumes. It closes itself through onBack once the
 * processing state reaches CollectiveIdListSuccess.
 */
package rbak.store.android.inapppurchase.ui.productlist

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import kotlinx.coroutines.launch

import rbak.store.android.inapppurchase.R
import rbak.store.android.inapppurchase.ui.components.TvPurchasingStateView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

import androidx.activity.compose.LocalActivity
import unnamed.CollectiveIdListSuccess

@Composable
fun TVMorePlansView(onBack: () -> Unit, onNavigateToSignIn: () -> Unit) {
    val viewModel: TvMorePlansViewModel = hiltViewModel()
    val coroutineScope = rememberCoroutineScope()

    // Both flows come from the view model as state flows, so collectAsState starts from their
    // current values; the plan list starts empty until purchase status arrives.
    val morePlanItems by viewModel.getMorePlanItems().collectAsState()
    val processingState by viewModel.getProcessingState().collectAsState()
    val activity = LocalActivity.current

    // The effect is keyed on processingState, so it runs again on each state change and calls
    // onBack only when the new state is CollectiveIdListSuccess.
    LaunchedEffect(processingState) {
        if (processingState is CollectiveIdListSuccess) onBack()
    }

    // This fires on every resume, including the first one after the screen opens, so returning
    // from the billing flow or from sign-in queries purchases again.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // The refresh is a suspend call, so it is launched in the composition's coroutine scope;
        // that scope is cancelled when the screen leaves composition.
        coroutineScope.launch {
            viewModel.refreshPurchasesAndEntitlements()
        }
    }

    val horizontalPadding = Size.forDevice(380).dp
    val itemSpacing = Size.forDevice(16).dp
    val subscribeLabel = stringResource(id = R.string.subscription_subscribe)
    val currentPlanLabel = stringResource(id = R.string.subscription_your_current_plan)

    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(id = R.drawable.ic_tv_settings_gradient),
            contentDescription = "",
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.fillMaxSize(),
        )

        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(top = Size.forDevice(100).dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CommonTextView(
                text = stringResource(id = R.string.subscription_plans_title),
                style = Theme.typography.h1,
                color = Theme.colors.textPrimary,
                modifier =
                    Modifier.padding(
                        horizontal = horizontalPadding,
                    ),
            )

            Spacer(modifier = Modifier.height(Size.forDevice(40).dp))

            // With no items, for example when no active product is found, only the background and
            // the title are shown.
            if (morePlanItems.isNotEmpty()) {
                // The weight takes the height left under the title. Scrolling is turned on only
                // with three or more cards; with one or two it stays off.
                LazyRow(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    contentPadding =
                        PaddingValues(
                            horizontal = horizontalPadding,
                        ),
                    horizontalArrangement = Arrangement.spacedBy(itemSpacing),
                    userScrollEnabled = morePlanItems.size > 2,
                ) {
                    // A new MorePlanItemContent is built for each item on every composition and
                    // called with the item's index, so every card reads from the same list
                    // snapshot.
                    itemsIndexed(morePlanItems) { index, _ ->
                        MorePlanItemContent(
                            morePlanItems,
                            currentPlanLabel,
                            subscribeLabel,
                            viewModel,
                            activity,
                            onNavigateToSignIn,
                        ).invoke(this, index)
                    }
                }
            }
        }
    }

    // Receives the current processing state and the view model's reset callback, which clears the
    // state held by the purchase manager.
    TvPurchasingStateView(processingState, viewModel::resetProcessState)
}
