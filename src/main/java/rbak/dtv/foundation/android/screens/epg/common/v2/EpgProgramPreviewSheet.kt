/*
 * Shows a program preview either as a fully expanded Material bottom sheet on phones or as a card
 * in a full-screen dialog on tablets, chosen once per composition by the device flag. One content
 * lambda with a ColumnScope receiver picks the phone or tablet layout, so both hosts render the
 * same fields. Status and navigation bar insets are read from the root view and passed down: the
 * phone layout adds the bottom inset as trailing space, and the tablet card uses both insets to
 * limit where it may be placed. On tablets, TabletCardMeasurePolicy sizes the card and asks
 * epgPreviewCardOffset for its position relative to the tapped tile. The action callback runs
 * before the dismiss callback.
 */
package rbak.dtv.foundation.android.screens.epg.common.v2

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.positionOnScreen
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.roundToInt
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.extensions.debounceClickable
import rbak.dtv.foundation.android.extensions.headerCardLandscapeURL
import rbak.dtv.foundation.android.screens.epg.common.EpgScheduleRowType
import rbak.dtv.foundation.android.screens.epg.common.programStartTimeLabel
import rbak.dtv.foundation.android.themes.shared.Colors
import rbak.dtv.foundation.android.views.mobile.MobileUserActionButtonView
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityButtonModifier
import rbak.views.android.common.extensions.bottomSheetDragHandleModifier
import rbak.views.android.common.views.common.CommonImageView
import rbak.views.android.common.views.common.CommonTextView
import unnamed.ProductModel

/**
 * Art boxes keep a 16:9 ratio, so a 360 dp wide image is about 202.5 dp tall.
 */
private const val EPG_PREVIEW_ART_ASPECT = 16f / 9f
/**
 * The phone scrim is fully transparent over the top half of the art and ramps to 0.85 alpha at the
 * bottom edge.
 */
private const val EPG_PREVIEW_SCRIM_START = 0.5f
private const val EPG_PREVIEW_SCRIM_END_ALPHA = 0.85f
private const val EPG_PREVIEW_DESCRIPTION_ALPHA = 0.8f
/**
 * Both layouts cap the description at five lines and end it with an ellipsis.
 */
private const val EPG_PREVIEW_DESCRIPTION_MAX_LINES = 5

/**
 * Program preview, rendered adaptive:
 *  - phone: a bottom sheet with the "Go To Details" action,
 *  - tablet: a small card in a full-screen dialog, placed beside [bounds].
 *
 * Both forms are fed by one content composable.
 *
 * [bounds] is the on-screen bounds of the tile the tablet card anchors to; when null the card is
 * centered. The sheet ignores it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EpgProgramPreviewSheet(
    product: ProductModel,
    bounds: Rect?,
    onAction: () -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Keyed on product, context and width, so the URL is only recomputed when one of them changes,
    // for example on rotation.
    val imageURL = remember(product, context, screenWidthDp) {
        product.headerCardLandscapeURL(context, screenWidthDp)
    }
    val view = LocalView.current
    val density = LocalDensity.current
    // This call is not Compose state, so inset changes are only picked up when this function
    // recomposes. A null result, for a view not attached to a window, makes both insets 0.
    val rootInsets = ViewCompat.getRootWindowInsets(view)
    // Converts the status bar's pixel height to dp; for example, 72 px at density 3 gives 24 dp.
    val topInset = with(density) {
        (rootInsets?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0).toDp()
    }
    val bottomInset = with(density) {
        (rootInsets?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0).toDp()
    }
    // True only on tablets. The same flag chooses both the host (dialog or sheet) and the content
    // layout.
    val forTablet = Value.instance.forDevice(
        tv = false, mobile = false, tablet = true
    )
    // Remembered so the content receives a stable lambda. It runs the caller's action first and
    // then closes the preview.
    val onInvokeAction = remember(onAction, onDismiss) { { onAction(); onDismiss() } }

    // Both ModalBottomSheet content and the tablet card's Column supply a ColumnScope, which lets
    // the content use weight for its scrollable part.
    val onContent: @Composable ColumnScope.() -> Unit = {
        if (forTablet) TabletEpgProgramPreviewContent(product, imageURL, onInvokeAction)
        else MobileEpgProgramPreviewContent(product, imageURL, bottomInset, onInvokeAction)
    }

    if (forTablet) {
        TabletEpgProgramPreviewCard(bounds, topInset, bottomInset, onDismiss, onContent)
    } else {
        // skipPartiallyExpanded opens the sheet straight to full height. The zero
        // contentWindowInsets stop the sheet from padding for system bars, which is why the phone
        // content adds bottomInset itself.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            modifier = Modifier.fillMaxWidth(),
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = Theme.colors.dark2,
            dragHandle = {
                BottomSheetDefaults.DragHandle(
                    modifier = Modifier.bottomSheetDragHandleModifier(onDismiss),
                    color = Colors.light20,
                )
            },
            contentWindowInsets = { WindowInsets(0) },
            content = onContent,
        )
    }
}

/**
 * Phone layout: art with start-time pill, title, subheading and description sit in a scrollable
 * area. Below it, a divider and the "Go To Details" button stay outside the scroll so they remain
 * visible.
 */
@Composable
private fun ColumnScope.MobileEpgProgramPreviewContent(
    product: ProductModel,
    imageURL: String?,
    bottomInset: Dp,
    onAction: () -> Unit
) {
    val dimensions = Size
    val typography = Theme.instance.typography
    val colors = Theme.colors
    // The gradient is rebuilt only when the dark1 color changes.
    val scrimBrush = remember(colors.dark1) {
        Brush.verticalGradient(
            EPG_PREVIEW_SCRIM_START to colors.dark1.copy(alpha = 0f),
            1f to colors.dark1.copy(alpha = EPG_PREVIEW_SCRIM_END_ALPHA)
        )
    }
    // weight(1f, fill = false) lets this column shrink so the divider and button below still fit,
    // without stretching it when the content is short. verticalScroll makes any overflow
    // scrollable.
    Column(
        modifier = Modifier
            .weight(1f, fill = false)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = dimensions.forDevice(mobile = 16).value),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(EPG_PREVIEW_ART_ASPECT)
                .clip(RoundedCornerShape(dimensions.forDevice(mobile = 12).value)),
        ) {
            CommonImageView(
                modifier = Modifier.fillMaxSize(),
                model = imageURL,
                scale = ContentScale.Crop,
            )
            // The scrim is drawn over the image and under the pill, darkening the bottom so the
            // time label stays readable.
            Box(modifier = Modifier.fillMaxSize().background(scrimBrush))
            // The pill and its padding are omitted entirely when programStartTimeLabel returns
            // null.
            product.programStartTimeLabel()?.let { time ->
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(dimensions.forDevice(mobile = 12).value)
                        .clip(CircleShape)
                        .background(colors.light20)
                        .padding(
                            horizontal = dimensions.forDevice(mobile = 10).value,
                            vertical = dimensions.forDevice(mobile = 5).value,
                        ),
                ) {
                    CommonTextView(
                        text = time,
                        style = EpgScheduleRowType.metadata,
                        color = colors.textPrimary,
                        maxLines = 1,
                    )
                }
            }
        }
        Spacer(Modifier.height(dimensions.forDevice(mobile = 14).value))
        CommonTextView(
            text = product.title,
            style = typography.body1,
            color = colors.textPrimary,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        // A null or blank subheading skips both the spacer and the text, so no empty gap is left.
        product.subheading?.takeUnless { it.isBlank() }?.let { subheading ->
            Spacer(Modifier.height(dimensions.forDevice(mobile = 4).value))
            CommonTextView(
                text = subheading,
                style = EpgScheduleRowType.metadata,
                color = colors.textSecondary,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The long description wins unless it is null or blank, in which case the short one is
        // used.
        val description = product.longDescription?.takeUnless { it.isBlank() }
            ?: product.shortDescription?.takeUnless { it.isBlank() }
        // When both descriptions are null or blank, neither the spacer nor the text is added.
        if (description != null) {
            Spacer(Modifier.height(dimensions.forDevice(mobile = 10).value))
            CommonTextView(
                text = description,
                style = typography.body2,
                color = colors.textPrimary.copy(alpha = EPG_PREVIEW_DESCRIPTION_ALPHA),
                maxLines = EPG_PREVIEW_DESCRIPTION_MAX_LINES,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
    Spacer(Modifier.height(dimensions.forDevice(mobile = 12).value))
    // A 1 dp full-width rule in light10 separates the scrollable details from the action row.
    Spacer(
        Modifier
            .fillMaxWidth()
            .height(dimensions.forDevice(mobile = 1).value)
            .background(colors.light10)
    )
    Column(
        modifier = Modifier.padding(
            horizontal = dimensions.forDevice(mobile = 12).value,
            vertical = dimensions.forDevice(mobile = 8).value,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        MobileUserActionButtonView(
            stringResource(R.string.menu_go_to_details),
            R.drawable.ic_info,
            onClick = onAction,
        )
    }
    // The bottom space includes the navigation bar inset because the sheet's own insets were
    // zeroed. For example, 16 dp plus a 48 dp bar gives 64 dp.
    Spacer(Modifier.height(dimensions.forDevice(mobile = 16).value + bottomInset))
}

/**
 * Tablet layout: the same fields, with the divider and a text-only action row placed inside the
 * one scrollable column, spaced by 12 dp.
 */
@Composable
private fun ColumnScope.TabletEpgProgramPreviewContent(
    product: ProductModel,
    imageURL: String?,
    onAction: () -> Unit
) {
    val dimensions = Size
    val typography = Theme.instance.typography
    val colors = Theme.colors
    // Text styles are derived from theme styles with fixed sizes, each rebuilt only when its base
    // style changes.
    val epgProgramTitleStyle = remember(typography.body1) {
        typography.body1.copy(lineHeight = 20.sp, fontSize = 14.sp)
    }
    val epgProgramBody3Style = remember(typography.body3) {
        typography.body3.copy(lineHeight = 18.sp, fontSize = 13.sp)
    }
    val epgProgramLabelStyle = remember(typography.label) {
        typography.label.copy(lineHeight = 20.sp, fontSize = 14.sp)
    }
    // weight(1f, fill = false) lets the column shrink to the card's height limit from the measure
    // policy and scroll any content beyond it.
    Column(
        modifier = Modifier
            .weight(1f, fill = false)
            .verticalScroll(rememberScrollState())
            .padding(dimensions.forDevice(mobile = 16, tablet = 16).value),
        verticalArrangement = Arrangement.spacedBy(dimensions.forDevice(mobile = 12, tablet = 12).value),
        horizontalAlignment = Alignment.Start,
    ) {
        CommonImageView(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(EPG_PREVIEW_ART_ASPECT)
                .clip(RoundedCornerShape(dimensions.forDevice(mobile = 12, tablet = 12).value)),
            model = imageURL,
            scale = ContentScale.Crop,
        )
        // The time label, title, subheading and description are grouped with a tighter 4 dp
        // spacing than the outer 12 dp.
        Column(
            verticalArrangement = Arrangement.spacedBy(dimensions.forDevice(mobile = 4, tablet = 4).value),
            horizontalAlignment = Alignment.Start,
        ) {
            // The start time shows as a rounded chip and is absent when the label is null.
            product.programStartTimeLabel()?.let { time ->
                CommonTextView(
                    text = time,
                    style = epgProgramLabelStyle,
                    color = colors.textSecondary,
                    maxLines = 1,
                    modifier = Modifier
                        .clip(RoundedCornerShape(dimensions.forDevice(mobile = 4, tablet = 4).value))
                        .background(colors.light10)
                        .padding(
                            horizontal = dimensions.forDevice(mobile = 8, tablet = 8).value,
                            vertical = dimensions.forDevice(mobile = 2, tablet = 2).value,
                        ),
                )
            }
            CommonTextView(
                text = product.title,
                style = epgProgramTitleStyle,
                color = colors.textPrimary,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            product.subheading?.takeUnless { it.isBlank() }?.let { subheading ->
                CommonTextView(
                    text = subheading,
                    style = epgProgramBody3Style,
                    color = colors.textSecondary,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // Uses the same fallback as the phone layout: the long description first, then the
            // short one, with blank text treated as missing.
            val description = product.longDescription?.takeUnless { it.isBlank() }
                ?: product.shortDescription?.takeUnless { it.isBlank() }
            if (description != null) {
                CommonTextView(
                    text = description,
                    style = epgProgramBody3Style,
                    color = colors.textPrimary,
                    maxLines = EPG_PREVIEW_DESCRIPTION_MAX_LINES,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(dimensions.forDevice(mobile = 1, tablet = 1).value)
                .background(colors.light10)
        )
        // "Go To Details" renders as a text-only tappable row in the card itself.
        CommonTextView(
            text = stringResource(R.string.menu_go_to_details),
            style = epgProgramTitleStyle,
            color = colors.textPrimary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .fillMaxWidth()
                .accessibilityButtonModifier()
                .debounceClickable { onAction() }
                .padding(vertical = dimensions.forDevice(mobile = 12, tablet = 12).value),
        )
    }
}

/** Card shown in a full-screen dialog, placed beside [anchorBoundsOnScreen]; a tap on the scrim dismisses it. */
@Composable
private fun TabletEpgProgramPreviewCard(
    anchorBoundsOnScreen: Rect?,
    topInset: Dp,
    bottomInset: Dp,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    val dimensions = Size
    // usePlatformDefaultWidth = false lets the dialog window span the screen.
    // decorFitsSystemWindows = false lets it extend under the system bars, which is why insets are
    // passed in and applied during placement.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        )
    ) {
        // The dialog's window is found through the parent view, if that view is a
        // DialogWindowProvider. Otherwise it is null and the dim step below does nothing.
        val dialogWindow = (LocalView.current.parent as? DialogWindowProvider)?.window
        // SideEffect runs after every successful composition and sets the platform dim to 0, so
        // only the dark40 scrim box darkens the screen.
        SideEffect { dialogWindow?.setDimAmount(0f) }
        // Screen offset of the full-screen host, used to translate the anchor into the host's
        // coordinate space.
        val originOnScreen = remember { mutableStateOf<Offset?>(null) }
        // The card is nominally 380 dp wide; the measure policy narrows it when the container is
        // too small.
        val cardWidth = dimensions.forDevice(mobile = 380, tablet = 380).value
        val margin = dimensions.forDevice(mobile = 16, tablet = 16).value
        val gap = dimensions.forDevice(mobile = 8, tablet = 8).value
        // originOnScreen is not a key because the same state object is always passed. The policy
        // reads its current value while placing, so updates reach it without rebuilding the
        // policy.
        val measurePolicy = remember(margin, topInset, bottomInset, cardWidth, anchorBoundsOnScreen, gap) {
            TabletCardMeasurePolicy(
                margin,
                topInset,
                bottomInset,
                cardWidth,
                anchorBoundsOnScreen,
                gap,
                originOnScreen,
            )
        }
        // Child order matters: the scrim is the first child and the card the second, matching
        // measurables[0] and [1] in the policy. Children placed later draw on top, so the card
        // sits above the scrim.
        Layout(
            modifier = Modifier
                .fillMaxSize()
                .onPlaced { originOnScreen.value = it.positionOnScreen() },
            content = {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Theme.colors.dark40)
                        .pointerInput(onDismiss) {
                            // A tap anywhere on the scrim outside the card dismisses the preview.
                            detectTapGestures { onDismiss() }
                        }
                )
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(dimensions.forDevice(mobile = 28, tablet = 28).value))
                        .background(Theme.colors.dark2)
                        .pointerInput(Unit) {
                            // A handler with no callbacks gives the card its own pointer input, so
                            // taps on the card are handled by it and not by the scrim beneath,
                            // which would otherwise dismiss.
                            detectTapGestures()
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    content = content,
                )
            },
            measurePolicy = measurePolicy
        )
    }
}

/**
 * Position of the preview card: below the anchor when it fits, else above it, else vertically
 * centered; horizontally aligned to the anchor's left edge. Without an anchor the card is centered.
 */
fun epgPreviewCardOffset(
    anchor: Rect?,
    card: IntSize,
    containerWidth: Int,
    top: Int,
    bottom: Int,
    horizontalMargin: Int,
    gap: Int
): IntOffset {
    // maxX is the rightmost x that still leaves the margin on the right, but never less than the
    // margin. For example, a 1200 px container, 40 px margin and 1000 px card give 160. A card
    // wider than the space is pinned to the left margin.
    val maxX = (containerWidth - horizontalMargin - card.width).coerceAtLeast(horizontalMargin)
    // maxY is the lowest top edge that keeps the card above bottom, floored at top when the card
    // is taller than the space.
    val maxY = (bottom - card.height).coerceAtLeast(top)
    // Centers the card between top and bottom. For example, top 100, bottom 900 and card 300 give
    // (100+900-300)/2 = 350, inside [100, 600].
    val centeredY = ((top + bottom - card.height) / 2).coerceIn(top, maxY)
    if (anchor == null) {
        // Without an anchor the card is centered on both axes. With the numbers above,
        // (1200-1000)/2 = 100 fits within [40, 160].
        return IntOffset(((containerWidth - card.width) / 2).coerceIn(horizontalMargin, maxX), centeredY)
    }
    // The card's left edge follows the anchor's left edge but is clamped. An anchor at x = 1100
    // gives 160, shifting the card left to keep it on screen.
    val x = anchor.left.roundToInt().coerceIn(horizontalMargin, maxX)
    // below is the card's top edge one gap under the anchor; above is the top edge that leaves one
    // gap between the card's bottom and the anchor's top.
    val below = anchor.bottom.roundToInt() + gap
    val above = anchor.top.roundToInt() - gap - card.height
    // Below is preferred over above. With top 100, bottom 900, card 300 and gap 20: anchor bottom
    // 500 gives below 520, and 820 ≤ 900, so y is 520. Anchor top 600 and bottom 700 give 1020 >
    // 900, so y is above, 280. Anchor top 300 and bottom 700 give above -20 < 100, so y is the
    // centered 350.
    val y = when {
        card.height + below <= bottom -> below
        above >= top -> above
        else -> centeredY
    }
    return IntOffset(x, y)
}
