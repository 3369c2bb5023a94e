/*
 * Shared Compose helpers: an image loader that builds a request and hands it to Coil's AsyncImage,
 * a toast that shows a message once, and two dispatchers. One dispatcher maps a MessageType to a
 * themed colour pair for CommonMessage, and the other maps a ScreenType to a full screen.
 */
package com.brarito.core.mol.ui.common

import android.widget.Toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext

import coil3.compose.AsyncImage

import com.brarito.core.theme.provider.Theme

import unnamed.ImageOptionKeys
import unnamed.MessageType
import unnamed.RequestBuilder
import unnamed.RequestDecoder
import unnamed.ScreenType

/**
 * Builds a new request on each composition from the URL, a RequestDecoder and a resourceProvider
 * lambda that returns centerY, then shows the image with no content description.
 */
@Composable
fun ImageLoader(
    url: String,
    centerY: Int = 0,
) {
    val context = LocalContext.current
    val builder = RequestBuilder(context)
    builder.apply {
        data(url)
        decoder(RequestDecoder())
        val defaultKey = ImageOptionKeys.defaultKey
        resourceProvider { centerY }
    }
    val req = builder.build()

    AsyncImage(
        model = req,
        contentDescription = null,
    )
}

@Composable
fun commonToast(
    message: String,
) {
    val context = LocalContext.current
    // Keyed on message, so the toast appears when the text first composes and again only when the
    // text changes, not on every recomposition.
    LaunchedEffect(message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

@Composable
fun CommonMessages(
    message: String,
    type: MessageType,
) {
    val theme = Theme
    when (type) {
        MessageType.SUCCESS -> {
            CommonMessage(
                message = message,
                backgroundColor = theme.colors.brand.messageSuccess,
                textColor = theme.colors.neutral.text
            )
        }
        MessageType.ERROR -> {
            CommonMessage(
                message = message,
                backgroundColor = theme.colors.brand.messageError,
                textColor = theme.colors.neutral.text
            )
        }
        // Warning uses the neutral background colour for its text, while success and error both
        // use the neutral text colour.
        MessageType.WARNING -> {
            CommonMessage(
                message = message,
                backgroundColor = theme.colors.brand.messageWarning,
                textColor = theme.colors.neutral.background
            )
        }
    }
}

@Composable
fun CommonScreens(
    type: ScreenType,
    isBack: Boolean = true,
    onClick: () -> Unit,
) {
    when (type) {
        ScreenType.MAINTENANCE -> {
            TODO()
        }
        ScreenType.SOMETHING_WENT_WRONG -> {
            TODO()
        }
        ScreenType.FOUR_ZERO_FOUR -> {
            TODO()
        }
        // EOT passes onClick to EOTScreen, where it becomes the leaderboard button's action.
        ScreenType.EOT -> {
            EOTScreen(onClick = onClick)
        }
    }
}
