/*
 * Shows the TV change-password flow by branching on the view model's result. A loading result asks
 * the view model to collect the email result. A success result shows a close prompt for an
 * email-sent or generic error, and a spinner for any other change state. Both prompts leave the
 * screen through onBack, from either the button or a dismissal.
 */
package rbak.account.ui.changepassword

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import rbak.account.R
import rbak.account.ui.components.PromptScreenTv
import rbak.views.android.common.views.common.CommonSpinnerView
import rbak.views.android.common.views.tv.TvMainBackgroundGradientView

import unnamed.ChangeState
import unnamed.ErrorResult
import unnamed.LoadingResult
import unnamed.SuccessResult

@Composable
internal fun ChangePasswordScreenTv(onBack: () -> Unit) {
    val viewModel: ChangePasswordViewModel = hiltViewModel()
    val uiState = viewModel.getState().collectAsState()

    // An ErrorResult renders nothing, so the screen stays blank in that case.
    when (uiState.value) {
        is LoadingResult -> {
            // Keyed on Unit, the effect runs once each time the loading branch enters composition,
            // so recomposing during loading does not resend the action.
            LaunchedEffect(Unit) {
                viewModel.emitAction(ChangePasswordAction.CollectEmailResult)
            }
        }
        is SuccessResult -> when (uiState.value.data()?.changeState) {
            is ChangeState.EmailSentError -> {
                PromptScreenTv(
                    title = stringResource(id = R.string.check_your_email_title),
                    description = stringResource(id = R.string.check_your_email_message),
                    primaryText = stringResource(id = R.string.close),
                    secondaryText = null,
                    primaryOnClick = onBack,
                    focusPrimary = true,
                    onDismiss = onBack,
                    secondaryOnClick = null
                )
            }
            is ChangeState.GenericError -> {
                PromptScreenTv(
                    title = stringResource(id = R.string.account_error_title),
                    description = stringResource(id = R.string.account_error_message),
                    primaryText = stringResource(id = R.string.close),
                    secondaryText = null,
                    primaryOnClick = onBack,
                    focusPrimary = true,
                    onDismiss = onBack,
                    secondaryOnClick = null
                )
            }
            else -> CommonSpinnerView(content = gradientBackground)
        }
        is ErrorResult -> {}
    }
}

/**
 * Kept at file level so the spinner receives the same lambda instance on every recomposition.
 */
private val gradientBackground: @Composable () ->
Unit = { TvMainBackgroundGradientView() }
