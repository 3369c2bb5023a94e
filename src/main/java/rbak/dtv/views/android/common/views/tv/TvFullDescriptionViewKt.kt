/*
 * Shows a full-screen TV dialog with a one-line title, a caller-supplied scrollable body and, when
 * a subtitle is given, a button labelled with it that dismisses the dialog. Nothing takes focus
 * until the outer column has been placed. After that, the body gets focus if its content
 * overflows, and otherwise the button gets it. D-pad presses on the body scroll it 50 pixels at a
 * time and hand focus down to the button at the bottom. Pressing up on the button returns focus to
 * the body.
 */
package rbak.dtv.views.android.common.views.tv

import android.view.KeyEvent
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.launch
import rbak.dtv.views.android.common.views.common.CommonButtonView
import rbak.dtv.views.android.common.views.common.CommonTextView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.BaseTheme
import rbak.theme.android.themes.Theme

@Composable
fun TvFullDescriptionView(
    title: String,
    titleStyle: TextStyle = Theme.typography.h2,
    textColor: Color = Theme.colors.textPrimary,
    painter: Painter? = null,
    backgroundColor: Color = Color.Transparent,
    subtitle: String?,
    buttonStyle: TextStyle = Theme.typography.button,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // Set to true by onPlaced on the outer column. It gates both the initial focus request and the
    // button's focusability, so neither is tried before the layout has been placed at least once.
    var viewLaidOut by remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    // True only when the body is taller than its viewport, because maxValue stays 0 while all
    // content fits.
    val canScroll by remember { derivedStateOf { scrollState.maxValue > 0 } }

    val contentFocusRequester = remember { FocusRequester() }
    val buttonFocusRequester = remember { FocusRequester() }

    // Keyed on maxValue as well, so if content grows after the first placement and starts to
    // overflow, the effect runs again and moves focus to the body. If the body fits and there is
    // no subtitle, nothing requests focus.
    LaunchedEffect(viewLaidOut, scrollState.maxValue) {
        if (viewLaidOut) {
            when {
                canScroll -> contentFocusRequester.requestFocus()
                !subtitle.isNullOrEmpty() -> buttonFocusRequester.requestFocus()
            }
        }
    }

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = when {
                // The background colour is drawn only when there is no painter, because otherwise
                // the full-size image covers the whole box.
                painter == null -> Modifier.fillMaxSize().background(backgroundColor)
                else -> Modifier.fillMaxSize()
            },
            contentAlignment = Alignment.TopStart,
        ) {
            if (painter != null) {
                // FillBounds stretches the painter to the dialog's size without keeping its aspect
                // ratio.
                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
            }

            // Center arrangement keeps the title, body and button grouped in the middle vertically
            // when the body is short.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(vertical = Size.forDevice(48).dp)
                    .onPlaced { viewLaidOut = true },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(Size.forDevice(24).dp))

                // The wide horizontal padding narrows the title, and maxLines 1 with Ellipsis cuts
                // a long title to a single line.
                CommonTextView(
                    modifier = Modifier.padding(horizontal = Size.forDevice(430).dp),
                    text = title,
                    textStyle = titleStyle,
                    color = textColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                )

                Spacer(modifier = Modifier.height(Size.forDevice(24).dp))

                // weight(1f, fill = false) caps the body at the height left over while still
                // letting it shrink to its content. This cap gives verticalScroll a bounded
                // viewport, so maxValue becomes non-zero on overflow. The body is a focus stop
                // only when canScroll is true.
                Column(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .padding(horizontal = Size.forDevice(530).dp)
                        .verticalScroll(scrollState)
                        .focusRequester(contentFocusRequester)
                        .focusable(enabled = canScroll)
                        .onKeyEvent { keyEvent ->
                            if (keyEvent.nativeKeyEvent.action != KeyEvent.ACTION_DOWN) return@onKeyEvent false
                            // Only key-down events reach this point, and anything other than the
                            // two d-pad keys returns false so it can propagate.
                            when (keyEvent.nativeKeyEvent.keyCode) {
                                KeyEvent.KEYCODE_DPAD_DOWN -> {
                                    // The bottom is detected by exact equality. For example, with
                                    // maxValue 300, a press at 280 scrolls 50, which is clamped to
                                    // 300. The next press then moves focus to the button.
                                    val isAtBottom = scrollState.value == scrollState.maxValue
                                    val hasButton = !subtitle.isNullOrEmpty()

                                    // At the bottom, move focus to the button instead of scrolling further
                                    when {
                                        isAtBottom && hasButton -> {
                                            buttonFocusRequester.requestFocus()
                                        }
                                        else -> {
                                            // With no button, a press at the bottom still launches
                                            // a scroll that cannot pass maxValue. The key is still
                                            // consumed, so focus stays on the body.
                                            scope.launch {
                                                scrollState.animateScrollBy(50f)
                                            }
                                        }
                                    }
                                    true
                                }

                                // Up is always consumed, even at the top, so it never moves focus
                                // out of the body.
                                KeyEvent.KEYCODE_DPAD_UP -> {
                                    scope.launch {
                                        scrollState.animateScrollBy(-50f)
                                    }
                                    true
                                }

                                else -> false
                            }
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    content()
                }


                Spacer(modifier = Modifier.height(Size.forDevice(40).dp))

                if (!subtitle.isNullOrEmpty()) {
                    CommonButtonView(
                        modifier = Modifier
                            .wrapContentSize()
                            .focusProperties {
                                // Keeps the button unfocusable until the first placement, matching
                                // the gate on the initial focus request.
                                canFocus = viewLaidOut
                            }
                            .focusRequester(buttonFocusRequester)
                            .onKeyEvent { keyEvent ->
                                when (keyEvent.nativeKeyEvent.keyCode) {
                                    // Handles the key without checking the action, so both
                                    // key-down and key-up of up send focus back to the body.
                                    KeyEvent.KEYCODE_DPAD_UP -> {
                                        contentFocusRequester.requestFocus()
                                        true
                                    }
                                    else -> false
                                }
                            },
                        onClick = {
                            onDismiss()
                        }) {
                            // subtitle is non-null and non-empty here because of the enclosing
                            // check.
                            CommonTextView(
                                text = subtitle,
                                textStyle = buttonStyle,
                            )
                        }
                }
            }
        }
    }

}


/**
 * The preview at 1920x1080 renders only the theme wrapper with empty content.
 */
@Preview(
    showBackground = true,
    device = "spec:width=1920dp,height=1080dp",
)
@Composable
private fun PreviewTvFullScreenDialogView() {
    BaseTheme {

    }
}
