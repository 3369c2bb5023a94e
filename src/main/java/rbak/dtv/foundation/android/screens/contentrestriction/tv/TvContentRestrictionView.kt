/*
 * Draws the TV settings page for restricting content by age, driven entirely by the given
 * ContentRestrictionData. Every action is handed back through the callbacks, and nothing is stored
 * here. The header text always shows. The rows below it depend on the region being supported and
 * on whether the restriction is enabled.
 */
package rbak.dtv.foundation.android.screens.contentrestriction.tv

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import rbak.account.ui.components.SettingRowTv
import rbak.account.ui.components.TvBasicFrame
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.screens.contentrestriction.ContentRestrictionData
import rbak.dtv.foundation.android.screens.contentrestriction.mobile.contentRestrictionHeader
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

/**
 * TV content-restriction settings: the on/off row, the age rating row (opens the band list), the
 * passcode row and the save row. Back leaves the screen without saving.
 */
@Composable
fun TvContentRestrictionView(
  data: ContentRestrictionData,
  onSwitchChanged: (Boolean) -> Unit,
  onClose: () -> Unit,
  onRetry: () -> Unit,
  onForgot: () -> Unit,
  onConfirm: () -> Unit,
) {
  BackHandler(onBack = onConfirm)
  // Looks up the chosen band by key. If no band matches, for example the key is null or not in the
  // list, the age rating row shows no subtitle.
  val selectedBand = data.ageBands.firstOrNull { it.key == data.selectedBandKey }
  TvBasicFrame(title = stringResource(R.string.content_restriction_main_title)) {
    CommonTextView(
      text = contentRestrictionHeader(data.learnMoreUrl, data.isAgeRestricted),
      style = Theme.typography.body2,
      color = Theme.colors.textSecondary,
    )
    Spacer(modifier = Modifier.height(Size.forDevice(32).dp))
    // Outside the supported region only the header and a notice are drawn; returning from the
    // frame's content skips every row below.
    if (!data.isAvailableInRegion) {
      CommonTextView(
        text = stringResource(rbak.account.R.string.content_restriction_unavailable_in_region),
        style = Theme.typography.body2,
        color = Theme.colors.textPrimary,
      )
      return@TvBasicFrame
    }
    // This row gets the initial focus. Its subtitle shows the current state and its button offers
    // the opposite one. Both this button and the rating button are disabled while the account is
    // age restricted.
    SettingRowTv(
      title = stringResource(R.string.content_restriction_main_title),
      subtitle = stringResource(if (data.enabled) R.string.content_restriction_enabled else R.string.content_restriction_off),
      buttonEnabled = !data.isAgeRestricted,
      buttonIcon = null,
      buttonText = stringResource(if (data.enabled) R.string.content_restriction_off else R.string.content_restriction_on),
      requestFocus = true,
      onClick = { onSwitchChanged(!data.enabled) },
    )
    // The rating and passcode rows exist only while the restriction is on.
    if (data.enabled) {
      SettingRowTv(
        title = stringResource(R.string.content_restriction_age_rating),
        subtitle = selectedBand?.label,
        buttonEnabled = !data.isAgeRestricted,
        buttonIcon = null,
        buttonText = stringResource(R.string.content_restriction_manage),
        onClick = onForgot,
      )
      SettingRowTv(
        title = stringResource(R.string.content_restriction_passcode_title),
        subtitle = null,
        buttonIcon = null,
        buttonText = stringResource(R.string.content_restriction_change_passcode),
        onClick = onRetry,
      )
    }
    // The save row is always shown but is clickable only when enableSave is true.
    SettingRowTv(
      title = stringResource(R.string.content_restriction_save_changes),
      subtitle = null,
      buttonEnabled = data.enableSave,
      buttonIcon = null,
      buttonText = stringResource(R.string.content_restriction_save_changes),
      onClick = onClose,
    )
  }
}
