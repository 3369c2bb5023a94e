/*
 * Shows a full-screen TV dialog with a one-line title, a vertically scrolling content column and
 * an optional button that dismisses it, drawn over either a stretched image or a solid color. The
 * shared scrollState, the two FocusRequesters and the hasFocus flag tie the parts together. Once
 * the layout is placed, an effect moves focus to the content if it can still scroll, otherwise to
 * the button. D-pad keys on the content scroll it by half a viewport and pass focus down to the
 * button at the end; the button passes focus back on up.
 */
package rbak.views.android.common.views.tv

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.launch

import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.BaseTheme
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonDialogHost
import rbak.views.android.common.views.common.CommonTextView

/**
 * A null or empty buttonText shows no button, so the dialog then closes only through the host's
 * own onDismiss path; clicks outside never close it.
 */
@Suppress("UNUSED")
@Composable
fun TvFullDescriptionView(
    title: String,
    titleStyle: TextStyle = Theme.typography.h2,
    textColor: Color = Theme.colors.textPrimary,
    backgroundPainter: Painter? = null,
    backgroundColor: Color = Color.Transparent,
    buttonText: String?,
    buttonStyle: TextStyle = Theme.typography.button,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()

    // Set from onPlaced, not from real focus, so it means the column is laid out and the
    // requesters are attached; requesting focus earlier would have no attached target.
    val hasFocus = remember { mutableStateOf(false) }
    // True only while not at the bottom: value 0 with maxValue 300 gives true, and content that
    // fits gives maxValue 0 and so false.
    val canScroll = remember {
        derivedStateOf { scrollState.value < scrollState.maxValue }
    }

    val contentFocusRequester = remember { FocusRequester() }
    val buttonFocusRequester = remember { FocusRequester() }

    // Keyed on both values so it reruns after placement and whenever the content height changes
    // the scroll range.
    LaunchedEffect(
        hasFocus.value,
        scrollState.maxValue
    ) {
        if (hasFocus.value) {
            if (canScroll.value) {
                // Starting on the text lets the user read it before reaching the button.
                contentFocusRequester.requestFocus()
            } else if (!buttonText.isNullOrBlank()) {
                buttonFocusRequester.requestFocus()
            }
        }
    }

    CommonDialogHost(
        onDismiss = { onDismiss() },
        properties = DialogProperties(
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // The background color is used only without a painter, because the image covers the whole
        // box anyway.
        Box(
            modifier = if (backgroundPainter == null) {
                Modifier.fillMaxSize().background(backgroundColor)
            } else {
                Modifier.fillMaxSize()
            },
            contentAlignment = Alignment.TopStart
        ) {
            if (backgroundPainter != null) {
                // FillBounds stretches the image to the screen without keeping its aspect ratio.
                Image(
                    painter = backgroundPainter,
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds,
                )
            }
            // Placing this column flips hasFocus, which starts the initial focus effect and lets
            // the button become focusable.
            Column(
                modifier = Modifier.fillMaxSize().padding(vertical = Size.forDevice(48).dp)
                    .onPlaced { hasFocus.value = it.isAttached },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(Size.forDevice(24).dp))
                // The wide horizontal padding keeps the title to a narrow centered band, and
                // longer titles are cut with an ellipsis.
                CommonTextView(
                    modifier = Modifier.padding(horizontal = Size.forDevice(430).dp),
                    text = title,
                    style = titleStyle,
                    color = textColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(Size.forDevice(24).dp))
                // weight(1f, false) lets the content shrink to its own height but never take more
                // than the space left, so short text stays centered and long text scrolls. It is
                // focusable only when maxValue is above 0, that is, when there is something to
                // scroll.
                Column(
                    modifier = Modifier
                        .weight(1f, false)
                        .padding(horizontal = Size.forDevice(530).dp)
                        .verticalScroll(scrollState)
                        .focusRequester(contentFocusRequester)
                        .focusable(scrollState.maxValue > 0)
                        .onKeyEvent(remember(scrollState, buttonText, coroutineScope) {
                            // D-pad scrolls the text; at the end, down moves focus to the button
                            { event: KeyEvent ->
                                when {
                                    // Only key presses are handled; releases return false and pass
                                    // on unchanged.
                                    event.type != KeyEventType.KeyDown -> false
                                    event.key == Key.DirectionDown && scrollState.canScrollForward -> {
                                        coroutineScope.launch {
                                            // Each press moves half the visible height, for
                                            // example 300 px for a 600 px viewport, so some
                                            // earlier lines stay on screen for context.
                                            scrollState.animateScrollBy(scrollState.viewportSize / 2f)
                                        }
                                        true
                                    }
                                    // At the bottom, down moves focus to the button and consumes
                                    // the key so it does not travel further.
                                    event.key == Key.DirectionDown && !buttonText.isNullOrEmpty() -> {
                                        buttonFocusRequester.requestFocus()
                                        true
                                    }
                                    // There is no up case beyond the top, so the key returns false
                                    // there and other handlers may use it.
                                    event.key == Key.DirectionUp && scrollState.canScrollBackward -> {
                                        coroutineScope.launch {
                                            scrollState.animateScrollBy(-scrollState.viewportSize / 2f)
                                        }
                                        true
                                    }
                                    else -> false
                                }
                            }
                        }),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    content()
                }
                Spacer(Modifier.height(Size.forDevice(40).dp))

                if (!buttonText.isNullOrEmpty()) {
                    CommonButtonView(
                        modifier = Modifier
                            .wrapContentSize()
                            .focusProperties { canFocus = hasFocus.value }
                            .focusRequester(buttonFocusRequester)
                            .onKeyEvent {
                                // D-pad up returns focus to the scrollable text
                                if (it.type == KeyEventType.KeyDown && it.key == Key.DirectionUp) {
                                    // Moving focus back to the text lets it be scrolled again, and
                                    // the content handler takes over from there.
                                    contentFocusRequester.requestFocus()
                                    true
                                } else {
                                    false
                                }
                            },
                        onClick = { onDismiss() },
                        content = {
                            CommonTextView(
                                text = buttonText,
                                style = buttonStyle
                            )
                        }
                    )
                }
            }
        }
    }
}

/**
 * The preview only opens the theme and renders no dialog content.
 */
@Preview
@Composable
private fun PreviewTvFullScreenDialogView() {
    BaseTheme {
    }
}
