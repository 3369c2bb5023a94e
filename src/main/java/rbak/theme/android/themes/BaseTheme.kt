package rbak.theme.android.themes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.tv.material3.MaterialTheme
import rbak.theme.android.extensions.screenWidthOverrideLocal
import rbak.theme.android.interfaces.ThemeInterface
import unnamed.AppFonts
import unnamed.Borders
import unnamed.ColorSchemes
import unnamed.DeviceType
import unnamed.DeviceTypeKey
import unnamed.FontSet
import unnamed.ThemeColors
import unnamed.Typography2
import unnamed.usesScreenWidthOverride

/**
 * Typography falls back to an empty Typography2 outside BaseTheme, while colors and borders have
 * no default and fail at the first read outside it.
 */
val LocalTypography = staticCompositionLocalOf<Typography2> { EmptyTypography }
val LocalColors = staticCompositionLocalOf<ThemeColors> { error("No Color Scheme") }
val LocalBorders = staticCompositionLocalOf<Borders> { error("No Border Scheme") }

// Plain text styles in the default fonts, for text drawn outside BaseTheme.
private object EmptyTypography : Typography2 {
    override val fonts: FontSet = AppFonts
    override val body1 = TextStyle.Default
    override val body2 = TextStyle.Default
    override val body3 = TextStyle.Default
    override val button = TextStyle.Default
    override val h1 = TextStyle.Default
    override val h2 = TextStyle.Default
    override val h3 = TextStyle.Default
    override val h4 = TextStyle.Default
    override val h5 = TextStyle.Default
    override val h6 = TextStyle.Default
    override val label = TextStyle.Default
    override val tabBar = TextStyle.Default
    override val title = TextStyle.Default
}

/**
 * Base theme wrapper for design system customization.
 * Provides theme values via LocalXXX composition locals and provides that to an underlying MaterialTheme,
 * structured based on the ThemeInterface implementation passed as a parameter.
 *
 * @param model ThemeInterface implementation that defines the custom design system.
 * @param content Composable content that will have access to the theme and Material Design system.
 */
@Composable
fun BaseTheme(
    model: ThemeInterface = DefaultThemeModel,
    content: @Composable () -> Unit
) {

    val typography = model.getTypography()
    val borders = model.getBorders()
    val customColors = model.colors
    val colorSchemes = model.colorSchemes

    // Provide the screen width override only where the device info allows it
    val screenWidthOverride = if (DeviceTypeKey.current.usesScreenWidthOverride) {
        // Only devices allowed by usesScreenWidthOverride get the current screen width in dp. All
        // others get null, which means no override is provided.
        LocalConfiguration.current.screenWidthDp
    } else {
        null
    }

    // These locals wrap both MaterialTheme branches, so TV and non-TV content read the same
    // typography, colors and borders.
    CompositionLocalProvider(
        LocalTypography provides typography,
        LocalColors provides customColors,
        LocalBorders provides borders,
        screenWidthOverrideLocal provides screenWidthOverride
    ) {
        baseThemeContent(typography, colorSchemes, model, content)
    }
}

// Wraps the content in the TV MaterialTheme or in the Material 3 one, depending on the device type
@Composable
private fun baseThemeContent(typography: Typography2, colorSchemes: ColorSchemes, model: ThemeInterface, content: @Composable (() -> Unit)) {
    val deviceInfo = DeviceTypeKey.current
    when (deviceInfo.deviceType()) {
        DeviceType.TV -> {
            // The TV MaterialTheme takes shapes, so this is the only place getTvShapes is called.
            MaterialTheme(
                colorScheme = colorSchemes.materialTv,
                shapes = model.getTvShapes(),
                typography = typography.materialTv,
                content = content
            )
        }

        // XR and Horizon OS share the mobile color scheme but use tablet typography. Only MOBILE
        // gets mobile typography.
        DeviceType.MOBILE,
        DeviceType.TABLET,
        DeviceType.XR,
        DeviceType.HORIZON_OS -> androidx.compose.material3.MaterialTheme(
            colorScheme = colorSchemes.materialMobile,
            typography = if (deviceInfo.deviceType() == DeviceType.MOBILE) typography.materialMobile else typography.materialTablet,
            content = content
        )
    }
}
