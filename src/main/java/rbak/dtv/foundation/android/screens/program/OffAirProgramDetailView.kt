/*
 * Shows a full-screen detail page for a program. A cropped header image fills the screen, and a
 * vertical gradient darkens its lower part. The title, badges, schedule label and description sit
 * in a bottom-aligned scrolling column over the image. A back button floats above everything at
 * the status bar, and the column's top padding comes from the button's size and padding so that
 * text scrolled to the top is not hidden under it. The isLandscape flag chooses between centered
 * text and start-aligned, width-capped text, and it also sets the back button's fill.
 */
package rbak.dtv.foundation.android.screens.program

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.extensions.headerCardLandscapeURL
import rbak.dtv.foundation.android.extensions.statusBadge
import rbak.dtv.foundation.android.extensions.toBadgeAnnotation
import rbak.dtv.foundation.android.screens.epg.common.programDayTimeLabel
import rbak.dtv.foundation.android.views.shared.BadgeAnnotationView
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityButtonModifier
import rbak.views.android.common.extensions.debounceClickable
import rbak.views.android.common.views.common.CommonImageView
import rbak.views.android.common.views.common.CommonTextView
import unnamed.ProductModel

@Composable
fun OffAirProgramDetailView(
    program: ProductModel,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val ctx = LocalContext.current
    val widthDp = LocalConfiguration.current.screenWidthDp

    // The header URL is looked up again only when the program, the context or the screen width
    // changes, so a width change after rotation gives a fresh lookup and ordinary recompositions
    // do not.
    val headerUrl = remember(program, ctx, widthDp) {
        program.headerCardLandscapeURL(ctx, widthDp)
    }

    val bottomColor = Theme.colors.dark90
    // The brush is fully transparent over the top 30% of the height, ramps to the opaque theme
    // color by 85%, and stays solid below that. It is rebuilt only when that color changes.
    val gradient = remember(bottomColor) {
        Brush.verticalGradient(
            0.30f to bottomColor.copy(alpha = 0f),
            0.85f to bottomColor
        )
    }

    // This flag drives the info column's alignment and width cap and the back button's background
    // below.
    val isLandscape = Value.forDevice(false, false, true)

    // Children draw in declaration order: image, gradient, text column, back button. The button is
    // therefore drawn over the scrolling text and is hit first by taps where they overlap.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Theme.colors.dark4)
    ) {
        CommonImageView(
            modifier = Modifier.fillMaxSize(),
            model = headerUrl,
            scale = ContentScale.Crop,
            placeholder = null
        )

        // Bottom gradient over the landscape image.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(gradient)
        )

        // These two values also set the column's top padding. On mobile that is 8 * 2 + 48 = 64 dp
        // below the status bar inset, which is exactly the button's padding above and below plus
        // its height.
        val backButtonSize = Size.forDevice(mobile = 48, tablet = 44).value
        val backButtonPadding = Size.forDevice(mobile = 8, tablet = 10).value

        // Scrollable text content, padded at the top to leave room for the back button.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .windowInsetsPadding(WindowInsets.statusBars)
                .padding(
                    start = Size.forDevice(mobile = 24, tablet = 24).value,
                    top = backButtonPadding * 2 + backButtonSize,
                    end = Size.forDevice(mobile = 24, tablet = 24).value,
                    bottom = Size.forDevice(mobile = 24, tablet = 32).value
                ),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = if (isLandscape) Alignment.Start else Alignment.CenterHorizontally,
        ) {
            // Text is centered only when not in landscape. In landscape the block keeps start
            // alignment and is capped at 520 dp wide instead of spanning the full screen.
            ProgramDetailInfo(
                program = program,
                centered = !isLandscape,
                modifier = if (isLandscape) {
                    Modifier.widthIn(max = Size.forDevice(mobile = 520, tablet = 520).value)
                } else {
                    Modifier
                }
            )
        }

        // Floating back button, always visible at the statusbar.
        ProgramDetailBackButton(
            onBackClick = onBackClick,
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.statusBars)
                .padding(
                    horizontal = Size.forDevice(mobile = 4, tablet = 16).value,
                    vertical = backButtonPadding
                ),
            size = backButtonSize,
            color = if (isLandscape) Theme.colors.dark90 else Color.Transparent
        )
    }
}

@Composable
private fun ProgramDetailBackButton(
    size: Dp,
    color: Color,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The modifier order matters: size, then clip to a circle, then background, so the fill and
    // the click area are both round. In landscape the fill is dark90, and otherwise it is
    // transparent.
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(color)
            .debounceClickable { onBackClick() }
            .accessibilityButtonModifier(),
        contentAlignment = Alignment.Center,
    ) {
        // The back arrow is tinted with the theme's primary text color. The string resource
        // supplies its accessibility label.
        Image(
            painter = painterResource(R.drawable.ic_back_arrow),
            contentDescription = stringResource(R.string.accessibility_back_button),
            modifier = Modifier.size(Size.forDevice(mobile = 24, tablet = 24).value),
            colorFilter = ColorFilter.tint(Theme.colors.textPrimary),
        )
    }
}

@Composable
private fun ProgramDetailInfo(
    program: ProductModel,
    centered: Boolean,
    modifier: Modifier = Modifier,
) {
    val todayText = stringResource(R.string.today)
    // The day/time label is recomputed only when the program or the localized "today" text
    // changes. It can be null, in which case the row shows badges only.
    val dayTimeText = remember(program, todayText) { program.programDayTimeLabel(todayText) }
    // The long description is used only if it is non-null and not blank. Otherwise the short
    // description is used, even if it is null or blank; for example, a long description of "  "
    // falls back to the short one.
    val description =
        program.longDescription?.takeIf { !it.isBlank() } ?: program.shortDescription

    val alignment = if (centered) TextAlign.Center else TextAlign.Start

    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = if (centered) Alignment.CenterHorizontally else Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(Size.forDevice(mobile = 12, tablet = 12).value),
    ) {
        // The title is limited to two lines and ends with an ellipsis when it runs longer.
        CommonTextView(
            modifier = Modifier.fillMaxWidth(),
            text = program.title,
            style = ProgramDetailType.title,
            color = Theme.colors.textPrimary,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            textAlign = alignment,
        )

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Size.forDevice(mobile = 8, tablet = 8).value),
        ) {
            val picketSize = Size.forDevice(mobile = 20, tablet = 20).value
            // Each badge is optional and is shown only when the model has the data and the
            // conversion returns a badge. The row order is status badge, maturity badge, then the
            // schedule text.
            program.statusBadge?.toBadgeAnnotation()?.let { BadgeAnnotationView(model = it, size = picketSize) }
            program.maturityData?.toBadgeAnnotation()?.let { BadgeAnnotationView(model = it, size = picketSize) }
            if (dayTimeText != null) {
                CommonTextView(
                    text = dayTimeText,
                    style = Theme.typography.label,
                    color = Theme.colors.textSecondary,
                    maxLines = 1,
                )
            }
        }

        // When both descriptions are null or blank, no text view is added, so the column's 12 dp
        // spacing leaves no empty gap at the bottom.
        if (!description.isNullOrBlank()) {
            CommonTextView(
                modifier = Modifier.fillMaxWidth(),
                text = description,
                style = ProgramDetailType.description,
                color = Theme.colors.textPrimary,
                textAlign = alignment,
            )
        }
    }
}
