/*
 * Defines the shared button label used in the TV sign-in prompt: the go-back string drawn in the
 * theme's button typography.
 */
package rbak.store.android.inapppurchase.ui.productlist

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import rbak.store.android.inapppurchase.R
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

internal val goBackButtonLabel: @Composable () -> Unit = {
  CommonTextView(
      text = stringResource(R.string.subscription_sign_in_prompt_go_back),
      style = Theme.typography.button,
  )
}
