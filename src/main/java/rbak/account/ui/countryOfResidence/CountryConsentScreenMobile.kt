/*
 * Renders the mobile country-of-residence consent flow in Compose, driven by
 * CountryConsentViewModel. CountryConsentScreenMobile starts the load once. It then picks a
 * spinner, ExceedLimitScreen or ConsentView from the ViewModel's state flow, and calls onDismiss
 * when the change state becomes PasswordFlowResult. ConsentView reads that same state to draw the
 * optional direct-marketing switch, the policies and the agree button, and sends each toggle, tick
 * and agree click back to the ViewModel. Both composables get the ViewModel through hiltViewModel,
 * so under one ViewModelStoreOwner they share a single instance and state.
 */
package rbak.account.ui.countryOfResidence

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import rbak.account.R
import rbak.account.ui.components.ColumnWithTopBar
import rbak.account.ui.components.HtmlContentView
import rbak.account.ui.components.RoundedCornerButtonMobile
import rbak.account.ui.components.SettingRowMobile
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityCheckboxModifier
import rbak.views.android.common.extensions.accessibilitySwitchModifier
import rbak.views.android.common.views.common.CommonSpinnerView
import rbak.views.android.common.views.common.CommonSwitchView
import rbak.views.android.common.views.common.CommonTextView
import unnamed.ChangeState
import unnamed.GenericError
import unnamed.LoadingResult
import unnamed.arePoliciesAccepted

/**
 * Draws the consent form: a scrolling body with the heading, the marketing row and the policies,
 * above a fixed agree button.
 */
@Composable
private fun ConsentView(
    onBack: () -> Unit,
) {
    // Resolved again here rather than passed in; hiltViewModel returns the instance already
    // created for the enclosing ViewModelStoreOwner, so load() from the parent feeds this state
    // too.
    val viewModel: CountryConsentViewModel = hiltViewModel()
    val state by viewModel.getState().collectAsState()
    // Mobile and tablet values are equal, so the padding is 16 on every device, and the vertical
    // one 32.
    val horizontalPadding = Size.forDevice(mobile = 16, tablet = 16).value
    val verticalPadding = Size.forDevice(mobile = 32, tablet = 32).value
    ColumnWithTopBar(
        title = stringResource(R.string.terms_conditions_title),
        topBarId = R.drawable.cosmos_icon_chevron_left,
        onBack = onBack
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // weight(1f) gives the scrolling column the height left over after the button column,
            // which keeps the button at the bottom and gives verticalScroll a bounded height.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                CommonTextView(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding),
                    text = stringResource(R.string.by_selecting_title, viewModel.countryDisplayText),
                    style = Theme.instance.typography.h4.copy(color = Theme.instance.colors.white1),
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(10.dp))
                // When there is no data yet or no dmcInfo, both the marketing row and its divider
                // are left out.
                state.data()?.dmcInfo?.let { dmcInfo ->
                    // The same modifier is used for the row and for the switch inside it
                    val switchModifier = Modifier.accessibilitySwitchModifier(
                        checked = dmcInfo.checked,
                        onToggle = { viewModel.onDirectMarketingChanged(it) },
                    )
                    SettingRowMobile(
                        modifier = switchModifier,
                        title = stringResource(R.string.direct_marketing_consent_title),
                        subtitle = dmcInfo.description,
                        switchElement = {
                            if (dmcInfo.enabled) {
                                CommonSwitchView(
                                    modifier = switchModifier,
                                    checked = dmcInfo.checked,
                                    enabled = true,
                                    onCheckedChange = { viewModel.onDirectMarketingChanged(it) },
                                    colors = SwitchDefaults.colors(
                                        checkedThumbColor = Theme.instance.colors.white1,
                                        checkedTrackColor = Theme.instance.colors.accentFocus,
                                        uncheckedThumbColor = Theme.instance.colors.white1,
                                        uncheckedTrackColor = Theme.instance.colors.light20,
                                        disabledCheckedTrackColor = Theme.instance.colors.accentFocus,
                                        disabledUncheckedTrackColor = Theme.instance.colors.light20,
                                    )
                                )
                            }
                        },
                    )
                    HorizontalDivider(
                        modifier = Modifier.padding(vertical = Size.forDevice(mobile = 8, tablet = 8).value),
                        thickness = 1.dp,
                        color = Theme.instance.colors.light20,
                    )
                }
                // The index counts every policy, not only checkbox ones, so it matches the list
                // position the ViewModel receives: with policies [html, checkbox, checkbox],
                // ticking the first checkbox calls onPolicyChecked(1, true).
                state.data()?.policies?.forEachIndexed { index, policy ->
                    if (policy.checkbox) {
                        TextWithCheckboxMobile(
                            modifier = Modifier.padding(horizontal = horizontalPadding),
                            text = policy.text,
                            isChecked = policy.checked,
                            onCheckedChange = { viewModel.onPolicyChecked(index, it) },
                        )
                    } else {
                        // Policies without a checkbox are shown only as HTML text and take no
                        // input.
                        HtmlContentView(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding),
                            html = policy.text,
                            color = Theme.instance.colors.textSecondary,
                            linkColor = Theme.instance.colors.textPrimary,
                        )
                    }
                    // Added after each policy, including the last, so 24 of space always sits
                    // above the end of the scroll area.
                    Spacer(modifier = Modifier.height(Size.forDevice(mobile = 24, tablet = 24).value))
                }
            }
            // Kept outside the scrolling column, so the button stays visible however long the
            // policy list is.
            Column(
                modifier = Modifier.padding(
                    start = horizontalPadding,
                    end = horizontalPadding,
                    bottom = verticalPadding
                )
            ) {
                // With no data, arePoliciesAccepted receives null, and the button's enabled state
                // follows whatever it returns for that.
                RoundedCornerButtonMobile(
                    text = stringResource(R.string.agree_title),
                    icon = null,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = arePoliciesAccepted(state.data()?.policies),
                    onClick = { viewModel.onAgreeClicked() },
                )
            }
        }
    }
}

/**
 * Public entry point: it owns loading and dismissal and picks which view to show from the current
 * state.
 */
@Composable
fun CountryConsentScreenMobile(
    onBack: () -> Unit,
    onDismiss: () -> Unit,
) {
    val viewModel = hiltViewModel<CountryConsentViewModel>()
    val state = viewModel.getState().collectAsState()

    // Trigger loading when the screen is first composed
    LaunchedEffect(Unit) {
        // The Unit key means this runs once each time the screen enters composition, not on
        // recomposition.
        viewModel.load()
    }

    // Observe the state to handle automatic dismissal
    val changeState = state.value.data()?.changeState
    // Keyed on changeState, the effect restarts each time the value changes, so onDismiss fires
    // once per move to PasswordFlowResult rather than on every recomposition.
    LaunchedEffect(changeState) {
        if (changeState == ChangeState.PasswordFlowResult) onDismiss()
    }

    // Simple UI logic based on state
    when (state.value) {
        is LoadingResult -> {
            // Shown whenever the state is a LoadingResult, replacing the whole form.
            CommonSpinnerView()
        }
        else -> {
            // Render UI based on state.data/changeState
            val data = state.value.data()
            // Only this exact failure, compared with ==, leads to ExceedLimitScreen; any other
            // changeState, including other failures, falls through to ConsentView.
            if (data?.changeState == ChangeState.Failed(GenericError.MoreThanTwiceAYear)) {
                // Leaving the limit screen dismisses the whole flow instead of calling onBack.
                ExceedLimitScreen(onBack = { onDismiss() })
            } else {
                ConsentView(
                    onBack = onBack,
                )
            }
        }
    }
}

/**
 * One policy row: a checkbox followed by the policy's HTML text, with a single accessibility node
 * for the whole row.
 */
@Composable
private fun TextWithCheckboxMobile(
    isChecked: Boolean,
    text: String,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit
) {
    // The row holds the checked state and the toggle for accessibility, using the same fixed
    // description on every checkbox row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .accessibilityCheckboxModifier(
                description = "Accept Privacy Policy",
                checked = isChecked,
                onCheckedChange = onCheckedChange
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // offset moves the box 12 to the left without changing its measured size, so the text
        // beside it keeps its position.
        Checkbox(
            checked = isChecked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier
                .offset(x = Size.forDevice(mobile = -12, tablet = -12).value)
                // The row already carries the checkbox semantics
                .clearAndSetSemantics {},
            colors = CheckboxDefaults.colors(
                checkedColor = Theme.instance.colors.accentFocus,
                checkmarkColor = Theme.instance.colors.white1
            )
        )
        // weight(1f) lets the HTML take the width left after the checkbox, so long text wraps
        // instead of pushing the box out.
        Column(modifier = Modifier.weight(1f)) {
            HtmlContentView(
                html = text,
                color = Theme.instance.colors.textSecondary,
                linkColor = Theme.instance.colors.textPrimary
            )
        }
    }
}
