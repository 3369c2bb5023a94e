/*
 * Shows a sign-in screen with an activation code over a full-screen background, and a QR code on
 * devices that are not TVs. TvAuthenticationRoute collects the view model's state and effects,
 * wraps back and close in a single one-shot action, and passes the state to
 * TvAuthenticationScreen. That screen picks loading, error or success content; the Loading branch
 * is what starts createActivation. On success, TvAuthenticationContent sizes its texts to the
 * measured width of the code row, and designDp and designStyle scale sizes and text for the device
 * type.
 */
package rbak.account.ui.auth

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isUnspecified
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.dropUnlessResumed
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import java.util.Hashtable
import java.util.concurrent.atomic.AtomicBoolean
import rbak.account.R
import rbak.account.ui.components.PromptScreenTv
import rbak.account.ui.ktx.getScreenSizeInPx
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.models.CommonButtonShape
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonSpinnerView
import rbak.views.android.common.views.common.CommonTextView
import unnamed.ActivationData
import timber.log.Timber
import unnamed.DeviceTypeKey
import unnamed.DimensionsHolder
import unnamed.TvAuthenticationState
import unnamed.isTvDevice

@Composable
fun TvAuthenticationRoute(
    deviceCode: String,
    onSuccess: suspend (String) -> Unit,
    onRefresh: () -> Unit,
    onCloseClick: () -> Unit,
    viewModel: TvAuthenticationViewModel = hiltViewModel()
) {
    // Keyed on Unit, so collection starts once and lasts while this composable stays composed;
    // every emitted effect, whatever its value, closes the screen through onCloseClick.
    LaunchedEffect(Unit) {
        viewModel.effect.collect {
            onCloseClick()
        }
    }
    // Collection pauses while the lifecycle is below STARTED and resumes afterwards, so state
    // updates arrive only while the screen is visible.
    val viewState = viewModel.state.collectAsStateWithLifecycle()

    // Remembered so it survives recomposition. It makes the close path run at most once, e.g.
    // pressing back and then Close: the second call finds true and does nothing.
    val clicked = remember { AtomicBoolean(false) }
    // dropUnlessResumed ignores calls made while the lifecycle is not at least RESUMED, such as a
    // press arriving during a transition away.
    val closeActionInternal = dropUnlessResumed {
        when (clicked.get()) {
            true -> {}
            false -> {
                // The flag is set before onRefresh and cancelActivation run, so a call that comes
                // back in while they execute is skipped.
                clicked.set(true)
                onRefresh()
                // onSuccess is handed to the view model together with the device code rather than
                // invoked here.
                viewModel.cancelActivation(deviceCode, onSuccess)
            }
        }
    }
    // System back goes through the same guarded action as the Close button, so both share the
    // one-shot flag.
    BackHandler(onBack = closeActionInternal)
    // The refresh lambda requests a new activation for the same deviceCode; it serves both the
    // initial load from the Loading branch and the refresh button.
    TvAuthenticationScreen(
        viewState.value,
        refreshAction = { viewModel.createActivation(deviceCode) },
        closeAction = closeActionInternal
    )
}

@Composable
private fun TvAuthenticationScreen(
    state: TvAuthenticationState<ActivationData>,
    refreshAction: () -> Unit,
    closeAction: () -> Unit
) {
    val colors = Theme.instance.colors
    // The overlay is transparent at the top, reaches 0.8 alpha at 47.2% of the screen height and
    // 0.9 at 64%, then stays at 0.9 down to the bottom because the shader clamps by default. This
    // darkens the lower area where the content sits.
    val gradient = listOf(
        colors.dark4.copy(alpha = 0f),
        colors.dark4.copy(alpha = 0.8f),
        colors.dark4.copy(alpha = 0.9f)
    )
    val stops = listOf(0f, 0.472f, 0.64f)

    // Shader offsets are in pixels, so the screen height is taken in pixels, not dp.
    val height = LocalConfiguration.current.getScreenSizeInPx().height
    val shader = LinearGradientShader(
        from = Offset.Zero,
        to = Offset(0f, height),
        colors = gradient,
        colorStops = stops
    )
    val closeButtonRequester = remember { FocusRequester() }

    // The background URL comes from a string resource; if loading fails, AsyncImage falls back to
    // the bundled drawable.
    val background = ImageRequest.Builder(LocalContext.current)
        .data(stringResource(R.string.tv_background_url))
        .build()
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        AsyncImage(
            model = background,
            contentDescription = "Full Screen Image Background",
            modifier = Modifier.fillMaxSize(),
            error = painterResource(R.drawable.tv_screen_bg),
            contentScale = ContentScale.Crop
        )
        // This overlay box fills the screen and contains every state branch, so each branch is
        // drawn over the gradient.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ShaderBrush(shader)),
            contentAlignment = Alignment.TopStart
        ) {
            when (state) {
                is TvAuthenticationState.Loading -> {
                    // The effect starts when the Loading branch enters the composition. If the
                    // state leaves Loading and later returns to it, the branch re-enters and the
                    // activation request fires again.
                    LaunchedEffect(Unit) {
                        refreshAction()
                    }
                }

                // The sign-in service gave no code: the account's error prompt, which closes the screen.
                is TvAuthenticationState.Error -> PromptScreenTv(
                    title = stringResource(R.string.account_error_title),
                    description = stringResource(R.string.account_error_message),
                    primaryText = stringResource(R.string.close),
                    secondaryText = null,
                    primaryOnClick = closeAction,
                    focusPrimary = true,
                    onDismiss = closeAction,
                    secondaryOnClick = null,
                )
                is TvAuthenticationState.Success -> {
                    // While the success data reports isLoading, a spinner replaces both the code
                    // content and the nav icon.
                    if (state.data.isLoading) {
                        CommonSpinnerView()
                    } else {
                        // Content is anchored bottom-start, with equal side padding and a slightly
                        // larger bottom inset.
                        val commonPadding = designDp(96)
                        TvAuthenticationContent(
                            state = state.data,
                            modifier = Modifier
                                .padding(
                                    start = commonPadding,
                                    end = commonPadding,
                                    bottom = designDp(104)
                                )
                                .align(Alignment.BottomStart),
                            onRefresh = refreshAction,
                            onClose = closeAction,
                            requester = closeButtonRequester
                        )
                        // The nav icon sits top-end; its width and height come from integer
                        // resources and are scaled through designDp like every other dimension
                        // here.
                        val iconUrl = ImageRequest.Builder(LocalContext.current)
                            .data(stringResource(R.string.tv_nav_icon_url))
                            .build()
                        AsyncImage(
                            model = iconUrl,
                            contentDescription = "TV Nav Icon Logo",
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(
                                    top = designDp(58),
                                    end = designDp(52)
                                )
                                .size(
                                    designDp(integerResource(id = R.integer.tv_nav_icon_width_dp)),
                                    designDp(integerResource(id = R.integer.tv_nav_icon_height_dp))
                                ),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun TvAuthenticationContent(
    state: ActivationData,
    modifier: Modifier = Modifier,
    onRefresh: () -> Unit,
    onClose: () -> Unit,
    requester: FocusRequester,
) {
    val tvDevice = DeviceTypeKey.local.current
    // isTv controls three things: whether the QR code is shown, which caption text is used, and
    // whether the text column gets start padding.
    val isTv = isTvDevice(tvDevice)

    // Stays 0.dp until the code row has been placed. derivedStateOf makes readers of
    // textWidthPresent recompose only when the boolean flips, not on every width change.
    var textWidth by remember { mutableStateOf(0.dp) }
    val textWidthPresent by remember {
        derivedStateOf { textWidth > 0.dp }
    }
    val density = LocalDensity.current
    val colors = Theme.instance.colors
    val typography = Theme.instance.typography
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!isTv) {
            // The QR code encodes the verification URL at 420 design units square; it is shown
            // only on non-TV devices.
            QRCodeImage(state.verificationUrl, designDp(420))
        }
        Column(
            modifier = Modifier
                .padding(start = if (!isTv) designDp(56) else 0.dp)
        ) {
            // The texts are shown once the code row below has been measured, so they can take its width
            if (textWidthPresent) {
                // Each text takes the code row's width, so longer strings wrap to that width
                // instead of widening the column.
                CommonTextView(
                    text = stringResource(R.string.sign_in_app_title),
                    style = designStyle(typography.h2),
                    color = colors.textPrimary,
                    modifier = Modifier.width(textWidth)
                )
                Spacer(modifier = Modifier.height(designDp(20)))
                // The caption is limited to two lines within the shared width.
                CommonTextView(
                    text = if (isTv) "Visit the link and enter activation code when prompted." else stringResource(
                        R.string.sign_in_caption
                    ),
                    style = designStyle(typography.button),
                    color = colors.textSecondary,
                    maxLines = 2,
                    modifier = Modifier.width(textWidth)
                )
                Spacer(modifier = Modifier.height(designDp(12)))
                CommonTextView(
                    text = state.title,
                    style = designStyle(typography.h5),
                    color = colors.textPrimary,
                    modifier = Modifier.width(textWidth)
                )
                Spacer(modifier = Modifier.height(designDp(36)))
            }
            // On the first pass the texts are absent and only this row is laid out. onPlaced then
            // converts its pixel width to dp, which triggers recomposition with the texts shown.
            // Example: an 800 px row at density 2.0 gives 400.dp.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.onPlaced { coordinates ->
                    textWidth = with(density) { coordinates.size.width.toDp() }
                },
                horizontalArrangement = Arrangement.spacedBy(designDp(24))
            ) {
                // Draws one bordered box per character of the user code.
                UserCodeText(text = state.userCode)
                CircleIconButton(
                    onClick = onRefresh,
                    contentLambda = {
                        Image(
                            painter = painterResource(R.drawable.ic_refresh),
                            contentDescription = "Refresh"
                        )
                    }
                )
                // The focus requester is attached to Close, so this button, not refresh, gets the
                // initial focus.
                CommonButtonView(
                    onClick = onClose,
                    content = {
                        CommonTextView(
                            text = stringResource(R.string.close),
                            style = designStyle(Theme.instance.typography.button),
                            color = Theme.instance.colors.dark4
                        )
                    },
                    modifier = Modifier.focusRequester(requester),
                    colors = CommonButtonColors(
                        containerColor = colors.white2,
                        contentColor = colors.textTertiary,
                        focusedContainerColor = colors.white1,
                        focusedContentColor = colors.textTertiary
                    )
                )
            }
        }
    }
    // Runs once after the first composition, when the requester is already attached to the Close
    // button, so focus lands there on entry.
    LaunchedEffect(Unit) {
        requester.requestFocus()
    }
}

@Composable
private fun UserCodeText(
    text: String,
    modifier: Modifier = Modifier,
    itemWidth: Dp = designDp(80),
    textColor: Color = Theme.instance.colors.white1,
    textStyle: TextStyle = designStyle(Theme.instance.typography.h3),
    shape: Shape = RoundedCornerShape(designDp(4)),
    borderWidth: Dp = designDp(2),
    borderColor: Color = Theme.instance.colors.light20
) {
    // A six-character code gives six boxes of 80 design units with five 12-unit gaps, for a width
    // of 540 units before scaling.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(designDp(12))
    ) {
        // Each box is sized to itemWidth and draws its border on those bounds; the inner padding
        // of borderWidth keeps the character inside the border line.
        text.forEach { char ->
            Box(
                modifier = Modifier
                    .border(borderWidth, borderColor, shape)
                    .size(itemWidth)
                    .padding(borderWidth),
                contentAlignment = Alignment.Center
            ) {
                CommonTextView(
                    text = char.toString(),
                    style = textStyle,
                    color = textColor
                )
            }
        }
    }
}

@Composable
private fun QRCodeImage(content: String, sizeDp: Dp) {
    // Converted to whole pixels so the bitmap maps one-to-one onto display pixels at the drawn
    // size.
    val sizePx = LocalDensity.current.run { sizeDp.roundToPx() }

    // remember has no keys, so the bitmap is encoded on first composition and kept while this call
    // stays in the composition.
    val bitmap = remember {
        try {
            // The UTF-8 character set is requested for the content, with a margin of two modules
            // around the code.
            val hints = Hashtable<EncodeHintType, Any>().apply {
                put(EncodeHintType.CHARACTER_SET, "UTF-8")
                put(EncodeHintType.MARGIN, 2)
            }
            // The writer scales the code modules to the requested square size and returns a matrix
            // of set and unset cells.
            val matrix: BitMatrix = QRCodeWriter().encode(
                content, BarcodeFormat.QR_CODE, sizePx, sizePx, hints
            )
            val bmp = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
            // Each of the sizePx × sizePx pixels is filled individually: set matrix cells become
            // black and all others white.
            for (x in 0 until sizePx) {
                for (y in 0 until sizePx) {
                    bmp.setPixel(
                        x,
                        y,
                        if (matrix.get(x, y)) android.graphics.Color.BLACK else android.graphics.Color.WHITE
                    )
                }
            }
            bmp
        } catch (e: WriterException) {
            Timber.e("Failed to encode $content")
            null
        }
    }

    bitmap?.let {
        Image(
            bitmap = it.asImageBitmap(),
            contentDescription = "QR Code",
            modifier = Modifier
                .size(sizeDp)
                .clip(RoundedCornerShape(designDp(16)))
        )
    }
}

@Composable
private fun CircleIconButton(
    onClick: () -> Unit,
    contentLambda: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = Theme.instance.colors
    // The button is an 80-unit circle with 8 units of outer padding. Content padding is zeroed so
    // the icon is centred in the full circle.
    CommonButtonView(
        onClick = onClick,
        content = contentLambda,
        modifier = modifier
            .padding(designDp(8))
            .size(designDp(80)),
        contentPadding = PaddingValues(0.dp),
        colors = CommonButtonColors(
            containerColor = colors.white2,
            contentColor = colors.textTertiary,
            focusedContainerColor = colors.white1,
            focusedContentColor = colors.textTertiary
        ),
        shape = CommonButtonShape(CircleShape)
    )
}

// Scales a size from the 1920-wide design to the current screen width on TV devices
@Composable
fun designDp(dp: Int): Dp {
    // The same number is passed for mobile, tablet and tv, so any difference between devices comes
    // from forDevice itself.
    val designWidth = DimensionsHolder.forDevice(
        mobile = dp.toFloat(),
        tablet = dp.toFloat(),
        tv = dp.toFloat()
    )
    return designWidth.value
}

// On TV devices, scales font size and line height relative to a 1024-wide screen
@Composable
fun designStyle(textStyle: TextStyle): TextStyle {
    val tvDevice = DeviceTypeKey.local.current
    // Devices that are not TVs get the style back unchanged.
    if (!isTvDevice(tvDevice)) return textStyle
    // Example: a screen 960 dp wide gives a factor of 0.9375, so a 24.sp font becomes 22.5.sp.
    val size = LocalConfiguration.current.screenWidthDp / 1024f

    fun sp(sp: TextUnit): TextUnit {
        // Unspecified sizes are returned as they are, because arithmetic on an unspecified
        // TextUnit is not allowed.
        return if (sp.isUnspecified) sp else sp * size
    }

    return textStyle.copy(
        fontSize = sp(textStyle.fontSize),
        lineHeight = sp(textStyle.lineHeight)
    )
}
