/*
 * Shows the TV consent screen for a chosen country of residence, driven by a Hilt
 * `CountryConsentViewModel` whose state flow is collected as Compose state.
 * `CountryConsentScreenTv` starts the load once, shows a spinner while the state is
 * `LoadingResult`, and then shows either the exceed-limit screen or `ConsentView`. `ConsentView`
 * draws an optional direct-marketing row, one checkbox row per policy, and Agree and Cancel
 * buttons that call back into the same model. Both composables fetch the view model from the same
 * `ViewModelStoreOwner`, so they share one instance and its state. `onFinish` runs when the change
 * state becomes `PasswordFlowResult`, or from the exceed-limit screen.
 */
package rbak.account.ui.countryOfResidence

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import rbak.account.R
import rbak.account.ui.components.HtmlContentView
import rbak.account.ui.components.RoundCheckbox
import rbak.account.ui.components.RoundedCornerButtonTv
import rbak.account.ui.components.TvBasicFrame
import rbak.account.util.setInitialFocus
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonSpinnerView
import rbak.views.android.common.views.tv.TvMainBackgroundGradientView

import unnamed.ChangeState
import unnamed.LoadingResult
import unnamed.Login2FlowResultWithErrorCode
import unnamed.PasswordFlowResult
import unnamed.ResponseCode
import unnamed.arePoliciesAccepted

@Composable
private fun ConsentView(onCancel: () -> Unit) {
    // Throws `IllegalStateException` with this message if no owner is present in the composition.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Uses the same owner and type as `CountryConsentScreenTv`, so this resolves to the already
    // loaded model rather than a fresh one.
    val model: CountryConsentViewModel = hiltViewModel(viewModelStoreOwner)
    val state = model.getState().collectAsState()

    TvBasicFrame(
        stringResource(R.string.by_selecting_title, model.countryDisplayText),
        isCentered = true,
        0.dp,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // When `data` is null, neither checkbox section renders, but the button row still
            // does.
            val data = state.value.data()
            val dmcInfo = data?.dmcInfo
            // The direct-marketing row appears only when `dmcInfo` is present; `enabled` controls
            // whether its checkbox is drawn, and `checked` controls its tick.
            if (dmcInfo != null) {
                HorizontalDivider(thickness = 1.dp, color = Theme.colors.light20)

                Spacer(modifier = Modifier.height(20.dp))

                TextWithCheckbox(
                    checkbox = dmcInfo.enabled,
                    checked = dmcInfo.checked,
                    onCheckedChange = model::onDirectMarketingChanged,
                    text = dmcInfo.description
                )

                Spacer(modifier = Modifier.height(20.dp))
            }
            val policies = data?.policies
            if (policies != null) {
                // The list position is what `onPolicyChecked` receives, so toggling the third row
                // reports index 2.
                policies.forEachIndexed { index, policyConsentInfo ->

                    HorizontalDivider(thickness = 1.dp, color = Theme.colors.light20)

                    Spacer(modifier = Modifier.height(20.dp))

                    TextWithCheckbox(
                        checkbox = policyConsentInfo.checkbox,
                        checked = policyConsentInfo.checked,
                        onCheckedChange =
                            {
                                model.onPolicyChecked(index, it)
                            },
                        text = policyConsentInfo.text,
                    )

                    Spacer(modifier = Modifier.height(20.dp))
                }
            }

            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Recomputed on every recomposition, so ticking the last required policy enables
                // Agree immediately.
                val isAgreeEnabled = arePoliciesAccepted(policies)
                // Shows loading while `changeState` is `InProgress`.
                RoundedCornerButtonTv(
                    modifier = Modifier
                        .wrapContentSize()
                        .setInitialFocus(),
                    icon = null,
                    text = stringResource(R.string.agree_title),
                    loading = data?.changeState == ChangeState.InProgress,
                    enabled = isAgreeEnabled,
                    onClick = model::onAgreeClicked
                )
                Spacer(modifier = Modifier.width(12.dp))
                RoundedCornerButtonTv(
                    modifier = Modifier.wrapContentSize(),
                    icon = null,
                    text = stringResource(R.string.cancel),
                    onClick = onCancel,
                )
            }
        }
    }
}

@Composable
public fun CountryConsentScreenTv(
    onCancel: () -> Unit,
    onFinish: () -> Unit,
) {
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val model: CountryConsentViewModel = hiltViewModel(viewModelStoreOwner)
    val state = model.getState().collectAsState()

    val success = state.value.data()

    // The `Unit` key means `load` runs once when this enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        model.load()
    }

    // Restarts whenever `changeState` changes, and re-reads `state.value` so it acts on the latest
    // value rather than the captured `success`.
    LaunchedEffect(success?.changeState) {
        val current = state.value.data()
        if (current == null) { return@LaunchedEffect }

        // Only `PasswordFlowResult` finishes the flow here; other change states leave the screen
        // showing.
        if (current.changeState == PasswordFlowResult) { onFinish() }
    }

    // Any state other than `LoadingResult` falls to the else branch, including states whose
    // `data()` is null.
    when(state.value) {
        is LoadingResult -> {
            CommonSpinnerView {}
        }

        else -> {
            val data = state.value.data()
            // Compares against a newly built result, so only the `MoreThanTwiceAYear` code
            // switches to the limit screen.
            if (data?.changeState == Login2FlowResultWithErrorCode(ResponseCode.MoreThanTwiceAYear)) {
                TvMainBackgroundGradientView {
                    // Dismissing the limit screen finishes the flow.
                    ExceedLimitScreen { onFinish() }
                }
            }
            else {
                // Every other state, including null data, shows the consent form.
                ConsentView(onCancel)
            }
        }
    }
}

/**
 * Draws one consent row: an optional round checkbox beside HTML text.
 */
@Composable
private fun TextWithCheckbox(
    checkbox: Boolean,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    text: String?
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // With `checkbox` false, the box is omitted but the 10 dp spacer still indents the text.
        if (checkbox) {
            RoundCheckbox(checked, onCheckedChange)
        }
        Spacer(modifier = Modifier.width(10.dp))
        // `weight(1f)` gives the text the remaining row width so it wraps; null text renders as
        // empty.
        HtmlContentView(
            html = text.orEmpty(),
            color = Theme.colors.white1,
            modifier = Modifier.Companion.weight(1f)
        )
    }
}
