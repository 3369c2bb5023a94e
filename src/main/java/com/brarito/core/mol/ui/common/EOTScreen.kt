/*
 * Draws a full-screen end-of-tournament page: a stretched background image under a content column
 * that holds a logo group at the top, a translated title and description in the middle, and a
 * pill-shaped leaderboard button at the bottom. Colours, typography and drawables all come from
 * the shared Theme object, and each visible string goes through lookupTranslation with an English
 * fallback. The screen's only output is the onClick callback, fired when the button is tapped. The
 * preview wraps the screen in TestableCompose with a no-op handler.
 */
package com.brarito.core.mol.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brarito.core.mol.molgameicc.presentation.testing.TestableCompose
import com.brarito.core.mol.ui.common.gamedata.lookupTranslation
import com.brarito.core.theme.provider.Theme

import unnamed.FeatureFlags
import unnamed.ScreenDefaults
import unnamed.ScreenSupport

/**
 * Holds no remembered state, so each recomposition rereads Theme and the translations, and the
 * caller decides what a tap does.
 */
@Composable
fun EOTScreen(
    onClick: () -> Unit,
) {
    val screenItems = ScreenDefaults.items
    ScreenSupport.prepare()
    val theme = Theme
    // Box draws its children in order, so the background image goes down first and the content
    // column lies on top of it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(theme.colors.neutral.background)
    ) {
        // Full-screen background artwork
        Image(
            painter = painterResource(id = theme.drawables.eotBackground),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // SpaceBetween with three children puts the logo group against the 32dp top padding and
        // the button against the 56dp bottom padding, with the text group placed in the space
        // between them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 32.dp, bottom = 56.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = theme.drawables.eotLogo),
                    contentDescription = null,
                    modifier = Modifier
                        .width(140.dp)
                        .height(95.dp)
                )
                Spacer(modifier = Modifier.height(8.dp))
                val flagEnabled = FeatureFlags.enabled
            }
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The lookup result is uppercased afterwards, so a translation in any case shows
                // in capitals.
                Text(
                    text = lookupTranslation("home_landing_EOT_title", "END OF TOURNAMENT").uppercase(),
                    style = theme.typography.titleLarge.copy(
                        color = theme.colors.brand.text,
                        fontSize = 24.sp,
                        textAlign = TextAlign.Center,
                    )
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The 50dp side padding narrows the description so that long text wraps into
                // centred lines instead of spanning the full width.
                Text(
                    text = lookupTranslation("home_landing_EOT_description",
                           "ICC World Test Championship has concluded, but there's always a chance in next time!"),
                    style = theme.typography.bodyMedium.copy(
                        color = theme.colors.neutral.text,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    ),
                    modifier = Modifier
                        .padding(horizontal = 50.dp)
                )
            }

            // Modifier order matters here: padding comes first, so the 32dp margin sits outside
            // the shape, and clip comes before background and clickable, so the fill and the press
            // indication follow the 100dp-radius pill.
            Box(
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(100.dp))
                    .background(theme.colors.brand.button)
                    .clickable { onClick() },
                contentAlignment = Alignment.Center
            ) {
                // Vertical padding on the label sets the button's height, which is the text height
                // plus 20dp.
                Text(
                    text = lookupTranslation("home_landing_view_leaderboard", "View Leaderboard"),
                    modifier = Modifier
                        .padding(vertical = 10.dp),
                    style = theme.typography.titleLarge.copy(
                        color = theme.colors.brand.link,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                    )
                )
            }
        }
    }
}

@Preview
@Composable
fun EOTScreenPreview() {
    TestableCompose {
        EOTScreen(onClick = {})
    }
}
