/*
 * Draws a themed button with a one-line label and an optional drawable icon placed before it. The
 * primary flag picks the button colors, icon tint and text color together from the theme, so the
 * three always match. The caller's modifier gets an accessibility border in the same shape the
 * button uses. The icon and label sit in a centered row inside a box whose width modifier is
 * chosen by Value.forDevice.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityBorder
import rbak.views.android.common.models.CommonButtonShape
import rbak.views.android.common.models.PrimaryButtonColors
import rbak.views.android.common.models.SecondaryButtonColors
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonTextView

import unnamed.DeviceDimension

/**
 * Only text and onClick are required. The padding default is 4 dp on both mobile and tablet, and
 * it is used only as the gap after the icon.
 */
@Composable
fun MobileProductButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: Function0<Unit>,
    icon: Int? = null,
    shape: Shape = ButtonDefaults.shape,
    primary: Boolean = true,
    size: Dp? = null,
    padding: Dp = DeviceDimension.forDevice(mobile = 4, tablet = 4).dp
) {
    // When primary is true, the primary colors are paired with dark2 for the icon and text; when
    // false, the secondary colors are paired with white1.
    val buttonColors = if (primary) PrimaryButtonColors() else SecondaryButtonColors()
    val theme = Theme
    val iconTint = if (primary) {
        ColorFilter.tint(theme.colors.dark2)
    } else {
        ColorFilter.tint(theme.colors.white1)
    }
    val textColor = if (primary) theme.colors.dark2 else theme.colors.white1
    // The border and CommonButtonShape are built from the same shape, so the border outline
    // matches the button.
    val innerModifier = modifier.accessibilityBorder(shape)
    // The local value reuses the type's name; the call on the right still builds the type, and
    // later uses refer to the local.
    val CommonButtonShape = CommonButtonShape(shape)
    CommonButtonView(
        modifier = innerModifier,
        onClick = onClick,
        colors = buttonColors,
        shape = CommonButtonShape,
        content = {
            val autoSize = Value.forDevice(Modifier.fillMaxWidth(), Modifier.wrapContentWidth())
            Box(modifier = autoSize, contentAlignment = Alignment.Center) {
                Row(
                    modifier = Modifier.wrapContentSize(Alignment.Center),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With a null icon, no Image is emitted, so padding and size have no effect
                    // and the label is centered alone.
                    icon?.let { icon ->
                        val autoSize = if (size != null) Modifier.size(size) else Modifier
                        // Padding is chained before size, so with size 24 dp and padding 4 dp the
                        // icon takes 28 dp of width and draws in 24. A null contentDescription
                        // marks it as decorative.
                        Image(
                            modifier = Modifier.padding(end = padding).then(autoSize),
                            painter = painterResource(id = icon),
                            contentDescription = null,
                            colorFilter = iconTint
                        )
                    }
                    // maxLines = 1 keeps a long label on a single line instead of wrapping.
                    CommonTextView(
                        text = text,
                        color = textColor,
                        style = Theme.typography.button,
                        maxLines = 1
                    )
                }
            }
        }
    )
}
