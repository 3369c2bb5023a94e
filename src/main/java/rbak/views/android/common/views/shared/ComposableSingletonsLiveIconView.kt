/*
 * Defines three composable lambdas that each draw one live indicator inside a Box with the dark3
 * background and padding from Size.forDevice(40, 40, 40). The first two pass a circle shape sized
 * Size.forDevice(16, 16, 16) and differ only in the flag and colour arguments, while the third
 * renders LiveIconView. They keep no state, so they can be invoked in any order.
 */
package rbak.views.android.common.views.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme

// Filled live shape on a dark padded background.
val liveIconTrueLambda: @Composable () -> Unit = {
    Box(
        modifier =
            Modifier
                .background(Theme.colors.dark3)
                .padding(Size.forDevice(40, 40, 40).value),
    ) {
        // With the flag true, white is passed by position as the third argument and no border
        // width is given.
        circleShapeStable(
            true,
            Size.forDevice(16, 16, 16).value,
            Theme.colors.white1,
        )
    }
}

// Outlined live shape on a dark padded background.
val liveIconFalseLambda: @Composable () -> Unit = {
    Box(
        modifier =
            Modifier
                .background(Theme.colors.dark3)
                .padding(Size.forDevice(40, 40, 40).value),
    ) {
        // With the flag false, white goes to borderColor by name, with a border width of
        // Size.forDevice(2, 2, 2).
        circleShapeStable(
            false,
            Size.forDevice(16, 16, 16).value,
            borderColor = Theme.colors.white1,
            borderWidth = Size.forDevice(2, 2, 2).value,
        )
    }
}

// Full live icon view on a dark padded background.
val liveIconViewLambda: @Composable () -> Unit = {
    Box(
        modifier =
            Modifier
                .background(Theme.colors.dark3)
                .padding(Size.forDevice(40, 40, 40).value),
    ) {
        // Only the colour is passed here, with no size argument.
        LiveIconView(Theme.colors.white1)
    }
}
