/*
 * Renders one card by choosing the TV or mobile card implementation from the device type in the
 * current composition. It maps the shared optional styling parameters into each platform's own
 * types. Any null parameter falls back to that platform library's defaults. cardBorder reaches
 * only the mobile card, and cardScale only the TV card.
 */
package rbak.dtv.foundation.android.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.tv.material3.CardDefaults
import rbak.dtv.foundation.android.views.mobile.MobileCardView
import rbak.dtv.foundation.android.views.tv.TvCardView
import unnamed.DeviceType
import unnamed.LocalDeviceType
import androidx.tv.material3.CardScale
import androidx.compose.material3.CardDefaults as MobileCardDefaults

@Composable
fun CommonCardView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    containerColor: Color? = null,
    cardShape: Shape? = null,
    cardBorder: BorderStroke? = null,
    cardScale: CommonCardScale? = null,
    onLongClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Every device type other than TV takes the mobile branch.
    when (LocalDeviceType.current.deviceType) {
        DeviceType.TV -> {
            TvCardView(
                modifier = modifier,
                onClick = onClick,
                onLongClick = onLongClick,
                colors = when (containerColor) {
                    null -> CardDefaults.colors()
                    else -> CardDefaults.colors(containerColor)
                },
                scale = when (cardScale) {
                    // With no cardScale, the TV card gets 1, 1.1 and 1 for resting, focused and
                    // pressed. These match a default CommonCardScale().
                    null -> CardScale(
                        1f,
                        1.1f,
                        1f,
                    )

                    else -> when (cardScale.none) {
                        // none takes CardScale.None instead of any of the given scale values.
                        true -> CardScale.None
                        // The values are passed by position in resting, focused, pressed order.
                        // For example, CommonCardScale(scale = 0.9f) gives 0.9, 1.1 and 0.9,
                        // because pressedScale defaults to scale.
                        false -> CardScale(
                            cardScale.scale,
                            cardScale.focusedScale,
                            cardScale.pressedScale,
                        )

                    }
                },
                shape = when (cardShape) {
                    // The TV card needs its per-state shape set, so the plain Shape is wrapped
                    // through CardDefaults.shape.
                    null -> CardDefaults.shape()
                    else -> CardDefaults.shape(shape = cardShape)
                },
                content = content
            )
        }

        else -> {
            MobileCardView(
                modifier = modifier,
                onClick = onClick,
                onLongClick = onLongClick,
                content = content,
                stroke = cardBorder,
                colors = when (containerColor) {
                    // Only the container color is overridden; the other card colors keep their
                    // Material 3 defaults.
                    null -> MobileCardDefaults.cardColors()
                    else -> MobileCardDefaults.cardColors(containerColor)
                },
                shape = when (cardShape) {
                    // Mobile takes the Shape directly, with no per-state wrapping.
                    null -> MobileCardDefaults.shape
                    else -> cardShape
                }
            )
        }
    }
}
