package rbak.views.android.common.views.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Dp
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityBorder
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.models.SecondaryButtonColors
import unnamed.longPressable
import unnamed.withAlpha

@Composable
fun CommonLongPressableIconButton(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    tint: Color? = null,
    iconRes: Int,
    imageUrl: String? = null,
    size: Dp = Size.forDevice(74, 42, 42, 48).value,
    smallSize: Dp = Size.forDevice(34, 22, 22, 28).value,
    requestFocus: Boolean = false,
    contentDescription: String,
    label: String = "",
    isChecked: Boolean = false,
    isHighlighted: Boolean = false,
    skipTint: Boolean = false,
    useSmallWhenLoaded: Boolean = false,
    onLongClick: (() -> Unit)? = null,
    onClick: () -> Unit,
) {
    // Written only by onFocusChanged at the end of the modifier chain and read when choosing
    // colors, so each focus change recomposes the button with new colors.
    var isFocused: Boolean by remember { mutableStateOf(false) }
    val focusRequester: FocusRequester = remember { FocusRequester() }

    // Keyed on requestFocus, so focus is requested on first composition when it is true and again
    // each time it changes back to true; runCatching absorbs a failed request, such as when the
    // requester is not yet attached, instead of crashing composition.
    LaunchedEffect(requestFocus) {
        if (requestFocus) {
            runCatching { focusRequester.requestFocus() }
        }
    }

    // A highlighted button uses the accent focus color at 20% alpha in place of the normal light
    // background.
    val backgroundColor: Color = if (isHighlighted) Theme.colors.accentFocus withAlpha 0.2f else Theme.colors.light20
    val localModifier: Modifier = modifier
        .focusRequester(focusRequester)
        .size(size)
        .accessibilityBorder(shape = CircleShape)
        // Long presses are only handled when a callback is given
        .then(if (onLongClick != null) Modifier.longPressable(onLongClick) else Modifier)
        .semantics(mergeDescendants = true) {
            role = Role.Button
            this.contentDescription = contentDescription

            // The action reports true to mark the click as handled, and it calls the same onClick
            // that CommonIconButtonView receives.
            this.onClick(
                action = {
                    onClick.invoke()
                    true
                },
            )

            // A long-click action is exposed to accessibility only when a callback exists, in step
            // with the longPressable modifier above.
            onLongClick?.let {
                this.onLongClick(
                    action = {
                        it.invoke()
                        true
                    },
                )
            }

            // The label is announced as the state only while checked; an unchecked button gets no
            // state description.
            if (isChecked) {
                stateDescription = label
            }
        }
        .onFocusChanged {
            isFocused = it.isFocused
        }
    // The order of the branches matters: a tint wins even while focused, and gets the background
    // plus the tint as content color. Focus without a tint keeps the default container and uses
    // textTertiary content, so highlighting is not shown while focused. Otherwise only the
    // container changes.
    val colors: CommonButtonColors = when {
        tint != null -> SecondaryButtonColors().copy(
            containerColor = backgroundColor,
            contentColor = tint,
        )

        isFocused -> SecondaryButtonColors().copy(
            contentColor = Theme.colors.textTertiary,
        )

        else -> SecondaryButtonColors().copy(
            containerColor = backgroundColor,
        )
    }

    CommonIconButtonView(
        modifier = localModifier,
        colors = colors,
        onClick = onClick,
    ) {
        // The spinner uses smallSize, not the full button size.
        if (isLoading) {
            CircularProgressIndicator(
                color = Theme.colors.white1,
                modifier = Modifier.size(smallSize),
            )
        } else {
            // A remote image is tried only when a URL is given; a local drawable is always drawn
            // at smallSize.
            if (imageUrl != null) {
                RemoteIconView(
                    imageUrl = imageUrl,
                    iconRes = iconRes,
                    skipTint = skipTint,
                    useSmallWhenLoaded = useSmallWhenLoaded,
                    loadedSize = size,
                    defaultSize = smallSize,
                )
            } else {
                CommonIconView(
                    modifier = Modifier.size(size = smallSize),
                    painter = painterResource(id = iconRes),
                )
            }
        }
    }
}

@Composable
private fun RemoteIconView(
    @DrawableRes iconRes: Int,
    imageUrl: String,
    skipTint: Boolean,
    useSmallWhenLoaded: Boolean,
    loadedSize: Dp,
    defaultSize: Dp,
) {
    // iconRes serves as placeholder, error and fallback image, so the drawable shows while
    // loading, on failure and when the data resolves to null.
    val painter: AsyncImagePainter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current)
            .data(imageUrl)
            .apply { placeholder(iconRes) }
            .apply { error(iconRes) }
            .apply { fallback(iconRes) }
            .build(),
    )
    // Collecting the painter's state flow recomposes this view as the load moves from loading to
    // success or error.
    val state: AsyncImagePainter.State by painter.state.collectAsState()
    // Only a successful load with skipTint false passes Color.Unspecified; loading, error, or
    // skipTint true all pass null.
    val tint: Color? = if (skipTint || state !is AsyncImagePainter.State.Success) null else Color.Unspecified
    // The full button size applies only when useSmallWhenLoaded is not set and the load succeeded;
    // every other state uses defaultSize.
    val size: Dp = if (!useSmallWhenLoaded && state is AsyncImagePainter.State.Success) loadedSize else defaultSize

    CommonIconView(
        modifier = Modifier.size(size = size),
        painter = painter,
        tint = tint,
    )
}
