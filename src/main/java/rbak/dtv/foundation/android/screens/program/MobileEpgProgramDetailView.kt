/*
 * Shows an EPG program's details full screen. A cropped landscape header image fills the
 * background, and a vertical scrim darkens it toward the bottom. A transparent top bar with the
 * title and a back action sits on top. The description and the play and favorite buttons are
 * anchored to the bottom. Play and back callbacks pass through unchanged, while favorite calls
 * also receive the card's collection id and the product's details page id.
 */
package rbak.dtv.foundation.android.screens.program

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import rbak.dtv.foundation.android.extensions.DescriptionView
import rbak.dtv.foundation.android.extensions.headerCardLandscapeURL
import rbak.dtv.foundation.android.models.enums.ContainerType
import rbak.dtv.foundation.android.views.mobile.MobileProductButtonsView
import rbak.dtv.foundation.android.views.mobile.MobileTopBarView
import rbak.dtv.foundation.android.views.mobile.TopBarContent
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonImageView
import unnamed.HeaderCardData

/**
 * Gradient stop, as a fraction of the screen height, where the scrim reaches its middle opacity;
 * it goes from transparent at the top to 75% alpha here, then to fully opaque at the bottom.
 */
private const val EPG_PROGRAM_DETAIL_SCRIM_MIDDLE_STOP = 0.45f
private const val EPG_PROGRAM_DETAIL_SCRIM_MIDDLE_ALPHA = 0.75f

/**
 * Emits nothing when the product has no EPG play links (null or empty), so the buttons row
 * disappears entirely.
 */
@Composable
private fun EpgProgramDetailButtons(
    headerCardData: HeaderCardData,
    onPlay: (String) -> Unit,
    onFavorite: (String, String?, String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    val product = headerCardData.product
    val playLinks = product.epgDetailPlayLinks()
    if (playLinks.isNullOrEmpty()) {
        return
    }
    // Wraps the favorite callback so an item id "x" becomes onFavorite("x", collectionId,
    // detailsPageId).
    MobileProductButtonsView(
        modifier,
        product,
        ContainerType.HEADER,
        onPlay,
        { id -> onFavorite(id, headerCardData.collectionId, product.detailsPageId) },
        playLinks,
    )
}

@Composable
fun MobileEpgProgramDetailView(
    headerCardData: HeaderCardData,
    onPlay: (String) -> Unit,
    onFavorite: (String, String?, String?) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    val product = headerCardData.product

    // Keyed on the screen width and height in dp so a new URL sized to the new dimensions is built
    // after rotation or a window resize.
    val backgroundUrl = remember(product, context, configuration.screenWidthDp, configuration.screenHeightDp) {
        product.headerCardLandscapeURL(
            context = context,
            width = configuration.screenWidthDp,
            height = configuration.screenHeightDp
        )
    }

    val colors = Theme.colors
    val scrimBottom = colors.dark1
    // Rebuilt only when the theme's dark1 color changes, so recompositions reuse the same brush.
    val verticalScrimBrush = remember(scrimBottom) {
        Brush.verticalGradient(
            0f to scrimBottom.copy(alpha = 0f),
            EPG_PROGRAM_DETAIL_SCRIM_MIDDLE_STOP to
                scrimBottom.copy(alpha = EPG_PROGRAM_DETAIL_SCRIM_MIDDLE_ALPHA),
            1f to scrimBottom
        )
    }

    // Children draw in order: image first, scrim over it, then the content on top.
    Box(modifier = modifier.fillMaxSize()) {
        CommonImageView(
            modifier = Modifier.fillMaxSize(),
            model = backgroundUrl,
            scale = ContentScale.Crop
        )

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(verticalScrimBrush)
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Status bar padding keeps the bar below the system status bar; the transparent
            // background lets the image and scrim show through.
            MobileTopBarView(
                modifier = Modifier.statusBarsPadding(),
                backgroundColor = Color.Transparent,
                content = TopBarContent.DetailedTopBarContent(
                    title = product.title, onClickBack = onBack
                )
            )

            // weight(1f) takes all the height left under the top bar, and Arrangement.Bottom
            // pushes the description and buttons to its bottom edge.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(horizontal = Size.forDevice(mobile = 24, tablet = 24).value)
                    .padding(bottom = Size.forDevice(mobile = 24, tablet = 24).value),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // weight with fill = false lets a short description take only its natural height,
                // while a long one is capped at the remaining space and scrolls.
                Column(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    headerCardData.DescriptionView()
                }

                // A fixed 24 gap on both phone and tablet that stays in place even when the
                // buttons row emits nothing.
                Spacer(modifier = Modifier.height(Size.forDevice(mobile = 24, tablet = 24).value))

                EpgProgramDetailButtons(
                    headerCardData = headerCardData,
                    onPlay = onPlay,
                    onFavorite = onFavorite,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                )
            }
        }
    }
}
