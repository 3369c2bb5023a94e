/*
 * Draws a pill-shaped outlined button with no border, plus a preview of a sign-out example. Its
 * content is either a small spinner while loading, or an optional icon followed by optional text.
 * While loading, the button is also disabled, so taps are ignored and the disabled colors from the
 * theme are used.
 */
package rbak.account.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import rbak.account.R
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

@Composable
fun RoundedCornerButtonMobile(
    modifier: Modifier = Modifier,
    containerColor: Color = Theme.colors.white2,
    contentColor: Color = Theme.colors.textTertiary,
    icon: Int?,
    text: String?,
    loading: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Passing enabled && !loading means a loading button cannot be clicked even when the caller
    // passes enabled = true. RoundedCornerShape(50) is a percentage, so the ends are fully rounded
    // at any height.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled && !loading,
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = Theme.colors.light10,
            disabledContentColor = Theme.colors.light20,
        ),
        border = null,
        content = {
            if (loading) {
                // The spinner is always white at 18dp, whatever contentColor is, and it takes the
                // place of both the icon and the text.
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = Color.White
                )
            } else {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The 5dp gap is added only after an icon, so a text-only button has no
                    // leading space. If icon and text are both null, the row is empty.
                    if (icon != null) {
                        Icon(
                            painter = painterResource(icon),
                            contentDescription = null,
                            modifier = Modifier.size(AssistChipDefaults.IconSize)
                        )
                        Spacer(Modifier.width(5.dp))
                    }
                    if (text != null) {
                        CommonTextView(text = text, style = Theme.typography.button)
                    }
                }
            }
        }
    )
}

@Preview
@Composable
fun RoundedCornerButtonPreview() {
    // Only the required arguments are given, so this shows the default colors in the enabled,
    // non-loading state.
    RoundedCornerButtonMobile(
        icon = R.drawable.cosmos_icon_sign_out,
        text = stringResource(R.string.sign_out_title),
        onClick = { }
    )
}
